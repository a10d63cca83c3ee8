// Stand-in for the Amazon Publisher Services (APS/DTB) SDK: a bid request. Every request answers "no fill".
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class DTBAdRequest {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes.clone();
    }

    /** The answer arrives later on the main thread, unless stop() comes first: always onFailure. */
    public void loadAd(DTBAdCallback callback) {
        Log.d("DTBAdRequest", "loadAd " + Arrays.toString(sizes) + ": no fill");
        mainHandler.post(() -> callback.onFailure(new AdError("No fill")));
    }

    /** Cancels an answer not yet delivered. */
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
