/*
 * Authenticated GET that fetches one upload record by id, appending the id to the path unchanged,
 * and parses the reply as a ConvertResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.ConvertResponse;

public class RefreshUrlRequest extends AuthGsonRequest<ConvertResponse> {

    public RefreshUrlRequest(String token, String id, Response.Listener<ConvertResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, "https://www.homesearch.example/api/v2/uploads/"+id+".json", ConvertResponse.class, token, listener, errorListener);
    }
}
