/*
 * Exposes the app's package-scoped permission name as a nested static string constant.
 */
package com.sytanex.app2;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.sytanex.app2.gcm.permission.C2D_MESSAGE";
  }
}
