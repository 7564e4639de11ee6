// Stand-in for the GPCJ polygon clipper com.seisw.util.geom (not served): a polygon made of one or more inner polygons.
package com.seisw.util.geom;

public interface Poly {
    /** Appends a vertex to the first inner polygon. */
    void add(double x, double y);

    /** Enclosed area: outer rings less holes. */
    double getArea();

    /** Outer rings plus holes; 0 when empty. */
    int getNumInnerPoly();

    /** getNumPoints, getX and getY read the first inner polygon, the largest outer ring, unclosed. */
    int getNumPoints();

    double getX(int index);

    double getY(int index);

    Poly intersection(Poly other);

    Poly union(Poly other);
}
