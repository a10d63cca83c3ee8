// Stand-in for Firebase Crashlytics: a crash reporting cloud service, which no Firebase project or network
// serves here; it keeps the log lines and exceptions it is handed and writes them to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal (collection " + (collectionEnabled ? "on" : "off") + ")", throwable);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** No report survives the process here, so no earlier run is known to have crashed. */
    public boolean didCrashOnPreviousExecution() {
        return false;
    }
}
