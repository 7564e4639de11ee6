package com.sytanex.app2.modules;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;
import com.sytanex.app2.application.SytanexApplication;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.gcm.GcmIntentUtil;
import com.sytanex.app2.json.ClusterUnitsDeserializer;
import com.sytanex.app2.model.ClusterUnits;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.MarkerUtil;
import com.sytanex.app2.util.SavedSearchUtils;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide objects: one bus, one DbManager, one request queue.
 */
@Module(library = true)
public class ApplicationModule {
    /** When this system property names a server (e.g. http://127.0.0.1:8080), every request goes there instead of the host it names. */
    public static final String SERVER_PROPERTY = "sytanex.server";

    private final SytanexApplication application;

    public ApplicationModule(SytanexApplication application) {
        this.application = application;
    }

    /**
     * Builds a queue as Volley.newRequestQueue does on current platforms (HurlStack), without its fallback to the
     * legacy Apache client.
     */
    public static RequestQueue newRequestQueue(Context context) {
        final String server = System.getProperty(SERVER_PROPERTY);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(server == null ? null : new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String url) {
                        return url.replaceFirst("^https?://[^/]+", server);
                    }
                })));
        queue.start();
        return queue;
    }

    public static Gson newGson() {
        return new GsonBuilder().registerTypeAdapter(ClusterUnits.class, new ClusterUnitsDeserializer()).create();
    }

    @Provides Context provideContext() {
        return application;
    }

    @Provides Bus provideBus() {
        return SytanexApplication.getBus();
    }

    @Provides @Singleton DbManager provideDbManager(Context context) {
        return new DbManager(context);
    }

    @Provides @Singleton RequestQueue provideRequestQueue(Context context) {
        return newRequestQueue(context);
    }

    @Provides @Singleton GcmIntentUtil provideGcmIntentUtil(Context context, DbManager dbManager) {
        return new GcmIntentUtil(context, dbManager);
    }

    @Provides @Singleton LoginUtil provideLoginUtil(DbManager dbManager, SavedSearchUtils savedSearchUtils, GcmIntentUtil gcmIntentUtil) {
        return new LoginUtil(dbManager, savedSearchUtils, gcmIntentUtil);
    }

    @Provides FavoriteManagerUtil provideFavoriteManagerUtil() {
        return new FavoriteManagerUtil();
    }

    @Provides MarkerUtil provideMarkerUtil(Context context) {
        return new MarkerUtil(context);
    }

    @Provides @Singleton Gson provideGson() {
        return newGson();
    }
}
