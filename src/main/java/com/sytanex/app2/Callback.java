/*
 * Single-method callback interface that hands back a result typed only as Object.
 */
package com.sytanex.app2;

public interface Callback {
  public void callback(Object result);
}
