/*
 * Wraps an array of GResult entries under results.
 */
package com.sytanex.app2.model;

public class GeomapResult extends ElementWithId {
    public GResult[] results;
}
