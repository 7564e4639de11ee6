// Stand-in for Google Play services GCM (not served): a registration id made once per install and kept in SharedPreferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Registration never contacts a server and ignores sender ids, unlike real GCM: it returns a
 * random UUID kept once per install.
 */
public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        synchronized (GoogleCloudMessaging.class) {
            SharedPreferences prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
            String id = prefs.getString("registration_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("registration_id", id).commit();
            }
            return id;
        }
    }
}
