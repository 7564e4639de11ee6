package com.sytanex.app2.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose reply is handed on as the raw JSONObject, not a Gson model.
 */
public class JsonRequest extends GsonRequest<JSONObject> {

    public JsonRequest(String url, Map<String, String> headers,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, JSONObject.class, headers, listener, errorListener);
    }

    public JsonRequest(int method, String url, Map<String, String> headers,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, JSONObject.class, headers, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONObject(parseString(response)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
