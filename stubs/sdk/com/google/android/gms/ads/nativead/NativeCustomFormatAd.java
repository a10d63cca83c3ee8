// Stand-in for the Google Mobile Ads SDK (20.x API): a custom-format native ad (never filled by the stand-in).
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {
    /** Reports a click on the asset with the given name. */
    void performClick(String assetName);
}
