/*
 * Device record with a token, a kind string, and an active flag that defaults to false.
 */
package com.sytanex.app2.model;

public class DeviceData extends ElementWithId {
	public String token;
	public String kind;
	public boolean active;
}
