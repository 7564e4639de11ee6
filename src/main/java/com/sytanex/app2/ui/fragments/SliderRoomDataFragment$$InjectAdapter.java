/*
 * Supplies SliderRoomDataFragment instances to a Dagger object graph and fills their four injected
 * utility fields. The linker first calls attach, which resolves one binding per dependency by its
 * key string plus a members-only binding for BaseFragment. getDependencies then reports all five
 * so the graph can validate and link them. get builds a fragment with the no-argument constructor
 * and hands it to injectMembers, which assigns the fields and then lets the BaseFragment binding
 * inject the inherited members. attach must run before get or injectMembers, because every binding
 * field is null until then.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.util.AddressReducerUtil;
import com.sytanex.app2.util.DateDifferenceUtil;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.LoginUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SliderRoomDataFragment$$InjectAdapter extends Binding<SliderRoomDataFragment>
        implements Provider<SliderRoomDataFragment>, MembersInjector<SliderRoomDataFragment> {
    private Binding<AddressReducerUtil> addressReducerUtil;
    private Binding<FavoriteManagerUtil> favoriteManagerUtil;
    private Binding<LoginUtil> loginUtil;
    private Binding<DateDifferenceUtil> dateDifferenceUtil;
    private Binding<BaseFragment> supertype;

    public SliderRoomDataFragment$$InjectAdapter() {
        // The first key names the provided type and the second, prefixed with members/, is the
        // members-injection key. false marks the binding as not singleton, so each get call builds
        // a new fragment.
        super("com.sytanex.app2.ui.fragments.SliderRoomDataFragment", "members/com.sytanex.app2.ui.fragments.SliderRoomDataFragment", false, SliderRoomDataFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        addressReducerUtil = (Binding<AddressReducerUtil>) linker.requestBinding("com.sytanex.app2.util.AddressReducerUtil", SliderRoomDataFragment.class, getClass().getClassLoader());
        favoriteManagerUtil = (Binding<FavoriteManagerUtil>) linker.requestBinding("com.sytanex.app2.util.FavoriteManagerUtil", SliderRoomDataFragment.class, getClass().getClassLoader());
        loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", SliderRoomDataFragment.class, getClass().getClassLoader());
        dateDifferenceUtil = (Binding<DateDifferenceUtil>) linker.requestBinding("com.sytanex.app2.util.DateDifferenceUtil", SliderRoomDataFragment.class, getClass().getClassLoader());
        // The trailing flags let the supertype binding resolve even when BaseFragment has no
        // injected members of its own, and mark it as a library binding.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment", SliderRoomDataFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members-injection set and none into the get set, because the
        // fragment is built by a no-argument constructor and only field injection needs them.
        injectMembersBindings.add(addressReducerUtil);
        injectMembersBindings.add(favoriteManagerUtil);
        injectMembersBindings.add(loginUtil);
        injectMembersBindings.add(dateDifferenceUtil);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SliderRoomDataFragment get() {
        SliderRoomDataFragment result = new SliderRoomDataFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SliderRoomDataFragment object) {
        object.addressReducerUtil = addressReducerUtil.get();
        object.favoriteManagerUtil = favoriteManagerUtil.get();
        object.loginUtil = loginUtil.get();
        object.dateDifferenceUtil = dateDifferenceUtil.get();
        // The subclass fields are set first, then the supertype binding fills BaseFragment's own
        // injected fields on the same object.
        supertype.injectMembers(object);
    }
}
