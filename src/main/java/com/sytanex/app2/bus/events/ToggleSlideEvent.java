package com.sytanex.app2.bus.events;

import java.io.Serializable;

/**
 * event created when the filter should close or open, when the button is pushed,
 * so slide knows what to do
 */
public class ToggleSlideEvent implements Serializable{
}
