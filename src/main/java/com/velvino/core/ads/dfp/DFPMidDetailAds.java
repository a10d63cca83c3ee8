package com.velvino.core.ads.dfp;

import android.content.Context;

import com.pubmatic.sdk.openwrap.banner.POBBannerView;

/**
 * The 300x250 OpenWrap banner inside a list or story body. The banner view itself is the slot:
 * it is hidden when there is no ad.
 */
public class DFPMidDetailAds {

    public static void loadMidDetailPOBAds(Context context, POBBannerView banner, int navigationPos, int sectionPos,
                                           String dfpAdUnitId, String pubMaticAdUnitId, int photoIndex) {
        DFPTopDetailAds.loadTopDetailPOBAds(context, banner, navigationPos, sectionPos, dfpAdUnitId,
                pubMaticAdUnitId, photoIndex, banner);
    }
}
