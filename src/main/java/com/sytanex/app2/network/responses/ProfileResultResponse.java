/*
 * Fixes RequestResponse's payload type to ProfileResult; UpdateProfileRequest parses into it.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ProfileResult;

public class ProfileResultResponse extends RequestResponse<ProfileResult> {

}
