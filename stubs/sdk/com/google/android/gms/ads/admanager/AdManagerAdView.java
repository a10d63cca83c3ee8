// Stand-in for the Google Mobile Ads SDK (20.x API): the Ad Manager banner view. Every load answers "no fill".
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;

public class AdManagerAdView extends FrameLayout {
    private static final String TAG = "AdManagerAdView";

    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private boolean manualImpressionsEnabled;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setManualImpressionsEnabled(boolean enabled) {
        this.manualImpressionsEnabled = enabled;
    }

    /** The answer arrives later on the main thread, as from the real SDK: always "no fill". */
    public void loadAd(AdManagerAdRequest request) {
        Log.d(TAG, "loadAd " + adUnitId + " " + Arrays.toString(adSizes) + " " + request + ": no fill");
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
        }
    }

    /** Only a loaded ad has an impression to record; the stand-in never loads one. */
    public void recordManualImpression() {
        Log.d(TAG, "recordManualImpression " + adUnitId + " (manual=" + manualImpressionsEnabled + "): no ad loaded");
    }

    /** Ends the view's work: no listener hears from it again. */
    public void destroy() {
        adListener = null;
    }
}
