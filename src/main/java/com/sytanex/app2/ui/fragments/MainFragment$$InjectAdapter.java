package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.PixelUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MainFragment>} that provides {@code MainFragment} instances
 * and injects their {@code @Inject} annotated fields.
 */
public final class MainFragment$$InjectAdapter extends Binding<MainFragment>
    implements Provider<MainFragment>, MembersInjector<MainFragment> {
  private Binding<DbManager> dbManager;
  private Binding<PixelUtil> pixelUtil;
  private Binding<BaseFragment> supertype;

  public MainFragment$$InjectAdapter() {
    super("com.sytanex.app2.ui.fragments.MainFragment", "members/com.sytanex.app2.ui.fragments.MainFragment", false, MainFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype.
   */
  @Override public void attach(Linker linker) {
    // Field bindings.
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", MainFragment.class, getClass().getClassLoader());
    pixelUtil = (Binding<PixelUtil>) linker.requestBinding("com.sytanex.app2.util.PixelUtil", MainFragment.class, getClass().getClassLoader());
    // Supertype bindings.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment", MainFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for member injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbManager);
    injectMembersBindings.add(pixelUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new {@code MainFragment} instance with its members injected.
   */
  @Override public MainFragment get() {
    MainFragment result = new MainFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of {@code MainFragment}, then the members of its supertype.
   */
  @Override public void injectMembers(MainFragment object) {
    // Field injections.
    object.dbManager = dbManager.get();
    object.pixelUtil = pixelUtil.get();
    // Supertype injection.
    supertype.injectMembers(object);
  }
}
