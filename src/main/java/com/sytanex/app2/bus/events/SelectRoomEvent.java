package com.sytanex.app2.bus.events;

import com.sytanex.app2.model.Bedroom;

/**
 * event created when a bedroom is selected in the interested section
 */
public class SelectRoomEvent {
    /**
     * Holds the selected bedroom exactly as passed in; null is not rejected.
     */
    private final Bedroom room;

    public SelectRoomEvent(Bedroom room) {
        this.room = room;
    }

    public Bedroom getRoom() {
        return room;
    }
}
