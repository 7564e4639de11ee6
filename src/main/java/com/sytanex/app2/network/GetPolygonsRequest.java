package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Returns the raw JSONObject rather than a Gson model. parameters go out as the query string of a
 * GET.
 */
public class GetPolygonsRequest extends AuthJsonRequest{

    public GetPolygonsRequest(String authenticationToken, JSONObject parameters,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/places/search_polygons.json?" + convertJsonToGetString(parameters),
                authenticationToken,
                listener,
                errorListener
        );
    }

}
