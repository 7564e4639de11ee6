/*
 * Same body handling as GeneralJsonParamAuthGsonRequest, but built on AuthJsonRequest, so the
 * reply reaches the listener as a JSONObject. PostResearchesRequest uses it for a POST.
 */
package com.sytanex.app2.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class GeneralJsonParamAuthJsonRequest extends AuthJsonRequest{

    /**
     * Held by reference, not copied, and read at send time.
     */
    protected JSONObject bodyObject;

    public GeneralJsonParamAuthJsonRequest(int method, String url, JSONObject bodyObject, String authenticationToken,
                                           Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, authenticationToken, listener, errorListener);
        this.bodyObject = bodyObject;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] elements = null;
        try {
            String body = bodyObject.toString();
            // The serialized body is logged at debug level before encoding; a failed encoding
            // returns null.
            Log.d("Network body", body);
            elements = body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }
}
