/*
 * Map from unit id to ClusterUnit. It starts empty and is filled by ClusterUnitsDeserializer.
 */
package com.sytanex.app2.model;

import java.util.HashMap;

public class ClusterUnits implements BasicElement {
	public HashMap<String, ClusterUnit> units = new HashMap<>();
}
