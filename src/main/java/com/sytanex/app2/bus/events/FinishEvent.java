package com.sytanex.app2.bus.events;

/**
 * event created when the finish button is pushed in the filter
 */
public class FinishEvent {
}
