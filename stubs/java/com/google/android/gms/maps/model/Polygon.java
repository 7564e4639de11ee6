// Stand-in for Google Play services Maps (not served): a polygon, listed on its map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final List<LatLng> points;
    private int fillColor;

    /** Adds itself to the map's list of polygons. */
    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        map.add(this);
    }

    /** A copy of the outline. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void remove() {
        map.remove(this);
    }
}
