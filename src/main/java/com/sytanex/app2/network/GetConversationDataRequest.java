/*
 * Fetches one conversation with an authenticated GET and parses it into
 * SingleConversationResponse. conversationId is inserted unescaped into conversations/{id}.json,
 * so id 7 gives conversations/7.json.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.SingleConversationResponse;

public class GetConversationDataRequest extends AuthGsonRequest<SingleConversationResponse>{

    /**
     * The same response type is returned by the create, post-message and mark-read conversation
     * requests.
     */
    public GetConversationDataRequest(String authenticationToken, String conversationId,
                                                    Response.Listener<SingleConversationResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/conversations/"+conversationId+".json",
                SingleConversationResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
