package com.sytanex.app2.bus.events;

import com.sytanex.app2.model.ClusterUnit;

import java.util.ArrayList;

/**
 * event created when a property change the favorite status so the adapter must be reloaded
 */
public class ReloadAfterFavoriteEvent {
    /**
     * Stores the caller's list reference; the field is not final and can be reassigned within the
     * package.
     */
    ArrayList<ClusterUnit> data;

    public ReloadAfterFavoriteEvent(ArrayList<ClusterUnit> data) {
        this.data = data;
    }

    public ArrayList<ClusterUnit> getData() {
        return data;
    }
}
