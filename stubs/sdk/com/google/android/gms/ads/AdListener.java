// Stand-in for the Google Mobile Ads SDK (20.x API): the ad lifecycle callbacks (all no-ops by default).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
