package com.velvino.core.ads.dfp.adloader;

import androidx.annotation.Nullable;

import com.velvino.core.ads.dfp.AdLoaderListener;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

/**
 * A banner loader for one list slot: its banner view, the listener told about the banner, and the
 * two load steps (start, then proceed once bids are in or the wait is over).
 */
public interface AdLoaderEvent {

    @Nullable
    AdLoaderListener getListener();

    void setListener(@Nullable AdLoaderListener listener);

    void loadAd();

    void proceedToLoadAd();

    @Nullable
    POBBannerView getBanner();
}
