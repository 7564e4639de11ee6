/*
 * A Bus that drops each posted event and logs an error instead.
 */
package com.sytanex.app2.bus;

import android.util.Log;

import com.squareup.otto.Bus;

public class NullBus extends Bus {
    @Override
    public void post(Object event) {
        Log.e("NullBus", "The bus is null");
    }
}
