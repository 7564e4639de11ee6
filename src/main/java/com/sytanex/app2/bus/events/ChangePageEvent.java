/*
 * Immutable event carrying a page position that is set when it is built.
 */
package com.sytanex.app2.bus.events;

public class ChangePageEvent {
    private final int pos;

    public ChangePageEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

}
