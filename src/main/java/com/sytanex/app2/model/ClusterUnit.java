/*
 * ClusterUnitsDeserializer fills id, la through favorite, and grouping. The remaining fields keep
 * 0 or null unless set elsewhere.
 */
package com.sytanex.app2.model;

public class ClusterUnit extends ElementWithFavorite {
	public Float la;
	public Float lo;
	public Float p;
	public String t;
	public Integer a;
	public Integer rc;
    public int singles_count;
    public int doubles_count;
	public Room b;
	public String tn;
	public String tnm;
    public String addr;
    public String published_at;
    public Photo[] photos;
    public String[] grouping;
}
