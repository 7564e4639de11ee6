/*
 * Posts a message to one conversation with the auth header and parses the reply into
 * SingleConversationResponse. The caller's JSON object is sent as the body to
 * conversations/{id}/messages.json.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.SingleConversationResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PostMessageInConversationRequest extends AuthGsonRequest<SingleConversationResponse>{

    /**
     * Kept by reference and serialized at send time, so it must not be null by then.
     */
    private final JSONObject param;

    public PostMessageInConversationRequest(String authenticationId, String conversationId, JSONObject param,
                                           Response.Listener<SingleConversationResponse> listener, Response.ErrorListener errorListener) {
        // conversationId is concatenated unescaped into the path.
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/conversations/"+conversationId+"/messages.json",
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
            // Uses getParamsEncoding; an unsupported encoding prints a trace and returns a null
            // body.
            elements = param.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }

}
