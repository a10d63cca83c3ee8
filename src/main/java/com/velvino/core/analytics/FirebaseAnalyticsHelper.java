package com.velvino.core.analytics;

import android.content.Context;
import android.os.Bundle;

import com.velvino.core.utils.LogUtils;

/**
 * The single place where app events would reach Firebase Analytics. The build has no Firebase
 * Analytics library, so each event and its parameters are written to the log.
 */
public final class FirebaseAnalyticsHelper {
    private static final String TAG = LogUtils.makeLogTag(FirebaseAnalyticsHelper.class);
    /** Firebase event names are at most 40 characters long. */
    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static FirebaseAnalyticsHelper sInstance;

    private FirebaseAnalyticsHelper() {
    }

    public static synchronized FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper();
        }
        return sInstance;
    }

    /** Logs {@code eventName} with the parameters in {@code params}; blank names are dropped. */
    public void logEvent(String eventName, Bundle params) {
        String name = toEventName(eventName);
        if (name.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        LogUtils.LOGD(TAG, text.toString());
    }

    /** Event names may hold letters, digits and underscores only, starting with a letter. */
    private static String toEventName(String raw) {
        if (raw == null) {
            return "";
        }
        String name = raw.trim().replaceAll("[^A-Za-z0-9_]+", "_").replaceAll("^[^A-Za-z]+", "");
        return name.length() > MAX_EVENT_NAME_LENGTH ? name.substring(0, MAX_EVENT_NAME_LENGTH) : name;
    }
}
