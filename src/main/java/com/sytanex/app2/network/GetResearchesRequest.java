/*
 * Fetches the researches list with an authenticated GET and no query string; as an
 * AuthJsonRequest, it hands the reply to the listener as a raw JSONObject.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class GetResearchesRequest extends AuthJsonRequest {

    public GetResearchesRequest(String authenticationToken,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/researches.json",
                authenticationToken,
                listener,
                errorListener
        );
    }

}
