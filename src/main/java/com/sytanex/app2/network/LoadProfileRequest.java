/*
 * Loads the profile at users/me.json with an authenticated GET and parses it into
 * ProfileResultResponse; DeleteProfileRequest sends its DELETE to the same path.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ProfileResultResponse;

public class LoadProfileRequest extends AuthGsonRequest<ProfileResultResponse>{

    /**
     * No id appears in the URL; only the token header differs between callers.
     */
    public LoadProfileRequest(String authenticationToken,
                                          Response.Listener<ProfileResultResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/users/me.json",
                ProfileResultResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }
}
