/*
 * Pairs a Bounds box with a single Location point.
 */
package com.sytanex.app2.model;

public class Geometry extends ElementWithId { 
	public Bounds bounds;
	public Location location;
}
