package com.sytanex.app2;

import com.sytanex.app2.bus.events.LoginEvent;

/**
 * Interface used to propagate the event of a successfully login.
 * Each component that registered to the Bus can be notified.
 *
 */
public interface LoginListener {
  /**
   * Receives the event describing a successful login, delivered through the bus.
   */
  public void onLogin(LoginEvent loginEvent);
}
