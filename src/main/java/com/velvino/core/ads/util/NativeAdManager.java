/*
 * Builds a one-shot Ad Manager AdLoader for native ads, with video set to start muted, and maps
 * every outcome onto the listener's onAdLoadSuccess: the ad on fill, null on failure. A missing
 * context, a subscribed user or an empty unit id skips the request and reports null at once. A
 * null listener means nothing is requested.
 */
package com.velvino.core.ads.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.velvino.core.NdtvApplication;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

/**
 * Requests one Ad Manager native ad (the swipe ad between stories or photos). The listener gets
 * the ad, or null for no fill, a missing unit or a subscribed user.
 */
public class NativeAdManager {

    private static final String TAG = "NativeAdManager";

    /**
     * A new instance per call; no state is kept between requests.
     */
    public static NativeAdManager getNewInstance() {
        return new NativeAdManager();
    }

    public void downloadNativeAd(Context context, final BaseFragment.NativeAdListener listener, String adUnitId) {
        if (listener == null) {
            return;
        }
        boolean subscribed = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
        if (context == null || subscribed || TextUtils.isEmpty(adUnitId)) {
            // Null is reported synchronously, before any network request is made.
            listener.onAdLoadSuccess(null);
            return;
        }
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                .build();
        // The unit id is trimmed, so " /x " from a caller still works.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId.trim())
                .forNativeAd(listener::onAdLoadSuccess)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        LogUtils.LOGD(TAG, "native ad failed: " + error.getCode());
                        // Failure uses the same success method with null, so listeners have to
                        // treat null as no ad.
                        listener.onAdLoadSuccess(null);
                    }
                })
                .withNativeAdOptions(options)
                .build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
    }
}
