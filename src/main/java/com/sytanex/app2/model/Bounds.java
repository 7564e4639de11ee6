/*
 * Box given by its southwest and northeast corner Locations.
 */
package com.sytanex.app2.model;

public class Bounds extends ElementWithId {
	public Location southwest;
	public Location northeast;
}
