// Stand-in for the Google Mobile Ads SDK (20.x API): a full-screen ad. Only declared by the app; the stand-in never fills one.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
