// Stand-in for the Amazon Publisher Services (APS/DTB) SDK: app registration and MRAID settings.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/** Keeps what the app registers and logs it; the stand-in contacts no bid server. */
public final class AdRegistration {
    private static final String TAG = "AdRegistration";
    private static AdRegistration instance;
    private static String[] mraidSupportedVersions = new String[0];
    private static MRAIDPolicy mraidPolicy;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
            Log.d(TAG, "registered app key " + appKey);
        }
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions.clone();
        Log.d(TAG, "MRAID versions " + Arrays.toString(versions));
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
        Log.d(TAG, "MRAID policy " + policy);
    }
}
