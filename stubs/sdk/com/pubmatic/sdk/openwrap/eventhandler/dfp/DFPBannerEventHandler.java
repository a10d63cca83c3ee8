// Stand-in for the PubMatic OpenWrap SDK: the bridge that sends a banner request on to Google Ad Manager.
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pubmatic.sdk.openwrap.core.POBBid;

import java.util.Arrays;

/** Keeps the ad unit, sizes and targeting hook; the stand-in banner never reaches Ad Manager. */
public class DFPBannerEventHandler {
    private final String adUnitId;
    private final AdSize[] adSizes;
    private DFPConfigListener configListener;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... adSizes) {
        this.adUnitId = adUnitId;
        this.adSizes = adSizes.clone();
    }

    public void setConfigListener(DFPConfigListener listener) {
        this.configListener = listener;
    }

    @Override
    public String toString() {
        return "DFPBannerEventHandler{" + adUnitId + " " + Arrays.toString(adSizes) + "}";
    }

    /** Lets the app add targeting to the Ad Manager request before it is sent. */
    public interface DFPConfigListener {
        void configure(AdManagerAdView adView, AdManagerAdRequest.Builder builder, POBBid bid);
    }
}
