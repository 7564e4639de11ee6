/*
 * Mirrors AuthGsonRequest for JsonRequest, whose listener receives a JSONObject. The token goes
 * into the super constructor as a header map and is also kept, so getHeaders() can rebuild that
 * map on each call.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Class that simply provides a JSON request that sends the user authentication token in the header
 *
 */
public class AuthJsonRequest extends JsonRequest{

	private String authenticationToken;

	public AuthJsonRequest(String url, String accessToken,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, getHeaders(accessToken), listener, errorListener);
		this.authenticationToken = accessToken;
	}

	public AuthJsonRequest(int method, String url, String accessToken,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, getHeaders(accessToken), listener, errorListener);
		this.authenticationToken = accessToken;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return getHeaders(authenticationToken);
	}

	public static Map<String, String> getHeaders(String accessToken){

		// TreeMap accepts a null value, so a null token yields a map with X-Auth-Token mapped to
		// null rather than an exception.
		Map<String, String> headers = new TreeMap<>();
		headers.put("X-Auth-Token", accessToken);
		return headers;
	}

}
