package com.sytanex.app2.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.DeviceData;
import com.sytanex.app2.modules.ApplicationModule;
import com.sytanex.app2.network.ModifyRegistrationIdRequest;
import com.sytanex.app2.network.RegisterRegistrationIdRequest;
import com.sytanex.app2.network.RetrieveRegistrationIdsRequest;
import com.sytanex.app2.network.responses.DevicesArrayResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class to handle registration in GCM
 */
public class GcmIntentUtil {
    private static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String TAG = "Sytanex registration";

    /**
     * These keys live in the GcmIntentUtil preferences file. Renaming either key loses the stored
     * id and forces a fresh registration.
     */
    private static final String PROPERTY_REG_ID = "registration";
    private static final String PROPERTY_APP_VERSION = "app_version";

    DbManager dbManager;

    protected RequestQueue requestQueue;
    private Context context;

    /**
     * empty listeners:
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // this might be called if the device is already registered
        }
    };

    public GcmIntentUtil(Context context, DbManager dbManager) {
        this.context = context.getApplicationContext();
        this.dbManager = dbManager;
        // Builds its own request queue on the application context, separate from any other queue
        // in the app.
        requestQueue = ApplicationModule.newRequestQueue(context.getApplicationContext());
    }

    /**
     * With no usable stored id, this registers with GCM in the background. Otherwise it makes sure
     * the backend entry exists and is active.
     */
    public void registerIfNeeded() {

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        String regid = getRegistrationId(context);

        if (regid.isEmpty()) {
            registerInBackground(gcm);
        } else {
            sendRegistrationIdToBackend(regid, true);
        }
    }

    private void registerInBackground(final GoogleCloudMessaging gcm) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // register blocks on the network, which is why it runs in doInBackground.
                    String regid = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regid;

                    // register on backend; the id is stored once the backend has taken it
                    sendRegistrationIdToBackend(regid, false);
                } catch (IOException ex) {
                    // On IOException nothing is stored, so the next registerIfNeeded call tries to
                    // register again.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    /**
     * Sends the registration ID to the backend, or reactivates it if it is already registered.
     */
    private void sendRegistrationIdToBackend(final String regid, boolean update) {
        // The same payload is used both to create a new backend entry and to reactivate an
        // existing one.
        final JSONObject registration = new JSONObject();
        try {
            registration.put("token", regid);
            registration.put("kind", "android");
            registration.put("active", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // update is true when the id was found locally. The backend entry is then looked up and
        // reactivated, or created when it is missing.
        if (update) {
            // get registrations from backend
            RetrieveRegistrationIdsRequest retrieveRegistrationIdsRequest =
                    new RetrieveRegistrationIdsRequest(dbManager.getToken(), new Response.Listener<DevicesArrayResponse>() {
                        @Override
                        public void onResponse(DevicesArrayResponse response) {
                            // A response that carries errors is ignored without retrying.
                            if (response.errors.length == 0) {
                                // check for registration id
                                DeviceData deviceData = null;
                                // If several entries share this token, the last matching one is
                                // used.
                                for (DeviceData dd : response.result) {
                                    if (dd.token.equals(regid)) {
                                        deviceData = dd;
                                    }
                                }
                                // if it is not registered (e.g. another user's device before), register it
                                if (deviceData == null) {
                                    sendRegistrationIdToBackend(regid, false);
                                }
                                // if it is registered, check active status and update if needed
                                if (deviceData != null && !deviceData.active) {
                                    // modify registration
                                    ModifyRegistrationIdRequest request =
                                            new ModifyRegistrationIdRequest(dbManager.getToken(), deviceData.id, registration,
                                                    new Response.Listener() {
                                                        @Override
                                                        public void onResponse(Object response) {
                                                            // everything went fine
                                                        }
                                                    }, errorListener);
                                    requestQueue.add(request);
                                }
                            }

                        }
                    }, errorListener);
            requestQueue.add(retrieveRegistrationIdsRequest);

        } else {
            // register new
            RegisterRegistrationIdRequest registerRequest =
                    new RegisterRegistrationIdRequest(dbManager.getToken(), registration, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            // everything went fine: a rejected id is not kept, so the next login registers again
                            storeRegistrationId(context, regid);
                        }
                    }, errorListener);
            requestQueue.add(registerRequest);
        }
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The version code is stored next to the id so getRegistrationId can tell when the app has
        // been updated.
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously; this runs from the backend's reply, on the main thread.
        editor.commit();
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // A stale id is only reported as empty here, not removed. The next successful registration
        // overwrites it.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // the registration ID is persisted in shared preferences
        return context.getSharedPreferences(
                GcmIntentUtil.class.getSimpleName(),
                Context.MODE_PRIVATE
        );
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */

    private static int getAppVersion(Context context) {
        // The app's own package is always installed, so NameNotFoundException is rethrown
        // unchecked rather than handled.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
