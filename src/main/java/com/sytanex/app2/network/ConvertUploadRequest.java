/*
 * Posts a JSON object to the uploads convert endpoint with the X-Auth-Token header and parses the
 * reply into ConvertResponse.
 */
package com.sytanex.app2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytanex.app2.network.responses.ConvertResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ConvertUploadRequest extends AuthGsonRequest<ConvertResponse>{

    /**
     * Package-private and not final, so code in this package can replace the object after
     * construction; getBody reads whatever it holds at send time.
     */
    JSONObject objectToSend;

    public ConvertUploadRequest(String authenticationId, JSONObject objectToSend,
                                Response.Listener<ConvertResponse> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "https://www.service-host.example/api/v2/uploads/convert.json",
                ConvertResponse.class,
                authenticationId,
                listener,
                errorListener
        );
        this.objectToSend = objectToSend;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] elements = null;
        try {
            // Bytes use the getParamsEncoding charset; on an unsupported one, null is returned.
            elements = objectToSend.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return elements;
    }
}
