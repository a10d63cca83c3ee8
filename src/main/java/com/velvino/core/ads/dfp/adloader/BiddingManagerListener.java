package com.velvino.core.ads.dfp.adloader;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Told once per BiddingManager.loadBids round, after every registered bidder and OpenWrap have
 * answered.
 */
public interface BiddingManagerListener {

    /**
     * @param response targeting per bidder: bidder key, then targeting key and its values
     */
    void onResponseReceived(@Nullable Map<String, Map<String, List<String>>> response);

    /**
     * No partner returned a bid; the ad goes on without partner targeting.
     */
    void onResponseFailed(@Nullable Object error);
}
