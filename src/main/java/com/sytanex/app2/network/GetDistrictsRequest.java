package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.DistrictDataResponse;

import org.json.JSONObject;

/**
 * Despite its name, bodyObject is never sent as a body. convertJsonToGetString makes it the
 * districts.json query string.
 */
public class GetDistrictsRequest extends AuthGsonRequest<DistrictDataResponse>{

    public GetDistrictsRequest(String authenticationToken, JSONObject bodyObject,
                             Response.Listener<DistrictDataResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/districts.json?" + convertJsonToGetString(bodyObject),
                DistrictDataResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
