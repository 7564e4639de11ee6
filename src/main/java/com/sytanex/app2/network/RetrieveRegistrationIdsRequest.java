/*
 * Authenticated GET of the devices list, the same path the registration POST writes to, with the
 * reply parsed as a DevicesArrayResponse of DeviceData entries.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.DevicesArrayResponse;

public class RetrieveRegistrationIdsRequest extends AuthGsonRequest<DevicesArrayResponse> {

    public RetrieveRegistrationIdsRequest(String token, Response.Listener<DevicesArrayResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, "https://www.homesearch.example/api/v2/devices.json", DevicesArrayResponse.class, token, listener, errorListener);
    }
}
