package com.velvino.core.ads.dfp.adloader;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.ads.dfp.AdLoaderListener;
import com.velvino.core.utils.PreferencesManager;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

import java.util.List;
import java.util.Map;

/**
 * One OpenWrap banner for a list slot, with Amazon TAM as partner bidder. loadAd starts the bids
 * and the banner; the banner waits until proceedToLoadAd (called when partner bids are in, or by
 * the caller after its timeout). Partner targeting is added to the Ad Manager request once.
 */
public class AdLoader implements AdLoaderEvent, POBBidEventListener, BiddingManagerListener {

    private static final String TAG = "AdLoader";

    private final POBBannerView banner;
    private final BiddingManager biddingManager = new BiddingManager();
    private final boolean subscribedUser;
    @Nullable
    private AdLoaderListener listener;
    @Nullable
    private Map<String, Map<String, List<String>>> partnerTargeting;
    private boolean proceeded;

    public AdLoader(Context context, AdSize adSize, String apsSlotId, int profileId, String pubId,
                    String pubMaticAdUnitId, String dfpAdUnitId) {
        subscribedUser = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
        banner = new POBBannerView(context, null);
        if (subscribedUser) {
            return;
        }
        DFPBannerEventHandler eventHandler = new DFPBannerEventHandler(context, dfpAdUnitId.trim(), adSize);
        eventHandler.setConfigListener(new DFPBannerEventHandler.DFPConfigListener() {
            @Override
            public void configure(AdManagerAdView adView, AdManagerAdRequest.Builder builder, POBBid bid) {
                addPartnerTargeting(builder);
            }
        });
        banner.init(pubId.trim(), profileId, pubMaticAdUnitId.trim(), eventHandler);
        banner.setBidEventListener(this);
        biddingManager.setBiddingManagerListener(this);
        biddingManager.registerBidder(new TAMAdLoader(new DTBAdSize(adSize.getWidth(), adSize.getHeight(), apsSlotId)));
    }

    @Nullable
    @Override
    public AdLoaderListener getListener() {
        return listener;
    }

    @Override
    public void setListener(@Nullable AdLoaderListener listener) {
        this.listener = listener;
        banner.setListener(listener);
    }

    /**
     * A subscribed user gets no ad: the listener is told the slot stays empty.
     */
    @Override
    public void loadAd() {
        if (subscribedUser) {
            if (listener != null) {
                listener.hideSlot();
            }
            return;
        }
        proceeded = false;
        biddingManager.loadBids();
        banner.loadAd();
    }

    @Override
    public void proceedToLoadAd() {
        if (subscribedUser || proceeded) {
            return;
        }
        proceeded = true;
        banner.proceedToLoadAd();
    }

    @Nullable
    @Override
    public POBBannerView getBanner() {
        return subscribedUser ? null : banner;
    }

    private void addPartnerTargeting(AdManagerAdRequest.Builder builder) {
        Map<String, Map<String, List<String>>> targeting = partnerTargeting;
        partnerTargeting = null;
        if (targeting == null) {
            return;
        }
        for (Map<String, List<String>> bidderTargeting : targeting.values()) {
            for (Map.Entry<String, List<String>> e : bidderTargeting.entrySet()) {
                builder.addCustomTargeting(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void onBidReceived(POBBidEvent bidEvent, POBBid bid) {
        biddingManager.notifyOpenWrapBidEvent();
    }

    @Override
    public void onBidFailed(POBBidEvent bidEvent, POBError error) {
        Log.d(TAG, "OpenWrap bid failed: " + error);
        biddingManager.notifyOpenWrapBidEvent();
    }

    @Override
    public void onResponseReceived(@Nullable Map<String, Map<String, List<String>>> response) {
        if (response != null) {
            partnerTargeting = response;
        }
        proceedToLoadAd();
    }

    @Override
    public void onResponseFailed(@Nullable Object error) {
        proceedToLoadAd();
    }
}
