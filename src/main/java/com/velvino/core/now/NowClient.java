package com.velvino.core.now;

import android.text.TextUtils;

import com.velvino.core.utils.LogUtils;

/** Holds the push registration id handed over after each FCM token fetch. */
public final class NowClient {
    private static final String TAG = LogUtils.makeLogTag(NowClient.class);
    private static NowClient sInstance;

    private String mRegistrationId;

    private NowClient() {
    }

    public static synchronized NowClient getInstance() {
        if (sInstance == null) {
            sInstance = new NowClient();
        }
        return sInstance;
    }

    /** Takes the current registration id; an empty id keeps the previous one. */
    public synchronized void init(String registrationId) {
        if (TextUtils.isEmpty(registrationId)) {
            return;
        }
        if (!registrationId.equals(mRegistrationId)) {
            LogUtils.LOGD(TAG, "Registration id updated");
        }
        mRegistrationId = registrationId;
    }
}
