/*
 * Adds a package-private type string to the inherited id, with no public accessor.
 */
package com.sytanex.app2.model;

public class Resource extends ElementWithId {
    String type;
}
