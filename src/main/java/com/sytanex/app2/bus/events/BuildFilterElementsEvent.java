package com.sytanex.app2.bus.events;

/**
 * event created when the criteria for search change and the filter have to change accordingly
 */
public class BuildFilterElementsEvent {
}
