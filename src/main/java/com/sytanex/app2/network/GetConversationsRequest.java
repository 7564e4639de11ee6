/*
 * Lists conversations with an authenticated GET and parses the reply into ConversationsResponse.
 * Its query string is produced by convertJsonToGetString from orderElement.
 */
package com.sytanex.app2.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ConversationsResponse;

import org.json.JSONObject;

public class GetConversationsRequest extends AuthGsonRequest<ConversationsResponse>{

    public GetConversationsRequest(String authenticationToken, JSONObject orderElement,
                                   Response.Listener<ConversationsResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.GET,
                "https://www.service-host.example/api/v2/conversations.json?" + convertJsonToGetString(orderElement),
                ConversationsResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
