package com.velvino.core.ads.utility;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.util.LogUtils;

import java.util.ArrayList;

/**
 * The Class TopAdsUtility.
 */
public class TopAdsUtility {

    private static final String TAG = TopAdsUtility.class.getSimpleName();

    /** The selected sections. */
    public static ArrayList mSelectedSections = new ArrayList();


    static {
        // The list holds this one fixed section title from class load onward.
        mSelectedSections.add("\u092c\u0921\u093c\u0940 \u0916\u093c\u092c\u0930");
    }

    /** Whether a banner ad request is in progress. */
    public static volatile boolean isBannerAdsLoading = false;


    /**
     * Loads a top banner ad.
     *
     * @param siteId      the ad unit id
     * @param newListener the listener notified of the result
     * @param newContext  the context
     * @param contentUrl  the content url sent with the request
     */
    public static void loadIMBannerAd(String siteId, final AdListener newListener, final Context newContext, String contentUrl) {

        LogUtils.LOGD(TAG,"Banner Top Ad Id:"+siteId);
        LogUtils.LOGD(TAG,"Banner Top contentUrl:"+contentUrl);

        // Only one request runs at a time. A call made while a request is pending, with a null
        // context or with an empty ad unit id, does nothing, and the listener is never called.
        if (!isBannerAdsLoading && newContext != null && !TextUtils.isEmpty(siteId)) {
                final PublisherAdView mAdView = new PublisherAdView(newContext);
                if (mAdView != null) {
                    mAdView.setAdUnitId(siteId);
                    final AdSize customAdSize = new AdSize(320,50);
                    mAdView.setAdSizes(customAdSize);
                    mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Every listener callback clears the flag, not just load and failure,
                            // so the next call can start a new request.
                            isBannerAdsLoading=false;
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            isBannerAdsLoading = false;
                            LogUtils.LOGD(TAG,"-----  ads failed"+getErrorReason(errorCode));
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            isBannerAdsLoading = false;
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            isBannerAdsLoading = false;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            isBannerAdsLoading = false;
                            // Impressions are manual (see the request builder), so the impression
                            // is recorded as soon as the ad loads. This happens before the
                            // listener check, so it is recorded even when no listener is given or
                            // the ad is then reported as failed.
                            mAdView.recordManualImpression();
                            if(newListener != null){
                                if(newContext instanceof HomeActivity){
                                    HomeActivity mActivity = (HomeActivity) newContext;
                                    // In landscape the listener gets loadBannerAdFailed instead of
                                    // the loaded view.
                                    if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                                        newListener.loadBannerAdFailed();
                                        return;
                                    }
                                }
                                newListener.loadBannerAd(mAdView);
                            }
                        }

                        // Besides turning the code into text, this also notifies the listener of
                        // the failure, so onAdFailedToLoad reports failure only through this call.
                        private String getErrorReason(int errorCode) {
                            if (newListener != null) {
                                newListener.loadBannerAdFailed();
                            }
                            LogUtils.LOGD(getClass().getSimpleName(),"-----  Ad error");
                            String errorReason = "";
                            switch (errorCode) {
                                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                    errorReason = "Internal error";
                                    break;
                                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                    errorReason = "Invalid request";
                                    break;
                                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                    errorReason = "Network Error";
                                    break;
                                case AdRequest.ERROR_CODE_NO_FILL:
                                    errorReason = "No fill";
                                    break;
                                default:
                                    errorReason = "Unknown error";
                            }
                            return errorReason;
                        }

                    });

                    final PublisherAdRequest adRequest;
                    // The content URL is sent only when it is non-empty.
                    if(TextUtils.isEmpty(contentUrl)){
                         adRequest = new PublisherAdRequest.Builder().setManualImpressionsEnabled(true).build();
                    }else{
                        adRequest = new PublisherAdRequest.Builder().setManualImpressionsEnabled(true).setContentUrl(contentUrl).build();
                    }
                    mAdView.loadAd(adRequest);
                    // Set after loadAd is called. It stays true until one of the callbacks above
                    // runs.
                    isBannerAdsLoading = true;
                }
        }
    }


    /**
     * Receives the result of a banner ad load.
     */
    public interface AdListener {

        /**
         * Load banner ad.
         *
         * @param mAdView the loaded ad view
         */
        void loadBannerAd(PublisherAdView mAdView);

        /**
         * Called when the banner ad could not be shown.
         */
        void loadBannerAdFailed();
    }
}
