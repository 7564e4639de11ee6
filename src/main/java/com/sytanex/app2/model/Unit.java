/*
 * Minimal unit reference: the inherited id and an address string.
 */
package com.sytanex.app2.model;

public class Unit extends ElementWithId {
    public String address;
}
