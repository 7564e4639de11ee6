/*
 * Handles failed Volley requests. When the debug boolean resource is false, it reports the error
 * to Crashlytics as a logged exception. In every case it shows a short "Network error" toast.
 */
package com.sytanex.app2.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.sytanex.app2.R;

public class DefaultErrorListener implements Response.ErrorListener {

    private final Context context;

    public DefaultErrorListener(Context context){
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(!context.getApplicationContext().getResources().getBoolean(R.bool.debug)) {
            String errorMessage = volleyError.getMessage();
            NetworkResponse response = volleyError.networkResponse;
            // Example: message "timeout" with no response gives "NetworkError timeout ". With a
            // response, the text of its header map and then its body follow.
            StringBuilder message = new StringBuilder();
            if (errorMessage != null) {
                message.append(errorMessage).append(" ");
            }
            if (response != null) {
                message.append(response.headers);
                // The body bytes are decoded with the platform default charset.
                message.append(new String(response.data));
            }
            Crashlytics.logException(new Exception("NetworkError " + message.toString()));
        }
        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
    }
}
