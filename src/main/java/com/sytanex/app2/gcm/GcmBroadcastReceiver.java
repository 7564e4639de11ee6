package com.sytanex.app2.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a push message, as GCM broadcasts it, to GCMIntentService.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(intent.setClass(context, GCMIntentService.class));
    }
}
