/*
 * Data holder for one bed: publication flag, price, expenses, availability dates as strings, and
 * its living_user.
 */
package com.sytanex.app2.model;

public class Bed extends ElementWithId{
	public Boolean published;
	public Double price;
	public Double expenses;
	public String available_from;
	public String available_until;
    public LivingUser living_user;
}
