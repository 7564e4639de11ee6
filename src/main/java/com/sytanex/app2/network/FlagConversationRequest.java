/*
 * Sends a report built by the caller as the JSON body of an authenticated request and parses the
 * server's answer into ElementWithIdResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ElementWithIdResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * POSTs flagObject to reports.json with the auth header. ContactSytanexRequest posts to
 * reports/contact.json without one.
 */
public class FlagConversationRequest extends AuthGsonRequest<ElementWithIdResponse> {

    /**
     * Final and set once; its contents are read only when Volley calls getBody, so it must be
     * non-null by then.
     */
    private final JSONObject flagObject;

    /**
     * authenticationId is the token that AuthGsonRequest places in the X-Auth-Token header.
     */
    public FlagConversationRequest(String authenticationId, JSONObject flagObject,
                                   Response.Listener<ElementWithIdResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/reports.json",
                ElementWithIdResponse.class,
                authenticationId,
                listener,
                errorListener
        );
        this.flagObject = flagObject;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] elements = null;
        try {
            // Serialized with getParamsEncoding; an UnsupportedEncodingException is printed and
            // leaves the body null.
            elements = flagObject.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }
}
