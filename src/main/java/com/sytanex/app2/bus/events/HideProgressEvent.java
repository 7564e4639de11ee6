package com.sytanex.app2.bus.events;

/**
 * event created when something that shows the Progress failed and it must be removed
 */
public class HideProgressEvent {
}
