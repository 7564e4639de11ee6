/*
 * Pairs an upload url string with its Field values.
 */
package com.sytanex.app2.model;

public class UploadData extends ElementWithId {
	public String url;
	public Field fields;
}
