package com.sytanex.app2.ui;

import com.android.volley.RequestQueue;
import com.sytanex.app2.util.LoginUtil;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Foo>} "links" the {@code @Inject}-annotated constructor (if any) of
 * Foo to the {@code @Inject}-annotated fields and methods of Foo and any of its
 * supertypes.
 *
 * <p>Constructor bindings are lazy. They may have dependencies on other bindings. When a cycle
 * occurs, Dagger breaks the dependency cycle by handing out a partially-initialized instance.
 * The object is fully-initialized by the time it is injected.
 */
public final class BaseFragmentActivity$$InjectAdapter extends Binding<BaseFragmentActivity>
    implements Provider<BaseFragmentActivity>, MembersInjector<BaseFragmentActivity> {
  /**
   * These stay null until attach() runs. get() and injectMembers() depend on the linker having
   * called attach() first.
   */
  private Binding<RequestQueue> requestQueue;
  private Binding<Bus> bus;
  private Binding<LoginUtil> loginUtil;

  public BaseFragmentActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. False
    // marks the binding as not singleton.
    super("com.sytanex.app2.ui.BaseFragmentActivity", "members/com.sytanex.app2.ui.BaseFragmentActivity", false, BaseFragmentActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match what the installed modules provide, or
    // linking fails.
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", BaseFragmentActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFragmentActivity.class, getClass().getClassLoader());
    loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", BaseFragmentActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies only. get() uses the no-argument constructor, so no
    // constructor bindings are added.
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(loginUtil);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public BaseFragmentActivity get() {
    // The framework-created activity is injected through inject(this) in onCreate, not through
    // this method.
    BaseFragmentActivity result = new BaseFragmentActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance.
   *
   * @param object An object of type BaseFragmentActivity.
   */
  @Override
  public void injectMembers(BaseFragmentActivity object) {
    object.requestQueue = requestQueue.get();
    object.bus = bus.get();
    object.loginUtil = loginUtil.get();
  }

}
