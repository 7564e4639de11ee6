/*
 * Three image variants, thumb, medium and big, each held as a string.
 */
package com.sytanex.app2.model;

import java.io.Serializable;

public class Photo implements BasicElement, Serializable {
	public String thumb;
	public String medium;
    public String big;
}
