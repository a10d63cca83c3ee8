// Stand-in for the PubMatic OpenWrap SDK: the bridge that sends an interstitial request on to Google Ad Manager.
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.pubmatic.sdk.openwrap.core.POBBid;

/** Keeps the ad unit and targeting hook; the stand-in interstitial never reaches Ad Manager. */
public class DFPInterstitialEventHandler {
    private final String adUnitId;
    private DFPConfigListener configListener;

    public DFPInterstitialEventHandler(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Replaces any listener set before. */
    public void setConfigListener(DFPConfigListener listener) {
        this.configListener = listener;
    }

    @Override
    public String toString() {
        return "DFPInterstitialEventHandler{" + adUnitId + "}";
    }

    /** Lets the app add targeting to the Ad Manager request before it is sent. */
    public interface DFPConfigListener {
        void configure(AdManagerAdRequest.Builder builder, POBBid bid);
    }
}
