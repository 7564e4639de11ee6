/*
 * Holds a ClusterUnits field u, a ClusterData array c and an Integer count.
 */
package com.sytanex.app2.model;

public class ClusterResult extends ElementWithId{
	public ClusterUnits u;
	public ClusterData[] c;
    public Integer count;
}
