package com.sytanex.app2.bus.events;

/**
 * event created when the map changes and the clusters have to be reloaded
 */
public class DownloadDataEvent {
}
