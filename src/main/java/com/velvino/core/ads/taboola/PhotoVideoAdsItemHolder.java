/*
 * Binds a Taboola classic feed unit into one RecyclerView row for the photo, video, program and
 * news lists. Each bind stores the row position as the item view's tag and, only when NetworkUtil
 * reports a connection, names the publisher, looks up the ad config for the item's type, registers
 * the unit on a Taboola classic page and fetches content. The one listener built in the
 * constructor handles every later callback. A finished load, success or failure, hides the loader
 * and lets the ads holder wrap its content. A click reads back the tag and the analytics label
 * that the latest bind left in the holder's fields.
 */
package com.velvino.core.ads.taboola;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.Photos.dto.PhotoFeedItem;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.livetv.dto.Program;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.video.dto.VideoItem;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;
import com.taboola.android.utils.TBLSdkDetailsHelper;

public class PhotoVideoAdsItemHolder extends RecyclerView.ViewHolder {

    private final String TAG = PhotoVideoAdsItemHolder.class.getSimpleName();
    /**
     * Analytics label read by onItemClick. Only the photo and video binds write it, so the other
     * binds keep the value the previous bind on this recycled holder left, or 0 on a fresh holder,
     * which sends no event.
     */
    private int identifierTAboolaPhotoVideo;
    private RelativeLayout cardView;
    public TaboolaDFPAdsManager.AdsClickListner clickListner;
    public ProgressBar loader;
    private LinearLayout dfpWidget;
    public TBLClassicUnit taboolaWidget;
    /**
     * Created once per holder and passed to every addUnitToPage call, so every unit loaded through
     * this holder reports to the same callbacks and the same clickListner field.
     */
    private TBLClassicListener tblClassicListener = null;

    public PhotoVideoAdsItemHolder(View itemView, TaboolaDFPAdsManager.AdsClickListner clickListner) {
        super(itemView);
        this.clickListner = clickListner;
        taboolaWidget = (TBLClassicUnit) itemView.findViewById(R.id.taboola_widget);
        dfpWidget = (LinearLayout) itemView.findViewById(R.id.dfp_layout);
        loader = (ProgressBar) itemView.findViewById(R.id.loader);
        cardView = itemView.findViewById(R.id.ads_holder);
        tblClassicListener = new TBLClassicListener() {
            @Override
            public void onAdReceiveFail(String message) {
                // The field is read when the callback runs, not captured at construction, so a
                // clickListner assigned later still takes effect. With no listener set, the loader
                // stays visible and the holder height is not reset.
                TaboolaDFPAdsManager.AdsClickListner clickListner = PhotoVideoAdsItemHolder.this.clickListner;
                if (clickListner != null) {
                    clickListner.onTaboolaAdFailedToLoad();
                    loader.setVisibility(View.GONE);
                    resetCardViewHeight();
                }
            }

            @Override
            public void onAdReceiveSuccess() {
                TaboolaDFPAdsManager.AdsClickListner clickListner = PhotoVideoAdsItemHolder.this.clickListner;
                if (clickListner != null) {
                    clickListner.onTaboolaAdLoaded();
                    loader.setVisibility(View.GONE);
                    resetCardViewHeight();
                }
            }

            @Override
            public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
                // Picks the analytics label for a click: 2123 sends the photos event, 2124 videos,
                // 2125 web stories, and any other value sends no event. The photo and video binds
                // set it; the lists bound with NewsItems or Program items send no event.
                if (identifierTAboolaPhotoVideo == 2123) {
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(itemView.getContext(), "PhotosTaboolaAd", "click", "PhotosTaboolaAd", "", "", "");

                } else if (identifierTAboolaPhotoVideo == 2124) {
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(itemView.getContext(), "VideosTaboolaAd", "click", "VideosTaboolaAd", "", "", "");

                } else if (identifierTAboolaPhotoVideo == 2125) {
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(itemView.getContext(), "WebStoriesTaboolaAd", "click", "WebStoriesTaboolaAd", "", "", "");
                }

                // For an organic item, the listener gets the row position from the tag set in the
                // bind, -1 and the click URL, and the method returns false. A sponsored item skips
                // the listener and returns true, and that boolean goes back to the Taboola SDK as
                // the click result.
                if (isOrganic) {
                    TaboolaDFPAdsManager.AdsClickListner clickListner = PhotoVideoAdsItemHolder.this.clickListner;
                    if (clickListner != null) {
                        clickListner.onTaboolaAdClicked((Integer) itemView.getTag(), -1, clickUrl);
                    }
                    return false;
                } else {
                    return true;
                }

            }
        };
    }

    /**
     * Runs after a load ends either way, so the ads holder sizes to the rendered unit instead of
     * any fixed height it had. It does nothing when the layout has no ads_holder view, and the
     * view must already have layout params.
     */
    public final void resetCardViewHeight() {
        if (cardView != null) {
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cardView.setLayoutParams(layoutParams);
        }
    }


    // Only logs; the page type checks have no further effect.
    public final void logBottomWidgetCall(String pageType, Context mContext, String from) {


        LogUtils.LOGD("TSDKS", "Photos Bottom Widget called");

        // Both strings are dereferenced, so a null page type or source throws here; every caller
        // in this class passes "taboola" as the source.
        if (from.equalsIgnoreCase("taboola")) {
            if (pageType.equalsIgnoreCase("photo")) {
            } else {

            }
        } else {
            if (pageType.equalsIgnoreCase("photo")) {

            } else {

            }


        }


    }

    /**
     * sectionId is the item's type, used as the key into ConfigManager's custom ad config. When
     * AdUtils reports the feed disabled for that config nothing is set up, though the binds still
     * call fetchContent afterward.
     */
    public final void loadTaboolaFeed(String sectionId) {
        Api adsObj = ConfigManager.getInstance().getCustomAdsObj(sectionId);
        if (AdUtils.isTaboolaFeedEnabled(adsObj)) {
            LogUtils.LOGD(TAG, "Taboola Feed section id : " + sectionId + " type = " + adsObj.getType());
            LogUtils.LOGD(TAG, "Taboola Feed pagetype : " + adsObj.getPagetype() + " placement = " + adsObj.getTaboolaplacement() + " pageUrl = " + adsObj.getPageurl());
            taboolaWidget.setUnitExtraProperties(AdUtils.getTaboolaExtraProperties());
            // Gives the unit a full display height before content arrives; the listener later
            // resets only the outer ads holder to wrap content, not this unit.
            taboolaWidget.getLayoutParams().height = TBLSdkDetailsHelper.getDisplayHeight(taboolaWidget.getContext());
            // Registers the unit under the config's page URL and page type, with its placement and
            // mode. This must come before fetchContent in the binds, which requests content for
            // the unit as registered.
            Taboola.getClassicPage(adsObj.getPageurl(), adsObj.getPagetype()).addUnitToPage(taboolaWidget, adsObj.getTaboolaplacement(), adsObj.getMode(), 2, tblClassicListener);
        }
    }

    /**
     * Does the same config lookup, sizing and page registration as loadTaboolaFeed, keyed by
     * sectionId.
     */
    public final void loadTaboolaFeedWithExtras(String sectionId, String customValue) {
        Api adsObj = ConfigManager.getInstance().getCustomAdsObj(sectionId);
        if (AdUtils.isTaboolaFeedEnabled(adsObj)) {
            LogUtils.LOGD(TAG, "Taboola Feed section id : " + sectionId + " type = " + adsObj.getType());
            LogUtils.LOGD(TAG, "Taboola Feed pagetype : " + adsObj.getPagetype() + " placement = " + adsObj.getTaboolaplacement() + " pageUrl = " + adsObj.getPageurl());
            taboolaWidget.setUnitExtraProperties(AdUtils.getTaboolaExtraProperties());
            taboolaWidget.getLayoutParams().height = TBLSdkDetailsHelper.getDisplayHeight(taboolaWidget.getContext());
            Taboola.getClassicPage(adsObj.getPageurl(), adsObj.getPagetype()).addUnitToPage(taboolaWidget, adsObj.getTaboolaplacement(), adsObj.getMode(), 2, tblClassicListener);
        }
    }

    public void setTaboolaAds(Context mContext, PhotoFeedItem photoFeedItem, int position) {

        // Tag and label are set before the connectivity check, so an offline bind still overwrites
        // the values left by the previous item on this recycled holder.
        itemView.setTag(position);
        // 2123 selects the photos click event in onItemClick.
        identifierTAboolaPhotoVideo = 2123;
        if (NetworkUtil.isInternetOn(mContext)) {
            logBottomWidgetCall(photoFeedItem.type, mContext, "taboola");
            taboolaWidget.setPublisherName(mContext.getString(R.string.publisher));
            loadTaboolaFeed(photoFeedItem.type);
            taboolaWidget.setInterceptScroll(true);
            taboolaWidget.fetchContent();
        }
    }

    /**
     * Same flow as the photo bind, but it leaves the analytics label untouched.
     */
    public void setTaboolaAdsForProgramsSection(Context mContext, Program photoFeedItem, int position) {

        itemView.setTag(position);
        if (NetworkUtil.isInternetOn(mContext)) {
            logBottomWidgetCall(photoFeedItem.getType(), mContext, "taboola");
            taboolaWidget.setPublisherName(mContext.getString(R.string.publisher));
            loadTaboolaFeed(photoFeedItem.getType());
            taboolaWidget.setInterceptScroll(true);
            taboolaWidget.fetchContent();
        }
    }

    /**
     * A null or empty uri, per TextUtils.isEmpty, takes the plain loadTaboolaFeed path, and any
     * other value goes through loadTaboolaFeedWithExtras. Either way the label is 2124, so clicks
     * send the videos event.
     */
    public void setTaboolaAdsForVideosSection(Context mContext, NewsItems photoFeedItem, int position, String uri) {

        itemView.setTag(position);
        identifierTAboolaPhotoVideo = 2124;
        if (NetworkUtil.isInternetOn(mContext)) {
            logBottomWidgetCall(photoFeedItem.type, mContext, "taboola");
            taboolaWidget.setPublisherName(mContext.getString(R.string.publisher));
            if (TextUtils.isEmpty(uri)) {
                loadTaboolaFeed(photoFeedItem.type);
            } else {
                loadTaboolaFeedWithExtras(photoFeedItem.type, uri);
            }
            taboolaWidget.setInterceptScroll(true);
            taboolaWidget.fetchContent();
        }
    }

    /**
     * Differs from the videos-section bind only in leaving the analytics label as it was and
     * always using loadTaboolaFeed.
     */
    public void setTaboolaAds(Context mContext, NewsItems photoFeedItem, int position) {
        itemView.setTag(position);
        if (NetworkUtil.isInternetOn(mContext)) {
            logBottomWidgetCall(photoFeedItem.type, mContext, "taboola");
            taboolaWidget.setPublisherName(mContext.getString(R.string.publisher));
            loadTaboolaFeed(photoFeedItem.type);
            taboolaWidget.setInterceptScroll(true);
            taboolaWidget.fetchContent();
        }
    }

    /**
     * Same steps as setTaboolaAdsForProgramsSection.
     */
    public void setTaboolaAds(Context mContext, Program photoFeedItem, int position) {

        itemView.setTag(position);
        if (NetworkUtil.isInternetOn(mContext)) {
            logBottomWidgetCall(photoFeedItem.getType(), mContext, "taboola");
            taboolaWidget.setPublisherName(mContext.getString(R.string.publisher));
            loadTaboolaFeed(photoFeedItem.getType());
            taboolaWidget.setInterceptScroll(true);
            taboolaWidget.fetchContent();
        }
    }


    public void setTaboolaAds(Context mContext, VideoItem photoFeedItem, int position) {

        itemView.setTag(position);
        // Same label as the videos-section bind, so clicks from VideoItem rows also send the
        // videos event.
        identifierTAboolaPhotoVideo = 2124;
        if (NetworkUtil.isInternetOn(mContext)) {
            logBottomWidgetCall(photoFeedItem.type, mContext, "taboola");
            taboolaWidget.setPublisherName(mContext.getString(R.string.publisher));
            loadTaboolaFeed(photoFeedItem.type);
            taboolaWidget.setInterceptScroll(true);
            taboolaWidget.fetchContent();
        }
    }
}
