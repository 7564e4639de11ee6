/*
 * Profile described by gender, age, min and max age, smoker, pet and activity. The ages are ints,
 * so an unset age is 0 rather than null.
 */
package com.sytanex.app2.model;

import java.io.Serializable;

public class LivingUser implements Serializable{
	public String gender;
	public int age;
    public String smoker;
    public String pet;
    public int min_age;
    public int max_age;
    public String activity;
}
