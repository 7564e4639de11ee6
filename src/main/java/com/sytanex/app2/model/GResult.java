/*
 * One result entry with a Geometry and a formatted_address string.
 */
package com.sytanex.app2.model;

public class GResult extends ElementWithId {
	public Geometry geometry;
	public String formatted_address;
}
