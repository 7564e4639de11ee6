/*
 * Authenticated POST to the devices endpoint that hands the caller's JSONObject and token to
 * GeneralJsonParamAuthGsonRequest and parses the reply as a RegistrationIdResponse, whose payload
 * type is Void.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.RegistrationIdResponse;

import org.json.JSONObject;

public class RegisterRegistrationIdRequest extends GeneralJsonParamAuthGsonRequest<RegistrationIdResponse> {

    public RegisterRegistrationIdRequest(String token, JSONObject registrationId, Response.Listener<RegistrationIdResponse> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, "https://www.homesearch.example/api/v2/devices.json", registrationId, RegistrationIdResponse.class, token,
                listener, errorListener);
    }
}
