package com.sytanex.app2.bus.events;

import com.sytanex.app2.model.ClusterUnit;

import java.util.ArrayList;

/**
 * event created when the result adapter must be reload as a result of an action in the markers
 */
public class ReloadAdapterEvent {
    /**
     * Stores the caller's list object itself, so later changes to that list are visible to
     * subscribers.
     */
    private final ArrayList<ClusterUnit> data;

    public ReloadAdapterEvent(ArrayList<ClusterUnit> data) {
        this.data = data;
    }

    public ArrayList<ClusterUnit> getData() {
        return data;
    }
}
