/*
 * Queries listing clusters with the auth header, turning paramObject into the query string, and
 * parses the reply into PoiDataResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.PoiDataResponse;

import org.json.JSONObject;

public class GetPoiRequest extends AuthGsonRequest<PoiDataResponse>{

    public GetPoiRequest(String authenticationToken, JSONObject paramObject,
                               Response.Listener<PoiDataResponse> listener, Response.ErrorListener errorListener) {
        // The URL is fixed once built; paramObject is not kept.
        super(
                "https://www.service-host.example/api/v2/listings/clusters.json?" + convertJsonToGetString(paramObject),
                PoiDataResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
