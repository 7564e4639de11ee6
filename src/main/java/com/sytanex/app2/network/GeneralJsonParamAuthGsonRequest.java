/*
 * Generic authenticated request whose body is any JSON object given at construction, with the
 * method, URL and response class chosen by the caller. ModifyRegistrationIdRequest uses it for a
 * PUT.
 */
package com.sytanex.app2.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class GeneralJsonParamAuthGsonRequest<T> extends AuthGsonRequest<T>{

    /**
     * Protected so subclasses can read or replace the body before it is sent.
     */
    protected JSONObject bodyObject;

    public GeneralJsonParamAuthGsonRequest(int method, String url, JSONObject bodyObject, Class clazz, String authenticationToken,
                                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, authenticationToken, listener, errorListener);
        this.bodyObject = bodyObject;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] elements = null;
        try {
            String body = bodyObject.toString();
            // Each getBody call writes the full body to the debug log under the "Network body"
            // tag.
            Log.d("Network body", body);
            elements = body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }
}
