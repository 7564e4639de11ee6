/*
 * Lets tests read what a GoogleMap holds and fire its listeners. It sits in the map's package and
 * reads the polygons, markers and listener fields directly, and it reaches a marker's bitmap by
 * reflection.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.lang.reflect.Field;
import java.util.List;

/** What a map stand-in shows, and a finger's tap on it or on a marker, for the tests. */
public final class MapProbe {
    public static List<Polygon> polygons(GoogleMap map) {
        return map.polygons;
    }

    public static List<Marker> markers(GoogleMap map) {
        return map.markers;
    }

    /**
     * Calls the map's click listener as a tap would; with no listener set, this throws
     * NullPointerException.
     */
    public static void tap(GoogleMap map, LatLng point) {
        map.clickListener.onMapClick(point);
    }

    public static boolean tap(GoogleMap map, Marker marker) {
        return map.markerListener.onMarkerClick(marker);
    }

    /**
     * Reads Marker's private icon field, then that descriptor's bitmap field; either lookup throws
     * NoSuchFieldException if the field isn't declared on that exact class.
     */
    public static Bitmap icon(Marker marker) throws Exception {
        Field icon = Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        Object descriptor = icon.get(marker);
        Field bitmap = descriptor.getClass().getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        return (Bitmap) bitmap.get(descriptor);
    }
}
