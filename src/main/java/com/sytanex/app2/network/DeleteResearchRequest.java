/*
 * Deletes one research by id with an authenticated DELETE. The id is placed unescaped before .json
 * in the path, and Void.class is given as the response type.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;

public class DeleteResearchRequest extends AuthGsonRequest<Void> {

    public DeleteResearchRequest(String authenticationToken, String id,
                                 Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.DELETE,
                "https://www.service-host.example/api/v2/researches/"+id+".json",
                Void.class,
                authenticationToken,
                listener,
                errorListener
        );
    }
}
