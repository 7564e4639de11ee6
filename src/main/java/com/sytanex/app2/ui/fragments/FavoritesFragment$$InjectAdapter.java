/*
 * Dagger binding that creates FavoritesFragment instances and fills their injected fields. attach
 * looks up one binding per dependency through the Linker. getDependencies reports those bindings
 * for graph checks. get builds a fragment with the no-argument constructor and passes it to
 * injectMembers, which sets the three fields and then hands off to the BaseSortFragment members
 * binding. attach must run before get or injectMembers, because until then every binding field is
 * null.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FavoritesFragment$$InjectAdapter extends Binding<FavoritesFragment> implements Provider<FavoritesFragment>, MembersInjector<FavoritesFragment> {
    private Binding<LoginUtil> loginUtil;
    private Binding<FavoriteManagerUtil> favoriteManagerUtil;
    private Binding<DbManager> dbManager;
    private Binding<BaseSortFragment> supertype;

    public FavoritesFragment$$InjectAdapter() {
        // The provide key is the plain class name and the members key carries the members/ prefix.
        // The false flag marks the binding as not a singleton, so each call to get() builds a new
        // fragment.
        super("com.sytanex.app2.ui.fragments.FavoritesFragment", "members/com.sytanex.app2.ui.fragments.FavoritesFragment", false,
                FavoritesFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each dependency is looked up with its class name as the key, and FavoritesFragment is
        // passed as the class that requires it.
        loginUtil = (Binding<LoginUtil>) linker.requestBinding(
                "com.sytanex.app2.util.LoginUtil", FavoritesFragment.class,
                getClass().getClassLoader());
        favoriteManagerUtil = (Binding<FavoriteManagerUtil>) linker.requestBinding(
                "com.sytanex.app2.util.FavoriteManagerUtil", FavoritesFragment.class,
                getClass().getClassLoader());
        dbManager = (Binding<DbManager>) linker.requestBinding(
                "com.sytanex.app2.db.DbManager", FavoritesFragment.class,
                getClass().getClassLoader());
        // The superclass is requested by its members/ key because only its field injection is
        // needed here, not a way to construct a BaseSortFragment.
        supertype = (Binding<BaseSortFragment>) linker.requestBinding(
                "members/com.sytanex.app2.ui.fragments.BaseSortFragment", FavoritesFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four bindings go into the members-injection set and none into getBindings, because
        // the fragment has no constructor dependencies and uses them only for its fields.
        injectMembersBindings.add(loginUtil);
        injectMembersBindings.add(favoriteManagerUtil);
        injectMembersBindings.add(dbManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FavoritesFragment get() {
        FavoritesFragment result = new FavoritesFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields of the given instance, then those of its superclass.
     */
    @Override
    public void injectMembers(FavoritesFragment object) {
        object.loginUtil = loginUtil.get();
        object.favoriteManagerUtil = favoriteManagerUtil.get();
        object.dbManager = dbManager.get();
        // Superclass fields are filled last, after this class's three fields have been set.
        supertype.injectMembers(object);
    }

}
