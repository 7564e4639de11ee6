/*
 * Dagger binding adapter that builds BaseFragmentWithFilterNotDraggable instances and fills their
 * fields from bindings resolved by the linker. attach must run before get or injectMembers, since
 * the three binding fields stay null until then.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.util.FormatterUtil;
import com.sytanex.app2.util.JsonQueryStringUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseFragmentWithFilterNotDraggable$$InjectAdapter extends Binding<BaseFragmentWithFilterNotDraggable>
    implements Provider<BaseFragmentWithFilterNotDraggable>, MembersInjector<BaseFragmentWithFilterNotDraggable> {
  private Binding<FormatterUtil> formatterUtil;
  private Binding<JsonQueryStringUtil> jsonQueryStringUtil;
  private Binding<BaseFragment> supertype;

  public BaseFragmentWithFilterNotDraggable$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, a false singleton flag (so each
    // get builds a new instance) and the class used in error messages.
    super("com.sytanex.app2.ui.fragments.BaseFragmentWithFilterNotDraggable", "members/com.sytanex.app2.ui.fragments.BaseFragmentWithFilterNotDraggable", false, BaseFragmentWithFilterNotDraggable.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    formatterUtil = (Binding<FormatterUtil>) linker.requestBinding("com.sytanex.app2.util.FormatterUtil", BaseFragmentWithFilterNotDraggable.class, getClass().getClassLoader());
    jsonQueryStringUtil = (Binding<JsonQueryStringUtil>) linker.requestBinding("com.sytanex.app2.util.JsonQueryStringUtil", BaseFragmentWithFilterNotDraggable.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider, and
    // marks it as a library binding that need not have injections.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment", BaseFragmentWithFilterNotDraggable.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set; the constructor takes no injected arguments.
    injectMembersBindings.add(formatterUtil);
    injectMembersBindings.add(jsonQueryStringUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BaseFragmentWithFilterNotDraggable get() {
    BaseFragmentWithFilterNotDraggable result = new BaseFragmentWithFilterNotDraggable();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseFragmentWithFilterNotDraggable object) {
    object.formatterUtil = formatterUtil.get();
    object.jsonQueryStringUtil = jsonQueryStringUtil.get();
    // Superclass fields are filled after this class's own two fields.
    supertype.injectMembers(object);
  }

}
