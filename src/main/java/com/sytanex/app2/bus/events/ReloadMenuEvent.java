package com.sytanex.app2.bus.events;

/**
 * event created when the options menu must be reloaded, since some elements heed to be added or removed
 */
public class ReloadMenuEvent {
}
