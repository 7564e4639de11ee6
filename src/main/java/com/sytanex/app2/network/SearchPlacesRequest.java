/*
 * Unauthenticated GET to the public geocode JSON service; the query string is built from
 * parameters by convertJsonToGetString before the request exists, and the reply maps onto
 * GeomapResult.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.model.GeomapResult;

import org.json.JSONObject;

public class SearchPlacesRequest extends GsonRequest<GeomapResult> {

    public SearchPlacesRequest(JSONObject parameters, Response.Listener<GeomapResult> listener, Response.ErrorListener errorListener) {
        super(Method.GET, "http://maps.googleapis.com/maps/api/geocode/json?" + convertJsonToGetString(parameters), GeomapResult.class, listener, errorListener);
    }
}
