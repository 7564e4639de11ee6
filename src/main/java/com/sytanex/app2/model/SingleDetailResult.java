/*
 * Wraps a FullUnit with a description, plus the inherited favorite flag and id.
 */
package com.sytanex.app2.model;

import java.io.Serializable;

public class SingleDetailResult extends ElementWithFavorite implements Serializable {
	public String description;
	public FullUnit unit;
}
