package com.sytanex.app2.bus.events;

/**
 * event created when a login attempt ends, successfully or not
 */
public class LoginEvent {
    private final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
