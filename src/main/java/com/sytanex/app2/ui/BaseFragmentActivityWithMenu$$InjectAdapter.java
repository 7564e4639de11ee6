package com.sytanex.app2.ui;

import com.sytanex.app2.util.PixelUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<Foo>} "links" the {@code @Inject}-annotated constructor (if any) of
 * Foo to the {@code @Inject}-annotated fields and methods of Foo and any of its
 * supertypes.
 *
 * <p>Constructor bindings are lazy. They may have dependencies on other bindings. When a cycle
 * occurs, Dagger breaks the dependency cycle by handing out a partially-initialized instance.
 * The object is fully-initialized by the time it is injected.
 */
public final class BaseFragmentActivityWithMenu$$InjectAdapter extends Binding<BaseFragmentActivityWithMenu>
    implements MembersInjector<BaseFragmentActivityWithMenu> {
  private Binding<PixelUtil> pixelUtil;
  private Binding<BaseFragmentActivity> supertype;

  public BaseFragmentActivityWithMenu$$InjectAdapter() {
    // The provide key is null because an abstract class cannot be constructed. It can only have
    // its members injected.
    super(null, "members/com.sytanex.app2.ui.BaseFragmentActivityWithMenu", false, BaseFragmentActivityWithMenu.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    pixelUtil = (Binding<PixelUtil>) linker.requestBinding("com.sytanex.app2.util.PixelUtil", BaseFragmentActivityWithMenu.class, getClass().getClassLoader());
    // The base class is linked by its members key, so its requestQueue, bus and loginUtil come
    // from the same graph as this class's fields.
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.sytanex.app2.ui.BaseFragmentActivity", BaseFragmentActivityWithMenu.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pixelUtil);
    // Listing the supertype binding makes the linker attach it before injectMembers() can use it.
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * then delegates to the supertype's members injector.
   *
   * @param object An object of type BaseFragmentActivityWithMenu.
   */
  @Override
  public void injectMembers(BaseFragmentActivityWithMenu object) {
    // This class's own field is set first, then the base class fields. Neither step reads what the
    // other sets.
    object.pixelUtil = pixelUtil.get();
    supertype.injectMembers(object);
  }

}
