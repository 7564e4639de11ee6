/*
 * Plain holder of four fields c, t, a and p, which ClusterUnitsDeserializer fills with Gson from a
 * unit's b object.
 */
package com.sytanex.app2.model;

public class Room {
	public Integer c;
	public String t;
	public Double[] a;
	public Double[] p;
}
