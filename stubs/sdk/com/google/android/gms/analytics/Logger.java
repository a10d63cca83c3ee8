// Stand-in for Google Analytics for Android (play-services-analytics): the SDK's log level setting.
package com.google.android.gms.analytics;

import android.util.Log;

public final class Logger {
    private int logLevel;

    Logger() {
    }

    /** Keeps the level (0 = verbose ... 3 = error, as in the real SDK). */
    public void setLogLevel(int level) {
        logLevel = level;
        Log.d("GoogleAnalytics", "log level " + level);
    }
}
