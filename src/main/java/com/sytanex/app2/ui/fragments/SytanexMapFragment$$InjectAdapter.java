/*
 * Connects SytanexMapFragment to the Dagger 1 object graph. attach looks up one binding for each
 * injected field, plus a members-only binding for BaseFragmentWithFilter. getDependencies reports
 * all of these as members-injection dependencies. injectMembers copies each binding's current
 * instance into the matching package-visible field. attach has to run first, because every binding
 * field is null until then.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.FormatterUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.MarkerUtil;
import com.sytanex.app2.util.PathOperationUtils;
import com.sytanex.app2.util.PixelUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency binding for SytanexMapFragment: resolves its seven injected utilities by key and fills
 * the fields before the base class's own members.
 */
public final class SytanexMapFragment$$InjectAdapter extends Binding<SytanexMapFragment> implements Provider<SytanexMapFragment>, MembersInjector<SytanexMapFragment> {
  /**
   * Set in attach; each holds the binding whose get() supplies one field of the fragment.
   */
  private Binding<LoginUtil> loginUtil;
  private Binding<DbManager> dbManager;
  private Binding<FavoriteManagerUtil> favoriteManagerUtil;
  private Binding<MarkerUtil> markerUtil;
  private Binding<FormatterUtil> formatterUtil;
  private Binding<PathOperationUtils> pathOperationUtils;
  private Binding<PixelUtil> pixelUtil;
  private Binding<BaseFragmentWithFilter> supertype;

  public SytanexMapFragment$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, false for a non-singleton binding,
    // and the injected class.
    super("com.sytanex.app2.ui.fragments.SytanexMapFragment", "members/com.sytanex.app2.ui.fragments.SytanexMapFragment", false, SytanexMapFragment.class);
  }

  @Override public void attach(Linker linker) {
    loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", SytanexMapFragment.class, getClass().getClassLoader());
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", SytanexMapFragment.class, getClass().getClassLoader());
    favoriteManagerUtil = (Binding<FavoriteManagerUtil>) linker.requestBinding("com.sytanex.app2.util.FavoriteManagerUtil", SytanexMapFragment.class, getClass().getClassLoader());
    markerUtil = (Binding<MarkerUtil>) linker.requestBinding("com.sytanex.app2.util.MarkerUtil", SytanexMapFragment.class, getClass().getClassLoader());
    formatterUtil = (Binding<FormatterUtil>) linker.requestBinding("com.sytanex.app2.util.FormatterUtil", SytanexMapFragment.class, getClass().getClassLoader());
    pathOperationUtils = (Binding<PathOperationUtils>) linker.requestBinding("com.sytanex.app2.util.PathOperationUtils", SytanexMapFragment.class, getClass().getClassLoader());
    pixelUtil = (Binding<PixelUtil>) linker.requestBinding("com.sytanex.app2.util.PixelUtil", SytanexMapFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the base class's field injection rather than a way to construct
    // it.
    supertype = (Binding<BaseFragmentWithFilter>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragmentWithFilter", SytanexMapFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty because the fragment is built with a no-argument constructor; all
   * eight bindings are needed only to fill fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loginUtil);
    injectMembersBindings.add(dbManager);
    injectMembersBindings.add(favoriteManagerUtil);
    injectMembersBindings.add(markerUtil);
    injectMembersBindings.add(formatterUtil);
    injectMembersBindings.add(pathOperationUtils);
    injectMembersBindings.add(pixelUtil);
    injectMembersBindings.add(supertype);
  }

  @Override public SytanexMapFragment get() {
    // get builds a fresh fragment on every call and fills it before returning it.
    SytanexMapFragment result = new SytanexMapFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SytanexMapFragment object) {
    object.loginUtil = loginUtil.get();
    object.dbManager = dbManager.get();
    object.favoriteManagerUtil = favoriteManagerUtil.get();
    object.markerUtil = markerUtil.get();
    object.formatterUtil = formatterUtil.get();
    object.pathOperationUtils = pathOperationUtils.get();
    object.pixelUtil = pixelUtil.get();
    // The subclass's own fields are filled first and the base-class fields last, through the base
    // binding.
    supertype.injectMembers(object);
  }
}
