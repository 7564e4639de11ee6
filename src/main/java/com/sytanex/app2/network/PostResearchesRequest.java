/*
 * Creates a research with an authenticated POST of parameters as the JSON body, logged by
 * GeneralJsonParamAuthJsonRequest. The reply reaches the listener as a raw JSONObject;
 * GetResearchesRequest reads the same endpoint.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class PostResearchesRequest extends GeneralJsonParamAuthJsonRequest {

    public PostResearchesRequest(String authenticationToken, JSONObject parameters,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/researches.json",
                parameters,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
