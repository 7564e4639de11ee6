/*
 * Marks a conversation as read with an authenticated POST to conversations/{id}/read.json and
 * parses the reply into SingleConversationResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.SingleConversationResponse;

public class MarkConversationAsReadRequest extends AuthGsonRequest<SingleConversationResponse> {

    public MarkConversationAsReadRequest(String authenticationId, String conversationId,
                                       Response.Listener<SingleConversationResponse> listener, Response.ErrorListener errorListener) {
        // There is no getBody override here, so what body goes with the POST depends on the base
        // class.
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/conversations/"+conversationId+"/read.json",
                SingleConversationResponse.class,
                authenticationId,
                listener,
                errorListener
        );
    }
}
