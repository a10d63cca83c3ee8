// Stand-in for the Akamai MAP (media acceleration) SDK: its logger, writing to android.util.Log.
package com.akamai.android.sdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
