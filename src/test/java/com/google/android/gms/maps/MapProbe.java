package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.List;

/** Test access to the stand-in map: its markers, their icons and a tap on one. */
public final class MapProbe {
    public static List<Marker> markers(GoogleMap map) {
        return map.markers;
    }

    public static boolean tap(GoogleMap map, Marker marker) {
        return map.markerListener.onMarkerClick(marker);
    }

    public static Bitmap icon(Marker marker) throws Exception {
        Field icon = Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        Object descriptor = icon.get(marker);
        Field bitmap = descriptor.getClass().getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        return (Bitmap) bitmap.get(descriptor);
    }
}
