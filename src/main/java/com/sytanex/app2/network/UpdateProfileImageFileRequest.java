/*
 * Authenticated PUT to a fixed uploads path that hands the caller's JSONObject and token to
 * GeneralJsonParamAuthGsonRequest and parses the reply as an UploadResponse carrying UploadData.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.UploadResponse;

import org.json.JSONObject;

public class UpdateProfileImageFileRequest extends GeneralJsonParamAuthGsonRequest<UploadResponse> {
    public UpdateProfileImageFileRequest(String token, JSONObject updateProfile, Response.Listener<UploadResponse> listener, Response.ErrorListener errorListener) {
        super(Method.PUT, "https://www.homesearch.example/api/v2/uploads/token.json", updateProfile, UploadResponse.class, token, listener, errorListener);
    }
}
