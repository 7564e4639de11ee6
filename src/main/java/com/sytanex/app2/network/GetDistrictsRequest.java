/*
 * Fetches districts with an authenticated GET and parses the reply into DistrictDataResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.DistrictDataResponse;

import org.json.JSONObject;

/**
 * convertJsonToGetString makes parameters the districts.json query string.
 */
public class GetDistrictsRequest extends AuthGsonRequest<DistrictDataResponse>{

    /**
     * parameters is read only here; changing the JSONObject afterwards does not alter the URL,
     * which is fixed at construction.
     */
    public GetDistrictsRequest(String authenticationToken, JSONObject parameters,
                             Response.Listener<DistrictDataResponse> listener, Response.ErrorListener errorListener) {
        // Request.Method.GET is passed explicitly, unlike the listing requests that use the
        // constructor without a method.
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/districts.json?" + convertJsonToGetString(parameters),
                DistrictDataResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
