// Stand-in for Google Play services Maps (not served): screen <-> map for one camera and view size, web mercator with a world 256 * 2^zoom px wide.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double x(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static LatLng at(double x, double y) {
        y = Math.max(0, Math.min(1, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public LatLng fromScreenLocation(Point p) {
        double world = 256 * Math.pow(2, camera.zoom);
        return at(x(camera.target.longitude) + (p.x - width / 2.0) / world,
                y(camera.target.latitude) + (p.y - height / 2.0) / world);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }
}
