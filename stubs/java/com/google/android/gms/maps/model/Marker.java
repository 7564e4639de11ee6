// Stand-in for Google Play services Maps (not served): a marker, listed on its map until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    BitmapDescriptor icon;
    float alpha = 1;

    /** Adds itself to the map's list of markers. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        map.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void hideInfoWindow() {
    }

    /** False once removed from the map. */
    public boolean isVisible() {
        return map.contains(this);
    }

    public void remove() {
        map.remove(this);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
