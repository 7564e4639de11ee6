/*
 * Adds a listing to favorites with an authenticated POST whose body is {"id": elementId}.
 * DeleteFavoriteFromElementRequest removes a favorite by putting the id in the path instead.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ClusterUnitResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkElementAsFavoriteRequest extends AuthGsonRequest<ClusterUnitResponse> {
	private final String elementId;

	public MarkElementAsFavoriteRequest(String authenticationId, String elementId,
										Response.Listener<ClusterUnitResponse> listener, Response.ErrorListener errorListener) {
		super(
				Request.Method.POST,
				"https://www.service-host.example/api/v2/listings/favorites.json",
				ClusterUnitResponse.class,
				authenticationId,
				listener,
				errorListener
		);
		this.elementId = elementId;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		JSONObject params = new JSONObject();
		byte[] elements = null;
		try {
			// The id goes in as a JSON string, so "42" gives {"id":"42"}; a null id removes the
			// key and sends {}.
			params.put("id", elementId);
			// Encoding failures print a trace and return null.
			elements = params.toString().getBytes(getParamsEncoding());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		return elements;
	}
}
