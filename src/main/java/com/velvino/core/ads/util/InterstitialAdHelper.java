/*
 * Loads and shows an interstitial through the OpenWrap SDK with Ad Manager as the secondary ad
 * server, optionally adding bids from other partners gathered by a BiddingManager. Callers take
 * one of two lazily created shared instances, call initPOBInterstitial to store ad unit ids and
 * the listener, then loadPOBInterstitialAd, and later showPOBInterstitialAd. When bidding runs,
 * each OpenWrap bid result is reported to the manager. The manager's response then stores partner
 * targeting and resumes the held ad load, and the Ad Manager request receives those keywords once.
 * Ad lifecycle callbacks update the shared pobInterstitial field and are forwarded to the caller's
 * InterstitialAdListener.
 */
package com.velvino.core.ads.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.dfp.adloader.BiddingManager;
import com.velvino.core.ads.dfp.adloader.BiddingManagerListener;
import com.velvino.core.ads.dfp.adloader.TAMAdLoader;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPInterstitialEventHandler;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class InterstitialAdHelper implements POBBidEventListener, BiddingManagerListener {

    private static final String TAG = "INTERSTITIAL_HELPER";
    /**
     * Two separate instances, so the detail screen keeps its own ad, ids and listener apart from
     * the general one.
     */
    private static InterstitialAdHelper mInterstitialHelper;
    private static InterstitialAdHelper mDetailInterstitialHelper;
    /**
     * Created at load, replaced by the instance passed to onAdReceived, and set to null on close,
     * load failure, show failure and onDestroyAd; showPOBInterstitialAd reads it.
     */
    public POBInterstitial pobInterstitial;
    public boolean dfpOnly;
    private InterstitialAdListener listener;
    private String dfpAdUnitId;
    private String pubMaticAdUnitId;
    @Nullable
    private BiddingManager biddingManager;
    private DFPInterstitialEventHandler eventHandler;
    @Nullable
    private Map<String, Map<String, List<String>>> partnerTargeting;

    private static final int PROFILE_ID = 4951;
    private static final String PUB_ID = "158451";

    private static final String OPENWRAP_AD_UNIT_ONE = "/15671365/pm_sdk/PMSDK-Demo-App-Interstitial";
    private static final String DFP_AD_UNIT_ID = "/15671365/pm_sdk/PMSDK-Demo-App-Interstitial";


    /**
     * Created on the first call and reused afterwards.
     */
    public static InterstitialAdHelper getInstance() {
        if (mInterstitialHelper == null) {
            mInterstitialHelper = new InterstitialAdHelper();
        }
        return mInterstitialHelper;
    }

    public static InterstitialAdHelper getInstanceForDetail() {
        if (mDetailInterstitialHelper == null) {
            mDetailInterstitialHelper = new InterstitialAdHelper();
        }
        return mDetailInterstitialHelper;
    }

    /**
     * Starts the partner bids before asking OpenWrap for its ad; pobInterstitial must already
     * exist, so this is only reached after loadPOBInterstitialAd creates it.
     */
    public final void loadAdWithBids() {
        if (biddingManager != null) {
            biddingManager.loadBids();
        }
        pobInterstitial.loadAd();
    }

    /**
     * Does nothing until initPOBInterstitial has created the bidding manager; the slot id is
     * wrapped as an interstitial size for a TAMAdLoader.
     */
    public final void registerApsBidder(String slotID) {
        if (biddingManager != null) {
            DTBAdSize.DTBInterstitialAdSize adSize = new DTBAdSize.DTBInterstitialAdSize(slotID);
            TAMAdLoader apsAdLoader = new TAMAdLoader(adSize);
            biddingManager.registerBidder(apsAdLoader);
        }
    }

    public void initPOBInterstitial(final Activity activity, String dfpAdUnitId, String pubMaticAdUnitId, boolean dfpOnly, InterstitialAdListener listener) {
        // A new manager on every init, with this helper receiving its responses; it is created
        // before the id check below, so it exists even when that check returns early.
        biddingManager = new BiddingManager();
        biddingManager.setBiddingManagerListener(this);
        if (!dfpOnly) {
            registerApsBidder(activity.getResources().getString(R.string.aps_320x480_swipe_interstitial));
        }
        // With an empty id the previous ids and listener stay as they were, and
        // loadPOBInterstitialAd returns at once if none were ever set.
        if (TextUtils.isEmpty(dfpAdUnitId) || TextUtils.isEmpty(pubMaticAdUnitId))
            return;
        this.dfpOnly = dfpOnly;
        // Trimmed copies are what the event handler and POBInterstitial receive, so " /unit "
        // becomes "/unit".
        this.dfpAdUnitId = dfpAdUnitId.trim();
        this.pubMaticAdUnitId = pubMaticAdUnitId.trim();
        LogUtils.LOGD(TAG, "Interstitial Ad initializing " + dfpAdUnitId + " " + pubMaticAdUnitId);
        this.listener = listener;
        // Creates object given the app store url.
        POBApplicationInfo applicationInfo = new POBApplicationInfo();
        // On a malformed store URL the stack trace is printed and the application info is still
        // applied, only without a store URL.
        try {
            applicationInfo.setStoreURL(new URL(activity.getString(R.string.app_store_url)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Sets the configured application info object as application specific info for this session
        // on global singleton object OpenWrapSDK.
        OpenWrapSDK.setApplicationInfo(applicationInfo);

    }

    /**
     * Needs initPOBInterstitial first; each call builds a new event handler and POBInterstitial,
     * replacing any earlier one without destroying it.
     */
    public void loadPOBInterstitialAd(final Activity activity, boolean skipBidding) {
        if (TextUtils.isEmpty(dfpAdUnitId) || TextUtils.isEmpty(pubMaticAdUnitId))
            return;
        // Creates object to forward winning targeting keywords to DFP Interstitial ad.
        eventHandler = new DFPInterstitialEventHandler(activity, dfpAdUnitId);
        // Adds default targeting configurator as listener to configure DFP builder once request is made.
        eventHandler.setConfigListener((builder, bid) -> addDefaultTargeting(builder, bid));
        // Creates object for POBInterstitial given context, identifiers and DFP event handler to be
        // used as secondary supply partner by OpenWrap SDK.
        pobInterstitial = new POBInterstitial(activity, PUB_ID, PROFILE_ID, pubMaticAdUnitId, eventHandler);
        pobInterstitial.setListener(new POBInterstitialListener(activity));
        pobInterstitial.setVideoListener(new POBInterstitial.POBVideoListener() {
            @Override
            public void onVideoPlaybackCompleted(POBInterstitial pobInterstitial) {
                super.onVideoPlaybackCompleted(pobInterstitial);
                LogUtils.LOGD(TAG, "onVideoPlaybackCompleted");
            }
        });

        // Skipping bidding loads immediately: no bid event listener is set and the bidding manager
        // is never consulted.
        if (skipBidding) {
            pobInterstitial.loadAd();
        } else {
            // Sets this helper as POBBidEventListener to receive bid events from OpenWrap SDK.
            pobInterstitial.setBidEventListener(this);
            // Attaches POBConfigListener to configure DFP targeting keywords from partners.
            attachBidConfigListener();
            // Loads bids and the ad.
            loadAdWithBids();
        }
    }

    /**
     * A failed bid still counts as a finished OpenWrap bid, so the manager does not keep waiting
     * for a result that will never arrive.
     */
    @Override
    public void onBidFailed(@NonNull POBBidEvent pobBidEvent, @NonNull POBError pobError) {
        Log.d(TAG, "Failed to receive bids from OpenWrap. Error: " + pobError);
        // Notifies the bidding manager that the OpenWrap bid request has completed.
        if (biddingManager != null) {
            biddingManager.notifyOpenWrapBidEvent();
        }
    }

    @Override
    public void onBidReceived(@NonNull POBBidEvent pobBidEvent, @NonNull POBBid pobBid) {
        Log.d(TAG, "Successfully received bids from OpenWrap.");
        // Notifies the bidding manager that the OpenWrap bid request has completed.
        if (biddingManager != null) {
            biddingManager.notifyOpenWrapBidEvent();
        }
    }

    public void onDestroyAd() {
        if (pobInterstitial != null) {
            pobInterstitial.destroy();
            pobInterstitial = null;
        }
    }

    /**
     * The load resumes without new partner keywords; any stored from an earlier response are left
     * in place.
     */
    @Override
    public void onResponseFailed(@Nullable Object o) {
        if (pobInterstitial != null) {
            pobInterstitial.proceedToLoadAd();
        }
    }

    /**
     * A null or empty map is stored as-is, and addPartnerTargeting then logs a failure and adds
     * nothing.
     */
    @Override
    public void onResponseReceived(@Nullable Map<String, Map<String, List<String>>> partnerTargetingKeywords) {
        // Save all kv pairs in local map.
        partnerTargeting = partnerTargetingKeywords;
        if (pobInterstitial != null) {
            pobInterstitial.proceedToLoadAd();
        }
    }

    /**
     * When no ad is ready, this only logs; no listener method is called.
     */
    public void showPOBInterstitialAd() {
        if (pobInterstitial != null && pobInterstitial.isReady()) {
            pobInterstitial.show();
        } else {
            LogUtils.LOGD(TAG, "The Interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Flattens the per-partner maps into the request, e.g. partner "A" with {"k1": ["v1","v2"]}
     * adds custom targeting k1 = [v1, v2]; partner names themselves are not sent.
     */
    private void addPartnerTargeting(AdManagerAdRequest.Builder builder, POBBid bid) {

        if (partnerTargeting != null && partnerTargeting.size() > 0) {

            for (String key : partnerTargeting.keySet()) {
                Map<String, List<String>> targeting = partnerTargeting.get(key);
                if (targeting != null) {
                    for (String paramName : targeting.keySet()) {
                        builder.addCustomTargeting(paramName, targeting.get(paramName));
                        Log.d(TAG, key + " targeting param [" + paramName + "] = " + targeting.get(paramName));
                    }
                }
            }
            Log.d(TAG, "Successfully added targeting from all partners");
            // Cleared after use so the next request does not reuse these keywords unless a new
            // response stores fresh ones.
            partnerTargeting.clear();
        } else {
            Log.e(TAG, "Failed to add targeting from partners.");
        }
    }

    /**
     * Implemented by the caller and called from POBInterstitialListener on load, load failure and
     * close; a failure to show is not reported.
     */
    public interface InterstitialAdListener {
        public void onInterstitialAdLoaded();
        public void onInterstitialAdFailed();
        public void onInterstitialAdClosed();
    }

    /**
     * Static so it can serve as the config listener; it sets a 6000 ms HTTP timeout, the stored
     * advertising id as device_id and a fixed site_url.
     */
    public static void addDefaultTargeting(AdManagerAdRequest.Builder builder, POBBid pobBid) {
        String device_id = PreferencesManager.getInstance(NdtvApplication.getApplication()).getGAID();

        builder.setHttpTimeoutMillis(6000);
        builder.addCustomTargeting("device_id ", device_id);
        builder.addCustomTargeting("site_url", "launch/launch");
    }

    /**
     * An inner class, so it reads and writes the enclosing helper's pobInterstitial, ad unit ids
     * and listener.
     */
    public class POBInterstitialListener extends POBInterstitial.POBInterstitialListener {

        private final String TAG = "POBInterstitialListener";
        private final Activity activity;

        public POBInterstitialListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAppLeaving(POBInterstitial pobInterstitial) {
            LogUtils.LOGD(TAG, "onAppLeaving");
        }

        @Override
        public void onAdClosed(POBInterstitial pobInterstitial) {
            // Interstitial ad was closed by the user.
            InterstitialAdHelper.this.pobInterstitial = null;
            LogUtils.LOGD(TAG, "Interstitial ad was Closed.");
            // Assumes initPOBInterstitial supplied a listener; it is called without a null check.
            listener.onInterstitialAdClosed();
        }

        @Override
        public void onAdOpened(POBInterstitial pobInterstitial) {
            LogUtils.LOGD(TAG, "onAdOpened " + dfpAdUnitId + " , " + pubMaticAdUnitId);

        }

        @Override
        public void onAdFailedToLoad(@NonNull POBInterstitial pobInterstitial, @NonNull POBError pobError) {
            // Ad request failed with the error.
            InterstitialAdHelper.this.pobInterstitial = null;
            LogUtils.LOGD(TAG, "Interstitial Ad load Failed " + String.format("code: %d, message: %s", pobError.getErrorCode(), pobError.getErrorMessage()));
            LogUtils.LOGD(TAG, "Interstitial Ad Failed Ids " + dfpAdUnitId + " " + pubMaticAdUnitId);
            listener.onInterstitialAdFailed();
        }

        @Override
        public void onAdFailedToShow(@NonNull POBInterstitial pobInterstitial, @NonNull POBError pobError) {
            // Only clears the field and logs; the caller's listener is not told.
            InterstitialAdHelper.this.pobInterstitial = null;
            LogUtils.LOGD(TAG, "Interstitial Ad failed to show with error -" + pobError);
        }

        @Override
        public void onAdReceived(POBInterstitial pobInterstitial) {
            // Ad is successfully received and now ready to show.
            InterstitialAdHelper.this.pobInterstitial = pobInterstitial;
            LogUtils.LOGD(TAG, "Interstitial onAdReceived");
            listener.onInterstitialAdLoaded();
        }
    }

    // Configures listener to configure targeting keywords in ad request.
    @SuppressLint("LongLogTag")
    public final void attachBidConfigListener() {
        // Replaces the default-targeting listener set in loadPOBInterstitialAd, so bidded requests
        // get partner keywords instead of the timeout, device_id and site_url; eventHandler must
        // already exist.
        eventHandler.setConfigListener((builder, pobBid) -> {
            addPartnerTargeting(builder, pobBid);
        });
    }
}
