package com.velvino.core.ui.adapters;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.dfp.AppInstallDfpAdHolder;
import com.velvino.core.ads.dfp.DfpListAdViewHolder;
import com.velvino.core.ads.dfp.NativeContentDFPItemHolder;
import com.velvino.core.ads.taboola.PhotoVideoAdsItemHolder;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.taboola.TaboolaItemHolder;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.databinding.ItemInlineVideoViewBinding;
import com.velvino.core.databinding.ViewCricketWidgetBinding;
import com.velvino.core.databinding.ViewDfpListAdBinding;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.CricketWidgetViewHolder;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder;
import com.velvino.core.views.StyledTextView;
import java.util.List;

@SuppressWarnings("ALL")
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {

    /**
     * RecyclerView accepts any int as a view type, so -1 is valid. All codes here must stay
     * distinct from each other and from 0, which stands for the default list row.
     */
    public static final int TYPE_TOP_ADS = -1;
    public static final int TYPE_TOP_ADS_TOP = 2;
    private static final String TAG = "NewsListAdapter";
    private static final String TOP_ADS_TOP = "top_ad";
    private static final String TOP_ADS_DFP = "top_ad_DFP";
    private static final int TYPE_TRENDING = 3;
    private static final String TYPE_TRENDING_JSON = "trending";
    private static final int TYPE_BREAKING = 4;
    private static final String TYPE_BREAKING_JSON = "breakingWidget";
    private static final int NEWS_ITEM = 5;
    private static final String NEWS_ITEM_JSON = "big_image";
    private static final int NEWS_WEBPAGE = 6;
    private static final String NEWS_WEBPAGE_JSON = "webpage_news";
    private static final int TYPE_TABOOLA = 7;  // Taboola Ads Item TAG
    private static final String TYPE_TABOOLA_JSON = "taboola_ad_item";
    private static final int TYPE_TABOOLA_BOTTOM = 16;
    private static final String TYPE_TABOOLA_BOTTOM_JSON = "taboola_ad_bottom";
    private static final int TYPE_DFP_CONTENT_ITEM = 8;
    private static final String TYPE_DFP_CONTENT_ITEM_JSON = "dfp_ad_item";
    private static final int TYPE_APP_INSTALL_ITEM = 9;  // TYPE App Install ads
    private static final int TYPE_NUMBER_LIST = 10;
    private static final String TYPE_NUMBER_LIST_JSON = "numberlist";
    private static final int TYPE_TWO_IMAGE = 11;
    private static final String TYPE_TWO_IMAGE_JSON = "twoimage";
    private static final int TYPE_2NHALF_IMAGE = 12;
    private static final String TYPE_2NHALF_IMAGE_JSON = "twonhalfimage";
    private static final int TYPE_ONEPLUSTWO = 15; //1+2 Widget
    private static final String TYPE_ONEPLUSTWO_JSON = "oneplustwo";
    private static final int TYPE_CATEGORY_LIST = 17;
    private static final String TYPE_CATEGORY_LIST_JSON = "categorylist";
    private static final int TYPE_THREE_IMAGE = 18;
    private static final String TYPE_THREE_IMAGE_JSON = "threeimage";
    private static final int TYPE_DISCOVERY_WIDGET = 19;
    private static final String TYPE_DISCOVERY_WIDGET_JSON = "discoverwidget";
    private static final int TYPE_STORY_WIDGET = 20;
    private static final String TYPE_STORY_WIDGET_JSON = "storylist";
    private static final int TYPE_WEBSTORIES_WIDGET = 29;
    private static final String TYPE_WEBSTORIES_WIDGET_JSON = "webstories";
    private static final int TYPE_FEATURED_WIDGET = 28;
    private static final String TYPE_FEATURED_WIDGET_JSON = "featured";
    private static final int TYPE_DFP_LIST_AD = 30;
    private static final String TYPE_DFP_LIST_AD_JSON = "dfp_list_ad_item";
    private static final int TYPE_WIDGET_CRICKET = 31;
    private static final String TYPE_WIDGET_CRICKET_JSON = "_cricket";
    private static final int TYPE_SLIDER = 26;
    private static final String TYPE_SLIDER_JSON = "slidertype";
    /**
     * Has no JSON key of its own; getItemViewType derives it from big_image items.
     */
    private static final int TYPE_NEWS_INLINE_VIDEO = 27;
    private static final int TYPE_HIDDEN = 32;
    private static final String TYPE_HIDDEN_JSON = "hiddenlist";
    private static final int TYPE_SHORTS_VIDEO = 33;
    private static final String TYPE_SHORTS_VIDEO_JSON = "shortvideo";
    private static final int TYPE_2NHALF_VERTICAL_VIDEO = 34;
    private static final String TYPE_2NHALF_VERTICAL_VIDEO_JSON = "twonhalfverticalvideo";
    private static final int TYPE_ONEPLUS_LIST_WIDGET = 35;
    private static final String TYPE_ONEPLUS_LIST_JSON = "onepluslist";
    private static final int TYPE_MULTITABS = 36;
    private static final String TYPE_MULTITABS_JSON = "multitabs";
    private final List<NewsItems> mNewsList;
    private final RecyclerViewFragment.ListItemClickListner mItemClickListner;
    private final RecyclerViewFragment.InLineClickListener mInLineClickListener;
    private final String mNavTitle;
    private final boolean isFromMultiTab;
    private final String templateType;
    private final String mMultiTabWidgetType;
    private final String mMultiTabWidgetTitle;
    private final String mMultiTabWidgetSecTitle;
    public MultiTabFragmentManager multiTabFragmentManager;
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    /**
     * Holds the player from the most recent visible inline video bind. It is assigned while
     * holding the adapter's lock.
     */
    private ExoPlayer inlinePlayer;
    /**
     * Decides during bind whether inline video starts and whether top ads load.
     */
    private Boolean isVisible;
    private String mSecTitle;
    private BaseFragment.InlineLiveTVHeadlineClickListener mInlineLiveTVHeadlineClickListener;
    protected Context mContext;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.LOGD("viewType", "viewType =" + viewType);
        switch (viewType) {
            case TYPE_TOP_ADS:
                return new DfpTopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_ads_dfp_layout, parent, false));
            case TYPE_TOP_ADS_TOP:
                return new TopAdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_ads_layout, parent, false));
            case TYPE_TRENDING:
                return new TrendingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_trending, parent, false));
            case TYPE_TABOOLA_BOTTOM:
                final View taboolaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taboola_dfp_ads_in_photo_video_list, parent, false);
                return new PhotoVideoAdsItemHolder(taboolaView, this);
            case NEWS_ITEM:
                return new BigImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.big_img_layout, parent, false));
            case NEWS_WEBPAGE:
                return new WebPageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.webpage_layout, parent, false));
            case TYPE_BREAKING:
                final View breakingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_widget, parent, false);
                return new BreakingViewHolder(breakingView);
            case TYPE_ONEPLUSTWO:
                final View onepluseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_1_plus_2, parent, false);
                return new OnePlusTwoWidgetHolder(onepluseView);
            case TYPE_TABOOLA:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taboola_ad_item, parent, false);
                return new TaboolaItemHolder(view, this);
            case TYPE_DFP_CONTENT_ITEM:
                NativeAdView adView = (NativeAdView) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_contnet_dfp_ad, parent, false);
                return new NativeContentDFPItemHolder(adView);
            case TYPE_APP_INSTALL_ITEM:
                NativeAdView adAppInstall = (NativeAdView) LayoutInflater.from(parent.getContext()).inflate(R.layout.app_install_dfp_ad, parent, false);
                return new AppInstallDfpAdHolder(adAppInstall);
            case TYPE_NUMBER_LIST:
                return new NumberListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_numberlist, parent, false));
            case TYPE_TWO_IMAGE:
                return new TwoImageWidgetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_twoimage, parent, false));
            case TYPE_2NHALF_IMAGE:
                return new TwoNHalfImageWidgetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_twonhalfimage, parent, false));
            case TYPE_CATEGORY_LIST:
                // Category list and discovery share one holder class and layout and differ only by
                // this label. onBindViewHolder passes the same label again, so both places must
                // change together.
                return new CategoryListHolder("CategoryList-widget", LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_categorylist, parent, false));
            case TYPE_DISCOVERY_WIDGET:
                return new CategoryListHolder("Discovery-widget", LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_categorylist, parent, false));
            case TYPE_STORY_WIDGET:
                return new StoryListWidgetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_story_list, parent, false));
            case TYPE_THREE_IMAGE:
                return new ThreeImageVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_threeimage, parent, false));
            case TYPE_SLIDER:
                return new SliderHolder(parent);
            case TYPE_WEBSTORIES_WIDGET:
                // Trending, web stories, shorts and one-plus-list rows all inflate the trending
                // layout but use different holders.
                return new WebStoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_trending, parent, false), mOnClickOfNewsWidget_trending);
            case TYPE_FEATURED_WIDGET:
                return new FeaturedHolder(parent);
            case TYPE_DFP_LIST_AD:
                return new DfpListAdViewHolder(mContext, ViewDfpListAdBinding.inflate(LayoutInflater.from(mContext), parent, false));
            case TYPE_WIDGET_CRICKET:
                return new CricketWidgetViewHolder(mContext, ViewCricketWidgetBinding.inflate(LayoutInflater.from(mContext), parent, false));
            case TYPE_HIDDEN:
                return new LatestStoryHolder(parent);
            // The holder also receives the live TV headline listener, which is used for taps
            // inside the inline video row.
            case TYPE_NEWS_INLINE_VIDEO:
                ItemInlineVideoViewBinding itemInlineVideoViewBinding = ItemInlineVideoViewBinding.inflate(LayoutInflater.from(mContext), parent, false);
                return new InlineVideoViewHolder(mContext, itemInlineVideoViewBinding, mInlineLiveTVHeadlineClickListener);
            case TYPE_SHORTS_VIDEO:
                return new ShortsVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_trending, parent, false), mOnClickOfNewsWidget_trending);

            case TYPE_2NHALF_VERTICAL_VIDEO:
                return new NHalfImageWidgetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_twonhalfimage, parent, false));

            case TYPE_ONEPLUS_LIST_WIDGET:
                return new OnePlusListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_trending, parent, false));

            case TYPE_MULTITABS:
                return new MultitabsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_multitabs, parent, false));

            default:
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
                // Covers type 0 and any code without a case above. The holder receives the whole
                // list along with the page and multi-tab titles.
                return new NewsListHolder(itemView, mNewsList, mNavTitle, mSecTitle, "", "", null, mItemClickListner, isFromMultiTab, mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle);
        }
    }

    /*
     * Bind View types
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each widget case records tracking on every bind, so a row that scrolls out and back in
        // is tracked again. Ad rows (Taboola, DFP content, app install, top ads, DFP list ads,
        // bottom Taboola) are not tracked here.
        final NewsItems items = mNewsList.get(position);
        LogUtils.LOGD("Track value", "Track value =" + items.isTrackEnabled());
        final int itemViewType = getItemViewType(position);
        // Each cast must match the holder that onCreateViewHolder creates for the same type code.
        // The default branch expects NewsListHolder because type 0 and unlisted codes are created
        // as one.
        switch (itemViewType) {
            case TYPE_TABOOLA:
                ((TaboolaItemHolder) holder).setTaboolaAdsInNewsList(items, position, mContext, mSecTitle);
                break;
            case TYPE_DFP_CONTENT_ITEM:
                ((NativeContentDFPItemHolder) holder).populateContentAdView(items, position);
                break;
            case TYPE_APP_INSTALL_ITEM:
                ((AppInstallDfpAdHolder) holder).populateAppInstallAdView(items, position);
                break;
            case TYPE_NUMBER_LIST:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                setNumberListWidget((NumberListHolder) holder, position);
                break;
            case TYPE_TWO_IMAGE:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                loadExternalNewsThenBindTwoImage((TwoImageWidgetHolder) holder, position);
                break;
            case TYPE_2NHALF_IMAGE:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                loadExternalNewsThenBindTwoNHalfImage((TwoNHalfImageWidgetHolder) holder, position);
                break;
            case TYPE_TRENDING:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                setTrendingWidget((TrendingViewHolder) holder, position);
                break;
            case TYPE_ONEPLUSTWO:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                loadExternalNewsThenBindOnePlusTwo((OnePlusTwoWidgetHolder) holder, position);
                break;
            case TYPE_CATEGORY_LIST:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                setCategoryListWidget("CategoryList-widget", (CategoryListHolder) holder, position);
                break;
            case TYPE_THREE_IMAGE:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                bindThreeImageVideo((ThreeImageVideoViewHolder) holder, position);
                break;
            case TYPE_DISCOVERY_WIDGET:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                setCategoryListWidget("Discovery-widget", (CategoryListHolder) holder, position);
                break;
            case TYPE_STORY_WIDGET:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                setStoryListWidget((StoryListWidgetHolder) holder, position);
                break;

            case TYPE_SLIDER:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                SliderHolder sliderHolder = (SliderHolder) holder;
                SliderWidgetKt.setData(mContext, sliderHolder, mNewsList.get(position), mOnClickOfNewsWidget_trending, mNavTitle, mSecTitle);
                break;

            case TYPE_NEWS_INLINE_VIDEO:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                InlineVideoViewHolder inlineVideoViewHolder = (InlineVideoViewHolder) holder;
                inlineVideoViewHolder.setNewsItem(mNewsList.get(position));
                // When the list is visible, the holder starts playback and its player becomes the
                // single player the adapter keeps. A later visible bind replaces that reference.
                // When the list is not visible, the player kept from the last visible bind is
                // released, not this holder's.
                if (isVisible) {
                    synchronized (this) {
                        inlineVideoViewHolder.onVisible();
                        inlinePlayer = inlineVideoViewHolder.getPlayer();
                    }
                } else if (inlinePlayer != null) {
                    inlinePlayer.release();
                }
                break;
            case TYPE_BREAKING:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                loadExternalSublist((BreakingViewHolder) holder, position);
                break;
            case TYPE_TOP_ADS_TOP:
                bindTopAds((TopAdsViewHolder) holder, position);
                break;
            case NEWS_ITEM:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                bindNewsHolder((BigImageViewHolder) holder, position);
                break;
            case NEWS_WEBPAGE:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                WebPageHolder webHolder = (WebPageHolder) holder;
                updateInlineLinkListeners(webHolder, position);
                bindWebPage(webHolder, position);
                break;
            case TYPE_TOP_ADS:
                DfpTopViewHolder topViewHolder = (DfpTopViewHolder) holder;
                // Top ads are requested only while the list is visible. A bind while hidden leaves
                // this holder without ads until it is bound again.
                if (isVisible) {
                    topViewHolder.loadTopDetailAds(mNewsList.get(position).displayAds, mNewsList.get(position).getPubMaticListAdUrl());
                }
                break;
            case TYPE_TABOOLA_BOTTOM:
                bindTaboolaAds((PhotoVideoAdsItemHolder) holder, mNewsList.get(position), position);
                break;
            case TYPE_WEBSTORIES_WIDGET:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                final WebStoriesViewHolder webStoriesViewHolder = (WebStoriesViewHolder) holder;
                WebStoriesViewHolder.bindItemFor(webStoriesViewHolder, position, webStoriesViewHolder);
                break;
            case TYPE_FEATURED_WIDGET:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                FeaturedHolder featuredHolder = (FeaturedHolder) holder;
                featuredHolder.setData(featuredHolder, mNewsList.get(position), mOnClickOfNewsWidget_trending, mNavTitle, mSecTitle);
                break;

            case TYPE_HIDDEN:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                LatestStoryHolder latestStoryHolder = (LatestStoryHolder) holder;
                latestStoryHolder.setData(mContext, mNavTitle, mSecTitle, latestStoryHolder, mNewsList.get(position), mNewsList, mOnClickOfNewsWidget_trending, mItemClickListner);
                break;

            case NewsListAdapter.TYPE_DFP_LIST_AD:
                final DfpListAdViewHolder dfpListAdViewHolder = (DfpListAdViewHolder) holder;
                dfpListAdViewHolder.setData(position, items.getDfpListAdUrl(), items.getPubMaticListAdUrl(), items.apsSlotID);
                break;
            case TYPE_WIDGET_CRICKET:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                final CricketWidgetViewHolder cricketWidgetViewHolder = (CricketWidgetViewHolder) holder;
                cricketWidgetViewHolder.setData(mNewsList.get(position), mNavTitle, mSecTitle, mInLineClickListener);

                break;
            case TYPE_SHORTS_VIDEO:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                final ShortsVideoHolder shortsVideoHolder = (ShortsVideoHolder) holder;
                ShortsVideoHolder.bindItemFor(shortsVideoHolder, position, shortsVideoHolder);
                break;

            case TYPE_2NHALF_VERTICAL_VIDEO:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                loadExternalNewsThenBindNHalfImage((NHalfImageWidgetHolder) holder, position);
                break;

            case TYPE_ONEPLUS_LIST_WIDGET:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                setOnePlusListWidget((OnePlusListViewHolder) holder, position);
                break;

            case TYPE_MULTITABS:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                bindMultitabsWidget((MultitabsHolder) holder, position);
                break;

            default:
                AppUtilsKt.trackWidget(mContext, mNewsList.get(position));
                bindNewsList((NewsListHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Guards against a null list or an out-of-range position. Either case returns 0, which no
        // constant uses, so both onCreateViewHolder and onBindViewHolder take their default branch
        // and treat the row as a plain NewsListHolder. A new type code must avoid 0 and needs a
        // case in both switches, or it renders as a list row.
        if (mNewsList != null && position < mNewsList.size()) {
            // In a multi-tab page, a non-empty templateType overrides each item's own contentType.
            // With template "trending" every position returns 3, and with "onepluslist" every
            // position returns 35. Only when the template matches neither can a row be a Taboola
            // ad; every other row becomes 0, the default list row. These comparisons ignore case,
            // unlike the switch below.
            if (isFromMultiTab && !TextUtils.isEmpty(templateType)) {
                if (templateType.equalsIgnoreCase(TYPE_TRENDING_JSON)) {
                    return TYPE_TRENDING;
                } else if (templateType.equalsIgnoreCase(TYPE_ONEPLUS_LIST_JSON)) {
                    return TYPE_ONEPLUS_LIST_WIDGET;
                } else if (mNewsList.get(position).contentType != null &&
                        mNewsList.get(position).contentType.equalsIgnoreCase(NewsListAdapter.TYPE_TABOOLA_JSON)) {
                    return TYPE_TABOOLA;
                }
                return 0;
            }

            final NewsItems newsItem = mNewsList.get(position);
            // The "W" flag in viewTypeNW takes precedence over contentType, so such an item
            // renders as a web page whatever its contentType is. An item that must be hidden skips
            // this and falls through to the contentType switch.
            if (newsItem != null && !TextUtils.isEmpty(newsItem.viewTypeNW) && newsItem.viewTypeNW.equalsIgnoreCase("W") && !isItemNeedsToBeHidden(newsItem)) {
                return NEWS_WEBPAGE;
            } else if (mNewsList.get(position).contentType != null) {
                // A switch on String matches exactly and is case-sensitive. A value such as
                // "Big_Image" matches no case and ends as type 0, the default list row.
                switch (mNewsList.get(position).contentType) {
                    case TYPE_TRENDING_JSON:
                        return TYPE_TRENDING;
                    case NEWS_WEBPAGE_JSON:
                        // A hidden web page item is not removed from the list; it is shown with
                        // the number-list layout instead.
                        if (!isItemNeedsToBeHidden(newsItem))
                            return NEWS_WEBPAGE;
                        return TYPE_NUMBER_LIST;
                    case TYPE_BREAKING_JSON:
                        return TYPE_BREAKING;
                    case TYPE_TABOOLA_JSON:
                        return TYPE_TABOOLA;
                    case TYPE_ONEPLUSTWO_JSON:
                        return TYPE_ONEPLUSTWO;
                    case TYPE_CATEGORY_LIST_JSON:
                        return TYPE_CATEGORY_LIST;
                    case TYPE_TABOOLA_BOTTOM_JSON:
                        return TYPE_TABOOLA_BOTTOM;
                    case TYPE_DFP_CONTENT_ITEM_JSON:
                        // One JSON key yields two view types. An item carrying a native content ad
                        // becomes 8, and one without it becomes 9. The app install type has no key
                        // of its own.
                        if (mNewsList.get(position).nativeContentAd != null) {
                            return TYPE_DFP_CONTENT_ITEM;
                        } else {
                            return TYPE_APP_INSTALL_ITEM;
                        }
                    case TYPE_NUMBER_LIST_JSON:
                        return TYPE_NUMBER_LIST;
                    case TYPE_TWO_IMAGE_JSON:
                        return TYPE_TWO_IMAGE;
                    case TYPE_2NHALF_IMAGE_JSON:
                        return TYPE_2NHALF_IMAGE;
                    case TYPE_THREE_IMAGE_JSON:
                        return TYPE_THREE_IMAGE;
                    case TYPE_DISCOVERY_WIDGET_JSON:
                        return TYPE_DISCOVERY_WIDGET;
                    case TYPE_STORY_WIDGET_JSON:
                        return TYPE_STORY_WIDGET;
                    case TYPE_WEBSTORIES_WIDGET_JSON:
                        return TYPE_WEBSTORIES_WIDGET;
                    case TYPE_FEATURED_WIDGET_JSON:
                        return TYPE_FEATURED_WIDGET;
                    case TYPE_DFP_LIST_AD_JSON:
                        return TYPE_DFP_LIST_AD;
                    case TYPE_WIDGET_CRICKET_JSON:
                        return TYPE_WIDGET_CRICKET;
                    case TYPE_SLIDER_JSON:
                        return TYPE_SLIDER;
                    case TYPE_HIDDEN_JSON:
                        return TYPE_HIDDEN;
                    case TYPE_2NHALF_VERTICAL_VIDEO_JSON:
                        return TYPE_2NHALF_VERTICAL_VIDEO;
                    case TYPE_SHORTS_VIDEO_JSON:
                        return TYPE_SHORTS_VIDEO;
                    case TYPE_ONEPLUS_LIST_JSON:
                        return TYPE_ONEPLUS_LIST_WIDGET;
                    case TYPE_MULTITABS_JSON:
                        return TYPE_MULTITABS;
                    case TOP_ADS_TOP:
                        return TYPE_TOP_ADS_TOP;
                    case TOP_ADS_DFP:
                        return TYPE_TOP_ADS;
                    case NEWS_ITEM_JSON:
                        // Only big_image items of type "livetv" or "video" with a non-empty
                        // mediaFilePath become inline video (27). For example, a "video" item with
                        // an empty path stays a big image (5).
                        if (mNewsList.get(position).type != null && (mNewsList.get(position).type.equalsIgnoreCase("livetv") || mNewsList.get(position).type.equalsIgnoreCase("video"))) {
                            if (!TextUtils.isEmpty(mNewsList.get(position).mediaFilePath)) {
                                return TYPE_NEWS_INLINE_VIDEO;
                            }
                        }
                        return NEWS_ITEM;
                }
            }
        }
        return 0;
    }


    public boolean isItemNeedsToBeHidden(NewsItems items) {
        // True only for webpage_news items when the stored subscriber flag is set and the item has
        // hiding for premium users enabled. getItemViewType calls this, so the preference is read
        // on every type lookup for such items.
        if (items.contentType.equalsIgnoreCase(NEWS_WEBPAGE_JSON) && PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() && items.isHideForPremiumEnabled()) {
            LogUtils.LOGE(TAG, "TYPE_NEWS_WEBPAGE HIDDEN");
            return true;
        }
        return false;
    }


    @Override
    public void onTaboolaAdClicked(int sectionPosition, int position, String widgetTitle) {
        try {
            // The list is indexed by sectionPosition, not position. Any exception, including an
            // out-of-range index, is caught and printed instead of propagating to the caller.
            if (mNewsList != null && mNewsList.size() > 0) {
                if (mNewsList.get(sectionPosition) != null && mItemClickListner != null) {
                    mItemClickListner.onItemClicked(sectionPosition, mNewsList.get(sectionPosition).id, null, widgetTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TopAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View.OnClickListener mTopAdsLayoutClickListener;
        private final LinearLayout mTopAdsLayout;

        public TopAdsViewHolder(View itemView) {
            super(itemView);
            mTopAdsLayout = (LinearLayout) itemView.findViewById(R.id.top_ads_layout);
            itemView.setOnClickListener(this);
        }

        public static LinearLayout getTopAdsLayout(TopAdsViewHolder topAdsViewHolder) {
            return topAdsViewHolder.mTopAdsLayout;
        }

        @Override
        public void onClick(View v) {

        }
    }

    public class ThreeImageVideoViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView mTextView1;
        public final AppCompatImageView mThumbImage1;
        public final TextView mTextView2;
        public final AppCompatImageView mThumbImage2;
        public final TextView mTextView3;
        public final AppCompatImageView mThumbImage3;

        public ThreeImageVideoViewHolder(View view) {
            super(view);
            this.mView = view;
            this.mTextView1 = (TextView) view.findViewById(R.id.txt1);
            this.mThumbImage1 = (AppCompatImageView) view.findViewById(R.id.img1);
            this.mTextView2 = (TextView) view.findViewById(R.id.txt2);
            this.mThumbImage2 = (AppCompatImageView) view.findViewById(R.id.img2);
            this.mTextView3 = (TextView) view.findViewById(R.id.txt3);
            this.mThumbImage3 = (AppCompatImageView) view.findViewById(R.id.img3);
        }
    }

    public class MultitabsHolder extends RecyclerView.ViewHolder {

        public boolean hasSelectedPage = false;
        public String lastSelectedTitle = "";

        private final StyledTextView multiTabsTitle;
        private final TabLayout mSlidingTab;
        private final ViewPager2 mViewPager;

        public MultitabsHolder(@NonNull View itemView) {
            super(itemView);
            multiTabsTitle = (StyledTextView) itemView.findViewById(R.id.trending_title);
            mSlidingTab = (TabLayout) itemView.findViewById(R.id.sliding_tab);
            mViewPager = (ViewPager2) itemView.findViewById(R.id.view_pager);

        }

        public static TabLayout getSlidingTab(MultitabsHolder multitabsHolder) {
            return multitabsHolder.mSlidingTab;
        }

        public static StyledTextView getMultiTabsTitle(MultitabsHolder multitabsHolder) {
            return multitabsHolder.multiTabsTitle;
        }

        public static ViewPager2 getViewPager(MultitabsHolder multitabsHolder) {
            return multitabsHolder.mViewPager;
        }
    }

}
