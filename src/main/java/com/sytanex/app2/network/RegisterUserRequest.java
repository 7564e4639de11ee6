/*
 * Unauthenticated POST that registers a user: the caller's JSONObject is kept in a field and
 * written out as the body, and the reply is parsed as an AuthResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.AuthResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class RegisterUserRequest extends GsonRequest<AuthResponse> {

    JSONObject registerObject;

    public RegisterUserRequest(JSONObject jsonObject, Response.Listener<AuthResponse> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, "https://www.homesearch.example/api/v2/auth/register.json", AuthResponse.class, listener, errorListener);
        registerObject = jsonObject;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] result = null;
        try {
            result = registerObject.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
