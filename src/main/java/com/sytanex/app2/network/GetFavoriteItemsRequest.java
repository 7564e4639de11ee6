/*
 * Loads the favorite listings with the auth header and a query string from
 * convertJsonToGetString(param). The reply is parsed into ClusterUnitResponse, the same type the
 * favorite add and delete requests return.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.ClusterUnitResponse;

import org.json.JSONObject;

public class GetFavoriteItemsRequest extends AuthGsonRequest<ClusterUnitResponse>{

    public GetFavoriteItemsRequest(String authenticationToken, JSONObject param,
                                   Response.Listener<ClusterUnitResponse> listener, Response.ErrorListener errorListener) {
        // Uses the constructor without a method.
        super(
                "https://www.service-host.example/api/v2/listings/favorites.json?" + convertJsonToGetString(param),
                ClusterUnitResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }
}
