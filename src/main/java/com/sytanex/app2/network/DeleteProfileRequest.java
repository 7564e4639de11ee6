/*
 * Sends an authenticated DELETE to users/me.json, with Void.class as the type handed to the Gson
 * parsing, so the listener is typed to Void.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;

public class DeleteProfileRequest extends AuthGsonRequest<Void> {

    public DeleteProfileRequest(String authenticationToken, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.DELETE,
                "https://www.service-host.example/api/v2/users/me.json",
                Void.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
