/*
 * Sends an authenticated DELETE for one favorite, putting elementId into the path, and parses the
 * reply as ClusterUnitResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ClusterUnitResponse;

public class DeleteFavoriteFromElementRequest extends AuthGsonRequest<ClusterUnitResponse>{

    public DeleteFavoriteFromElementRequest(String authenticationId, String elementId,
                                   Response.Listener<ClusterUnitResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.DELETE,
                "https://www.service-host.example/api/v2/listings/favorites/"+elementId+".json",
                ClusterUnitResponse.class,
                authenticationId,
                listener,
                errorListener
        );
    }
}
