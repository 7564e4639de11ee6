package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.LoginUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.sytanex.app2.ui.fragments.ConversationFragment}'s
 * injected fields.
 */
public final class ConversationFragment$$InjectAdapter extends Binding<ConversationFragment>
        implements Provider<ConversationFragment>, MembersInjector<ConversationFragment> {
  private Binding<LoginUtil> loginUtil;
  private Binding<DbManager> dbManager;
  private Binding<BaseSortFragment> supertype;

  /**
   * Creates a new binding to {@link com.sytanex.app2.ui.fragments.ConversationFragment}.
   */
  public ConversationFragment$$InjectAdapter() {
    // The second key is the members-injection key that other bindings use for this class; false
    // marks the binding as not a singleton.
    super("com.sytanex.app2.ui.fragments.ConversationFragment", "members/com.sytanex.app2.ui.fragments.ConversationFragment", false, ConversationFragment.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype's members.
   *
   * @param linker resolves the requested bindings
   */
  @Override
  public void attach(Linker linker) {
    loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", ConversationFragment.class, getClass().getClassLoader());
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", ConversationFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so BaseSortFragment's own injected fields are
    // filled as well.
    supertype = (Binding<BaseSortFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseSortFragment", ConversationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for members injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loginUtil);
    injectMembersBindings.add(dbManager);
    // Only members-injection dependencies are listed; the no-arg constructor needs nothing, so
    // getBindings stays empty.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance with its members injected.
   */
  @Override
  public ConversationFragment get() {
    // The no-arg constructor also creates the header and child collections.
    ConversationFragment result = new ConversationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   *
   * @param object the object whose members should be injected
   */
  @Override
  public void injectMembers(ConversationFragment object) {
    object.loginUtil = loginUtil.get();
    object.dbManager = dbManager.get();
    // Supertype members are injected last; after this call every injected field along the
    // hierarchy is set.
    supertype.injectMembers(object);
  }

}
