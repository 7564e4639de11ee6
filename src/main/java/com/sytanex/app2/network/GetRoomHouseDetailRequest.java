/*
 * Fetches detail for one listing with the auth header and parses it into
 * SingleDetailResultResponse. The listing is identified by venueId, placed unescaped in
 * listings/{id}/details.json.
 */
package com.sytanex.app2.network;

import com.android.volley.Response;
import com.sytanex.app2.network.responses.SingleDetailResultResponse;

public class GetRoomHouseDetailRequest extends AuthGsonRequest<SingleDetailResultResponse>{

    public GetRoomHouseDetailRequest(String authenticationToken, String venueId,
                                     Response.Listener<SingleDetailResultResponse> listener, Response.ErrorListener errorListener) {
        // Example: venueId "abc" gives listings/abc/details.json; the method comes from the
        // constructor without one.
        super(
                "https://www.service-host.example/api/v2/listings/"+venueId+"/details.json",
                SingleDetailResultResponse.class,
                authenticationToken,
                listener,
                errorListener
        );
    }

}
