/*
 * Dagger binding that creates SlidingMenuFragment instances and fills their injected fields.
 * attach must run first: it asks the Linker for bindings to LoginUtil, DbManager and
 * BaseFragment's members, and until then those fields are null. getDependencies reports all three
 * as members-injection dependencies. get builds the fragment with its no-argument constructor and
 * hands it to injectMembers. injectMembers sets the fragment's own fields and then lets the
 * supertype binding fill the fields BaseFragment declares.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.LoginUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SlidingMenuFragment$$InjectAdapter
    extends Binding<SlidingMenuFragment>
    implements Provider<SlidingMenuFragment>, MembersInjector<SlidingMenuFragment> {
    private Binding<LoginUtil> loginUtil;
    private Binding<DbManager> dbManager;
    private Binding<BaseFragment> supertype;

    public SlidingMenuFragment$$InjectAdapter() {
        // Registers the class under both its plain key and its "members/" key; the false flag
        // means it is not a singleton, so each get() yields a new fragment.
        super("com.sytanex.app2.ui.fragments.SlidingMenuFragment", "members/com.sytanex.app2.ui.fragments.SlidingMenuFragment", false,
            SlidingMenuFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", SlidingMenuFragment.class,
            getClass().getClassLoader());
        dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", SlidingMenuFragment.class,
            getClass().getClassLoader());
        // The "members/" key requests only BaseFragment's field injection, not a way to construct
        // it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment",
            SlidingMenuFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because construction needs no injected constructor
        // arguments.
        injectMembersBindings.add(loginUtil);
        injectMembersBindings.add(dbManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SlidingMenuFragment get() {
        SlidingMenuFragment result = new SlidingMenuFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SlidingMenuFragment object) {
        object.loginUtil = loginUtil.get();
        object.dbManager = dbManager.get();
        // Runs after the two fields are set, so the superclass's injected fields are filled on the
        // same object.
        supertype.injectMembers(object);
    }
}
