package com.velvino.core.utils;

import android.content.Context;

/**
 * Decides when to offer the rate-the-app bar: after enough app launches and enough stories read
 * in one detail session, and never again once the user rated or declined.
 */
public final class AppReviewHelper {
    /** App launches needed before the bar is offered. */
    private static final int MIN_LAUNCH_COUNT = 5;
    /** Stories swiped through since the bar last showed. */
    private static final int MIN_PAGE_COUNT = 5;

    private AppReviewHelper() {
    }

    /** Counts one app launch; the rating choices reset the count to 0. */
    public static void incrementLaunchCount(Context context) {
        if (context == null) {
            return;
        }
        PreferencesManager preferences = PreferencesManager.getInstance(context);
        preferences.setAppLaunchCount(preferences.getAppLaunchCount() + 1);
    }

    public static boolean shouldShowRatings(Context context, int pageCount) {
        if (context == null) {
            return false;
        }
        PreferencesManager preferences = PreferencesManager.getInstance(context);
        if (preferences.getUserChoice("has_rated") || preferences.getUserChoice("has_denied")) {
            return false;
        }
        return preferences.getAppLaunchCount() >= MIN_LAUNCH_COUNT && pageCount >= MIN_PAGE_COUNT;
    }
}
