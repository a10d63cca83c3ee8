/*
 * Singleton that gates the launch interstitial and forwards to the shared InterstitialAdHelper
 * singleton. initInterstitial stores the listener and decides, from the activity, the subscription
 * and both unit ids, whether the ad may run; loadInterstitialAd and showInterstitialAd act only
 * when that check passed. Load without a passing init is reported at once as a failure. Callbacks
 * read the listener field when they fire, so after stopInterstitialAd clears it they are dropped.
 */
package com.velvino.core.ads.util;

import android.app.Activity;
import android.text.TextUtils;

import com.velvino.core.NdtvApplication;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

/**
 * The interstitial shown at app launch (after the splash). It runs through InterstitialAdHelper
 * (OpenWrap with Ad Manager, no partner bidders) with the launch unit ids from AdUtils. A missing
 * unit, no fill or a subscribed user is reported as a failure, and the app goes on.
 */
public class LaunchInterstitialAdHelper {

    private static final String TAG = "LaunchInterstitial";
    private static LaunchInterstitialAdHelper instance;

    private InterstitialAdListener listener;
    private boolean initialized;

    public interface InterstitialAdListener {
        void onInterstitialAdLoaded();

        void onInterstitialAdFailed();

        void onInterstitialAdClosed();
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized LaunchInterstitialAdHelper getInstance() {
        if (instance == null) {
            instance = new LaunchInterstitialAdHelper();
        }
        return instance;
    }

    public void initInterstitial(Activity activity, String adUnitId, InterstitialAdListener listener) {
        this.listener = listener;
        // The pub unit comes from the config, not from the caller; if it is empty the ad stays off
        // even when adUnitId is set.
        String pubUnitId = AdUtils.getLaunchInterstitialPubAdsUnitId();
        boolean subscribed = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
        // Recomputed on every init, so a later init with a missing unit turns off an ad that was
        // on before.
        initialized = activity != null && !subscribed && !TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(pubUnitId);
        if (!initialized) {
            return;
        }
        InterstitialAdHelper.getInstance().initPOBInterstitial(activity, adUnitId, pubUnitId, true,
                new InterstitialAdHelper.InterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        // The listener field is read at callback time rather than captured, so
                        // stopInterstitialAd or a new init changes where these callbacks go.
                        if (LaunchInterstitialAdHelper.this.listener != null) {
                            LaunchInterstitialAdHelper.this.listener.onInterstitialAdLoaded();
                        }
                    }

                    @Override
                    public void onInterstitialAdFailed() {
                        if (LaunchInterstitialAdHelper.this.listener != null) {
                            LaunchInterstitialAdHelper.this.listener.onInterstitialAdFailed();
                        }
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        if (LaunchInterstitialAdHelper.this.listener != null) {
                            LaunchInterstitialAdHelper.this.listener.onInterstitialAdClosed();
                        }
                    }
                });
    }

    public void loadInterstitialAd(Activity activity) {
        // Reporting failure right away gives the caller an answer even though no request was made
        // and no callback will come.
        if (!initialized || activity == null) {
            LogUtils.LOGD(TAG, "launch interstitial not requested");
            if (listener != null) {
                listener.onInterstitialAdFailed();
            }
            return;
        }
        InterstitialAdHelper.getInstance().loadPOBInterstitialAd(activity, true);
    }

    public void showInterstitialAd(Activity activity) {
        // A show on a finishing activity is skipped silently, with no callback to the listener.
        if (initialized && activity != null && !activity.isFinishing()) {
            InterstitialAdHelper.getInstance().showPOBInterstitialAd();
        }
    }

    public void stopInterstitialAd() {
        // This tears down the ad in the shared InterstitialAdHelper, then resets initialized so
        // later loads report failure until the next init.
        InterstitialAdHelper.getInstance().onDestroyAd();
        initialized = false;
        listener = null;
    }
}
