/*
 * Sets up process-wide services when the application starts: crash reporting outside debug builds,
 * a default font for Calligraphy, and a Dagger object graph built from ApplicationModule with this
 * application passed in. Other code reaches the graph through getApplicationGraph, which returns
 * null until onCreate has run. Analytics trackers are created lazily, one per TrackerName, and one
 * Otto Bus is kept in a static field that every caller shares.
 */
package com.sytanex.app2.application;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sytanex.app2.R;
import com.sytanex.app2.modules.ApplicationModule;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SytanexApplication extends Application {
    public static final String APP_NAME = "Sytanex";
    private ObjectGraph mObjectGraph;

    // For analytics singleton stuff
    public enum TrackerName {
        APP_TRACKER // global tracker
    }

    /**
     * Caches trackers by name; it is only touched inside the synchronized getTracker, so each name
     * gets a single tracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public ObjectGraph getApplicationGraph() {
        return mObjectGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crashlytics starts only when the debug boolean resource is false.
        if (!getResources().getBoolean(R.bool.debug)) {
            // crashlytics
            Fabric.with(this, new Crashlytics());
        }

        // font settings for calligraphy
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("proximanova-regular-webfont.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        mObjectGraph = ObjectGraph.create(new ApplicationModule(this));
    }

    /**
     * Gets a basic tracker for the application
     * @return the basic tracker
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // The first call for a name builds a tracker from the analytics XML config and turns on
        // automatic activity reports; later calls return the cached tracker.
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            Tracker t = analytics.newTracker(R.xml.analytics);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    // otto singleton
    private static Bus bus;

    public static final synchronized Bus getBus() {
        // Created lazily under the class lock, so concurrent first callers all get the same Bus.
        if (bus == null) {
            bus = new Bus();
        }
        return bus;
    }
}
