package com.sytanex.app2.model;

/**
 * Object with favorite field
 */
public class ElementWithFavorite  extends ElementWithId {
    /**
     * Boxed. ClusterUnitsDeserializer turns a JSON null here into false.
     */
    public Boolean favorite;
}
