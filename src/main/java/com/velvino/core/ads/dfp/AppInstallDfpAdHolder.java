package com.velvino.core.ads.dfp;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvino.core.config.model.NewsItems;

/**
 * List row for an app-install native ad (the item's appInstallAd); same layout as the content ad
 * row, and it collapses when the item has no ad.
 */
public class AppInstallDfpAdHolder extends NativeContentDFPItemHolder {

    public AppInstallDfpAdHolder(@NonNull NativeAdView adView) {
        super(adView);
    }

    public void populateAppInstallAdView(NewsItems item, int position) {
        bind(item != null ? item.appInstallAd : null);
    }
}
