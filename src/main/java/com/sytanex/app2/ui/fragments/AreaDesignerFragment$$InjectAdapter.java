/*
 * Supplies AreaDesignerFragment instances for dependency injection and fills their injected
 * fields. attach must run first: it looks up one binding for each field, plus the members binding
 * of BaseFragment. get builds a fragment and hands it to injectMembers. injectMembers sets the
 * five fields from their bindings and then lets the BaseFragment binding inject the inherited
 * members. getDependencies reports all six bindings as members-injection dependencies, so the
 * graph can link and check them.
 */
package com.sytanex.app2.ui.fragments;

import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.util.JsonQueryStringUtil;
import com.sytanex.app2.util.LoginUtil;
import com.sytanex.app2.util.PathOperationUtils;
import com.sytanex.app2.util.PixelUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the injection of members into {@link AreaDesignerFragment}. This binding
 * injects the class's supertype, too.
 */
public final class AreaDesignerFragment$$InjectAdapter extends Binding<AreaDesignerFragment>
    implements Provider<AreaDesignerFragment>, MembersInjector<AreaDesignerFragment> {
  /**
   * These are set only in attach and stay null until then, so get and injectMembers need attach to
   * have run.
   */
  private Binding<PathOperationUtils> pathOperationUtils;
  private Binding<JsonQueryStringUtil> jsonQueryStringUtil;
  private Binding<PixelUtil> pixelUtil;
  private Binding<DbManager> dbManager;
  private Binding<LoginUtil> loginUtil;
  private Binding<BaseFragment> supertype;

  public AreaDesignerFragment$$InjectAdapter() {
    // Registers under the fragment's provide key and members key. The false flag marks the binding
    // as not a singleton, so each get builds a new fragment.
    super("com.sytanex.app2.ui.fragments.AreaDesignerFragment", "members/com.sytanex.app2.ui.fragments.AreaDesignerFragment", false, AreaDesignerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime.
   */
  @Override
  public void attach(Linker linker) {
    pathOperationUtils = (Binding<PathOperationUtils>) linker.requestBinding("com.sytanex.app2.util.PathOperationUtils", AreaDesignerFragment.class, getClass().getClassLoader());
    jsonQueryStringUtil = (Binding<JsonQueryStringUtil>) linker.requestBinding("com.sytanex.app2.util.JsonQueryStringUtil", AreaDesignerFragment.class, getClass().getClassLoader());
    pixelUtil = (Binding<PixelUtil>) linker.requestBinding("com.sytanex.app2.util.PixelUtil", AreaDesignerFragment.class, getClass().getClassLoader());
    dbManager = (Binding<DbManager>) linker.requestBinding("com.sytanex.app2.db.DbManager", AreaDesignerFragment.class, getClass().getClassLoader());
    loginUtil = (Binding<LoginUtil>) linker.requestBinding("com.sytanex.app2.util.LoginUtil", AreaDesignerFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members binding rather than a provider, so it injects into an
    // existing object instead of creating one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.sytanex.app2.ui.fragments.BaseFragment", AreaDesignerFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into getBindings.
    injectMembersBindings.add(pathOperationUtils);
    injectMembersBindings.add(jsonQueryStringUtil);
    injectMembersBindings.add(pixelUtil);
    injectMembersBindings.add(dbManager);
    injectMembersBindings.add(loginUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of AreaDesignerFragment.
   */
  @Override
  public AreaDesignerFragment get() {
    AreaDesignerFragment result = new AreaDesignerFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of {@code object}, and its superclasses.
   */
  @Override
  public void injectMembers(AreaDesignerFragment object) {
    object.pathOperationUtils = pathOperationUtils.get();
    object.jsonQueryStringUtil = jsonQueryStringUtil.get();
    object.pixelUtil = pixelUtil.get();
    object.dbManager = dbManager.get();
    object.loginUtil = loginUtil.get();
    // Inherited fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }

}
