package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.List;

/** What a map stand-in shows, and a finger's tap on it, for the tests. */
public final class MapProbe {
    public static List<Polygon> polygons(GoogleMap map) {
        return map.polygons;
    }

    public static List<Marker> markers(GoogleMap map) {
        return map.markers;
    }

    public static void tap(GoogleMap map, LatLng point) {
        map.clickListener.onMapClick(point);
    }
}
