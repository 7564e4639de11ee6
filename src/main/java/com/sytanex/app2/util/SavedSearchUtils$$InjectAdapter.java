/*
 * Tells the dependency-injection graph how to build SavedSearchUtils. attach looks up the
 * DbManager binding, getDependencies reports it, and get constructs an instance with it. attach
 * must run before get, since dbManager stays null until then.
 */
package com.sytanex.app2.util;

import com.sytanex.app2.db.DbManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code SavedSearchUtils}'s constructor <strong>and</strong>
 * its members.
 */
public final class SavedSearchUtils$$InjectAdapter extends Binding<SavedSearchUtils> implements Provider<SavedSearchUtils> {
  private Binding<DbManager> dbManager;

  public SavedSearchUtils$$InjectAdapter() {
    // The false argument marks this binding as not singleton, so each get call creates a new
    // SavedSearchUtils.
    super("com.sytanex.app2.util.SavedSearchUtils", "members/com.sytanex.app2.util.SavedSearchUtils", false, SavedSearchUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", SavedSearchUtils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed in getBindings rather than injectMembersBindings because DbManager is passed to the
    // constructor, not set on a field.
    getBindings.add(dbManager);
  }

  @Override
  public SavedSearchUtils get() {
    SavedSearchUtils result = new SavedSearchUtils(dbManager.get());
    return result;
  }

}
