/*
 * Builds class-based log tags and wraps android.util.Log calls so that a null message is logged as
 * text instead of being passed on.
 */
package com.velvino.core.utils;

import android.util.Log;

/** Log tags and log calls used throughout the app. */
public final class LogUtils {
    private static final String LOG_PREFIX = "ndtv_";
    /**
     * Before API 24, Log.isLoggable rejected tags longer than 23 characters.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        // Prefix plus simple class name, cut at the cap, so long class names such as
        // NetworkConnectivityManager lose their tail.
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGD(String tag, String message) {
        // String.valueOf turns a null message into "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void LOGD(String tag, String message, Throwable cause) {
        Log.d(tag, String.valueOf(message), cause);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Log.e(tag, String.valueOf(message), cause);
    }
}
