/*
 * Receives Firebase Cloud Messaging pushes and, only while push is enabled in PreferencesManager,
 * turns data payloads into notifications. It then stores the section, message and time, and posts
 * the device token with the section to a configured "alertfeedback" URL. Payloads that fail the
 * marker check are handled as subscription-status pushes and passed to the application's
 * repository. A message with a non-empty image goes through NotificationDelayThread, whose looper
 * runs QuitLooperRunnable, which calls dispatchImageNotification to load the bitmap with Glide
 * before the image notification is built; other messages become text notifications directly.
 * Refreshed tokens are registered only while push is enabled.
 */
package com.velvino.core.fcm.service;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvino.core.NdtvApplication;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.io.response.FcmPostApi;
import com.velvino.core.subscription.data.SubscriptionStatus;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService implements ApplicationConstants.BundleKeys {

    private static final String TAG = "GCM";
    private static final String COLOR = "color";
    private static final String TITLE = "title";
    public static final String SECTION = "section";
    public static final String IMAGE_NODE = "story_image";
    private static final String REMOTE_MESSAGE_SUBSCRIPTIONS_KEY = "currentStatus";
    /**
     * Loads the URL as a bitmap and hands it to FcmUtility.generateImageNotification when ready;
     * nothing is shown for an image that never loads, because only onResourceReady builds a
     * notification.
     */
    public final void showImageNotification(final String url, final String message, final String section, final String title) {
        RequestOptions requestOptions = new RequestOptions();
        // API level 31 and above get corners rounded with an 18-pixel radius; older levels keep
        // the default options.
        if (Build.VERSION.SDK_INT > 30) {
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(18));
        }
        Glide.with(this)
                .asBitmap()
                .load(url).apply(requestOptions)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The original url is passed along with the decoded bitmap.
                        FcmUtility.generateImageNotification(MyFcmListenerService.this.getApplicationContext(),
                                message, section, bitmap, url, title);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Messages are ignored entirely when no PreferencesManager is available or push is disabled.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        if (preferencesManager != null && preferencesManager.getPushStatus()) {
            Map<String, String> data = message.getData();
            // The map's string form is searched for two markers, and only a payload whose text
            // contains both falls to the subscription branch below.
            if (data != null && (!data.toString().contains("com.akamai.vocsdk") || !data.toString().contains("mapsdk"))) {
                String section = "";

                // Each absent field defaults to an empty string, so the comparisons and string
                // building below never see null from the payload.
                if (data.get(SECTION) != null) {
                    section = data.get(SECTION).toString();
                }

                String storyImage = "";
                if (data.get(IMAGE_NODE) != null) {
                    storyImage = data.get(IMAGE_NODE).toString();
                }

                String color = "";
                if (data.get(COLOR) != null) {
                    color = data.get(COLOR).toString();
                }

                String messageValue = "";
                if (data.get("message") != null) {
                    messageValue = data.get("message").toString();
                }

                String title = "";
                if (data.get(TITLE) != null) {
                    title = data.get(TITLE).toString();
                }
                String previousPushId = PreferencesManager.getInstance(getApplicationContext()).getPreviosPushID();
                String previousPushMessage = PreferencesManager.getInstance(getApplicationContext()).getPreviosPushMessage();
                // Suppresses repeats: a push is shown only if its message or its section differs,
                // ignoring case, from the values saved on the previous push; for example previous
                // "Sports"/"Goal" and new "SPORTS"/"goal" is skipped, while "Sports"/"Final" is
                // shown.
                if (!previousPushMessage.equalsIgnoreCase(messageValue) || !section.equalsIgnoreCase(previousPushId)) {
                    if (!TextUtils.isEmpty(section)) {
                        showNotification(messageValue, section, storyImage, color, title);
                    } else {
                        // An empty section is displayed under "Notification Hub/All", but the raw
                        // empty section is what gets stored and posted below.
                        showNotification(messageValue, "Notification Hub/All", storyImage, color, title);
                    }
                    LogUtils.LOGI(TAG, "1.Received: " + data + " : Section :" + section);
                }

                // Saved even when the push was suppressed, so the duplicate check always compares
                // against the most recent push.
                PreferencesManager.getInstance(getApplicationContext()).setPushId(section);
                PreferencesManager.getInstance(getApplicationContext()).setPushMessage(messageValue);
                PreferencesManager.getInstance(getApplicationContext()).setRealTimeForCancellation(System.currentTimeMillis());
                JSONObject jsonAlert = new JSONObject();
                try {
                    // The posted body holds the registration id and section; a JSON failure only
                    // prints a stack trace and the partly filled object is still sent.
                    jsonAlert.put("token", FcmUtility.getRegistrationId(NdtvApplication.getApplication()));
                    jsonAlert.put(SECTION, section);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Feedback is posted only when the config defines "alertfeedback" with a non-empty
                // URL.
                Api alertFeedbackApi = ConfigManager.getInstance().getCustomApiObj("alertfeedback");
                if (alertFeedbackApi != null) {
                    Log.d(TAG, "FCMpostapi customApiObj POST API : " + alertFeedbackApi.getUrl());
                    Log.d(TAG, "1. FCMpostapi JSon array :" + jsonAlert);
                    if (!TextUtils.isEmpty(alertFeedbackApi.getUrl())) {
                        FcmPostApi fcmPostApi = new FcmPostApi();
                        fcmPostApi.sendPostVerificationFcmData(alertFeedbackApi.getUrl(), jsonAlert.toString());
                    }
                }
            } else {
                // handle subscription status pushes; empty payloads are only logged
                if (!data.isEmpty()) {
                   Log.e(TAG, "REMOTE_SUBSCRIPTIONS_DATA "+data);
                    List<SubscriptionStatus> subscriptionStatuses;
                    // A payload without the currentStatus key is reported the same way as
                    // unparseable data, through the null check below.
                    if (data.containsKey(REMOTE_MESSAGE_SUBSCRIPTIONS_KEY)) {
                         subscriptionStatuses = SubscriptionStatus
                                .listFromJsonString((String) data.get(REMOTE_MESSAGE_SUBSCRIPTIONS_KEY));
                    } else {
                         subscriptionStatuses = null;
                    }
                    // Parsed statuses are handed to the application's repository; a null list only
                    // logs an error.
                    if (subscriptionStatuses == null) {
                        Log.e(TAG, "Invalid subscription data");
                    } else {
                        ((NdtvApplication) getApplication())
                                .getRepository()
                                .updateSubscriptionsFromNetwork(subscriptionStatuses);

                    }
                } else {
                    LogUtils.LOGI(TAG, "2.Received: " + data);
                }
            }
        }
    }

    /**
     * Registers a refreshed token only while push is enabled; any exception is printed and
     * swallowed.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            LogUtils.LOGD(TAG, "GCM Refreshed token: " + token);
            PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
            if (preferencesManager != null && preferencesManager.getPushStatus()) {
                registerToken(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not registration succeeded and only logs the id and app version kept
            // in the older preferences, defaulting to "" and 0.
            SharedPreferences prefs = FcmUtility.getGcmOldPreferences(this);
            if (prefs != null) {
                String registrationId = prefs.getString("registration_id", "");
                int registeredVersion = prefs.getInt("appVersion", 0);
                LogUtils.LOGI(TAG, "unregisteInBackGround Saving regId on app version " + registeredVersion + "reg Id is : " + registrationId);
            }
        }
    }

    /**
     * Create and show a simple notification containing the received GCM
     * message.
     *
     * @param msg GCM message received.
     */
    public final void showNotification(String msg, String section, String image, String color, String title) {
        LogUtils.LOGD(TAG, msg);
        LogUtils.LOGD(TAG, image);
        // A null message produces no notification; a non-empty image routes through
        // NotificationDelayThread, and color is used only by the text notification.
        if (msg != null) {
            if (!TextUtils.isEmpty(image)) {
                new NotificationDelayThread(this, image, msg, section, title).start();
            } else {
                FcmUtility.generateNotification(getApplicationContext(), msg, section, color, title);
            }
        }
    }

    /**
     * Null or empty tokens are not registered; the third argument is always passed as null.
     */
    public final void registerToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            FcmUtility.registerInBackground(this, token, null);
        }
    }

    /**
     * Static entry point QuitLooperRunnable uses to start the image load on the given service.
     */
    public static void dispatchImageNotification(MyFcmListenerService myFcmListenerService, String image, String msg, String section, String title) {
        myFcmListenerService.showImageNotification(image, msg, section, title);
    }
}
