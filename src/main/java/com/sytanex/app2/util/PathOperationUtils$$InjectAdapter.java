/*
 * Lets Dagger supply PathOperationUtils. The binding is registered under the class key and the
 * members key, and get() builds a new instance through the no-argument constructor on every call.
 */
package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This code is generated using Dagger's code generator.
 */
public final class PathOperationUtils$$InjectAdapter extends Binding<PathOperationUtils> implements Provider<PathOperationUtils> {

  public PathOperationUtils$$InjectAdapter() {
    super("com.sytanex.app2.util.PathOperationUtils", "members/com.sytanex.app2.util.PathOperationUtils", false, PathOperationUtils.class);
  }

  @Override
  public PathOperationUtils get() {
    PathOperationUtils result = new PathOperationUtils();
    return result;
  }
}
