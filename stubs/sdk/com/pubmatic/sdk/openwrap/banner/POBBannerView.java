// Stand-in for the PubMatic OpenWrap SDK: the banner view. Bids and ads always answer "no ads available".
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

/**
 * As in the real SDK, a load with a bid event listener first reports the bid (here: failed) and
 * then waits for proceedToLoadAd; without one it goes straight on. Either way the banner listener
 * then gets onAdFailed, posted on the main thread.
 */
public class POBBannerView extends FrameLayout implements POBBidEvent {
    private static final String TAG = "POBBannerView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private DFPBannerEventHandler eventHandler;
    private POBBannerViewListener listener;
    private POBBidEventListener bidEventListener;
    private boolean waitingToProceed;

    public POBBannerView(Context context) {
        super(context);
    }

    public POBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String pubId, int profileId, String adUnitId, DFPBannerEventHandler eventHandler) {
        this.adUnitId = adUnitId;
        this.eventHandler = eventHandler;
        Log.d(TAG, "init pub=" + pubId + " profile=" + profileId + " unit=" + adUnitId + " " + eventHandler);
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        this.bidEventListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + adUnitId + ": no ads available");
        final POBBidEventListener bidListener = bidEventListener;
        if (bidListener != null) {
            waitingToProceed = true;
            mainHandler.post(() -> bidListener.onBidFailed(this, noAds()));
        } else {
            reportFailure();
        }
    }

    /** Continues a load that waits after its bid; later calls do nothing. */
    public void proceedToLoadAd() {
        if (waitingToProceed) {
            waitingToProceed = false;
            reportFailure();
        }
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        waitingToProceed = false;
        listener = null;
        bidEventListener = null;
    }

    private void reportFailure() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailed(this, noAds());
            }
        });
    }

    private static POBError noAds() {
        return new POBError(POBError.NO_ADS_AVAILABLE, "No ads available");
    }

    /** Banner lifecycle callbacks. */
    public interface POBBannerViewListener {
        void onAdReceived(POBBannerView view);

        void onAdFailed(POBBannerView view, POBError error);

        void onAdOpened(POBBannerView view);

        void onAdClosed(POBBannerView view);

        void onAdClicked(POBBannerView view);

        void onAppLeaving(POBBannerView view);
    }
}
