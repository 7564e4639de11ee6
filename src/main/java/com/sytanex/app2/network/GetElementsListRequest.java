/*
 * Requests the listings list with the auth header, building the query from parameters; the
 * response becomes ClusterUnitResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.ClusterUnitResponse;

import org.json.JSONObject;

public class GetElementsListRequest extends AuthGsonRequest<ClusterUnitResponse>{

    public GetElementsListRequest(String authenticationToken, JSONObject parameters,
                                                        Response.Listener<ClusterUnitResponse> listener, Response.ErrorListener errorListener) {
        // No method argument is given, so the HTTP method is whatever the matching GsonRequest
        // constructor uses.
        super(
                "https://www.service-host.example/api/v2/listings/list.json?" + convertJsonToGetString(parameters),
                ClusterUnitResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }
}
