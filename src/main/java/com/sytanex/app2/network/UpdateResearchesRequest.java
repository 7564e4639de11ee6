/*
 * Authenticated PUT of a JSONObject to the research with the given id, built on
 * GeneralJsonParamAuthJsonRequest so the reply stays a raw JSONObject.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;

import org.json.JSONObject;

public class UpdateResearchesRequest extends GeneralJsonParamAuthJsonRequest {

    public UpdateResearchesRequest(String token, JSONObject parameters, String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.PUT, "https://www.homesearch.example/api/v2/researches/"+id+".json", parameters, token, listener, errorListener);
    }
}
