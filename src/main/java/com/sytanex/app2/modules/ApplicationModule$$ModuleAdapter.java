package com.sytanex.app2.modules;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.gcm.GcmIntentUtil;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.MarkerUtil;
import com.sytanex.app2.util.SavedSearchUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Dagger 1 finds a module only through its {@code $$ModuleAdapter}; written by hand as annotation processing is off.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
    private static final Class<ApplicationModule> M = ApplicationModule.class;
    private static final String CONTEXT = "android.content.Context", DB = "com.sytanex.app2.db.DbManager",
            GCM = "com.sytanex.app2.gcm.GcmIntentUtil";

    public ApplicationModule$$ModuleAdapter() {
        super(M, Provision.injects(M), new Class<?>[0], false, new Class<?>[0], false, true);
    }

    @Override
    public void getBindings(BindingsGroup bindings, final ApplicationModule module) {
        add(bindings, new Provision<Context>(M, CONTEXT, false, "provideContext") {
            public Context get() { return module.provideContext(); }
        });
        add(bindings, new Provision<Bus>(M, "com.squareup.otto.Bus", false, "provideBus") {
            public Bus get() { return module.provideBus(); }
        });
        add(bindings, new Provision<DbManager>(M, DB, true, "provideDbManager", CONTEXT) {
            public DbManager get() { return module.provideDbManager((Context) parameter(0)); }
        });
        add(bindings, new Provision<RequestQueue>(M, "com.android.volley.RequestQueue", true, "provideRequestQueue", CONTEXT) {
            public RequestQueue get() { return module.provideRequestQueue((Context) parameter(0)); }
        });
        add(bindings, new Provision<GcmIntentUtil>(M, GCM, true, "provideGcmIntentUtil", CONTEXT, DB) {
            public GcmIntentUtil get() { return module.provideGcmIntentUtil((Context) parameter(0), (DbManager) parameter(1)); }
        });
        add(bindings, new Provision<LoginUtil>(M, "com.sytanex.app2.util.LoginUtil", true, "provideLoginUtil", DB,
                "com.sytanex.app2.util.SavedSearchUtils", GCM) {
            public LoginUtil get() {
                return module.provideLoginUtil((DbManager) parameter(0), (SavedSearchUtils) parameter(1), (GcmIntentUtil) parameter(2));
            }
        });
        add(bindings, new Provision<FavoriteManagerUtil>(M, "com.sytanex.app2.util.FavoriteManagerUtil", false, "provideFavoriteManagerUtil") {
            public FavoriteManagerUtil get() { return module.provideFavoriteManagerUtil(); }
        });
        add(bindings, new Provision<MarkerUtil>(M, "com.sytanex.app2.util.MarkerUtil", false, "provideMarkerUtil", CONTEXT) {
            public MarkerUtil get() { return module.provideMarkerUtil((Context) parameter(0)); }
        });
        add(bindings, new Provision<Gson>(M, "com.google.gson.Gson", true, "provideGson") {
            public Gson get() { return module.provideGson(); }
        });
    }

    private static void add(BindingsGroup bindings, Provision<?> binding) {
        bindings.contributeProvidesBinding(binding.provideKey, binding);
    }

    @Override
    protected ApplicationModule newModule() {
        throw new UnsupportedOperationException("ApplicationModule needs the application");
    }
}
