/*
 * Static helpers the screens call for app and device facts, system settings screens,
 * picture-in-picture and player volume; the class holds no state beyond two constants. Each method
 * reads from the Context, Build or a system service at the moment of the call. Several return
 * false, "" or 0 rather than throwing when a service, package or resource is missing. The feedback
 * mail and getApplicationVersion both get the version through getVersionName. All four volume
 * helpers go through setVolume, which skips null players.
 */
package com.velvino.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.browser.customtabs.CustomTabsClient;

import com.google.android.exoplayer2.Player;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.TimeZone;

/** Device, app-version and player helpers. */
public final class ApplicationUtils {
    /**
     * Used only by postFeedBack, to log that no app could take the mail intent.
     */
    private static final String TAG = LogUtils.makeLogTag(ApplicationUtils.class);
    /**
     * Read through getNotificationSettings, whose default is true, so the refresh counts as
     * enabled until this key is stored as false.
     */
    private static final String APP_REFRESH_SETTING = "app_refresh_enable";

    private ApplicationUtils() {
    }

    // ---- app and device ---------------------------------------------------------------

    /** The installed version name, or "" when it cannot be read. */
    public static String getApplicationVersion(Context context) {
        // Delegates to getVersionName, so both names give the same string, including "" when the
        // lookup fails.
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details, since only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest declares none; returning "" keeps string
            // concatenation, as in postFeedBack, from printing "null".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static TimeZone getCurrentTimeZone() {
        return TimeZone.getDefault();
    }

    public static boolean isOreoAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** True for screens up to hdpi, where the bottom bar is left out. */
    public static boolean isLowMediumHighDensityDevice(Context context) {
        // DENSITY_HIGH is 240 dpi, so ldpi (120), mdpi (160), tvdpi (213) and hdpi (240) give
        // true, and xhdpi (320) and denser screens give false.
        return context.getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH;
    }

    /** Whether the "app refresh" notification setting is on. */
    public static boolean isAppRefreshEnabled(Context context) {
        // PreferencesManager.getInstance may return null only when no instance exists yet and
        // context is null; here the context is passed straight through.
        return PreferencesManager.getInstance(context).getNotificationSettings(APP_REFRESH_SETTING);
    }

    /** Whether a browser that supports Custom Tabs is installed. */
    public static boolean isChromeTabSupported(Context context) {
        // Passing null as the package list lets CustomTabsClient choose among all installed
        // browsers; a null answer means none offers the Custom Tabs service. A null context gives
        // false instead of throwing.
        return context != null && CustomTabsClient.getPackageName(context, null) != null;
    }

    public static int generateViewId() {
        // Delegates to the platform, which returns an id unique in this process that does not
        // collide with the ids generated for resources.
        return View.generateViewId();
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The keyboard is hidden through the focused view's window token; with nothing focused
        // there is no token to pass, so the call is skipped.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** URL-encoded text decoded as UTF-8; text that is not valid encoding comes back unchanged. */
    public static String decodeString(String text) {
        if (text == null) {
            return null;
        }
        try {
            // URLDecoder turns "+" into a space and "%xx" escapes into UTF-8 bytes, e.g. "a%20b+c"
            // becomes "a b c". A broken escape such as "%zz" or a trailing "%" throws
            // IllegalArgumentException, which the catch turns into the original text.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Opens the mail app with the feedback subject; with {@code withDeviceInfo} the body starts
     * with the app version and device model.
     */
    public static void postFeedBack(boolean withDeviceInfo, String subject, Activity activity) {
        if (activity == null) {
            return;
        }
        // ACTION_SENDTO with a bare "mailto:" URI is matched only by mail apps; no recipient is
        // set here.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (withDeviceInfo) {
            // The two leading newlines leave room for the user's message above the "--" separator,
            // under which come the version, manufacturer and model, and Android release, one per
            // line.
            intent.putExtra(Intent.EXTRA_TEXT, "\n\n--\nApp version: " + getVersionName(activity)
                    + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nAndroid: " + Build.VERSION.RELEASE + "\n");
        }
        // Without a mail app startActivity throws ActivityNotFoundException; the catch only logs
        // it, so the tap does nothing visible.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.LOGE(TAG, "No mail app: " + e.getMessage());
        }
    }

    // ---- screen sizes -------------------------------------------------------------------

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; getIdentifier returns 0 when the resource does not
        // exist, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float convertDpToPixel(float dp, Context context) {
        // The result is dp times the display density and is not rounded, e.g. 8 dp at density 2.0
        // gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    // ---- picture-in-picture ------------------------------------------------------------

    /** Whether the user allows this app to use picture-in-picture. */
    public static boolean canEnterPiPMode(Context context) {
        // Each check returns false early: below Android O, with a null context, or on a device
        // without the picture-in-picture feature.
        if (!isOreoAndAbove() || context == null
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return false;
        }
        // The app-op follows the per-app picture-in-picture switch in system settings;
        // checkOpNoThrow returns a mode instead of throwing, and only MODE_ALLOWED gives true.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether the activity is shown in picture-in-picture now. */
    public static boolean pipEnabled(Activity activity) {
        return activity != null && activity.isInPictureInPictureMode();
    }

    /** Opens this app's picture-in-picture system setting. */
    public static void openPipSetting(Activity activity) {
        // The settings screen is opened by its action string and scoped to this app by the
        // package: URI; when no activity handles it, the catch opens the app's details screen
        // instead.
        Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    /**
     * Brings the app's other task (the one the video left for picture-in-picture) to the front.
     * False when there is no such task.
     */
    public static boolean openAppFromRecentList(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getAppTasks lists only this app's own tasks. The first task whose id differs from the
        // caller's task is moved to the front; with a single task the loop finds nothing and false
        // is returned.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.taskId != activity.getTaskId()) {
                task.moveToFront();
                return true;
            }
        }
        return false;
    }

    // ---- player volume ---------------------------------------------------------------

    public static void muteVideos(Context context, Player contentPlayer, Player adPlayer) {
        // Volume 0 silences the players without pausing them; both are set to the same level.
        setVolume(contentPlayer, 0f);
        setVolume(adPlayer, 0f);
    }

    public static void unmuteVideos(Context context, Player contentPlayer, Player adPlayer) {
        setVolume(contentPlayer, 1f);
        setVolume(adPlayer, 1f);
    }

    /**
     * Same effect as muteVideos, without the Context parameter.
     */
    public static void muteInLineVideos(Player contentPlayer, Player adPlayer) {
        setVolume(contentPlayer, 0f);
        setVolume(adPlayer, 0f);
    }

    public static void unMuteInLineVideos(Player contentPlayer, Player adPlayer) {
        setVolume(contentPlayer, 1f);
        setVolume(adPlayer, 1f);
    }

    /**
     * Player volume runs from 0 (silent) to 1 (full); the helpers here pass only those two ends.
     */
    private static void setVolume(Player player, float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }
}
