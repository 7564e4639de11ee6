/*
 * Updates a device record with an authenticated PUT to devices/{id}.json and parses the reply into
 * RegistrationIdResponse. registrationId is sent as the JSON body through
 * GeneralJsonParamAuthGsonRequest, which also logs it.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.RegistrationIdResponse;

import org.json.JSONObject;

public class ModifyRegistrationIdRequest extends GeneralJsonParamAuthGsonRequest<RegistrationIdResponse> {

    public ModifyRegistrationIdRequest(String authenticationToken, String id, JSONObject registrationId,
                                   Response.Listener<RegistrationIdResponse> listener, Response.ErrorListener errorListener) {
        // The argument order differs from AuthGsonRequest: the body object comes before the
        // response class.
        super(
                Request.Method.PUT,
                "https://www.service-host.example/api/v2/devices/"+id+".json",
                registrationId,
                RegistrationIdResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
