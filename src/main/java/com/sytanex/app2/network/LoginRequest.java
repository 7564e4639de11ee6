/*
 * Posts email and password as a JSON object to the auth login endpoint without an auth header and
 * parses the reply into AuthResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.AuthResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends GsonRequest<AuthResponse> {
	/**
	 * Both credentials are held as plain strings for the life of the request and are sent only in
	 * the body.
	 */
	private final String email;
	private final String password;
	public LoginRequest(String email, String password, Response.Listener<AuthResponse> listener, Response.ErrorListener errorListener) {
		super(Request.Method.POST, "https://www.service-host.example/api/v2/auth/login.json", AuthResponse.class, listener, errorListener);
		this.email = email;
		this.password = password;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		JSONObject params = new JSONObject();
		byte[] elements = null;
		try {
			params.put("email", email);
			params.put("password", password);
			elements = params.toString().getBytes(getParamsEncoding());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		return elements;
	}
}
