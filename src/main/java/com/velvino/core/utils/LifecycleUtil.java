package com.velvino.core.utils;

/**
 * Remembers which activity class is in the foreground (set on resume, cleared on destroy) and
 * whether the app is refreshing after a long stay in the background.
 */
public final class LifecycleUtil {
    private static Class<?> sCurrentActivity;
    private static boolean sAppRefresh;

    private LifecycleUtil() {
    }

    public static Class<?> getCurrentActivity() {
        return sCurrentActivity;
    }

    public static void setCurrentActivity(Class<?> activityClass) {
        sCurrentActivity = activityClass;
    }

    public static void setAppREfresh(boolean appRefresh) {
        sAppRefresh = appRefresh;
    }
}
