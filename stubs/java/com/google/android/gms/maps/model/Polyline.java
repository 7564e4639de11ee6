// Stand-in for Google Play services Maps (not served): a line, listed on its map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    final List<LatLng> points;

    /** Adds itself to the map's list of polylines. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
