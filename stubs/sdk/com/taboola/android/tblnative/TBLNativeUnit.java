// Stand-in for the Taboola Android SDK: a native recommendation request. It never fills.
package com.taboola.android.tblnative;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.listeners.TBLNativeListener;

public class TBLNativeUnit {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String description;
    private final TBLNativeListener listener;

    TBLNativeUnit(String pageType, String pageUrl, String placement, TBLPublisherInfo publisherInfo,
                  TBLRequestData requestData, TBLNativeListener listener) {
        this.description = placement + " on " + pageUrl + " (" + pageType + ") " + publisherInfo + " " + requestData;
        this.listener = listener;
    }

    /** The answer arrives later on the main thread: always onRecommendationsFailed. */
    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        Log.d("TBLNativeUnit", "fetchRecommendations " + description + ": no items");
        mainHandler.post(() -> callback.onRecommendationsFailed(new Exception("No recommendations available")));
    }
}
