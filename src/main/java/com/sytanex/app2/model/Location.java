/*
 * Holds coordinates in two forms: lat and lng as strings, and latitude and longitude as Doubles.
 */
package com.sytanex.app2.model;

public class Location extends ElementWithId {
 	public String lat;
  	public String lng;
	public Double latitude;
	public Double longitude;
}
