// Stand-in for Google Analytics for Android (play-services-analytics): a property tracker that logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private Map<String, String> lastHit;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The screen that following hits belong to. */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        lastHit = new HashMap<>(hit);
        lastHit.put("screen", screenName);
        Log.d("GoogleAnalytics", trackingId + " " + lastHit);
    }
}
