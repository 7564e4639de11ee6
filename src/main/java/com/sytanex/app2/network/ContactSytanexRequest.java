/*
 * Posts a caller-built JSON object to the reports contact endpoint and hands the Gson-parsed
 * ElementWithIdResponse to the listener. It extends GsonRequest directly, so this class supplies
 * no X-Auth-Token header.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ElementWithIdResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ContactSytanexRequest extends GsonRequest<ElementWithIdResponse> {

    private final JSONObject paramObject;

    public ContactSytanexRequest(JSONObject paramObject, Response.Listener<ElementWithIdResponse> listener,
                                Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/reports/contact.json",
                ElementWithIdResponse.class,
                listener,
                errorListener
        );
        this.paramObject = paramObject;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] elements = null;
        try {
            // The object is serialized anew on each getBody call; if the encoding is unsupported,
            // the trace is printed and null is returned as the body.
            elements = paramObject.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }
}
