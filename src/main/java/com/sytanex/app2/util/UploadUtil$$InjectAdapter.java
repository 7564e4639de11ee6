/*
 * Provides UploadUtil to the injection graph; it has no dependencies, so get calls the no-argument
 * constructor and returns a new instance each time.
 */
package com.sytanex.app2.util;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for {@code UploadUtil}'s constructor
 * and any injected members.
 */
public final class UploadUtil$$InjectAdapter extends Binding<UploadUtil> implements Provider<UploadUtil> {
  public UploadUtil$$InjectAdapter() {
    super("com.sytanex.app2.util.UploadUtil", "members/com.sytanex.app2.util.UploadUtil", false, UploadUtil.class);
  }
  @Override
  public UploadUtil get() {
    UploadUtil newInstance = new UploadUtil();
    return newInstance;
  }

}
