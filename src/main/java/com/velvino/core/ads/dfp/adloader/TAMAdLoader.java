/*
 * Requests one Amazon TAM bid for a fixed ad size and turns the bid's custom parameters into Ad
 * Manager targeting, with each value wrapped in a one-element list. loadBid first stops any
 * request still running, then builds a new DTBAdRequest. Every path through the callback ends in
 * one onBid call: null on failure or an empty response, the targeting map otherwise.
 * BiddingManager counts these calls to know when the bidder has answered.
 */
package com.velvino.core.ads.dfp.adloader;

import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.velvino.core.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Amazon TAM bidder for one ad size (slot). BiddingManager asks it for a bid and receives the
 * targeting that the bid adds to the Ad Manager request.
 */
public class TAMAdLoader {

    /**
     * BiddingManager stores this bidder's targeting under this one key, so when several
     * TAMAdLoader instances answer in a round, the last answer replaces the earlier ones.
     */
    static final String BIDDER_KEY = "APS";
    private static final String TAG = "TAMAdLoader";

    interface BidListener {
        /** @param targeting null when TAM failed or had no bid */
        void onBid(TAMAdLoader loader, @Nullable Map<String, List<String>> targeting);
    }

    private final DTBAdSize adSize;
    private DTBAdRequest request;

    public TAMAdLoader(DTBAdSize adSize) {
        this.adSize = adSize;
    }

    void loadBid(final BidListener listener) {
        // Stopping the previous request first keeps at most one live DTBAdRequest per loader in
        // the request field.
        stop();
        request = new DTBAdRequest();
        request.setSizes(adSize);
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                LogUtils.LOGD(TAG, "TAM bid failed: " + (adError != null ? adError.getMessage() : ""));
                listener.onBid(TAMAdLoader.this, null);
            }

            @Override
            public void onSuccess(DTBAdResponse response) {
                Map<String, String> params = response != null ? response.getDefaultVideoAdsRequestCustomParams() : null;
                // A null response or no parameters counts as no bid and is still reported, so
                // BiddingManager can count this bidder as answered.
                if (params == null || params.isEmpty()) {
                    listener.onBid(TAMAdLoader.this, null);
                    return;
                }
                Map<String, List<String>> targeting = new HashMap<>();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each string value becomes a single-element list to fit the targeting shape,
                    // e.g. params {"k": "v"} become {"k": ["v"]}.
                    targeting.put(e.getKey(), Collections.singletonList(e.getValue()));
                }
                listener.onBid(TAMAdLoader.this, targeting);
            }
        });
    }

    /**
     * Clearing request after stopping makes a second call do nothing.
     */
    void stop() {
        if (request != null) {
            request.stop();
            request = null;
        }
    }
}
