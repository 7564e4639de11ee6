// Stand-in for Google Play services Maps (not served): a box from its southwest to its northeast corner, which may cross the antimeridian.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest, northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude)
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double w = southwest.longitude, e = northeast.longitude;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (w + e + (w <= e ? 0 : 360)) / 2);
    }
}
