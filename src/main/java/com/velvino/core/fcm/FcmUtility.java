package com.velvino.core.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The device's push (FCM) state: the stored token and the app version it was registered with,
 * registering and unregistering it with the push server in the background, and posting push
 * notifications through FcmHelper.
 */
public final class FcmUtility {

    private static final String TAG = "FcmUtility";

    /** Name of the notification channel pushes are posted to. */
    public static final String DEFAULT_NOTIFICATION_CHANNEL = "Breaking news";

    private static final String PREFS_NAME = "gcm_preferences";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /** Result of a background register or unregister, delivered on the main thread. */
    public interface FCMListener {
        void onGCMActionSucces();

        void onGCMActionFailed();
    }

    private FcmUtility() {
    }

    /**
     * @return true when Google Play services can deliver pushes; otherwise shows Play's fix-it
     * dialog when there is one
     */
    public static boolean checkPlayServices(Context context, Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        if (activity != null && availability.isUserResolvableError(result)) {
            availability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        } else {
            LogUtils.LOGI(TAG, "This device does not support Google Play services");
        }
        return false;
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Own package not found", e);
        }
    }

    /** The preferences holding the token and the app version it was registered with. */
    public static SharedPreferences getGcmOldPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored push token, "" when none. */
    public static String getRegistrationId(Context context) {
        return getGcmOldPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static String getToken(Context context) {
        return getRegistrationId(context);
    }

    public static void storeRegistrationId(Context context, String token) {
        getGcmOldPreferences(context).edit().putString(PROPERTY_REG_ID, token).apply();
    }

    /** True when the token was not yet registered with the installed app version. */
    public static boolean isAppVersionChanged(Context context) {
        return getGcmOldPreferences(context).getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context);
    }

    /**
     * The preference names of the custom push sections (entries "preference name:section value").
     */
    public static List<String> getCustomPushList(List<String> entries) {
        List<String> names = new ArrayList<>();
        if (entries != null) {
            for (String entry : entries) {
                int colon = entry == null ? -1 : entry.indexOf(':');
                String name = colon >= 0 ? entry.substring(0, colon) : entry;
                if (!TextUtils.isEmpty(name)) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    /**
     * Registers the token with the push server. On success the app version, time and time zone of
     * the registration are saved.
     */
    public static void registerInBackground(final Context context, final String regId, final FCMListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok = ServerUtilities.register(app, regId);
            if (ok) {
                getGcmOldPreferences(app).edit()
                        .putString(PROPERTY_REG_ID, regId)
                        .putInt(PROPERTY_APP_VERSION, getAppVersion(app))
                        .apply();
                PreferencesManager prefs = PreferencesManager.getInstance(app);
                prefs.setLastSavedTime(System.currentTimeMillis());
                prefs.setCurrentTimeZone(TimeZone.getDefault().getID());
            }
            deliver(listener, ok);
        }, "fcm-register").start();
    }

    /**
     * Removes the token from the push server. With clearStoredToken the stored token and version
     * are dropped on success, so the next start registers afresh.
     */
    public static void unregisteInBackGround(final Context context, final String token, final boolean clearStoredToken,
                                             final FCMListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok = ServerUtilities.unregister(app, token);
            if (ok && clearStoredToken) {
                getGcmOldPreferences(app).edit().remove(PROPERTY_REG_ID).remove(PROPERTY_APP_VERSION).apply();
            }
            deliver(listener, ok);
        }, "fcm-unregister").start();
    }

    private static void deliver(final FCMListener listener, final boolean ok) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onGCMActionSucces();
            } else {
                listener.onGCMActionFailed();
            }
        });
    }

    private static int notificationId(String message, String section) {
        return (String.valueOf(section) + '|' + message).hashCode() & Integer.MAX_VALUE;
    }

    /** Posts a text push notification and tells the app's breaking-news bar about it. */
    public static void generateNotification(Context context, String message, String section, String color, String title) {
        Payload payload = new Payload(notificationId(message, section), 0, nonNull(message), nonNull(section),
                nonNull(title), "");
        LogUtils.LOGD(TAG, "text notification, colour " + color);
        FcmHelperKt.processNotification(context, payload);
    }

    /** Posts a push notification with its (already loaded) picture. */
    public static void generateImageNotification(Context context, String message, String section, Bitmap bitmap,
                                                 String imageUrl, String title) {
        Payload payload = new Payload(notificationId(message, section), 0, nonNull(message), nonNull(section),
                nonNull(title), nonNull(imageUrl));
        FcmHelperKt.createImageNotification(context, payload, bitmap);
        FcmHelperKt.sendBreakingNewsBroadcast(context, payload);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
