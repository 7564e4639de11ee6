/*
 * Mutable holder that keeps a polygon's vertex list beside a map Polygon, a Poly and an android
 * Path. The constructor stores the list reference, and the other three stay null until their
 * setters run. setValues does not update them.
 */
package com.sytanex.app2.model;

import android.graphics.Path;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.seisw.util.geom.Poly;

import java.util.List;

public class PolygonModel {

	private List<LatLng> values;
	private Polygon polygon;
	private Poly poly;
	private Path path;
	
	public PolygonModel(List<LatLng> values) {
		this.values = values;
	}
	
	public List<LatLng> getValues() {
		return values;
	}
	
	public void setValues(List<LatLng> values) {
		this.values = values;
	}
	
	public Polygon getPolygon() {
		return polygon;
	}
	
	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}
	
	public void setPath(Path path) {
		this.path = path;
	}
	
	public Path getPath() {
		return path;
	}
	
	public void setPoly(Poly poly) {
		this.poly = poly;
	}
	
	public Poly getPoly() {
		return poly;
	}
}
