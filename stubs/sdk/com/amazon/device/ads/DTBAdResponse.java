// Stand-in for the Amazon Publisher Services (APS/DTB) SDK: a successful bid. The stand-in never bids, so none is made.
package com.amazon.device.ads;

import java.util.Map;

public class DTBAdResponse {
    private final Map<String, String> videoCustomParams;

    private DTBAdResponse(Map<String, String> videoCustomParams) {
        this.videoCustomParams = videoCustomParams;
    }

    /** The key/value pairs to add to a video ad tag as cust_params. */
    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        return videoCustomParams;
    }
}
