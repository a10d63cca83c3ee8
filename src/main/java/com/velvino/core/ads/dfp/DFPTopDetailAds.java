/*
 * Sets up and loads one OpenWrap banner of medium-rectangle size through a DFP event handler, and
 * ties a slot view's visibility to the result. The slot is the given container, or the banner
 * itself when the container is null. With no context or banner, for a subscribed user, or with
 * either ad unit id empty, the slot is hidden and nothing is loaded. Otherwise the listener shows
 * the slot when an ad is received and hides it when one fails; the other callbacks do nothing.
 */
package com.velvino.core.ads.dfp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;
import com.velvino.core.NdtvApplication;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

/**
 * Loads the 300x250 OpenWrap banner at the top of a story or listing. The container shows once a
 * banner is received; with no fill, missing ids or a subscribed user it stays hidden.
 */
public class DFPTopDetailAds {

    private static final String TAG = "DFPTopDetailAds";
    /**
     * Passed with PROFILE_ID to banner.init as the publisher and profile of every banner loaded
     * here.
     */
    static final String PUB_ID = "PUBMATIC_PUB_ID";
    static final int PROFILE_ID = 4951;

    public static void loadTopDetailPOBAds(Context context, POBBannerView banner, int navigationPos, int sectionPos,
                                           String dfpAdUnitId, String pubMaticAdUnitId, int photoIndex,
                                           final View container) {
        // The slot is null only when both container and banner are null, and then the guard below
        // has nothing to hide.
        final View slot = container != null ? container : banner;
        boolean subscribed = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
        if (context == null || banner == null || subscribed
                || TextUtils.isEmpty(dfpAdUnitId) || TextUtils.isEmpty(pubMaticAdUnitId)) {
            if (slot != null) {
                slot.setVisibility(View.GONE);
            }
            return;
        }
        LogUtils.LOGD(TAG, "top ad nav " + navigationPos + " section " + sectionPos + " photo " + photoIndex);
        // Both ids are trimmed, so " abc " is sent as "abc".
        DFPBannerEventHandler eventHandler = new DFPBannerEventHandler(context, dfpAdUnitId.trim(), AdSize.MEDIUM_RECTANGLE);
        banner.init(DFPTopDetailAds.PUB_ID, PROFILE_ID, pubMaticAdUnitId.trim(), eventHandler);
        // Past the guard the banner is non-null, so slot is never null inside these callbacks.
        banner.setListener(new POBBannerView.POBBannerViewListener() {
            @Override
            public void onAdReceived(@NonNull POBBannerView view) {
                slot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(@NonNull POBBannerView view, @NonNull POBError error) {
                LogUtils.LOGD(TAG, "top ad failed: " + error);
                slot.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(@NonNull POBBannerView view) {
            }

            @Override
            public void onAdOpened(@NonNull POBBannerView view) {
            }

            @Override
            public void onAdClosed(@NonNull POBBannerView view) {
            }

            @Override
            public void onAppLeaving(@NonNull POBBannerView view) {
            }
        });
        // The listener is set before loadAd, so the first result already reaches it.
        banner.loadAd();
    }
}
