/*
 * Full description of one unit: condition, energy data, area, price and expenses, room counts,
 * lists of spaces, parking and extras, the ideal_user profile, location, photos, bedrooms and
 * user. Boxed fields such as area or price are null when unset, while floor, floors and elevator
 * are primitives that default to 0 and false.
 */
package com.sytanex.app2.model;

import java.io.Serializable;

public class FullUnit extends ElementWithId implements Serializable {
	public String condition;
	public String energy_class;
	public Double ipe;
	public Integer area;
	public String address;
	public String furniture;
	public Double price;
	public Double expenses;
	public Integer bathrooms_count;
	public Integer living_rooms_count;
    public Integer warranty;
    public Integer bedrooms_count;
    public String[] internal_spaces;
	public String[] external_spaces;
    public String[] parking_types;
    public String[] extras;
	public LivingUser ideal_user;
	public Location location;
	public Photo[] photos;
	public Bedroom[] bedrooms;
	public User user;
    public String published_at;
    public String kitchen_type;
    public int floor;
    public int floors;
    public boolean elevator;
    public String heating;
    public String timeframe;
}
