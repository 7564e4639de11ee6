package com.sytanex.app2.bus.events;

/**
 * event created after the creation of the profile to start the creation of the main content
 */
public class LoadProfileEvent {
}
