// Stand-in for the PubMatic OpenWrap SDK: the interstitial ad. Bids and ads always answer "no ads available".
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPInterstitialEventHandler;

/**
 * As in the real SDK, a load with a bid event listener first reports the bid (here: failed) and
 * then waits for proceedToLoadAd; without one it goes straight on. Either way the listener then
 * gets onAdFailedToLoad, posted on the main thread. The ad is never ready, so show() fails.
 */
public class POBInterstitial implements POBBidEvent {
    private static final String TAG = "POBInterstitial";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private POBInterstitialListener listener;
    private POBVideoListener videoListener;
    private POBBidEventListener bidEventListener;
    private boolean waitingToProceed;

    public POBInterstitial(Context context, String pubId, int profileId, String adUnitId,
                           DFPInterstitialEventHandler eventHandler) {
        this.adUnitId = adUnitId;
        Log.d(TAG, "new pub=" + pubId + " profile=" + profileId + " unit=" + adUnitId + " " + eventHandler);
    }

    public void setListener(POBInterstitialListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(POBVideoListener listener) {
        this.videoListener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        this.bidEventListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + adUnitId + ": no ads available");
        final POBBidEventListener bidListener = bidEventListener;
        if (bidListener != null) {
            waitingToProceed = true;
            mainHandler.post(() -> bidListener.onBidFailed(this, error("No ads available")));
        } else {
            reportLoadFailure();
        }
    }

    /** Continues a load that waits after its bid; later calls do nothing. */
    public void proceedToLoadAd() {
        if (waitingToProceed) {
            waitingToProceed = false;
            reportLoadFailure();
        }
    }

    /** No ad is ever received, so none is ready to show. */
    public boolean isReady() {
        return false;
    }

    public void show() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToShow(this, error("Ad is not ready"));
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        waitingToProceed = false;
        listener = null;
        videoListener = null;
        bidEventListener = null;
    }

    private void reportLoadFailure() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(this, error("No ads available"));
            }
        });
    }

    private static POBError error(String message) {
        return new POBError(POBError.NO_ADS_AVAILABLE, message);
    }

    /** Interstitial lifecycle callbacks; each does nothing unless overridden. */
    public static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) {
        }

        public void onAdFailedToLoad(POBInterstitial ad, POBError error) {
        }

        public void onAdFailedToShow(POBInterstitial ad, POBError error) {
        }

        public void onAdOpened(POBInterstitial ad) {
        }

        public void onAdClosed(POBInterstitial ad) {
        }

        public void onAppLeaving(POBInterstitial ad) {
        }
    }

    /** Video interstitial callbacks; does nothing unless overridden. */
    public static class POBVideoListener {
        public void onVideoPlaybackCompleted(POBInterstitial ad) {
        }
    }
}
