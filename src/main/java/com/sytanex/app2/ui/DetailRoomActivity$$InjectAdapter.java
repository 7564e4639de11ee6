/*
 * Dagger binding that creates DetailRoomActivity objects and fills their injected fields. attach
 * must run first: it asks the Linker for the FlagDialogUtil binding and for the members binding of
 * BaseDetailFragmentActivity, and getDependencies reports both as members-injection dependencies.
 * get builds an instance with the no-argument constructor and hands it to injectMembers, which
 * sets flagDialogUtil and then lets the supertype binding fill the inherited fields.
 */
package com.sytanex.app2.ui;

import com.sytanex.app2.util.FlagDialogUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DetailRoomActivity$$InjectAdapter extends Binding<DetailRoomActivity> implements Provider<DetailRoomActivity>, MembersInjector<DetailRoomActivity> {
  private Binding<FlagDialogUtil> flagDialogUtil;
  private Binding<BaseDetailFragmentActivity> supertype;

  public DetailRoomActivity$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a fresh
    // instance.
    super("com.sytanex.app2.ui.DetailRoomActivity", "members/com.sytanex.app2.ui.DetailRoomActivity", false, DetailRoomActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    flagDialogUtil = (Binding<FlagDialogUtil>) linker.requestBinding("com.sytanex.app2.util.FlagDialogUtil", DetailRoomActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseDetailFragmentActivity>) linker.requestBinding("members/com.sytanex.app2.ui.BaseDetailFragmentActivity", DetailRoomActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(flagDialogUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DetailRoomActivity get() {
    DetailRoomActivity result = new DetailRoomActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DetailRoomActivity object) {
    object.flagDialogUtil = flagDialogUtil.get();
    supertype.injectMembers(object);
  }

}
