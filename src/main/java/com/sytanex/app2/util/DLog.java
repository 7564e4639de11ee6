package com.sytanex.app2.util;

import android.util.Log;

/**
 * Logs a caught exception with its stack trace at debug level.
 */
public class DLog {

    public static void d(Throwable e) {
        Log.d("DLog", String.valueOf(e), e);
    }
}
