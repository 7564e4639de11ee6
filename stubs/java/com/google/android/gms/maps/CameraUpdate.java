// Stand-in for Google Play services Maps (not served): the camera a move goes to, and the map size it was fitted to (0 if none).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;
    final int width, height;

    CameraUpdate(CameraPosition position, int width, int height) {
        this.position = position;
        this.width = width;
        this.height = height;
    }
}
