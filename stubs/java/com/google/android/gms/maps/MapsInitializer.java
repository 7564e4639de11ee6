// Stand-in for Google Play services Maps (not served): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
