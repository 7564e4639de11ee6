// Stand-in for Crashlytics (not served): writes to android.util.Log instead of reporting.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    public static void logException(Throwable error) {
        Log.w("Crashlytics", error);
    }
}
