/*
 * Creates a conversation by posting the caller's JSON object, with the auth header, to the
 * conversations endpoint; the reply is parsed into SingleConversationResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.SingleConversationResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class CreateConversationRequest extends AuthGsonRequest<SingleConversationResponse> {

    /**
     * Stored as the same reference and only turned into text in getBody, so later edits to this
     * JSONObject before sending appear in the body.
     */
    private final JSONObject param;

    public CreateConversationRequest(String authenticationId, JSONObject param,
                                          Response.Listener<SingleConversationResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/conversations.json",
                SingleConversationResponse.class,
                authenticationId,
                listener,
                errorListener
        );
        this.param = param;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] elements = null;
        try {
            // On an unsupported encoding the exception is printed and the body is null.
            elements = param.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }
}
