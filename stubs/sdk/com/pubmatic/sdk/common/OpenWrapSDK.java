// Stand-in for the PubMatic OpenWrap SDK: its global settings.
package com.pubmatic.sdk.common;

import android.util.Log;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {
    private static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    /** Kept for the session, as in the real SDK. */
    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
        Log.d("OpenWrapSDK", "setApplicationInfo storeURL=" + (info != null ? info.getStoreURL() : null));
    }
}
