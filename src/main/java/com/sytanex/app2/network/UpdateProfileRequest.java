/*
 * Authenticated PUT to the current user's profile path; the caller's JSONObject and the token go
 * to GeneralJsonParamAuthGsonRequest, and the reply is parsed as a ProfileResultResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.ProfileResultResponse;

import org.json.JSONObject;

public class UpdateProfileRequest extends GeneralJsonParamAuthGsonRequest<ProfileResultResponse> {
    public UpdateProfileRequest(String token, JSONObject updateProfile, Response.Listener<ProfileResultResponse> listener, Response.ErrorListener errorListener) {
        super(Method.PUT, "https://www.homesearch.example/api/v2/users/me.json", updateProfile, ProfileResultResponse.class, token, listener, errorListener);
    }
}
