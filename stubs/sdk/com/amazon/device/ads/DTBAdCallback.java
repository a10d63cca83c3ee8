// Stand-in for the Amazon Publisher Services (APS/DTB) SDK: receives the outcome of a bid request.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
