package com.sytanex.app2.ui.view;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Polygon on a plane with longitude as x and latitude as y, for point-in-polygon tests. Polygons
 * crossing the 180th meridian are not handled.
 */
public class MathPolygon {

    private final List<LatLng> vertices;

    private MathPolygon(List<LatLng> vertices) {
        this.vertices = vertices;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Ray casting: counts the edges crossed by a ray from the point toward growing longitude. Fewer
     * than three vertices contain nothing; points exactly on an edge may fall either way.
     */
    public boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            LatLng a = vertices.get(i);
            LatLng b = vertices.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < a.longitude + (b.longitude - a.longitude)
                    * (point.latitude - a.latitude) / (b.latitude - a.latitude)) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<LatLng> vertices = new ArrayList<>();

        public Builder addVertex(LatLng vertex) {
            vertices.add(vertex);
            return this;
        }

        public MathPolygon build() {
            return new MathPolygon(new ArrayList<>(vertices));
        }
    }
}
