/*
 * Adds an X-Auth-Token header carrying the caller's token to Gson-parsed requests. The static
 * getHeaders builds the map that is handed to the GsonRequest constructor. The override rebuilds
 * that map from the stored token whenever Volley asks for headers.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;
import java.util.TreeMap;

public class AuthGsonRequest<T> extends GsonRequest<T>{

	private String authenticationToken;
	
    public AuthGsonRequest(String url, Class clazz, String accessToken,
				Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The static helper is needed here because an instance field cannot be read before super
		// returns; the token is stored only afterwards.
		super(url, clazz, getHeaders(accessToken), listener, errorListener);
		this.authenticationToken = accessToken;
	}
    
    public AuthGsonRequest(int method, String url, Class clazz, String accessToken,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, clazz, getHeaders(accessToken), listener, errorListener);
		this.authenticationToken = accessToken;
	}
    
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
    	return getHeaders(authenticationToken);
    }
    
    public static Map<String, String> getHeaders(String accessToken){
    	
    	Map<String, String> headers = new TreeMap<String, String>();
			headers.put("X-Auth-Token", accessToken);
    	return headers;
    }
	
}
