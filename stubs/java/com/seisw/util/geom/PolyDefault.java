// Stand-in for the GPCJ polygon clipper com.seisw.util.geom (not served): points kept here, overlay and area by JTS.
package com.seisw.util.geom;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.geom.util.PolygonExtracter;
import org.locationtech.jts.operation.overlayng.OverlayNG;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PolyDefault implements Poly {
    private static final GeometryFactory JTS = new GeometryFactory();
    private final List<Coordinate> points = new ArrayList<>();
    /** An overlay's result, of which points is the first outer ring; null for a polygon built with add. */
    private Geometry result;

    public void add(double x, double y) {
        points.add(new Coordinate(x, y));
        result = null;
    }

    /** The polygon as given: fewer than 3 points enclose nothing; the ring is closed here. */
    private Geometry geometry() {
        if (result != null) return result;
        if (points.size() < 3) return JTS.createPolygon();
        Coordinate[] ring = points.toArray(new Coordinate[points.size() + 1]);
        ring[points.size()] = points.get(0);
        return JTS.createPolygon(ring);
    }

    /** A self-crossing outline is split into its valid parts before an overlay. */
    private Geometry valid() {
        Geometry g = geometry();
        return g.isValid() ? g : GeometryFixer.fix(g);
    }

    public double getArea() {
        return geometry().getArea();
    }

    public int getNumInnerPoly() {
        if (result == null) return points.isEmpty() ? 0 : 1;
        int n = 0;
        for (int i = 0; i < result.getNumGeometries(); i++)
            n += 1 + ((Polygon) result.getGeometryN(i)).getNumInteriorRing();
        return n;
    }

    public int getNumPoints() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index).x;
    }

    public double getY(int index) {
        return points.get(index).y;
    }

    public Poly intersection(Poly other) {
        return overlay(other, OverlayNG.INTERSECTION);
    }

    public Poly union(Poly other) {
        return overlay(other, OverlayNG.UNION);
    }

    /** Keeps the result's polygons only (no lines or points where the two just touch), largest first. */
    private Poly overlay(Poly other, int op) {
        List<Polygon> parts = new ArrayList<>();
        for (Object p : PolygonExtracter.getPolygons(OverlayNGRobust.overlay(valid(), ((PolyDefault) other).valid(), op)))
            if (!((Polygon) p).isEmpty()) parts.add((Polygon) p);
        Collections.sort(parts, (a, b) -> Double.compare(b.getArea(), a.getArea()));
        PolyDefault poly = new PolyDefault();
        if (!parts.isEmpty()) {
            Coordinate[] ring = parts.get(0).getExteriorRing().getCoordinates();
            poly.points.addAll(Arrays.asList(ring).subList(0, ring.length - 1));
        }
        poly.result = JTS.createMultiPolygon(parts.toArray(new Polygon[0]));
        return poly;
    }
}
