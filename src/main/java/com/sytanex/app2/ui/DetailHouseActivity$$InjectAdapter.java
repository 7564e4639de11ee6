package com.sytanex.app2.ui;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.AddressReducerUtil;
import com.sytanex.app2.util.DateDifferenceUtil;
import com.sytanex.app2.util.FavoriteManagerUtil;
import com.sytanex.app2.util.FlagDialogUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject() method, which is responsible for
 * loading the dependencies required by the object's inject fields. This
 * binding is linked to the binding for the object in order to inject
 * those dependencies into the object.
 *
 * This class is instantiated by Dagger and should not be referenced in application code.
 *
 * @generated
 */
public final class DetailHouseActivity$$InjectAdapter extends Binding<DetailHouseActivity> implements Provider<DetailHouseActivity>, MembersInjector<DetailHouseActivity> {
  private Binding<FavoriteManagerUtil> favoriteManagerUtil;
  private Binding<AddressReducerUtil> addressReducerUtil;
  private Binding<DbManager> dbManager;
  private Binding<FlagDialogUtil> flagDialogUtil;
  private Binding<DateDifferenceUtil> dateDifferenceUtil;
  private Binding<BaseDetailFragmentActivity> supertype;

  public DetailHouseActivity$$InjectAdapter() {
    super("com.sytanex.app2.ui.DetailHouseActivity", "members/com.sytanex.app2.ui.DetailHouseActivity", false, DetailHouseActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    favoriteManagerUtil = (Binding<FavoriteManagerUtil>) linker.requestBinding("com.sytanex.app2.util.FavoriteManagerUtil", DetailHouseActivity.class, getClass().getClassLoader());
    addressReducerUtil = (Binding<AddressReducerUtil>) linker.requestBinding("com.sytanex.app2.util.AddressReducerUtil", DetailHouseActivity.class, getClass().getClassLoader());
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", DetailHouseActivity.class, getClass().getClassLoader());
    flagDialogUtil = (Binding<FlagDialogUtil>) linker.requestBinding("com.sytanex.app2.util.FlagDialogUtil", DetailHouseActivity.class, getClass().getClassLoader());
    dateDifferenceUtil = (Binding<DateDifferenceUtil>) linker.requestBinding("com.sytanex.app2.util.DateDifferenceUtil", DetailHouseActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseDetailFragmentActivity>) linker.requestBinding("members/com.sytanex.app2.ui.BaseDetailFragmentActivity", DetailHouseActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(favoriteManagerUtil);
    injectMembersBindings.add(addressReducerUtil);
    injectMembersBindings.add(dbManager);
    injectMembersBindings.add(flagDialogUtil);
    injectMembersBindings.add(dateDifferenceUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DetailHouseActivity get() {
    DetailHouseActivity result = new DetailHouseActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DetailHouseActivity object) {
    object.favoriteManagerUtil = favoriteManagerUtil.get();
    object.addressReducerUtil = addressReducerUtil.get();
    object.dbManager = dbManager.get();
    object.flagDialogUtil = flagDialogUtil.get();
    object.dateDifferenceUtil = dateDifferenceUtil.get();
    supertype.injectMembers(object);
  }

}
