/*
 * Data holder for one bedroom: price, expenses, availability date, area, typology, three Boolean
 * features, and nested beds and photos. Every nested type shown is also Serializable.
 */
package com.sytanex.app2.model;

import java.io.Serializable;

public class Bedroom extends ElementWithId implements Serializable {
	public Boolean published;
	public Double price;
	public Double expenses;
	public String available_from;
	public Double area;
	public String typology;
	public Boolean balcony;
	public Boolean bathroom;
	public Boolean furniture;
    public Bed[] beds;
    public Photo[] photos;
}
