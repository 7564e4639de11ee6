/*
 * Named set of filters: query_type, arrays for rent price, rooms count, area and typologies, and
 * many string-array feature lists. It also holds a bounds string, a zoom, a notified string and
 * thumbnail_400.
 */
package com.sytanex.app2.model;

public class ResearchesData extends ElementWithId {
	public String name;

	public String query_type;
	public Double[] rent_price;
	public Boolean expenses_included;
    public String[] rent_extras;
    public String[] typology;
    public String[] sub_typology;
    public Integer[] rooms_count;
    public Double[] area;

    public String bounds;
    public Float zoom;

    public String notified;
    public String thumbnail_400;

    public String[] condition;
    public String[] furniture;
    public String[] external_spaces;
    public String[] internal_spaces;
    public String[] kitchen_type;
    public String[] parking_types;
    public String[] contract;
}
