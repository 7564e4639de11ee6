package com.sytanex.app2.bus.events;

/**
 * event created when back button is pressed while the filter slide is open,
 * so that the main content can handle it
 */
public class CloseFilterEvent {
}
