package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Returns the raw JSONObject rather than a Gson model. bodyObject goes out as query parameters on
 * a GET.
 */
public class GetPolygonsRequest extends AuthJsonRequest{

    public GetPolygonsRequest(String authenticationToken, JSONObject bodyObject,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/places/search_polygons.json?" + convertJsonToGetString(bodyObject),
                authenticationToken,
                listener,
                errorListener
        );
    }

}
