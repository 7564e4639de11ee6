// Stand-in for Google Play services Maps (not served): camera moves, fitted in web mercator with 256 px tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom), 0, 0);
    }

    /** Centres the bounds and takes the largest zoom at which they fit in width x height less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int width, int height, int padding) {
        int w = width - 2 * padding, h = height - 2 * padding;
        if (w <= 0 || h <= 0) throw new IllegalStateException("Map size too small after padding");
        double x0 = Projection.x(b.southwest.longitude), x1 = Projection.x(b.northeast.longitude);
        if (x1 < x0) x1 += 1; // crosses the antimeridian
        double y0 = Projection.y(b.northeast.latitude), y1 = Projection.y(b.southwest.latitude);
        double zoom = Math.log(Math.min(w / (x1 - x0), h / (y1 - y0)) / 256) / Math.log(2);
        return new CameraUpdate(new CameraPosition(Projection.at((x0 + x1) / 2, (y0 + y1) / 2), (float) zoom), width, height);
    }
}
