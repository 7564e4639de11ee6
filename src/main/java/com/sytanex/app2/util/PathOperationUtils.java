/*
 * Converts between map LatLng lists, Poly geometry and JSON coordinate arrays, and draws paths and
 * polygons on a GoogleMap. Poly objects hold longitude as x and latitude as y, and
 * getPointsFromPoly swaps them back, so the two must stay in step. drawPolygon adds a map Polygon
 * and also builds the matching Poly, which doesIntersect and getUnionPoints use to compare or
 * merge shapes.
 */
package com.sytanex.app2.util;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sytanex.app2.R;
import com.sytanex.app2.model.PolygonModel;
import com.seisw.util.geom.Poly;
import com.seisw.util.geom.PolyDefault;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class PathOperationUtils {

	@Inject public PathOperationUtils() {

	}

	public Poly buildPolyFromPath(List<LatLng> points) {
		Poly poly = new PolyDefault();
		for (LatLng point : points) {
			poly.add(point.longitude, point.latitude);
		}
		poly.getNumInnerPoly();
		poly.getArea();
		return poly;
	}

	/**
	 * Two shapes count as intersecting when their intersection contains at least one inner
	 * polygon.
	 */
	public boolean doesIntersect(Poly newPoly, Poly storedPoly) {
		Poly result = newPoly.intersection(storedPoly);
		return result.getNumInnerPoly() != 0;
	}

	public  List<LatLng> getUnionPoints(Poly newPoly, Poly storedPoly) {
		Poly result = newPoly.union(storedPoly);
		return getPointsFromPoly(result);

	}
	/**
	 * Reads the points by index and rebuilds each LatLng with y as latitude and x as longitude.
	 */
	public  List<LatLng> getPointsFromPoly(Poly result) {
		List<LatLng> resultList = new ArrayList<>();
		int points = result.getNumPoints();
		for (int i = 0; i < points; i++) {
			double longitude = result.getX(i);
			double latitude = result.getY(i);
			LatLng latLng = new LatLng(latitude, longitude);
			resultList.add(latLng);
		}
		return resultList;
	}

	public Polyline drawPolyline(final GoogleMap googleMap, ArrayList<LatLng> points){
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.addAll(points);
		polylineOptions.color(Color.RED);
		polylineOptions.width(7);
		return googleMap.addPolyline(polylineOptions);
	}

	/**
	 * The stroke is red at width 10, and the fill comes from red_transparent_20. The returned
	 * model keeps the points, the map Polygon and the Poly built from the same points.
	 */
	public PolygonModel drawPolygon(Context context, final GoogleMap googleMap, List<LatLng> points) {
		PolygonOptions polygonOptions = new PolygonOptions();
		polygonOptions.addAll(points);
		polygonOptions.strokeColor(Color.RED);
		polygonOptions.strokeWidth(10);
		Polygon singlePolygon = googleMap.addPolygon(polygonOptions);
		PolygonModel currentPolygonModel = new PolygonModel(points);
		currentPolygonModel.setPolygon(singlePolygon);
		int color = context.getResources().getColor(R.color.red_transparent_20);
		singlePolygon.setFillColor(color);
		Poly poly = buildPolyFromPath(points);
		currentPolygonModel.setPoly(poly);
		return currentPolygonModel;
	}

	/**
	 * Each element must itself be a [latitude, longitude] array. A non-array element throws
	 * ClassCastException, and a missing or non-numeric coordinate throws JSONException.
	 */
	public ArrayList<LatLng> getLatLngs(JSONArray pol) throws JSONException {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < pol.length(); i++) {
			JSONArray coords = (JSONArray) pol.get(i);
			LatLng latLng = new LatLng(coords.getDouble(0), coords.getDouble(1));
			points.add(latLng);
		}
		return points;
	}
	/**
	 * Produces the same latitude-first layout that getLatLngs reads, southwest then northeast.
	 * Example: sw (10, 20) and ne (11, 21) give [[10,20],[11,21]].
	 */
	public JSONArray getJsonArrayFromBound(LatLngBounds bounds) throws JSONException{
		JSONArray sw = new JSONArray();
		sw.put(bounds.southwest.latitude);
		sw.put(bounds.southwest.longitude);
		JSONArray ne = new JSONArray();
		ne.put(bounds.northeast.latitude);
		ne.put(bounds.northeast.longitude);
		JSONArray previewBoundsArray = new JSONArray();
		previewBoundsArray.put(sw);
		previewBoundsArray.put(ne);
		return previewBoundsArray;
	}
}
