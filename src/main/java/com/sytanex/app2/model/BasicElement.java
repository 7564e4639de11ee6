/*
 * Marker interface with no members, implemented by ElementWithId and several model types.
 */
package com.sytanex.app2.model;

public interface BasicElement {
}
