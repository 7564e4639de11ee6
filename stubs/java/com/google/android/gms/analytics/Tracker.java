// Stand-in for Google Play services Analytics (not served): a tracker that sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
