/*
 * Detects whether a closed polygon, given as a vertex list, crosses itself, treating latitude as x
 * and longitude as y. arrayCheck tests each pair of non-adjacent edges with intersects, which uses
 * signed areas from area2 and range checks from between. It returns a vertex of the first crossing
 * pair, or null when none cross.
 */
package com.sytanex.app2.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class PolygonChecker {
	static int epsilon = 1;

	public static LatLng arrayCheck(ArrayList<LatLng> values) {
		if (values.size() < 3)
			return null;
		// Edge (i, i+1) is tested only against later edges that do not share a vertex with it.
		// With 4 points, (0,1) is tested against (2,3) and (1,2) against the closing edge (3,0).
		for (int i = 0; i < values.size() - 2; i++) {
			for (int j = 0; j < values.size() - i - 3; j++) {
				if (intersects(
						values.get(i),
						values.get(i + 1),
						values.get(i + j + 2),
						values.get(i + j + 3))) {
					// For example, (0,0),(1,1),(1,0),(0,1) crosses on its first test, with oc -1,
					// od 1, oa 1 and ob -1, so (1,0) is returned.
					return values.get(i + j + 2);
				}
			}
			if (i != 0) {
				if (intersects(
						values.get(i),
						values.get(i + 1), 
						values.get(0),
						values.get(values.size() - 1))) {
					return values.get(0);
				}
			}
		}
		return null;
	}

	/**
	 * Only called for three collinear points, so checking one coordinate suffices. y is used when
	 * a and b share their x.
	 */
	private static boolean between(double ax, double ay, double bx, double by, double cx, double cy) {
		boolean status;
		if (ax != bx) {
			status = (ax <= cx && cx <= bx) || (ax >= cx && cx >= bx);
		} else {
			status = (ay <= cy && cy <= by) || (ay >= cy && cy >= by);
		}
		return status;
	}

	/**
	 * Twice the signed area of triangle abc: positive when c is left of a→b and zero when
	 * collinear. For example, (0,0),(1,0),(0,1) gives 1.
	 */
	private static double area2(double ax, double ay, double bx, double by, double cx, double cy) {
		return (bx - ax) * (cy - ay) - (cx - ax) * (by - ay);
	}

	private static boolean intersects(LatLng a, LatLng b, LatLng c, LatLng d) {
		double ax = a.latitude;
		double ay = a.longitude;
		double bx = b.latitude;
		double by = b.longitude;
		double cx = c.latitude;
		double cy = c.longitude;
		double dx = d.latitude;
		double dy = d.longitude;
		double oc = area2(ax, ay, bx, by, cx, cy);
		// Here c lies on line ab, tested as exactly zero with no tolerance. Touching counts, and
		// if d is also on the line, the segments overlap when a or b falls inside cd.
		if (oc == 0) {
			if (between(ax, ay, bx, by, cx, cy)) {
				return true;
			}
			if (area2(ax, ay, bx, by, dx, dy) == 0) {
				return between(cx, cy, dx, dy, ax, ay) || between(cx, cy, dx, dy, bx, by);
			}
			return false;
		}
		double od = area2(ax, ay, bx, by, dx, dy);
		if (od == 0) {
			return between(ax, ay, bx, by, dx, dy);
		}
		double oa = area2(cx, cy, dx, dy, ax, ay);
		if (oa == 0) {
			if (between(cx, cy, dx, dy, ax, ay)) {
				return true;
			}
			if (area2(cx, cy, dx, dy, bx, by) == 0) {
				return between(ax, ay, bx, by, cx, cy) || between(ax, ay, bx, by, dx, dy);
			}
			return false;
		}
		double ob = area2(cx, cy, dx, dy, bx, by);
		if (ob == 0) {
			return between(cx, cy, dx, dy, bx, by);
		}
		// General case: true only when c and d lie strictly on opposite sides of ab, and a and b
		// strictly on opposite sides of cd.
		return (od > 0) ^ (oc > 0) && (ob > 0) ^ (oa > 0);
	}
}
