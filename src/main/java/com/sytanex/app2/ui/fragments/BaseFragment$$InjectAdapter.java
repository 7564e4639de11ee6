/*
 * Dagger binding that creates a BaseFragment with its no-argument constructor and then fills its
 * bus field from a Bus binding. attach must run first, because it looks up that Bus binding and
 * bus stays null until then. getDependencies lists bus only as a members-injection dependency, so
 * it is needed for field filling, not for construction.
 */
package com.sytanex.app2.ui.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> implements Provider<BaseFragment>, MembersInjector<BaseFragment> {
  private Binding<Bus> bus;

  public BaseFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a new
    // fragment.
    super("com.sytanex.app2.ui.fragments.BaseFragment", "members/com.sytanex.app2.ui.fragments.BaseFragment", false, BaseFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public BaseFragment get() {
    BaseFragment result = new BaseFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseFragment object) {
    object.bus = bus.get();
  }

}
