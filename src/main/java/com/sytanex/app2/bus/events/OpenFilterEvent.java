package com.sytanex.app2.bus.events;

/**
 * event created when the filter should open
 */
public class OpenFilterEvent {
}
