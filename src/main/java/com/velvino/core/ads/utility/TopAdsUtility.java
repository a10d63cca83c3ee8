package com.velvino.core.ads.utility;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

import java.util.ArrayList;

/**
 * The Class TopAdsUtility.
 */
public class TopAdsUtility {

    private static final String TAG = TopAdsUtility.class.getSimpleName();

    /** The selected sections. */
    public static ArrayList<String> mSelectedSections = new ArrayList<>();


    static {
        // The list holds this one fixed section title from class load onward.
        mSelectedSections.add("\u092c\u0921\u093c\u0940 \u0916\u093c\u092c\u0930");
    }

    /** Whether a banner ad request is in progress. */
    public static volatile boolean isBannerAdsLoading = false;


    /** The sections whose listings show the top strip ad. */
    public static ArrayList getSelectedSection(Context context) {
        return mSelectedSections;
    }

    /**
     * Loads a top (strip) banner ad. The listener gets the loaded view, or loadBannerAdFailed on
     * no fill, in landscape on the home screen, and for a subscribed user.
     *
     * @param siteId      the ad unit id
     * @param contentUrl  the content url sent with the request as targeting
     * @param sectionName the section sent with the request as targeting
     * @param newListener the listener notified of the result
     * @param newContext  the context
     */
    public static void loadIMBannerAd(String siteId, String contentUrl, String sectionName, final AdListener newListener, final Context newContext) {

        LogUtils.LOGD(TAG,"Banner Top Ad Id:"+siteId);
        LogUtils.LOGD(TAG,"Banner Top contentUrl:"+contentUrl);

        if (newContext != null && PreferencesManager.getInstance(newContext).getIsSubscribedUser()) {
            if (newListener != null) {
                newListener.loadBannerAdFailed();
            }
            return;
        }
        if (!isBannerAdsLoading && newContext != null && !TextUtils.isEmpty(siteId)) {
                final AdManagerAdView mAdView = new AdManagerAdView(newContext, null);
                mAdView.setAdUnitId(siteId.trim());
                mAdView.setAdSizes(new AdSize(320,50));
                mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        isBannerAdsLoading=false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        isBannerAdsLoading = false;
                        LogUtils.LOGD(TAG,"-----  ads failed"+getErrorReason(error.getCode()));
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
                        mAdView.recordManualImpression();
                        if(newListener != null){
                            if(newContext instanceof HomeActivity){
                                HomeActivity mActivity = (HomeActivity) newContext;
                                if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                                    newListener.loadBannerAdFailed();
                                    return;
                                }
                            }
                            newListener.loadBannerAd(mAdView);
                        }
                    }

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

                AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                if (!TextUtils.isEmpty(contentUrl)) {
                    builder.addCustomTargeting("content_url", contentUrl);
                }
                if (!TextUtils.isEmpty(sectionName)) {
                    builder.addCustomTargeting("section", sectionName);
                }
                mAdView.loadAd(builder.build());
                isBannerAdsLoading = true;
        } else if (newListener != null) {
            newListener.loadBannerAdFailed();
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
        void loadBannerAd(AdManagerAdView mAdView);

        /**
         * Called when the banner ad could not be shown.
         */
        void loadBannerAdFailed();
    }
}
