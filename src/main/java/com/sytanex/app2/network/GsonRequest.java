package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.sytanex.app2.modules.ApplicationModule;
import com.sytanex.app2.util.JsonQueryStringUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Request whose JSON reply is parsed with the app's Gson into clazz. Bodies, when a subclass gives one, are JSON.
 */
public class GsonRequest<T> extends Request<T> {
    private static final Gson gson = ApplicationModule.newGson();
    private final Class clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, Class clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, headers, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    /**
     * The bracket-style query string of JsonQueryStringUtil, to append after "?".
     */
    public static String convertJsonToGetString(JSONObject parameters) {
        return new JsonQueryStringUtil().getQueryString(parameters);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    protected String parseString(NetworkResponse response) {
        return new String(response.data, java.nio.charset.Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = clazz == Void.class ? null : (T) gson.fromJson(parseString(response), clazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }
}
