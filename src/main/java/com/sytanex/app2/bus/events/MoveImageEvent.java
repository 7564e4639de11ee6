package com.sytanex.app2.bus.events;

import com.sytanex.app2.model.Bedroom;

/**
 * event created in the interested section when a bedroom is set as selected so that the images change accordingly
 */
public class MoveImageEvent {
    /**
     * Holds the bedroom reference exactly as passed in; null is not rejected.
     */
    private final Bedroom bedroom;

    public MoveImageEvent(Bedroom bedroom) {
        this.bedroom = bedroom;
    }

    public Bedroom getBedroom() {
        return bedroom;
    }
}
