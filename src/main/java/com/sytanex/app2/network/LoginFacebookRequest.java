/*
 * Posts a Facebook access token, without an auth header, as {"access_token": token} to the auth
 * facebook endpoint and parses the reply into AuthResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.AuthResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFacebookRequest extends GsonRequest<AuthResponse> {
	private final String facebookToken;
	public LoginFacebookRequest(String facebookToken, Response.Listener<AuthResponse> listener, Response.ErrorListener errorListener) {
		super(Request.Method.POST, "https://www.service-host.example/api/v2/auth/facebook.json", AuthResponse.class, listener, errorListener);
		this.facebookToken = facebookToken;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The JSON is rebuilt on every getBody call from the same final token, so repeated calls
		// give equal bytes.
		JSONObject params = new JSONObject();
		byte[] elements = null;
		try {
			// put is declared to throw JSONException, so it must be caught; a null token removes
			// the key, giving {}.
			params.put("access_token", facebookToken);
			elements = params.toString().getBytes(getParamsEncoding());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		return elements;
	}
}
