package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.LoginUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.sytanex.app2.ui.fragments.EditProfileFragment}'s
 * injected fields.
 */
public final class EditProfileFragment$$InjectAdapter extends Binding<EditProfileFragment>
        implements Provider<EditProfileFragment>, MembersInjector<EditProfileFragment> {
  private Binding<DbManager> dbManager;
  private Binding<LoginUtil> loginUtil;
  private Binding<BaseFragment> supertype;

  /**
   * Creates a new binding to {@link com.sytanex.app2.ui.fragments.EditProfileFragment}.
   */
  public EditProfileFragment$$InjectAdapter() {
    // Registers under both the class key and its members key; false means each get() returns a new
    // instance.
    super("com.sytanex.app2.ui.fragments.EditProfileFragment", "members/com.sytanex.app2.ui.fragments.EditProfileFragment", false, EditProfileFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype's members.
   *
   * @param linker resolves the requested bindings
   */
  @Override
  public void attach(Linker linker) {
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", EditProfileFragment.class, getClass().getClassLoader());
    loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", EditProfileFragment.class, getClass().getClassLoader());
    // Requested by members key, so BaseFragment's own injected fields are resolved through this
    // binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment", EditProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for members injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbManager);
    injectMembersBindings.add(loginUtil);
    // Only members-injection dependencies exist, because the fragment is built with its no-arg
    // constructor.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance with its members injected.
   */
  @Override
  public EditProfileFragment get() {
    // Produces a fully injected instance without going through the fragment lifecycle.
    EditProfileFragment result = new EditProfileFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   *
   * @param object the object whose members should be injected
   */
  @Override
  public void injectMembers(EditProfileFragment object) {
    object.dbManager = dbManager.get();
    object.loginUtil = loginUtil.get();
    // The subclass fields are set first and the supertype fields last; all must be set before
    // onActivityCreated reads dbManager.
    supertype.injectMembers(object);
  }

}
