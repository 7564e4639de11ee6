/*
 * Authenticated POST to the reset path of the research with the given id; the reply comes back as
 * a plain JSONObject rather than a Gson-mapped type.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;

import org.json.JSONObject;

public class ResetResearchesCounterRequest extends AuthJsonRequest {

    public ResetResearchesCounterRequest(String token, String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://www.homesearch.example/api/v2/researches/"+id+"/reset.json", token, listener, errorListener);
    }
}
