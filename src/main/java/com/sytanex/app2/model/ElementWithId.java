package com.sytanex.app2.model;

import java.io.Serializable;

/**
 * General class representing an object with id field
 */

public class ElementWithId implements BasicElement, Serializable {
    /**
     * Without an argument, id becomes "0", not null.
     */
    public ElementWithId() {
        this(0);
    }

    public ElementWithId(int id) {
        this.id = String.valueOf(id);
    }

    public ElementWithId(String id) {
        this.id = id;
    }

    public String id;
}
