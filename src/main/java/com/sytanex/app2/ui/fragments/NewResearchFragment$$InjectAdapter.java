package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.SavedSearchUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} to inject members of {@link NewResearchFragment}.
 */
public final class NewResearchFragment$$InjectAdapter extends Binding<NewResearchFragment> implements Provider<NewResearchFragment>, MembersInjector<NewResearchFragment> {

	private Binding<LoginUtil> loginUtil;
	private Binding<SavedSearchUtils> savedSearchUtils;
	private Binding<BaseFragment> supertype;

	/**
	 * Constructs a new injector adapter.
	 */
	public NewResearchFragment$$InjectAdapter() {
		// The first key serves get(), the second injectMembers; false marks the binding as not a
		// singleton.
		super("com.sytanex.app2.ui.fragments.NewResearchFragment", "members/com.sytanex.app2.ui.fragments.NewResearchFragment", false, NewResearchFragment.class);
	}

	/**
	 * Retrieves dependencies for later. 
	 *
	 * @param linker a bindings registry to request bindings from.
	 */
	@Override
	public void attach(Linker linker) {
		loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", NewResearchFragment.class, getClass().getClassLoader());
		savedSearchUtils = (Binding<SavedSearchUtils>) linker.requestBinding("com.sytanex.app2.util.SavedSearchUtils", NewResearchFragment.class, getClass().getClassLoader());
		// Requested by its members key so BaseFragment's own fields get injected; the flags let it
		// have no injections and be unused.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment", NewResearchFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Populates entries in a set of requested binding for {@code GetBindings} and {@code injectMembersBindings}.
	 *
	 * @param getBindings the set of requested bindings for {@code get()}.
	 * @param injectMembersBindings the set of requested bindings for {@code injectMembers(T)}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(loginUtil);
		injectMembersBindings.add(savedSearchUtils);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects and returns a new instance of {@code NewResearchFragment}.
	 */
	@Override
	public NewResearchFragment get() {
		// Built with the no-arg constructor, then injected like any other instance.
		NewResearchFragment result = new NewResearchFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any member fields annotated with {@code @Inject} in the given instance.
	 *
	 * @param object the instance on which to injectMembers.
	 */
	@Override
	public void injectMembers(NewResearchFragment object) {
		// Fields are set from the bindings resolved in attach, which must have run; BaseFragment's
		// fields follow through the supertype binding.
		object.loginUtil = loginUtil.get();
		object.savedSearchUtils = savedSearchUtils.get();
		supertype.injectMembers(object);
	}

}
