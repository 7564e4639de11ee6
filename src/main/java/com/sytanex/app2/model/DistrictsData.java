/*
 * District with a city, a name, a mean array and a polygon held as an array of Double arrays.
 */
package com.sytanex.app2.model;

public class DistrictsData extends ElementWithId  {
    public String city;
    public String name;
    public Double[] mean;
    public Double[][] polygon;
}
