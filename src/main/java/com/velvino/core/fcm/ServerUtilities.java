/*
 * Posts a URL-encoded form to one of two endpoints named in the config and counts only a 2xx
 * status as success. register and unregister differ only in the API name they hand to post. post
 * looks up the URL, builds the form from the token, the switched-on sections, the default time
 * zone and the installed version code, then sends it over a blocking HttpURLConnection.
 * getSections matches the section list resource against the per-section notification preferences.
 */
package com.velvino.core.fcm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers and unregisters this device's push token with the push server. The URLs are the
 * config's custom apis "gcm_register" and "gcm_unregister"; the form names the token, the push
 * sections the user chose, the time zone and the app version. Call off the main thread.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";
    static final String API_REGISTER = "gcm_register";
    static final String API_UNREGISTER = "gcm_unregister";
    /**
     * Used for both the connect and the read timeout, so a stalled server makes a call give up
     * after about 15 seconds in either phase.
     */
    private static final int TIMEOUT_MS = 15000;

    private ServerUtilities() {
    }

    /** @return true when the server accepted the registration */
    public static boolean register(Context context, String regId) {
        return post(API_REGISTER, context, regId);
    }

    /** @return true when the server accepted the removal */
    public static boolean unregister(Context context, String regId) {
        return post(API_UNREGISTER, context, regId);
    }

    /**
     * The section values of the push sections switched on, comma separated (e.g. "1,4").
     */
    public static String getSections(Context context) {
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        List<String> sections = new ArrayList<>();
        // Each resource entry has the form "preference name:section value", e.g. "cricket:4"; with
        // the cricket preference on, "4" is added.
        for (String item : context.getResources().getStringArray(R.array.custom_push_section_list)) {
            int colon = item.indexOf(':');
            // colon > 0 skips entries with no colon and entries with an empty name before the
            // colon.
            if (colon > 0 && prefs.getNotificationSettings(item.substring(0, colon))) {
                sections.add(item.substring(colon + 1));
            }
        }
        // Gives "" when no section is on; the form still carries an empty sections parameter.
        return TextUtils.join(",", sections);
    }

    private static boolean post(String apiName, Context context, String regId) {
        ConfigManager configManager = ConfigManager.getInstance();
        // A missing ConfigManager instance leaves url null, so the call fails below without
        // touching the network.
        String url = configManager == null ? null : configManager.getCustomApiUrl(apiName);
        // Failing here before any request means the background callers report failure and leave
        // the stored token and version unchanged.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(regId)) {
            LogUtils.LOGD(TAG, apiName + ": no url or token");
            return false;
        }
        // Uri.Builder percent-encodes every value, and getEncodedQuery returns the pairs without a
        // leading "?", e.g. "token=abc&sections=1%2C4&…", which is exactly the form body.
        String body = new Uri.Builder()
                .appendQueryParameter("token", regId)
                .appendQueryParameter("sections", getSections(context))
                .appendQueryParameter("timezone", TimeZone.getDefault().getID())
                .appendQueryParameter("app_version", String.valueOf(FcmUtility.getAppVersion(context)))
                .appendQueryParameter("platform", "android")
                .build().getEncodedQuery();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so multibyte characters
            // in the time zone or token still match the declared length.
            connection.setFixedLengthStreamingMode(bytes.length);
            // Closing the stream before getResponseCode finishes the body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            // getResponseCode waits for the server's answer; redirects left unfollowed, 4xx and
            // 5xx all end as false.
            int status = connection.getResponseCode();
            LogUtils.LOGD(TAG, apiName + " response " + status);
            return status >= 200 && status < 300;
        } catch (IOException | RuntimeException e) {
            LogUtils.LOGE(TAG, apiName + " failed", e);
            return false;
        } finally {
            // Runs on success, on failure and after an early error, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
