/*
 * Callback interface through which loaded profile data is handed over as a ProfileResult.
 */
package com.sytanex.app2;

import com.sytanex.app2.model.ProfileResult;

public interface ProfileCallback {
  public void loadedProfileData(ProfileResult result);
}
