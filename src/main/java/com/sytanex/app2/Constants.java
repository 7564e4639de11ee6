/*
 * Holds the base address string as a shared static constant for the app.
 */
package com.sytanex.app2;

public class Constants {
  public static final String BASE_URL = "https://www.homefinder.example";
}
