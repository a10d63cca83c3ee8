// Stand-in for the Chartbeat Android SDK: keeps the tracker setup and the current view, and logs each call.
package com.chartbeat.androidsdk;

import android.content.Context;
import android.util.Log;

/** Nothing is sent to Chartbeat; the state is kept so the calls can be followed in the log. */
public final class Tracker {
    private static final String TAG = "ChartbeatTracker";

    private static String accountId;
    private static String domain;
    private static String currentViewId;
    private static String currentViewTitle;
    private static String sections;
    private static String authors;
    private static long lastInteractionMs;

    private Tracker() {
    }

    public static synchronized void setupTracker(String accountId, String domain, Context context) {
        Tracker.accountId = accountId;
        Tracker.domain = domain;
        Log.d(TAG, "setupTracker account=" + accountId + " domain=" + domain);
    }

    /** Sections of the next tracked view (comma separated). */
    public static synchronized void setSections(String sections) {
        Tracker.sections = sections;
    }

    /** Authors of the next tracked view (comma separated). */
    public static synchronized void setAuthors(String authors) {
        Tracker.authors = authors;
    }

    public static synchronized void trackView(Context context, String viewId, String viewTitle) {
        currentViewId = viewId;
        currentViewTitle = viewTitle;
        Log.d(TAG, "trackView " + viewId + " '" + viewTitle + "' (" + domain + ") sections=" + sections
                + " authors=" + authors);
    }

    public static synchronized void userInteracted() {
        lastInteractionMs = System.currentTimeMillis();
        Log.d(TAG, "userInteracted on " + currentViewId);
    }

    /** Ends tracking of the given view if it is the current one. */
    public static synchronized void userLeftView(String viewId) {
        Log.d(TAG, "userLeftView " + viewId);
        if (viewId != null && viewId.equals(currentViewId)) {
            currentViewId = null;
            currentViewTitle = null;
        }
    }
}
