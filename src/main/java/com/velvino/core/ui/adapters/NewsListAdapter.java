/*
 * Turns a list of news entries into one scrolling feed made of many row kinds. getItemViewType
 * maps each entry's contentType string to a numeric view type; inside a multi-tab page it uses the
 * fixed templateType instead. onCreateViewHolder then inflates the holder for that type, and
 * onBindViewHolder hands the holder to a bind method. Widgets whose feed_type is "external" first
 * download their sublist from morelink through ExternalNews, replace the entry's sublist in place
 * and only then bind; every other row binds at once. The holders are inner classes that read the
 * shared mNewsList and titles through static accessors, pass taps to the fragment's click
 * interfaces and send analytics events. setIsVisible must run before any inline-video or top-ad
 * row binds; it and setTopAdVisibility both trigger full rebinds of the list.
 */
package com.velvino.core.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.io.response.ExternalNews;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.CrashlyticsHandler;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.dfp.AppInstallDfpAdHolder;
import com.velvino.core.ads.dfp.DFPTopDetailAds;
import com.velvino.core.ads.dfp.DfpListAdViewHolder;
import com.velvino.core.ads.dfp.NativeContentDFPItemHolder;
import com.velvino.core.ads.taboola.PhotoVideoAdsItemHolder;
import com.velvino.core.ads.taboola.TaboolaItemHolder;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Node;
import com.velvino.core.cube.ConfirmCubeClick;
import com.velvino.core.databinding.ItemInlineVideoViewBinding;
import com.velvino.core.databinding.ViewCricketWidgetBinding;
import com.velvino.core.databinding.ViewDfpListAdBinding;
import com.velvino.core.inline.io.InlineLinkManager;
import com.velvino.core.io.NewsManager;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.shorts.ui.adapter.ShortsAdapter;
import com.velvino.core.ui.CricketWidgetViewHolder;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.updatechecker.ReadStatus;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.CustomSnapHelper;
import com.velvino.core.utils.FileUtils;
import com.velvino.core.utils.GifMpFourUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.SpaceItemDecoration;
import com.velvino.core.utils.TimeUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.VideoEnabledWebview;
import com.velvino.core.views.WrapContentLinearLayoutManager;
import com.velvino.core.webstory.adapter.WebStoriesAdapter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;

/**
 * Besides adapting rows, the adapter is passed as the ads click listener to TaboolaItemHolder and
 * PhotoVideoAdsItemHolder in onCreateViewHolder, so taps on those ads come back through
 * onTaboolaAdClicked and onDFBAdItemClicked below.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {

    /**
     * View-type codes: getItemViewType returns one of these, onCreateViewHolder builds the holder
     * for it and onBindViewHolder casts back to that holder class. A code, its holder class and
     * its bind branch must therefore change together. None of the codes is 0, which is kept for
     * the plain NewsListHolder row that both switch defaults produce.
     */
    public static final int TYPE_TOP_ADS = -1;
    /**
     * Chosen by the contentType "top_ad" and bound by bindTopAds, which shows the first entry's
     * banner view rather than anything from this row's own entry.
     */
    public static final int TYPE_TOP_ADS_TOP = 2;
    private static final String TAG = "NewsListAdapter";
    /**
     * contentType strings for the two top-ad rows. Each *_JSON constant below plays the same role
     * for the code above it, and the switch in getItemViewType compares them case-sensitively.
     */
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
    /**
     * Also checked in the multi-tab branch of getItemViewType. There it is the only contentType
     * still honoured once templateType is set, and that check ignores case.
     */
    private static final String TYPE_TABOOLA_JSON = "taboola_ad_item";
    private static final int TYPE_TABOOLA_BOTTOM = 16;
    private static final String TYPE_TABOOLA_BOTTOM_JSON = "taboola_ad_bottom";
    private static final int TYPE_DFP_CONTENT_ITEM = 8;
    private static final String TYPE_DFP_CONTENT_ITEM_JSON = "dfp_ad_item";
    /**
     * Has no contentType of its own: a "dfp_ad_item" entry becomes this type whenever its
     * nativeContentAd is null, and TYPE_DFP_CONTENT_ITEM otherwise.
     */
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
    /**
     * Matched exactly, leading underscore included, since the String switch in getItemViewType
     * uses equals.
     */
    private static final String TYPE_WIDGET_CRICKET_JSON = "_cricket";
    private static final int TYPE_SLIDER = 26;
    private static final String TYPE_SLIDER_JSON = "slidertype";
    /**
     * No contentType maps here directly. A "big_image" entry whose type is livetv or video and
     * whose mediaFilePath is non-empty is promoted from NEWS_ITEM to this type.
     */
    private static final int TYPE_NEWS_INLINE_VIDEO = 27;
    /**
     * Rows of this type are built as LatestStoryHolder and filled by its setData, which receives
     * the whole mNewsList besides the row's own entry.
     */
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
    /**
     * Passed as the screen-class argument of pushGA4ScreenView from the "See all" branches of the
     * nested holders.
     */
    private static final String SCREEN_NAME_EVENT_PARAM = "NewsListAdapter";

    /**
     * Taken by casting the constructor's context, so that context must implement
     * OnDeepLinkingInterface. WebPageHolder.handleInlineUrl sends links that have a known
     * deep-link category here.
     */
    protected OnDeepLinkingInterface mDeeplinkListener;
    protected Context mContext;
    /**
     * Receives taps on items inside the widget rows (trending, story list, number list, two-image
     * and others) and on the See-all tiles at their ends. Every holder that calls it does so
     * without a null check, so it must be non-null.
     */
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    /**
     * Receives taps on single-story rows (big image, web page, plain news row) and Taboola ad
     * taps; those callers check it for null first.
     */
    private final RecyclerViewFragment.ListItemClickListner mItemClickListner;
    /** Banner views by position, shared by this list's ad holders. */
    private final HashMap<Integer, View> adViewMap = new HashMap<>();
    /**
     * Only handed to InlineVideoViewHolder when inline-video rows are created.
     */
    private BaseFragment.InlineLiveTVHeadlineClickListener mInlineLiveTVHeadlineClickListener;
    /**
     * Collections.synchronizedList wraps the caller's list without copying. Changes the caller
     * makes to its own list show up here and the other way round, but the adapter still needs a
     * notify call for the screen to follow.
     */
    private final List<NewsItems> mNewsList;
    private final String mNavTitle;
    /**
     * bindTopAds puts the first entry's publisherAdView on screen only while this flag is true.
     * setTopAdVisibility changes it and rebinds every row.
     */
    protected boolean bIsHideTopAd;
    private final FragmentActivity mActivity;
    private final RecyclerViewFragment.InLineClickListener mInLineClickListener;
    /**
     * Cast from the constructor's context, so the context must also implement
     * OnNativeInlineLinkListener. WebPageHolder.loadInlineStory sends native inline stories to it.
     */
    private final BaseFragment.OnNativeInlineLinkListener mInLineLinkInterface;
    /**
     * The outer list; each WebPageHolder replaces its touch listener with one that lets the parent
     * intercept touches again.
     */
    private final RecyclerView mRecyclerView;
    /**
     * mSecTitle is the section title that starts most analytics screen names built here, usually
     * as "nav - section - widget title".
     */
    private String mSecTitle, mPrevSelectedTitle;
    /**
     * mNavigationPos selects the Navigation that bindMultitabsWidget reads from ConfigManager;
     * mSecPos is only passed on to MultiTabPagerAdapter.
     */
    protected int mNavigationPos, mSecPos;
    /**
     * Set by the web view file chooser callbacks. setIsVisible reads it to skip one full rebind
     * and then clears it.
     */
    private boolean isFileChooserOpened;
    /**
     * True when this list is the content of one tab of a multi-tab widget. getItemViewType then
     * follows templateType, widget titles are hidden, and click analytics use the three
     * mMultiTabWidget labels.
     */
    private final boolean isFromMultiTab;
    private final String templateType, mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle;
    /**
     * Highest position that has run the slide-in animation; starting at -1 lets position 0 animate
     * on its first bind.
     */
    private int lastPosition = -1;

    /**
     * Boxed, and null until setIsVisible is first called. onBindViewHolder unboxes it for
     * inline-video and top DFP rows, so those rows need setIsVisible to have run before they bind.
     */
    private Boolean isVisible;

    /**
     * The player of the last inline-video row bound while the list was visible; a later
     * inline-video bind while hidden releases it.
     */
    private ExoPlayer inlinePlayer;

    /**
     * Shared by all web page rows and replaced each time a WebPageHolder is created.
     * evaluateTouchEvent asks it whether a touch sequence counts as a tap.
     */
    private GestureDetector mGestureDetector;

    /**
     * Stores the arguments as given and wraps newsItemsList. The context is cast to both
     * OnNativeInlineLinkListener and OnDeepLinkingInterface, so a context lacking either interface
     * throws ClassCastException here, before any row is built.
     */
    public NewsListAdapter(List<NewsItems> newsItemsList,
                           Context context,
                           RecyclerViewFragment.ListItemClickListner mItemClickListner,
                           BaseFragment.OnClickOfNewsWidget onClickOfNewsWidget_trending,
                           String navTitle,
                           FragmentActivity activity,
                           RecyclerView recyclerView,
                           String secTitle,
                           RecyclerViewFragment.InLineClickListener mInLineClickListener,
                           BaseFragment.InlineLiveTVHeadlineClickListener mInlineLiveTVHeadlineClickListener,
                           int mNavigationPos,
                           int mSecPos,
                           boolean isFromMultiTab,
                           String templateType,
                           String mMultiTabWidgetType,
                           String mMultiTabWidgetTitle,
                           String mMultiTabWidgetSecTitle) {
        mNewsList = Collections.synchronizedList(newsItemsList);
        mContext = context;
        this.mItemClickListner = mItemClickListner;
        this.mInLineClickListener = mInLineClickListener;
        mOnClickOfNewsWidget_trending = onClickOfNewsWidget_trending;
        this.mInlineLiveTVHeadlineClickListener = mInlineLiveTVHeadlineClickListener;
        mNavTitle = navTitle;
        mActivity = activity;
        mRecyclerView = recyclerView;
        mSecTitle = secTitle;
        this.mNavigationPos = mNavigationPos;
        this.mSecPos = mSecPos;
        this.isFromMultiTab = isFromMultiTab;
        this.templateType = templateType;
        this.mMultiTabWidgetType = mMultiTabWidgetType;
        this.mMultiTabWidgetTitle = mMultiTabWidgetTitle;
        this.mMultiTabWidgetSecTitle = mMultiTabWidgetSecTitle;
        mInLineLinkInterface = (BaseFragment.OnNativeInlineLinkListener) context;
        mDeeplinkListener = (OnDeepLinkingInterface) context;
    }

    /**
     * Supplies the FragmentManager that MultiTabPagerAdapter needs for each multi-tab widget's
     * pager.
     */
    public interface MultiTabFragmentManager {
        FragmentManager getFragmentManagerForMultiTab();
    }

    /**
     * Must be set, through setMultiTabFragmentManager or directly, before a multitabs row binds,
     * because bindMultitabsWidget calls it without a null check.
     */
    public MultiTabFragmentManager multiTabFragmentManager;

    /**
     * Counts an interaction when the context is a BaseActivity, sends a see_all_tapped event and
     * opens the listing at the entry's sectionlink. The screen_name joins nav title, section
     * title, entry title and moretext with " - ", so "Home", "Top", "Cricket" and "More" give
     * "Home - Top - Cricket - More". The launch casts mContext to BaseActivity without the
     * instanceof test, so the context must be one. This variant is wired to the multi-tab widget
     * title.
     */
    private void openSeeAllListingY(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a one-plus-list row in
     * bindOnePlusList.
     */
    private void openSeeAllListingA0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a category or discovery row, and
     * only when that row has a sectionlink.
     */
    private void openSeeAllListingB0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more text of a category or discovery row,
     * which gets this listener on every bind.
     */
    private void openSeeAllListingC0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a number-list row when it has a
     * sectionlink.
     */
    private void openSeeAllListingD0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more text of a number-list row on every bind.
     */
    private void openSeeAllListingE0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a NewsListItemHolder row in
     * bindNewsListItem when it has a sectionlink.
     */
    private void openSeeAllListingF0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more link of a NewsListItemHolder row.
     */
    private void openSeeAllListingG0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the story-list title when a sectionlink exists.
     */
    private void openSeeAllListingK0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the story-list more text.
     */
    private void openSeeAllListingL0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a trending or one-plus-two row when
     * a sectionlink exists.
     */
    private void openSeeAllListingM0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more text of a trending or one-plus-two row.
     */
    private void openSeeAllListingN0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a two-and-a-half-image row when a
     * sectionlink exists.
     */
    private void openSeeAllListingO0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more text of a two-and-a-half-image row.
     */
    private void openSeeAllListingP0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a vertical-video row when a
     * sectionlink exists.
     */
    private void openSeeAllListingQ0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more text of a vertical-video row.
     */
    private void openSeeAllListingR0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the title of a two-image row when a sectionlink
     * exists.
     */
    private void openSeeAllListingS0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Same steps as openSeeAllListingY; wired to the more text of a two-image row.
     */
    private void openSeeAllListingT0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Binds a breaking-news row, first refreshing its sublist when the entry has a non-empty
     * morelink and a feed_type of "external" in any case. The download passes the arguments 1 and
     * 10. On success the old sublist is cleared while the position is still in range, and only a
     * non-empty result is appended and bound through bindBreakingWidget. A null or empty result
     * leaves the row unbound after the clear, and a failure is only logged to Crashlytics.
     */
    public final void loadExternalSublist(final BreakingViewHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews mExternalNews = new ExternalNews();
            mExternalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> data) {

                    // The callback runs after the download, when the list may have shrunk, so the
                    // position is checked again before the entry is touched.
                    if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {

                        if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                        }
                    }

                    // Clearing first and then appending replaces the sublist in place, so binding
                    // the same row again does not add a second copy of the items.
                    if (data != null && data.size() > 0) {

                        ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(data);
                        bindBreakingWidget(holder, position);
                    }
                }

                @Override
                public void onError(Exception e) {
                    CrashlyticsHandler.Companion.getInstance().logException(e);
                }
            });
        } else {
            // Entries that are not external already carry their sublist from the feed and bind
            // without a network call.
            bindBreakingWidget(holder, position);
        }
    }

    /*
     * Static accessors through which the nested holders read and set this adapter's state.
     */
    static List<NewsItems> getNewsList(NewsListAdapter adapter) {
        return adapter.mNewsList;
    }

    /**
     * Returns the same list object as getNewsList; different holders use the two names.
     */
    static List<NewsItems> getNewsListBeans(NewsListAdapter adapter) {
        return adapter.mNewsList;
    }

    static String getNavTitle(NewsListAdapter adapter) {
        return adapter.mNavTitle;
    }

    static String getSecTitle(NewsListAdapter adapter) {
        return adapter.mSecTitle;
    }

    static FragmentActivity getActivity(NewsListAdapter adapter) {
        return adapter.mActivity;
    }

    static RecyclerViewFragment.ListItemClickListner getItemClickListener(NewsListAdapter adapter) {
        return adapter.mItemClickListner;
    }

    static RecyclerView getRecyclerView(NewsListAdapter adapter) {
        return adapter.mRecyclerView;
    }

    static BaseFragment.OnNativeInlineLinkListener getInLineLinkInterface(NewsListAdapter adapter) {
        return adapter.mInLineLinkInterface;
    }

    static GestureDetector getGestureDetector(NewsListAdapter adapter) {
        return adapter.mGestureDetector;
    }

    static boolean isFromMultiTab(NewsListAdapter adapter) {
        return adapter.isFromMultiTab;
    }

    static String getMultiTabWidgetType(NewsListAdapter adapter) {
        return adapter.mMultiTabWidgetType;
    }

    static String getMultiTabWidgetTitle(NewsListAdapter adapter) {
        return adapter.mMultiTabWidgetTitle;
    }

    static String getMultiTabWidgetSecTitle(NewsListAdapter adapter) {
        return adapter.mMultiTabWidgetSecTitle;
    }

    static void setGestureDetector(NewsListAdapter adapter, GestureDetector gestureDetector) {
        adapter.mGestureDetector = gestureDetector;
    }

    static void setFileChooserOpened(NewsListAdapter adapter, boolean opened) {
        adapter.isFileChooserOpened = opened;
    }

    /**
     * Three fixed image-and-text slots filled by bindThreeImageVideo. The row itself has no click
     * listener; taps come from the image listeners set in bindThumbnailItem.
     */
    public class ThreeImageVideoViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTextView1;
        public final TextView mTextView2;
        public final TextView mTextView3;
        public final AppCompatImageView mThumbImage1;
        public final AppCompatImageView mThumbImage2;
        public final AppCompatImageView mThumbImage3;

        public ThreeImageVideoViewHolder(View view) {
            super(view);
            mView = view;
            mTextView1 = view.findViewById(R.id.txt1);
            mThumbImage1 = view.findViewById(R.id.img1);

            mTextView2 = view.findViewById(R.id.txt2);
            mThumbImage2 = view.findViewById(R.id.img2);

            mTextView3 = view.findViewById(R.id.txt3);
            mThumbImage3 = view.findViewById(R.id.img3);
        }
    }

    /**
     * Same download-then-bind flow as loadExternalSublist, for category and discovery rows. sTitle
     * is the widget-kind string, "CategoryList-widget" or "Discovery-widget", that bindListWidget
     * uses to choose the nested adapter. A failure logs both the exception and a crash message.
     */
    public final void setCategoryListWidget(final String sTitle, final CategoryListHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logException(ex);
                    CrashlyticsHandler.Companion.getInstance().logCrash("setCategoryListNewsWidget on error external news link");
                }

                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {
                        if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                        }
                    }

                    if (newsItemsList != null && newsItemsList.size() > 0) {
                        ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);
                        bindListWidget(sTitle, holder, position);
                    }
                }
            });
        } else {
            bindListWidget(sTitle, holder, position);
        }
    }

    /**
     * The tag holds the position that NewsListHolder.onClick reads back when the row is tapped.
     */
    public final void bindNewsList(final NewsListHolder holder, final int position) {
        holder.itemView.setTag(position);
        bindNewsItem(holder, position);
    }

    /**
     * Loads the thumbnail with a placeholder and RoundedCorners(18), and always sets the caption
     * text. The caption is made visible only for the widget type "games"; otherwise it keeps
     * whatever visibility the layout or an earlier bind gave it. A tap on the image reports the
     * item with threeImageItemPos (0, 1 or 2) as the widget position.
     */
    public final void bindThumbnailItem(final NewsItems newsItems, final AppCompatImageView userImage, final TextView userName, final int position, final String widgetSecTitle, final int threeImageItemPos) {
        Glide.with(mContext)
                .load(newsItems.thumb_image)
                .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder)))
                .apply(new RequestOptions().transforms(new RoundedCorners(18)))
                .into(userImage);

        if (!TextUtils.isEmpty(widgetSecTitle) && Objects.equals(widgetSecTitle, "games")) {
            userName.setVisibility(View.VISIBLE);
        }
        userName.setText(newsItems.getTitle());

        userImage.setOnClickListener(v -> onWidgetItemClick(newsItems, position, widgetSecTitle, threeImageItemPos, v));
    }

    /**
     * Binds a multitabs row. It gives up on a null entry or an empty multitabs list, uses fixed
     * full-width tabs when there are exactly two, and sets the title and its See-all listener. The
     * pager is then built only once per holder. Returning when the pager already has an adapter
     * keeps rebinds from attaching a second TabLayoutMediator and a second page callback, so a
     * reused holder keeps the pager built for its first entry. ConfigManager and a Navigation for
     * mNavigationPos are both required; otherwise the pager stays empty.
     */
    public final void bindMultitabsWidget(final MultitabsHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (mNewsList.get(position) != null) {
            if (mNewsList.get(position).multitabs.isEmpty()) {
                return;
            }
        } else
            return;

        // With two tabs the bar is fixed and fills its width; with more, the tab mode from the
        // layout is kept.
        if (mNewsList.get(position).multitabs.size() == 2) {
            holder.mSlidingTab.setTabMode(TabLayout.MODE_FIXED);
            holder.mSlidingTab.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        List<NewsItems> items = mNewsList.get(position).multitabs;
        holder.multiTabsTitle.setText(mNewsList.get(position).getTitle());

        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            holder.multiTabsTitle.setOnClickListener(view -> openSeeAllListingY(position, view));
        }

        if (ConfigManager.getInstance() == null || holder.mViewPager.getAdapter() != null)
            return;

        Navigation navigation = ConfigManager.getInstance().getNavigation(mNavigationPos);

        if (navigation == null)
            return;

        // One page per item of the entry's multitabs. mNavigationPos fills two argument slots of
        // MultiTabPagerAdapter.
        MultiTabPagerAdapter adapter = new MultiTabPagerAdapter(
                navigation,
                multiTabFragmentManager.getFragmentManagerForMultiTab(),
                ((AppCompatActivity) mContext).getLifecycle(),
                items,
                mSecTitle,
                mNavigationPos,
                mNavigationPos,
                mPrevSelectedTitle,
                mSecPos,
                mNewsList.get(position).type,
                mNewsList.get(position).title
        );

        // User swiping is turned off, so pages change only by tapping tabs.
        holder.mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        holder.mViewPager.setAdapter(adapter);
        holder.mViewPager.setUserInputEnabled(false);

        // The mediator is created with auto-refresh on and smooth scroll off, so tapping a tab
        // jumps straight to its page; tab labels come from configureTabTitle.
        new TabLayoutMediator(holder.mSlidingTab, holder.mViewPager, true, false, (tab, position1) -> configureTabTitle(items, tab, position1)).attach();
        registerTabPageListener(holder.mViewPager, items, holder);
    }

    /**
     * Fills a plain news row. An entry whose type is "headline" (any case) shows only the headline
     * layout, up to three lines at text size 22. Every other entry shows the thumbnail layout with
     * title, image or looping video, a section tag, a dateline and, for livetv and video entries,
     * a play icon. Both paths end by passing the views and the entry id to ReadStatus.
     */
    public final void bindNewsItem(final NewsListHolder holder, final int position) {
        if ((!TextUtils.isEmpty(mNewsList.get(position).type)) && mNewsList.get(position).type.equalsIgnoreCase("headline")) {
            holder.headlineLayout.setVisibility(View.VISIBLE);
            holder.headlineTitle.setVisibility(View.VISIBLE);
            holder.alternateLayout.setVisibility(View.GONE);
            holder.newsItemLayout.setVisibility(View.GONE);

            new ReadStatus(mContext).execute(holder.headlineTitle, mNewsList.get(position).id, null, null);

            holder.headlineTitle.setMaxLines(3);
            holder.headlineTitle.setText(UiUtil.getFromHtml(mNewsList.get(position).getTitle()));
            holder.headlineTitle.setTextSize(22);

        } else {
            String image = "";
            holder.headlineLayout.setVisibility(View.GONE);
            holder.alternateLayout.setVisibility(View.GONE);
            holder.secondaryView.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.GONE);
            holder.newsItemLayout.setVisibility(View.VISIBLE);

            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.newsTitle.setVisibility(View.VISIBLE);
            holder.extraView.setVisibility(View.GONE);

            // The title is laid out ahead with PrecomputedTextCompat using the text view's own
            // metrics. An empty title clears any old text left by a recycled row.
            if (!TextUtils.isEmpty(mNewsList.get(position).title)) {
                CharSequence spanned = UiUtil.getFromHtml(mNewsList.get(position).title);

                PrecomputedTextCompat.Params textMetricsParamCompat = TextViewCompat.getTextMetricsParams(holder.newsTitle);
                PrecomputedTextCompat precomputedText = PrecomputedTextCompat.create(spanned, textMetricsParamCompat);
                TextViewCompat.setPrecomputedText(holder.newsTitle, precomputedText);
            } else {
                holder.newsTitle.setText("");
            }

            // Picks the media URL: videourl first, then thumb_image, treating empty and "-" as
            // missing; with both missing the URL stays "". For example, videourl "-" and
            // thumb_image "a.jpg" give "a.jpg".
            if (!TextUtils.isEmpty(mNewsList.get(position).videourl) && !mNewsList.get(position).videourl.equalsIgnoreCase("-")) {
                image = mNewsList.get(position).videourl;
            } else if (!TextUtils.isEmpty(mNewsList.get(position).thumb_image) && !mNewsList.get(position).thumb_image.equalsIgnoreCase("-")) {
                image = mNewsList.get(position).thumb_image;
            }

            // Any URL containing ".mp4" goes to GifMpFourUtil as a video, with thumb_image as its
            // still; offline, nothing is loaded into either view. Other URLs, including "", go to
            // the image loader with the player hidden.
            if (image.contains(".mp4")) {
                if (NetworkUtil.isInternetOn(mActivity)) {
                    GifMpFourUtil.createVideoPlayer(image, mNewsList.get(position).thumb_image, holder.thumbImage, holder.videoPlayerView);
                }
            } else {
                holder.videoPlayerView.setVisibility(View.GONE);
                holder.thumbImage.setVisibility(View.VISIBLE);
                NewsManager.getInstance().downloadImageGlide(holder.thumbImage, image, mContext);
            }

            // Node data comes from the nodeType JSON string when one is present, and from the
            // already parsed nodes field otherwise. A JSON parse failure leaves m null, which
            // drops through to the plain dateline branch.
            Node m = null;
            if (!TextUtils.isEmpty(mNewsList.get(position).nodeType)) {
                try {
                    m = new Gson().fromJson(mNewsList.get(position).nodeType, Node.class);
                } catch (Exception e) {
                    //ignore
                }
            } else {
                m = mNewsList.get(position).nodes;
            }

            // With node data, the section tag shows getT() and the dateline shows getTb(), falling
            // back to the relative publish time and then to empty. A getTc() value colours both
            // through Color.parseColor, which throws IllegalArgumentException for a string it
            // cannot read.
            if (m != null && m.getStype() != null) {
                if (!TextUtils.isEmpty(m.getStype().getT())) {
                    holder.sectionTag.setVisibility(View.VISIBLE);
                    holder.sectionTag.setText(m.getStype().getT());
                    if (!TextUtils.isEmpty(m.getStype().getTc())) {
                        holder.sectionTag.setTextColor(Color.parseColor(m.getStype().getTc()));
                    }
                } else {
                    holder.sectionTag.setText("");
                    holder.sectionTag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(m.getStype().getTb())) {
                    holder.dateline.setText(m.getStype().getTb());
                    if (!TextUtils.isEmpty(m.getStype().getTc())) {
                        holder.dateline.setTextColor(Color.parseColor(m.getStype().getTc()));
                    }
                } else if ((mNewsList.get(position).getPubDatePublishDate() != null)) {
                    LogUtils.LOGD("Time :", TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                    holder.dateline.setTextColor(UiUtil.getColorWrapper(mContext, R.color.news_listing_dateline));
                    holder.dateline.setText(TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                } else {
                    holder.dateline.setText("");
                }
            } else {
                // Without node data the tag is hidden and the dateline is the publish time
                // relative to now. The dateline colour is reset to the default because a recycled
                // row may still carry a node colour.
                if ((mNewsList.get(position).getPubDatePublishDate() != null)) {
                    LogUtils.LOGD("Time :", TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                    holder.dateline.setTextColor(UiUtil.getColorWrapper(mContext, R.color.news_listing_dateline));
                    holder.dateline.setText(TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                } else {
                    holder.dateline.setText("");
                }
                holder.sectionTag.setVisibility(View.GONE);
            }

            //Support Video play icon
            if (mNewsList.get(position).type.equalsIgnoreCase("livetv") || mNewsList.get(position).type.equalsIgnoreCase("video")) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }

            // ReadStatus receives the title, dateline and section tag with the id. It runs after
            // the texts and colours above are set, so anything it applies to those views comes
            // last.
            new ReadStatus(mContext).execute(holder.newsTitle, mNewsList.get(position).id, holder.dateline, holder.sectionTag);
        }
    }

    /**
     * Same download-then-bind flow as loadExternalSublist, for number-list rows; a failure logs
     * both the exception and a crash message.
     */
    public final void setNumberListWidget(final NumberListHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logException(ex);
                    CrashlyticsHandler.Companion.getInstance().logCrash("setNumberListNewsWidget on error external news link");
                }

                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {
                        if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                        }
                    }

                    if (newsItemsList != null && newsItemsList.size() > 0) {
                        ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);
                        bindNumberListWidget(holder, position);
                    }
                }
            });
        } else {
            bindNumberListWidget(holder, position);
        }
    }

    /**
     * Builds a fresh OnePlusListAdapter on every bind, passing the row position and the multi-tab
     * labels so the nested rows can report clicks with them. The title shows only when it is
     * non-empty, the sublist has items and the list is not inside a multi-tab page. The title
     * opens the See-all listing only when a sectionlink exists.
     */
    public final void bindOnePlusList(final OnePlusListViewHolder holder, final int position) {
        OnePlusListViewHolder.getListRecyclerView(holder).setAdapter(new OnePlusListAdapter(mNewsList.get(position).sublist, mActivity, mNavTitle, mSecTitle,
                mNewsList.get(position).getTitle(), mNewsList.get(position).type, mOnClickOfNewsWidget_trending, position, isFromMultiTab,
                mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle));
        // The inner list gets requestTransparentRegion and has nested scrolling switched off, as
        // every nested list built in this adapter does.
        OnePlusListViewHolder.getListRecyclerView(holder).requestTransparentRegion(OnePlusListViewHolder.getListRecyclerView(holder));
        OnePlusListViewHolder.getListRecyclerView(holder).setNestedScrollingEnabled(false);

        if (!TextUtils.isEmpty(mNewsList.get(position).getTitle()) && mNewsList.get(position).sublist.size() > 0 && !isFromMultiTab) {
            OnePlusListViewHolder.getListTitle(holder).setVisibility(View.VISIBLE);
            OnePlusListViewHolder.getListTitle(holder).setText(mNewsList.get(position).getTitle());
        } else {
            OnePlusListViewHolder.getListTitle(holder).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            OnePlusListViewHolder.getListTitle(holder).setOnClickListener(view -> openSeeAllListingA0(position, view));
        }
    }

    /**
     * Download-then-bind for NewsListItemHolder rows, passing 3 where the other loaders pass 10.
     * Here the old sublist is cleared only when the result has items, so an empty or failed
     * download keeps the current entries. Exceptions inside the callback, such as a position no
     * longer in the list, are caught and logged.
     */
    public final void setOnePlusTwoWidget(final NewsListItemHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 3, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                                ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                            }
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);

                            bindNewsListItem(holder, position);
                        }
                    } catch (Exception ex) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setOnePlusTwoWidget on error external news link");
                    }

                }

                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setOnePlusTwoWidget on error external news link");
                }
            });
        } else {
            bindNewsListItem(holder, position);
        }
    }

    /**
     * Sets the icon with 10 px padding on every side. setImageResourceSafely sets the padding to
     * 0, so each branch in bindNewsHolder resets whatever padding a recycled indicator view
     * carries.
     */
    public final void setImageWithPadding(final ImageView view, final int resId) {
        view.setImageResource(resId);
        view.setVisibility(View.VISIBLE);
        view.setPadding(10, 10, 10, 10);
    }

    /**
     * Download-then-bind for story-list rows. The callback checks that the list is non-empty
     * before clearing and appending. If an ArrayIndexOutOfBoundsException is thrown, it logs the
     * position and the list size.
     */
    public final void setStoryListWidget(final StoryListWidgetHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logException(ex);
                    CrashlyticsHandler.Companion.getInstance().logCrash("setStoryListWidgetdata on error external news link");
                }

                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0) {
                            if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                                ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                            }
                        }

                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0) {
                                ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);
                                bindStoryListWidget(holder, position);
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException indOutEx) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("pos :" + position + "newslist size :" + getNewsList(NewsListAdapter.this).size() + " Throwable : " + indOutEx.getMessage());
                    }

                }
            });
        } else {
            bindStoryListWidget(holder, position);
        }
    }

    /**
     * Binds the three slots only when the sublist has at least three items; with fewer, the slots
     * keep whatever they showed before. The entry's widgetType is passed as the section name,
     * which decides caption visibility and is reported on click.
     */
    public final void bindThreeImageVideo(final ThreeImageVideoViewHolder holder, final int position) {
        NewsItems item = mNewsList.get(position);
        if (item.sublist != null && item.sublist.size() > 2) {
            bindThumbnailItem(item.sublist.get(0), holder.mThumbImage1, holder.mTextView1, position, item.widgetType, 0);
            bindThumbnailItem(item.sublist.get(1), holder.mThumbImage2, holder.mTextView2, position, item.widgetType, 1);
            bindThumbnailItem(item.sublist.get(2), holder.mThumbImage3, holder.mTextView3, position, item.widgetType, 2);
        }
    }

    /**
     * Ignores position and always uses the first entry's publisherAdView. The view is detached
     * from its old parent first, because a View can belong to only one ViewGroup and addView would
     * otherwise throw IllegalStateException; this lets the same banner move into a new holder.
     * When the flag is off or there is no banner, the layout is hidden.
     */
    public final void bindTopAds(TopAdsViewHolder viewHolder, int position) {

        if (TopAdsViewHolder.getTopAdsLayout(viewHolder) != null && bIsHideTopAd
                && mNewsList.get(0).publisherAdView != null) {
            TopAdsViewHolder.getTopAdsLayout(viewHolder).removeAllViews();
            TopAdsViewHolder.getTopAdsLayout(viewHolder).setVisibility(View.VISIBLE);
            if (mNewsList.get(0).publisherAdView != null && mNewsList.get(0).publisherAdView.getParent() != null) {
                ((ViewGroup) mNewsList.get(0).publisherAdView.getParent()).removeView(mNewsList.get(0).publisherAdView);
            }
            TopAdsViewHolder.getTopAdsLayout(viewHolder).addView(mNewsList.get(0).publisherAdView);
        } else {
            TopAdsViewHolder.getTopAdsLayout(viewHolder).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the icon with zero padding and makes it visible. If anything throws, the image resource
     * is set once more without touching visibility or padding.
     */
    public final void setImageResourceSafely(ImageView imageView, int imgResourceId) {
        try {
            imageView.setImageResource(imgResourceId);
            imageView.setVisibility(View.VISIBLE);
            imageView.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            imageView.setImageResource(imgResourceId);
        }
    }

    /**
     * Inserts the item and then marks every row from index onward as changed. Those rows are
     * rebound, so their position tags and the positions captured by their click lambdas move down
     * by one; without the range change a tapped row would report its old position.
     */
    public final void addItemAt(int index, NewsItems item) {
        mNewsList.add(index, item);
        notifyItemInserted(index);
        notifyItemRangeChanged(index, mNewsList.size());
    }

    /**
     * ************************************************************
     * SCENARIO : BREAKING ITEM
     * ************************************************************
     */


    public final void bindBreakingWidget(BreakingViewHolder holder, int position) {

        holder.itemView.setTag(position);

        if (BreakingViewHolder.getRecyclerView(holder).getAdapter() == null ||
                (BreakingViewHolder.getRecyclerView(holder).getAdapter() != null &&
                        !(((BreakingWidgetAdapter) BreakingViewHolder.getRecyclerView(holder).getAdapter()).getBreakingNewsList()).equals(mNewsList.get(position).sublist))) {
            BreakingViewHolder.getRecyclerView(holder).setAdapter(new BreakingWidgetAdapter(mNewsList.get(position).sublist, BreakingViewHolder.getBreakingClickListener(holder), mActivity, mNewsList));
            BreakingViewHolder.getRecyclerView(holder).requestTransparentRegion(BreakingViewHolder.getRecyclerView(holder));
        }

        // With two or more items the nested list gets 16 px side padding with clipToPadding off,
        // so items scroll into the padding, and a SpaceItemDecoration(10) is added. A single item
        // keeps the layout's padding.
        if (mNewsList.get(position).sublist.size() > 1) {
            BreakingViewHolder.getRecyclerView(holder).setClipToPadding(false);
            BreakingViewHolder.getRecyclerView(holder).setPadding(16, 0, 16, 0);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10);
            BreakingViewHolder.getRecyclerView(holder).addItemDecoration(itemDecoration);

        }

    }


    /**
     * ************************************************************
     * SCENARIO : ONE Image + TWO LIST SECTION Widget
     * ************************************************************
     */
    public final void trackOnePlusTwoClick(int position, int index) {
        if (mNewsList.size() > 0 && mNewsList.get(position).sublist.size() > 0) {
            NewsItems item = mNewsList.get(position).sublist.get(index);

            mOnClickOfNewsWidget_trending.onClickOfOnePlusTwo(mNewsList.get(position).title, mNewsList.get(position).sublist, item, mNewsList.get(position).widgetType, null, position, mNewsList.get(position).type);
            try {

                String type = "";
                if (!TextUtils.isEmpty(item.type)) {
                    type = item.type.trim().toLowerCase();
                }

                String dimension = " - Oneplustwo-widget - " +
                        mNewsList.get(position).title + " - " +
                        item.title + " - " +
                        item.id + " - " +
                        item.identifier;

                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click",
                        "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(position).title,
                        "widget_title", mNewsList.get(position).type,
                        "widget_position", "" + index);

                String fullTargetScreenName;

                // Types other than the five listed fall to "default"; livetv drops the item
                // details and uses only the section title.
                fullTargetScreenName = switch (type) {
                    case "story" ->
                            "News Article" + dimension;
                    case "photo" ->
                            "Photo Album - " + mSecTitle + dimension + " - " + item.category;
                    case "video" ->
                            "Video Detail " + dimension + " - " + item.getMediaCategory();
                    case "livetv" ->
                            "Live TV Detail - " + mSecTitle;
                    case "custom" ->
                            "custom" + dimension;
                    default ->
                            "default" + dimension;
                };
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, fullTargetScreenName, "");
            } catch (Exception e) {
                CrashlyticsHandler.Companion.getInstance().logException(e);
            }

        }
    }


    /**
     * Download-then-bind for trending and one-plus-two rows, which both use OnePlusTwoWidgetHolder
     * and end in bindTrendingWidget. An ArrayIndexOutOfBoundsException in the callback, or a
     * download error, is logged with the position and the list size.
     */
    public final void loadExternalNewsThenBindOnePlusTwo(OnePlusTwoWidgetHolder holder, int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList != null && mNewsList.size() > 0 && mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0 && mNewsList != null && mNewsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            bindTrendingWidget(holder, position);
                        }
                    } catch (ArrayIndexOutOfBoundsException ae) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("pos :" + position + "newslist size :" + mNewsList.size() + " Throwable : " + ae.getMessage());
                    }


                }

                @Override
                public void onError(Exception throwable) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("pos :" + position + "newslist size :" + mNewsList.size() + " Throwable : " + throwable.getMessage());
                }
            });
        } else {
            bindTrendingWidget(holder, position);
        }
    }

    /**
     * Download-then-bind for two-image rows. On an empty result the sublist is still cleared and
     * the row is not rebound; any exception in the callback is logged as a crash message.
     */
    public final void loadExternalNewsThenBindTwoImage(TwoImageWidgetHolder holder, int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            bindTwoImageWidget(holder, position);
                        }
                    } catch (Exception ae) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setTwoImageNewsWidget on error external news link");
                    }
                }

                @Override
                public void onError(Exception e) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setTwoImageNewsWidget on error external news link");
                }
            });
        } else {
            bindTwoImageWidget(holder, position);
        }
    }


    /**
     * Same flow for two-and-a-half-image rows, ending in bindTwoNHalfImageWidget.
     */
    public final void loadExternalNewsThenBindTwoNHalfImage(TwoNHalfImageWidgetHolder holder, int position) {

        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            bindTwoNHalfImageWidget(holder, position);
                        }

                    } catch (Exception e) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                    }
                }

                @Override
                public void onError(Exception throwable) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                }
            });
        } else {
            bindTwoNHalfImageWidget(holder, position);
        }

    }

    /**
     * Same flow for vertical-video rows, ending in bindTwoNHalfImageAltWidget; the crash message
     * text is shared with the two-and-a-half-image loader.
     */
    public final void loadExternalNewsThenBindNHalfImage(NHalfImageWidgetHolder holder, int position) {

        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            bindTwoNHalfImageAltWidget(holder, position);
                        }

                    } catch (Exception e) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                    }
                }

                @Override
                public void onError(Exception throwable) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                }
            });
        } else {
            bindTwoNHalfImageAltWidget(holder, position);
        }

    }

    // Inline-link rows let the web view handle touches itself; other rows route clicks to the holder.
    @SuppressLint("ClickableViewAccessibility")
    public final void setupWebPageListeners(WebPageHolder holder, int position) {
        // onBindViewHolder calls this before bindWebPageWidget, so the web view client and touch
        // handling are in place before the URL loads. The inline-link branch clears the click
        // listeners, leaving the touch listener as the only path for taps; the other branch also
        // makes the whole row clickable.
        if (mNewsList.get(position).isInlineLinkEnabled()) {
            WebPageHolder.prepareInlineLink(holder);
            holder.webView.setOnTouchListener(holder.onTouchListener);
            holder.webPageButton.setOnClickListener(null);
            holder.webView.setOnClickListener(null);
        } else {
            holder.webPageButton.setOnClickListener(holder.onClickListener);
            holder.webView.setOnClickListener(holder.onClickListener);
            holder.webView.setOnTouchListener(holder.onTouchListener);
            WebPageHolder.prepareStandardLink(holder);
            holder.itemView.setOnClickListener(holder.onClickListener);
        }
    }

    /**
     * Loads a web page row. The height is the entry's height in dp, with a floor of 250 px.
     * JavaScript is enabled, and cache and history are cleared so a recycled web view keeps
     * nothing of the page it showed for another row. An entry whose applink is "livetvhtml" gets
     * extra settings, and its plain WebChromeClient replaces the one set by setupWebPageListeners
     * because this method runs second.
     */
    public final void bindWebPageWidget(WebPageHolder holder, int position) {
        applyCellHeightWithMinimum(holder.itemView, mNewsList.get(position).height);
        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.clearCache(true);
        holder.webView.clearHistory();
        if (!TextUtils.isEmpty(mNewsList.get(position).applink) && mNewsList.get(position).applink.equalsIgnoreCase("livetvhtml")) {
            holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            holder.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            holder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            holder.webView.getSettings().setAllowContentAccess(true);
            holder.webView.getSettings().setDatabaseEnabled(true);
            holder.webView.getSettings().setDomStorageEnabled(true);
            holder.webView.setWebChromeClient(new WebChromeClient());
            holder.webView.getSettings().setSupportZoom(true);
            holder.webView.getSettings().setUseWideViewPort(true);
            holder.webView.setVerticalScrollBarEnabled(false);
        }
        // Three views carry the position in their tag, and trackClick and evaluateTouchEvent read
        // it back from whichever view received the event.
        holder.itemView.setTag(position);
        holder.webPageButton.setTag(position);
        holder.webView.setTag(position);
        holder.webPageContainer.setVisibility(View.VISIBLE);
        holder.webView.setVisibility(View.VISIBLE);
        AppUtilsKt.setWebViewDarkMode(holder.webView);
        holder.webView.loadUrl(mNewsList.get(position).link);
        LogUtils.LOGD(mNewsList.get(position).title_position + mNewsList.get(position).getTitle() + "Custom Widget ***** ",
                mNewsList.get(position).link);
        // A title_position of "top" shows the title above the page, centred; "left" shows it
        // above, left-aligned. Any other value, or none, puts it below.
        if (!TextUtils.isEmpty(mNewsList.get(position).title_position) && (mNewsList.get(position).title_position
                .equalsIgnoreCase("top") || mNewsList.get(position).title_position.equalsIgnoreCase("left"))) {
            WebPageHolder.getNewsWebviewTextTop(holder).setGravity(mNewsList.get(position).title_position.equalsIgnoreCase("top") ? Gravity.CENTER : Gravity.LEFT);
            WebPageHolder.getNewsWebviewTextTop(holder).setVisibility(View.VISIBLE);
            WebPageHolder.getNewsWebviewTextBottom(holder).setVisibility(View.GONE);
            WebPageHolder.getNewsWebviewTextTop(holder).setText(mNewsList.get(position).getTitle());
        } else {
            WebPageHolder.getNewsWebviewTextTop(holder).setVisibility(View.GONE);
            WebPageHolder.getNewsWebviewTextBottom(holder).setVisibility(View.VISIBLE);
            WebPageHolder.getNewsWebviewTextBottom(holder).setText(mNewsList.get(position).getTitle());
        }
    }

    /**
     * Binds a category or discovery row. widgetType must match the string the holder was created
     * with, since it picks both the adapter class cast back here and the layout manager chosen in
     * CategoryListHolder. The nested adapter is rebuilt only when it is missing or holds a list
     * not equal to the sublist. The more text always gets a click listener; the title gets one
     * only when a sectionlink exists.
     */
    public final void bindListWidget(String widgetType, CategoryListHolder holder, int position) {
        if (widgetType.equalsIgnoreCase("CategoryList-widget")) {
            holder.itemView.setTag(position);
            if (CategoryListHolder.getRecyclerView(holder).getAdapter() == null || CategoryListHolder.getRecyclerView(holder).getAdapter() == null
                    || !((CategoryListWidgetAdapter) CategoryListHolder.getRecyclerView(holder).getAdapter()).getNumberListList().equals(mNewsList.get(position).sublist)) {
                CategoryListHolder.getRecyclerView(holder).setAdapter(new CategoryListWidgetAdapter(mNewsList.get(position).sublist, mNewsList.get(position).morelink,
                        CategoryListHolder.getClickListener(holder), mActivity));
                CategoryListHolder.getRecyclerView(holder).requestTransparentRegion(CategoryListHolder.getRecyclerView(holder));
                CategoryListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);
            }
        } else if (widgetType.equalsIgnoreCase("Discovery-widget")) {
            holder.itemView.setTag(position);
            if (CategoryListHolder.getRecyclerView(holder).getAdapter() == null || CategoryListHolder.getRecyclerView(holder).getAdapter() == null
                    || !((DiscoveryWidgetAdapter) CategoryListHolder.getRecyclerView(holder).getAdapter()).getNumberListList().equals(mNewsList.get(position).sublist)) {
                CategoryListHolder.getRecyclerView(holder).setAdapter(new DiscoveryWidgetAdapter(mNewsList.get(position).sublist, mNewsList.get(position).morelink,
                        CategoryListHolder.getClickListener(holder), mActivity));
                CategoryListHolder.getRecyclerView(holder).requestTransparentRegion(CategoryListHolder.getRecyclerView(holder));
                CategoryListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(mNewsList.get(position).title)) {
            CategoryListHolder.getTitleView(holder).setVisibility(View.VISIBLE);
            CategoryListHolder.getTitleView(holder).setText(mNewsList.get(position).title);
        } else {
            CategoryListHolder.getTitleView(holder).setVisibility(View.GONE);
        }
        //More link
        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            CategoryListHolder.getMoreTextView(holder).setVisibility(View.VISIBLE);
            CategoryListHolder.getMoreTextView(holder).setText(mNewsList.get(position).moretext);
            CategoryListHolder.getTitleView(holder).setOnClickListener(view -> openSeeAllListingB0(position, view));
        } else {
            CategoryListHolder.getMoreTextView(holder).setVisibility(View.GONE);
        }
        CategoryListHolder.getMoreTextView(holder).setOnClickListener(view -> openSeeAllListingC0(position, view));
    }

    /**
     * Same rules as bindListWidget for number-list rows, always using NumberListWidgetAdapter.
     */
    public final void bindNumberListWidget(NumberListHolder holder, int position) {
        holder.itemView.setTag(position);
        if (NumberListHolder.getRecyclerView(holder).getAdapter() == null || NumberListHolder.getRecyclerView(holder).getAdapter() == null
                || !((NumberListWidgetAdapter) NumberListHolder.getRecyclerView(holder).getAdapter()).getNumberListList().equals(mNewsList.get(position).sublist)) {
            NumberListHolder.getRecyclerView(holder).setAdapter(new NumberListWidgetAdapter(mNewsList.get(position).sublist, mNewsList.get(position).morelink,
                    NumberListHolder.getClickListener(holder), mActivity));
            NumberListHolder.getRecyclerView(holder).requestTransparentRegion(NumberListHolder.getRecyclerView(holder));
            NumberListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);
        }
        if (!TextUtils.isEmpty(mNewsList.get(position).getTitle())) {
            NumberListHolder.getTitleView(holder).setVisibility(View.VISIBLE);
            NumberListHolder.getTitleView(holder).setText(mNewsList.get(position).getTitle());
        } else {
            NumberListHolder.getTitleView(holder).setVisibility(View.GONE);
        }
        //More link
        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            NumberListHolder.getMoreTextView(holder).setVisibility(View.VISIBLE);
            NumberListHolder.getMoreTextView(holder).setText(mNewsList.get(position).moretext);
            NumberListHolder.getTitleView(holder).setOnClickListener(view -> openSeeAllListingD0(position, view));
        } else {
            NumberListHolder.getMoreTextView(holder).setVisibility(View.GONE);
        }
        NumberListHolder.getMoreTextView(holder).setOnClickListener(view -> openSeeAllListingE0(position, view));
    }

    /**
     * Holder for the "top_ad" row. It registers itself as the row's click listener, which makes
     * the row clickable, and its onClick does nothing, so taps on the row stop here.
     */
    public static class TopAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final LinearLayout mTopAdsLayout;
        private View.OnClickListener mTopAdsLayoutClickListener;

        public TopAdsViewHolder(View view) {
            super(view);

            mTopAdsLayout = (LinearLayout) view.findViewById(R.id.top_ads_layout);

            view.setOnClickListener(this);
        }

        /**
         * Static getter through which bindTopAds reaches the private ad container.
         */
        public static LinearLayout getTopAdsLayout(TopAdsViewHolder holder) {
            return holder.mTopAdsLayout;
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Fills the lead slot and two side slots from the first three sublist items. Images follow the
     * entry's widgetType, with empty or "-" counted as missing: for "photo", fullimage, then
     * story_image, then thumb_image; for "video", media_fullImage only; otherwise story_image,
     * then thumb_image. Missing side slots turn INVISIBLE rather than GONE, so the row keeps its
     * height; with two items, only the third slot is invisible. Each slot's byline comes from
     * setStypeText.
     */
    public final void bindNewsListItem(NewsListItemHolder holder, int position) {
        holder.itemView.setTag(position);
        if (!TextUtils.isEmpty(mNewsList.get(position).getTitle())) {
            NewsListItemHolder.getTitle2(holder).
                    setVisibility(View.VISIBLE);
            NewsListItemHolder.getTitle2(holder).
                    setText(UiUtil.getFromHtml(mNewsList.get(position).title));
        }
        else {
            NewsListItemHolder.getTitle2(holder).
                    setVisibility(View.GONE);
        }
        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() >= 1) {
            if (mNewsList.get(position).sublist.get( 0 ) != null && !TextUtils
                    .isEmpty( mNewsList.get(position).sublist.get( 0 ).title )) {
                NewsListItemHolder.getMainTitle( holder ).setVisibility( View.VISIBLE );
                NewsListItemHolder.getMainTitle( holder ).setText( UiUtil
                        .getFromHtml( mNewsList.get(position).sublist.get( 0 ).title ) );
            }
            else {
                NewsListItemHolder.getMainTitle( holder ).setVisibility( View.GONE );
            }
            if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "photo" )) {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 0 ).fullimage )
                        && !mNewsList.get(position).sublist.get( 0 ).fullimage.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).fullimage, mContext );
                }
                else if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 0 ).story_image )
                        && !mNewsList.get(position).sublist.get( 0 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).thumb_image, mContext );
                }
            }
            else if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "video" )) {
                NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                        .get(position).sublist.get( 0 ).media_fullImage, mContext );
            }
            else {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 0 ).story_image )
                        && !mNewsList.get(position).sublist.get( 0 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).thumb_image, mContext );
                }
            }
            setStypeText( mNewsList.get(position).sublist.get( 0 ), NewsListItemHolder.getByLineOnePlusTwo1( holder ) );
        }

        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() >= 2) {
            NewsListItemHolder.getLayoutOnePlusOne( holder ).setVisibility( View.VISIBLE );
            if (mNewsList.get(position).sublist.get( 1 ) != null && !TextUtils
                    .isEmpty( mNewsList.get(position).sublist.get( 1 ).title )) {
                NewsListItemHolder.getOnePlusOneTitle( holder ).setVisibility( View.VISIBLE );
                NewsListItemHolder.getOnePlusOneTitle( holder ).setText( UiUtil
                        .getFromHtml( mNewsList.get(position).sublist.get( 1 ).title ) );
            }
            else {
                NewsListItemHolder.getOnePlusOneTitle( holder ).setVisibility( View.GONE );
            }
            if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "photo" )) {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 1 ).fullimage )
                        && !mNewsList.get(position).sublist.get( 1 ).fullimage.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).fullimage, mContext );
                }
                else if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 1 ).story_image )
                        && !mNewsList.get(position).sublist.get( 1 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).thumb_image, mContext );
                }
            }
            else if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "video" )) {
                NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                        .get(position).sublist.get( 1 ).media_fullImage, mContext );
            }
            else {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 1 ).story_image )
                        && !mNewsList.get(position).sublist.get( 1 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).thumb_image, mContext );
                }
            }
            setStypeText( mNewsList.get(position).sublist.get( 1 ), NewsListItemHolder.getByLineOnePlusTwo2( holder ) );
        }
        else {
            NewsListItemHolder.getLayoutOnePlusOne( holder ).setVisibility( View.INVISIBLE );
        }
        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() >= 3) {
            NewsListItemHolder.getLayoutOnePlusTwo( holder ).setVisibility( View.VISIBLE );
            if (mNewsList.get(position).sublist.get( 2 ) != null && !TextUtils
                    .isEmpty( mNewsList.get(position).sublist.get( 2 ).title )) {
                NewsListItemHolder.getOnePlusTwoTitle( holder ).setVisibility( View.VISIBLE );
                NewsListItemHolder.getOnePlusTwoTitle( holder ).setText( UiUtil
                        .getFromHtml( mNewsList.get(position).sublist.get( 2 ).title ) );
            }
            else {
                NewsListItemHolder.getOnePlusTwoTitle( holder ).setVisibility( View.GONE );
            }
            if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "photo" )) {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 2 ).fullimage )
                        && !mNewsList.get(position).sublist.get( 2 ).fullimage.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).fullimage, mContext );
                }
                else if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 2 ).story_image )
                        && !mNewsList.get(position).sublist.get( 2 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).thumb_image, mContext );
                }
            }
            else if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "video" )) {
                NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                        .get(position).sublist.get( 2 ).media_fullImage, mContext );
            }
            else {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 2 ).story_image )
                        && !mNewsList.get(position).sublist.get( 2 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).thumb_image, mContext );
                }
            }

            setStypeText( mNewsList.get(position).sublist.get( 2 ), NewsListItemHolder.getByLineOnePlusTwo3( holder ) );
        }
        else {
            NewsListItemHolder.getLayoutOnePlusTwo( holder ).setVisibility( View.INVISIBLE );
        }

        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            NewsListItemHolder.getMoreLink( holder ).setVisibility( View.VISIBLE );
            NewsListItemHolder.getMoreLink( holder ).setText(mNewsList.get(position).moretext);
            NewsListItemHolder.getTitle2(holder).setOnClickListener(view -> openSeeAllListingF0(position, view));
        }
        else {
            NewsListItemHolder.getMoreLink( holder ).setVisibility( View.GONE );
        }

        NewsListItemHolder.getMoreLink(holder).setOnClickListener(view -> openSeeAllListingG0(position,view));
        // The three slot layouts report taps to trackOnePlusTwoClick through handlers with fixed
        // indexes 0, 1 and 2; only the title and the more link open the listing.
        NewsListItemHolder.getLayoutTop(holder).setOnClickListener(view -> onFirstWidgetItemClick(position,view));
        NewsListItemHolder.getLayoutOnePlusOne(holder).setOnClickListener(view -> onSecondWidgetItemClick(position,view));
        NewsListItemHolder.getLayoutOnePlusTwo(holder).setOnClickListener(view -> onThirdWidgetItemClick(position,view));
    }

    /**
     * Runs in the opposite order from the other binds. When the nested adapter already holds an
     * equal list it is told to redraw; otherwise a new StoryListWidgetAdapter is set with the
     * entry's widgetType, the section title and the item listener. Title and more link follow the
     * same rules as the other list widgets.
     */
    public final void bindStoryListWidget(StoryListWidgetHolder holder, int position) {
        holder.itemView.setTag(position);
        if (StoryListWidgetHolder.getRecyclerView( holder ).getAdapter() != null
                && StoryListWidgetHolder.getRecyclerView( holder ).getAdapter() != null && ((StoryListWidgetAdapter)
                StoryListWidgetHolder.getRecyclerView( holder ).getAdapter()).getDiscoverDataList()
                .equals(mNewsList.get(position).sublist )) {
            StoryListWidgetHolder.getRecyclerView( holder ).getAdapter().notifyDataSetChanged();
        }
        else {
            StoryListWidgetHolder.getRecyclerView( holder )
                    .setAdapter( new StoryListWidgetAdapter(mNewsList.get(position).sublist,
                    mNewsList.get(position).morelink,
                            StoryListWidgetHolder.getClickListener( holder ), mActivity, mNewsList.get(position)
                            .widgetType, mSecTitle, mItemClickListner ) );
            StoryListWidgetHolder.getRecyclerView( holder )
                    .requestTransparentRegion( StoryListWidgetHolder.getRecyclerView( holder ) );
            StoryListWidgetHolder.getRecyclerView( holder ).setNestedScrollingEnabled( false );
        }
        LogUtils.LOGD( "Item view", "View Type = " + holder.getItemViewType() );
        if (!TextUtils.isEmpty(mNewsList.get(position).title)) {
            StoryListWidgetHolder.getTitleView( holder ).setVisibility( View.VISIBLE );
            StoryListWidgetHolder.getTitleView( holder ).setText(mNewsList.get(position).title);
            LogUtils.LOGD( "Item view", "View Type = " + mNewsList.get(position).title );
        }
        else {
            StoryListWidgetHolder.getTitleView( holder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            StoryListWidgetHolder.getMoreTextView( holder ).setVisibility( View.VISIBLE );
            StoryListWidgetHolder.getMoreTextView( holder ).setText(mNewsList.get(position).moretext);
            StoryListWidgetHolder.getTitleView( holder ).setOnClickListener(view -> openSeeAllListingK0(position, view));
        }
        else {
            StoryListWidgetHolder.getMoreTextView( holder ).setVisibility( View.GONE );
        }

        StoryListWidgetHolder.getMoreTextView(holder).setOnClickListener(view -> openSeeAllListingL0(position,view));
    }

    /**
     * Keeps the nested TrendingWidgetAdapter when its list equals the sublist. If the title view
     * already reads "Continue Watching" from an earlier bind, a pending deletion flag on
     * VideoFragment is cleared and the sublist is pushed to the adapter, updating the row without
     * rebuilding it. Otherwise a new adapter is built with the sectionlink and the title view. The
     * title container shows only for a non-empty title, a non-empty sublist and a list outside a
     * multi-tab page.
     */
    public final void bindTrendingWidget(OnePlusTwoWidgetHolder trendingHolder, int position) {
        trendingHolder.itemView.setTag( position );
        if (OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).getAdapter() != null
                && OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).getAdapter() != null
                && ((TrendingWidgetAdapter) OnePlusTwoWidgetHolder.getTrendingRecyclerView(
                trendingHolder ).getAdapter()).getTrendingList().equals(mNewsList.get(position).sublist)) {
            if (OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ).getText().toString()
                    .equalsIgnoreCase( "Continue Watching" )) {
                if (VideoFragment.Companion.isDeleted()) {
                    VideoFragment.Companion.setDeleted( false );
                    ((TrendingWidgetAdapter) OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).getAdapter())
                            .updateTrendingNewsList( position, mNewsList.get(position).sublist );
                }
            }
        }
        else {
            OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder )
                    .setAdapter( new TrendingWidgetAdapter(mNewsList.get(position).sublist,
                    mNewsList.get(position).sectionlink,
                            OnePlusTwoWidgetHolder.getTrendingClickListener( trendingHolder ), mActivity,
                            OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ), isFromMultiTab ) );
            OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder )
                    .requestTransparentRegion( OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ) );
            OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).setNestedScrollingEnabled( false );
        }

        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() ) && mNewsList.get(position).sublist.size() > 0
                && !isFromMultiTab) {
            OnePlusTwoWidgetHolder.getTitleContainer( trendingHolder ).setVisibility( View.VISIBLE );
            OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            OnePlusTwoWidgetHolder.getTitleContainer( trendingHolder ).setVisibility( View.GONE );

        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            OnePlusTwoWidgetHolder.getTrendingMoreTextView( trendingHolder ).setVisibility( View.VISIBLE );
            OnePlusTwoWidgetHolder.getTrendingMoreTextView( trendingHolder ).setText(mNewsList.get(position).moretext);
            OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ).setOnClickListener(view -> openSeeAllListingM0(position, view));
        }
        else {
            OnePlusTwoWidgetHolder.getTrendingMoreTextView( trendingHolder ).setVisibility( View.GONE );
        }

        OnePlusTwoWidgetHolder.getTrendingMoreTextView(trendingHolder).setOnClickListener(view -> openSeeAllListingN0(position,view));
    }

    /**
     * Same rebuild rule for two-and-a-half-image rows, using the holder's own listener, which
     * reports taps through onClickOfNewsTrending.
     */
    public final void bindTwoNHalfImageWidget(TwoNHalfImageWidgetHolder twoNHalfHolder, int position) {
        twoNHalfHolder.itemView.setTag( position );
        if (TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ).getAdapter() == null
                || TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ).getAdapter() == null
                || !((TwoNHalfImageWidgetAdapter) TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView(
                twoNHalfHolder ).getAdapter()).getTwoNHalfImageList().equals(mNewsList.get(position).sublist)) {
            TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder )
                    .setAdapter( new TwoNHalfImageWidgetAdapter(mNewsList.get(position).sublist,
                                    mNewsList.get(position).morelink,
                                    TwoNHalfImageWidgetHolder.getTwoNHalfImageClickListener( twoNHalfHolder ), mActivity
                                ));
            TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder )
                    .requestTransparentRegion( TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ) );
            TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ).setNestedScrollingEnabled( false );
        }

        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() )) {
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setVisibility( View.VISIBLE );
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            TwoNHalfImageWidgetHolder.getTrendingMoreTextView( twoNHalfHolder ).setVisibility( View.VISIBLE );
            TwoNHalfImageWidgetHolder.getTrendingMoreTextView( twoNHalfHolder ).setText(mNewsList.get(position).moretext);
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setOnClickListener(view -> openSeeAllListingO0(position, view));
        }
        else {
            TwoNHalfImageWidgetHolder.getTrendingMoreTextView( twoNHalfHolder ).setVisibility( View.GONE );
        }

        TwoNHalfImageWidgetHolder.getTrendingMoreTextView(twoNHalfHolder).setOnClickListener(view -> openSeeAllListingP0(position,view));
    }

    /**
     * Same adapter class as bindTwoNHalfImageWidget, but with the NHalfImageWidgetHolder listener,
     * so taps on vertical-video rows go to onClickOfShortsVideoWidget.
     */
    public final void bindTwoNHalfImageAltWidget(NHalfImageWidgetHolder altHolder, int position) {
        altHolder.itemView.setTag( position );
        if (NHalfImageWidgetHolder.getRecyclerView( altHolder ).getAdapter() == null
                || NHalfImageWidgetHolder.getRecyclerView( altHolder ).getAdapter() == null
                || !((TwoNHalfImageWidgetAdapter) NHalfImageWidgetHolder.getRecyclerView( altHolder )
                .getAdapter()).getTwoNHalfImageList().equals(mNewsList.get(position).sublist)) {
            NHalfImageWidgetHolder.getRecyclerView( altHolder )
                    .setAdapter( new TwoNHalfImageWidgetAdapter(mNewsList.get(position).sublist,
                                    mNewsList.get(position).morelink,
                                    NHalfImageWidgetHolder.getClickListener( altHolder ), mActivity
                                ));
            NHalfImageWidgetHolder.getRecyclerView( altHolder )
                    .requestTransparentRegion( NHalfImageWidgetHolder.getRecyclerView( altHolder ) );
            NHalfImageWidgetHolder.getRecyclerView( altHolder ).setNestedScrollingEnabled( false );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() )) {
            NHalfImageWidgetHolder.getTitleView( altHolder ).setVisibility( View.VISIBLE );
            NHalfImageWidgetHolder.getTitleView( altHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            NHalfImageWidgetHolder.getTitleView( altHolder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            NHalfImageWidgetHolder.getMoreTextView( altHolder ).setVisibility( View.VISIBLE );
            NHalfImageWidgetHolder.getMoreTextView( altHolder ).setText(mNewsList.get(position).moretext);
            NHalfImageWidgetHolder.getTitleView( altHolder ).setOnClickListener(view -> openSeeAllListingQ0(position, view));
        }
        else {
            NHalfImageWidgetHolder.getMoreTextView( altHolder ).setVisibility( View.GONE );
        }

        NHalfImageWidgetHolder.getMoreTextView(altHolder).setOnClickListener(view -> openSeeAllListingR0(position,view));
    }

    /**
     * Reads the size before clearing, because it is 0 afterwards, and reports the removed range as
     * starting at 0. The list passed in is the one cleared; passing the list given to the
     * constructor also empties mNewsList, since mNewsList is backed by it.
     */
    public void clearNewsList(List<NewsItems> newsList) {
        int size = newsList.size();
        newsList.clear();
        notifyItemRangeRemoved( 0, size );
    }

    /**
     * Same rebuild rule for two-image rows, using TwoImageWidgetAdapter.
     */
    public final void bindTwoImageWidget(TwoImageWidgetHolder twoImageHolder, int position) {
        twoImageHolder.itemView.setTag( position );
        if (TwoImageWidgetHolder.getRecyclerView( twoImageHolder ).getAdapter() == null
                || TwoImageWidgetHolder.getRecyclerView( twoImageHolder ).getAdapter() == null
                || !((TwoImageWidgetAdapter) TwoImageWidgetHolder.getRecyclerView( twoImageHolder )
                .getAdapter()).getTwoImageList().equals(mNewsList.get(position).sublist)) {
            TwoImageWidgetHolder.getRecyclerView( twoImageHolder )
                    .setAdapter( new TwoImageWidgetAdapter(mNewsList.get(position).sublist,
                            mNewsList.get(position).morelink,
                                    TwoImageWidgetHolder.getClickListener( twoImageHolder ), mActivity ) );

            TwoImageWidgetHolder.getRecyclerView( twoImageHolder )
                    .requestTransparentRegion( TwoImageWidgetHolder.getRecyclerView( twoImageHolder ) );
            TwoImageWidgetHolder.getRecyclerView( twoImageHolder ).setNestedScrollingEnabled( false );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() )) {
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setVisibility( View.VISIBLE );
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            TwoImageWidgetHolder.getMoreTextView( twoImageHolder ).setVisibility( View.VISIBLE );
            TwoImageWidgetHolder.getMoreTextView( twoImageHolder ).setText(mNewsList.get(position).moretext);
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setOnClickListener(view -> openSeeAllListingS0(position, view));
        }
        else {
            TwoImageWidgetHolder.getMoreTextView( twoImageHolder ).setVisibility( View.GONE );
        }
        TwoImageWidgetHolder.getMoreTextView(twoImageHolder).setOnClickListener(view -> openSeeAllListingT0(position,view));
    }

    /**
     * Turns a height in dp from the feed into pixels and applies it just before the next draw. The
     * factor is densityDpi / 160, so "100" on a 480 dpi screen gives 3.0 and 300 px. Empty or "-"
     * leaves the height alone, and text that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public final void applyCellHeight(final View view, String cellHeight) {
        if (!TextUtils.isEmpty( cellHeight ) && !cellHeight.equals( "-" )) {
            int height = Integer.parseInt( cellHeight );

            // A zero or negative height means wrap_content
            if (height > 0) {
                LogUtils.LOGD( "Trending", "Cell Height:" + height );
                float r = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
                final int cellHeightPixels = (int) (height * r);

                if (view != null && view.getViewTreeObserver() != null) {
                    // The height is applied at the next pre-draw pass, when the view is attached
                    // and has layout params. The listener removes itself after one run and returns
                    // true, so that frame is still drawn and later frames are not touched.
                    view.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = cellHeightPixels;
                            view.setLayoutParams( layoutParams );
                            view.getViewTreeObserver().removeOnPreDrawListener( this );
                            return true;
                        }
                    } );
                }
            }
            else {
                if (view != null && view.getViewTreeObserver() != null) {
                    view.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            LogUtils.LOGD( "Trending", "Cell Height: Contents are wrapped" );
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams( layoutParams );
                            view.getViewTreeObserver().removeOnPreDrawListener( this );
                            return true;
                        }
                    } );
                }
            }
        }
    }

    /**
     * Always applies a height, with a floor of 250 px that covers missing values too. Empty or "-"
     * gives 250; "50" at 320 dpi gives 100 and is raised to 250; "200" at 480 dpi gives 600.
     */
    public final void applyCellHeightWithMinimum(final View view, String cellHeight) {
        int cellHeightPixels = 250;
        if (!TextUtils.isEmpty( cellHeight ) && !cellHeight.equals( "-" )) {
            float r = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
            cellHeightPixels = (int) (Integer.parseInt( cellHeight ) * r);
            if (cellHeightPixels < 250) {
                cellHeightPixels = 250;
            }
        }
        final int height = cellHeightPixels;
        if (view != null && view.getViewTreeObserver() != null) {
            view.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = height;
                    view.setLayoutParams( layoutParams );
                    view.getViewTreeObserver().removeOnPreDrawListener( this );
                    return true;
                }
            } );
        }
    }

    @Override
    public int getItemCount() {
        if (null != mNewsList) {
            return mNewsList.size();
        }
        return 0;
    }

    /**
     * Inflates the row for a view type. Several types share a layout but use different holders:
     * fragment_news_trending serves trending, web stories, shorts and one-plus-list rows.
     * fragment_news_categorylist serves both category and discovery rows, which are told apart by
     * the type string given to CategoryListHolder.
     */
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
                return new OnePlusTwoWidgetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_trending, parent, false));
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
                return new WebStoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_trending, parent, false), mOnClickOfNewsWidget_trending);
            case TYPE_FEATURED_WIDGET:
                return new FeaturedHolder(parent);
            case TYPE_DFP_LIST_AD:
                return new DfpListAdViewHolder(mContext, ViewDfpListAdBinding.inflate(LayoutInflater.from(mContext), parent, false), adViewMap);
            case TYPE_WIDGET_CRICKET:
                return new CricketWidgetViewHolder(mContext, ViewCricketWidgetBinding.inflate(LayoutInflater.from(mContext), parent, false));
            case TYPE_HIDDEN:
                return new LatestStoryHolder(parent);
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

            // View type 0, and any code without a case, land here. The plain row gets an empty
            // widget title and type and no row listener, so taps go to NewsListHolder.onClick,
            // which sends no widget_click event outside a multi-tab page.
            default:
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
                return new NewsListHolder(itemView, mNewsList, mNavTitle, mSecTitle, "", "", null, mItemClickListner, isFromMultiTab, mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle);
        }
    }

    /*
     * Bind View types
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the same view type that created the holder, so each cast matches. Content
        // rows are reported to AppUtilsKt.trackWidget before binding; ad rows (Taboola, DFP
        // content, app install, both top ads, bottom Taboola and DFP list ads) are not. The entry
        // is fetched once here for the ad holders, while most other branches read it again by
        // position.
        final NewsItems items = mNewsList.get(position);
        LogUtils.LOGD("Track value", "Track value =" + items.isTrackEnabled());
        final int itemViewType = getItemViewType(position);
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
                bindTrendingWidget((OnePlusTwoWidgetHolder) holder, position);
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
                // isVisible is unboxed here. While the list is visible, the holder starts its
                // player inside a lock on the adapter and that player is remembered. While hidden,
                // the player remembered from an earlier bind, which may belong to another row, is
                // released.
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
                setupWebPageListeners(webHolder, position);
                bindWebPageWidget(webHolder, position);
                break;
            case TYPE_TOP_ADS:
                DfpTopViewHolder topViewHolder = (DfpTopViewHolder) holder;
                // The top DFP banner loads only while the list is visible, with displayAds as the
                // ad unit and getPubMaticListAdUrl() as the keyword argument; a hidden list binds
                // nothing here.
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
                // The DFP list ad receives its position, its two ad URLs and apsSlotID; the holder
                // was given the shared adViewMap when onCreateViewHolder built it.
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
                bindOnePlusList((OnePlusListViewHolder) holder, position);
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

    /**
     * Maps an entry to a view type; past the end of the list the result is 0. In a multi-tab page
     * with a templateType, the template decides for every row: "trending" and "onepluslist" give
     * their widget types, a taboola_ad_item entry gives TYPE_TABOOLA, and anything else gives 0.
     * Elsewhere an entry with viewTypeNW "W" is a web page row unless hidden. Otherwise its
     * contentType picks the type through the switch, with 0 for unknown strings.
     */
    @Override
    public int getItemViewType(int position) {

        if (mNewsList != null && position < mNewsList.size()) {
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
            // viewTypeNW wins over contentType, so an entry with contentType "numberlist" and
            // viewTypeNW "w" still becomes NEWS_WEBPAGE.
            if (newsItem != null && !TextUtils.isEmpty(newsItem.viewTypeNW) && newsItem.viewTypeNW.equalsIgnoreCase("W") && !isItemNeedsToBeHidden(newsItem)) {
                return NEWS_WEBPAGE;
            } else if (mNewsList.get(position).contentType != null) {
                switch (mNewsList.get(position).contentType) {
                    case TYPE_TRENDING_JSON:
                        return TYPE_TRENDING;
                    // A web page entry hidden for a subscriber becomes TYPE_NUMBER_LIST instead,
                    // so the row is bound from the entry's sublist by bindNumberListWidget.
                    case NEWS_WEBPAGE_JSON:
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
                    // The holder depends on whether a native content ad is present: with
                    // nativeContentAd the row is a content ad, without it an app-install ad.
                    case TYPE_DFP_CONTENT_ITEM_JSON:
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
                    // For example, contentType "big_image", type "Video" and a non-empty
                    // mediaFilePath give TYPE_NEWS_INLINE_VIDEO; the same entry without
                    // mediaFilePath gives NEWS_ITEM.
                    case NEWS_ITEM_JSON:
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


    /**
     * True only when all three hold: contentType is "webpage_news" in any case, the stored user is
     * subscribed, and the entry's hide-for-premium flag is on. A subscribed user with the flag off
     * still sees the page.
     */
    public boolean isItemNeedsToBeHidden(NewsItems items) {
        if (items.contentType.equalsIgnoreCase(NEWS_WEBPAGE_JSON) && PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() && items.isHideForPremiumEnabled()) {
            LogUtils.LOGE(TAG, "TYPE_NEWS_WEBPAGE HIDDEN");
            return true;
        }
        return false;
    }


    /**
     * Sends the ad's section position to the list click listener as a row position, with the entry
     * id and no view. The widget title goes in the argument that other callers fill with the item
     * link. Any exception, including one from an out-of-range sectionPosition, is printed and
     * swallowed.
     */
    @Override
    public void onTaboolaAdClicked(int sectionPosition, int position, String widgetTitle) {
        try {
            if (mNewsList != null && mNewsList.size() > 0) {
                if (mNewsList.get(sectionPosition) != null && mItemClickListner != null) {
                    mItemClickListner.onItemClicked(sectionPosition, mNewsList.get(sectionPosition).id, null, widgetTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Views for the lead-plus-two layout. bindNewsListItem fills them and attaches all their click
     * listeners; none are set here.
     */
    public class NewsListItemHolder extends RecyclerView.ViewHolder {
        private final StyledTextView mTitle;
        private final TextView mByLineOnePlusTwo1;
        private final TextView mByLineOnePlusTwo2;
        private final TextView mByLineOnePlusTwo3;
        private final StyledTextView tv_main_title;
        private final StyledTextView tv_1_plus_1;
        private final StyledTextView tv_1_plus_2;
        private final StyledTextView tv_more_link;
        private final ImageView iv_main;
        private final ImageView iv_1_plus_1;
        private final ImageView iv_1_plus_2;
        private final LinearLayout ll_top;
        private final LinearLayout ll_one_plus_two;
        private final LinearLayout ll_one_plus_one;

        public NewsListItemHolder(View v) {
            super(v);
            mTitle = (StyledTextView) v.findViewById(R.id.tv_title);
            tv_main_title = (StyledTextView) v.findViewById(R.id.tv_main_title);
            tv_1_plus_1 = (StyledTextView) v.findViewById(R.id.tv_1_plus_1);
            tv_1_plus_2 = (StyledTextView) v.findViewById(R.id.tv_1_plus_2);
            tv_more_link = (StyledTextView) v.findViewById(R.id.tv_more_link);
            iv_main = (ImageView) v.findViewById(R.id.iv_main);
            iv_1_plus_1 = (ImageView) v.findViewById(R.id.iv_1_plus_1);
            iv_1_plus_2 = (ImageView) v.findViewById(R.id.iv_1_plus_2);
            ll_top = (LinearLayout) v.findViewById(R.id.ll_top);
            ll_one_plus_two = (LinearLayout) v.findViewById(R.id.ll_one_plus_two);
            ll_one_plus_one = (LinearLayout) v.findViewById(R.id.ll_one_plus_one);
            mByLineOnePlusTwo1 = (TextView) v.findViewById(R.id.news_item_subline);
            mByLineOnePlusTwo2 = (TextView) v.findViewById(R.id.news_item_subline_1);
            mByLineOnePlusTwo3 = (TextView) v.findViewById(R.id.news_item_subline_2);
        }

        /**
         * Static getters through which bindNewsListItem reaches the private slot views.
         */
        public static ImageView getMainImage(NewsListItemHolder holder) {
            return holder.iv_main;
        }

        public static StyledTextView getMainTitle(NewsListItemHolder holder) {
            return holder.tv_main_title;
        }

        public static StyledTextView getMoreLink(NewsListItemHolder holder) {
            return holder.tv_more_link;
        }

        public static ImageView getOnePlusOneImage(NewsListItemHolder holder) {
            return holder.iv_1_plus_1;
        }

        public static ImageView getOnePlusTwoImage(NewsListItemHolder holder) {
            return holder.iv_1_plus_2;
        }

        public static StyledTextView getOnePlusOneTitle(NewsListItemHolder holder) {
            return holder.tv_1_plus_1;
        }

        public static StyledTextView getOnePlusTwoTitle(NewsListItemHolder holder) {
            return holder.tv_1_plus_2;
        }

        public static StyledTextView getTitle2(NewsListItemHolder holder) {
            return holder.mTitle;
        }

        public static LinearLayout getLayoutTop(NewsListItemHolder holder) {
            return holder.ll_top;
        }

        public static LinearLayout getLayoutOnePlusOne(NewsListItemHolder holder) {
            return holder.ll_one_plus_one;
        }

        public static LinearLayout getLayoutOnePlusTwo(NewsListItemHolder holder) {
            return holder.ll_one_plus_two;
        }

        public static TextView getByLineOnePlusTwo1(NewsListItemHolder holder) {
            return holder.mByLineOnePlusTwo1;
        }

        public static TextView getByLineOnePlusTwo2(NewsListItemHolder holder) {
            return holder.mByLineOnePlusTwo2;
        }

        public static TextView getByLineOnePlusTwo3(NewsListItemHolder holder) {
            return holder.mByLineOnePlusTwo3;
        }
    }

    /**
     * Inline-video rows start playing each time they come on screen, before the default handling
     * runs.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        if (holder instanceof InlineVideoViewHolder) {
            ((InlineVideoViewHolder) holder).play();
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Leaving the screen stops inline video, and on a web stories row clears any running animation
     * on its nested list.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof WebStoriesViewHolder) {
            WebStoriesViewHolder vh = (WebStoriesViewHolder) holder;
            vh.clearAnimation();
        }else if (holder instanceof InlineVideoViewHolder) {
            ((InlineVideoViewHolder) holder).stop();
        }
    }

    /**
     * Stops inline video when a row is recycled. If the row's own view is an EditText with focus,
     * focus is cleared and the keyboard hidden before the view shows other data.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof InlineVideoViewHolder) {
            ((InlineVideoViewHolder) holder).stop();
        }

        if (holder.itemView.hasFocus()) {
            holder.itemView.clearFocus();
            if (holder.itemView instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) holder.itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.itemView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Stores the visibility and, when the list becomes visible, rebinds every row, which reloads
     * web page rows and starts inline video. Right after an inline-link web page opens its file
     * chooser, that rebind is skipped once, so the page waiting for the chosen file is not
     * reloaded. The flag is cleared on every call.
     */
    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
        if (isVisible && !isFileChooserOpened) {
            notifyDataSetChanged();
        }
        isFileChooserOpened = false;
    }

    /**
     * The full rebind makes bindTopAds run again with the new flag.
     */
    public void setTopAdVisibility(boolean bIsHideTopAd) {
        this.bIsHideTopAd = bIsHideTopAd;
        notifyDataSetChanged();
    }

    /**
     * Writes a byline from the item's nodes: nodes is serialized with Gson and read back as a
     * fresh Node. With getT() "A" and getTb() "B" the text is "A | B"; with only one of them it is
     * that one alone; with neither it is empty. A getTc() value, when present, sets the colour.
     * Without nodes or a stype, the view is hidden.
     */
    public final void setStypeText(NewsItems mNewsItem, TextView headingTextview) {

        if (mNewsItem.nodes != null) {

            String node_stroy_data = new Gson().toJson(mNewsItem.nodes);
            Node nodeObject = new Gson().fromJson(node_stroy_data, Node.class);

            if (nodeObject != null && nodeObject.getStype() != null) {
                LogUtils.LOGD("Node type", "Node type :" + nodeObject.getType());
                headingTextview.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nodeObject.getStype().getT()) && !TextUtils.isEmpty(nodeObject.getStype().getTb())) {
                    headingTextview.setText(nodeObject.getStype().getTb());
                }else if (TextUtils.isEmpty(nodeObject.getStype().getTb()) && !TextUtils.isEmpty(nodeObject.getStype().getT())) {
                    headingTextview.setText(nodeObject.getStype().getT());
                }else if (!TextUtils.isEmpty(nodeObject.getStype().getT()) && !TextUtils.isEmpty(nodeObject.getStype().getTb())) {
                    String Tg = nodeObject.getStype().getT() + " | " + nodeObject.getStype().getTb();
                    headingTextview.setText(Tg);
                }else headingTextview.setText("");

                if (!TextUtils.isEmpty(nodeObject.getStype().getTc())) {
                    headingTextview.setTextColor(Color.parseColor(nodeObject.getStype().getTc()));
                }

            } else {
                headingTextview.setVisibility(View.GONE);
            }

        } else {
            headingTextview.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces an item by removing it and inserting the new one, so the row animates out and in
     * and each step notifies the rows below.
     */
    public void updateItemAt(int position, NewsItems mNewsItem) {
        removeItemAt(position);
        addItemAt(position, mNewsItem);
    }

    /**
     * The copy is taken first so the call also works when newslist is the very list behind
     * mNewsList; otherwise clear() would empty it before it is added back. All rows are then
     * rebound at once.
     */
    public void updateNewsList(List<NewsItems> newslist) {
        final List<NewsItems> modelListCopy = new ArrayList<>(newslist);
        mNewsList.clear();
        mNewsList.removeAll(newslist);
        mNewsList.addAll(modelListCopy);
        modelListCopy.clear();
        notifyDataSetChanged();
    }

    /**
     * Sends widget_click with tabPosition as the widget position. It then reports the three-image
     * tap with the entry's title and sublist, the tapped item, sectionName, the row position and
     * the item title.
     */
    public final void trackWidgetClick(NewsItems mNewsItem, int position, String sectionName, int tabPosition) {
        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click","screen_name",mNavTitle+" - "+mSecTitle+" - "+mNewsList.get(position).title,"widget_title",mNewsList.get(position).type,"widget_position", ""+tabPosition);
        mOnClickOfNewsWidget_trending.onClickOfNewsThreeImage(mNewsList.get(position).title, mNewsList.get(position).sublist, mNewsItem, sectionName, null, position, mNewsItem.title);
    }


    /**
     * Removes the item and notifies the rows from idx onward, so their stored positions move up by
     * one.
     */
    public final void removeItemAt(int idx) {
        mNewsList.remove(idx);
        notifyItemRemoved(idx);
        notifyItemRangeChanged(idx, mNewsList.size());
    }

    /**
     * Animates a row only when its position is beyond every position animated so far, so scrolling
     * back up plays nothing. Nothing in this class lowers lastPosition, so after the list is
     * cleared or replaced the low positions do not animate again.
     */
    public final void startSlideInAnimation(View view, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Binds a big-image row. A title_position of "top" or "left" uses the top headline layout,
     * centred for top and left-aligned for left; anything else uses the bottom one. Node data from
     * the nodeType JSON sets the small headline text and its colour; a parse error is printed and
     * the headline is left as it was. The media is videourl, else big_image. The type indicator
     * shows a camera for photo and a play arrow for video, livetv and "Live TV".
     */
    public final void bindNewsHolder(BigImageViewHolder holder, final int position) {
        boolean topTitle = false;
        if (mNewsList.get(position).title_position != null) {
            topTitle = mNewsList.get(position).title_position.equalsIgnoreCase("top") || mNewsList.get(position).title_position.equalsIgnoreCase("left") ? true : false;
        }

        if (topTitle) {
            holder.headlineTopLayout.setVisibility(View.VISIBLE);
            holder.headlineBottomLayout.setVisibility(View.GONE);
            ReadStatus readStatus = new ReadStatus(mContext);
            readStatus.execute(holder.bigImageTopText, mNewsList.get(position).id, holder.headlineTopText, null);
            holder.bigImageTopText.setText(UiUtil.getFromHtml(mNewsList.get(position).getTitle()));
            if (!TextUtils.isEmpty(mNewsList.get(position).nodeType)) {
                Gson gson = new Gson();
                try {
                    Node node = gson.fromJson(mNewsList.get(position).nodeType, Node.class);
                    if (node != null && node.getStype() != null) {
                        holder.headlineTopText.setGravity(mNewsList.get(position).title_position.equalsIgnoreCase("top") ? Gravity.CENTER : Gravity.LEFT);
                        holder.headlineTopText.setVisibility(View.VISIBLE);
                        holder.headlineTopText.setText(node.getStype().getT());
                        if (!TextUtils.isEmpty(node.getStype().getTc())) {
                            holder.headlineTopText.setTextColor(Color.parseColor(node.getStype().getTc()));
                        }
                    } else holder.headlineTopText.setVisibility(View.GONE);
                } catch (Exception ex) {
                    System.out.println("Exception Node :" + ex.getMessage());
                }
            }else  holder.headlineTopText.setVisibility(View.GONE);

        } else {
            holder.headlineTopLayout.setVisibility(View.GONE);
            holder.headlineBottomLayout.setVisibility(View.VISIBLE);
            ReadStatus readStatus = new ReadStatus(mContext);
            readStatus.execute(holder.bigImageBottomText, mNewsList.get(position).id, holder.headlineBottomText, null);
            holder.bigImageBottomText.setText(UiUtil.getFromHtml(mNewsList.get(position).getTitle()));

            if (!TextUtils.isEmpty(mNewsList.get(position).nodeType)) {
                Gson gson = new Gson();
                try {
                    Node node = gson.fromJson(mNewsList.get(position).nodeType, Node.class);
                    if (node != null && node.getStype() != null) {
                        holder.headlineBottomText.setVisibility(View.VISIBLE);
                        holder.headlineBottomText.setText(node.getStype().getT());
                        if (!TextUtils.isEmpty(node.getStype().getTc())) {
                            holder.headlineBottomText.setTextColor(Color.parseColor(node.getStype().getTc()));
                        }
                    } else holder.headlineBottomText.setVisibility(View.GONE);
                } catch (Exception ex) {
                    System.out.println("Exception Node :" + ex.getMessage());
                }
            } else holder.headlineBottomText.setVisibility(View.GONE);

        }

        holder.itemView.setTag(position);
        holder.bigImageView.setVisibility(View.VISIBLE);
        String imageUrl = "";
        if (!TextUtils.isEmpty(mNewsList.get(position).videourl) && !mNewsList.get(position).videourl.equalsIgnoreCase("-")) {
            imageUrl = mNewsList.get(position).videourl;
        } else if (!TextUtils.isEmpty(mNewsList.get(position).big_image) && !mNewsList.get(position).big_image.equalsIgnoreCase("-")) {
            imageUrl = mNewsList.get(position).big_image;
        }

        // Both views get 260 dp heights and the player gets the full screen width either way. The
        // player itself is created only while the holder still reports this position and the
        // device is online.
        if (imageUrl.contains(".mp4")) {
            applyCellHeight(holder.videoPlayerView, "260");
            applyCellHeight(holder.bigImageView, "260");
            holder.videoPlayerView.getLayoutParams().width = ApplicationUtils.getScreenWidth(holder.videoPlayerView.getContext());
            if (holder.getAdapterPosition() == position && NetworkUtil.isInternetOn(mActivity)) {
                holder.videoPlayerView.setVisibility(View.VISIBLE);
                GifMpFourUtil.createVideoPlayer(imageUrl,mNewsList.get(position).big_image, holder.bigImageView, holder.videoPlayerView);
            }
        } else {
            holder.videoPlayerView.setVisibility(View.GONE);
            NewsManager.getInstance().downloadImageGlide(holder.bigImageView, imageUrl, mContext);
        }

        if (mNewsList.get(position).type.equalsIgnoreCase("photo")) {
            setImageWithPadding(holder.widgetType, R.drawable.ic_photo_camera_black_24dp);
        } else if (mNewsList.get(position).type.equalsIgnoreCase("video")) {
            setImageResourceSafely(holder.widgetType, R.drawable.ic_play_arrow_black_24dp);
        }  else if (mNewsList.get(position).type.equalsIgnoreCase("livetv")){
            setImageResourceSafely(holder.widgetType, R.drawable.ic_play_arrow_black_24dp);
        } else if (mNewsList.get(position).type.equalsIgnoreCase("Live TV")){
            setImageResourceSafely(holder.widgetType, R.drawable.ic_play_arrow_black_24dp);
        } else {
            holder.widgetType.setVisibility(View.GONE);
        }
    }

    // Click handler for a widget item; forwards to the widget click tracking
    private void onWidgetItemClick(NewsItems mNewsItem, int position, String sectionName, int tabPosition, View view) {
        trackWidgetClick(mNewsItem, position, sectionName, tabPosition);
    }

    // Tab title for the multi-tab widget pager
    public static void configureTabTitle(List list, TabLayout.Tab tab, int position) {
        // The list is raw: each element is cast to NewsItems, and its title becomes the label of
        // the tab at the same index.
        tab.setText(((NewsItems) list.get(position)).title);
    }

    /**
     * The three slot handlers differ only in the fixed index they pass: 0 for the lead slot, 1 and
     * 2 for the side slots.
     */
    private void onFirstWidgetItemClick(int position, View view) {
        trackOnePlusTwoClick(position, 0);
    }

    private void onSecondWidgetItemClick(int position, View view) {
        trackOnePlusTwoClick(position, 1);
    }

    private void onThirdWidgetItemClick(int position, View view) {
        trackOnePlusTwoClick(position, 2);
    }

    /**
     * Ids are the positions, so an entry's id changes whenever rows are inserted or removed above
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Delegates to the holder, which receives the adapter's context.
     */
    public final void bindTaboolaAds(PhotoVideoAdsItemHolder holder, NewsItems mNewsItem, int pos) {
        holder.setTaboolaAds(mContext, mNewsItem, pos);
    }

    /**
     * Forwards the tap to the custom-format ad with the tapped asset's field name; a null ad is
     * ignored.
     */
    @Override
    public void onDFBAdItemClicked(NativeCustomFormatAd ad, String fieldName) {
        if (ad != null) {
            ad.performClick(fieldName);
        }
    }

    /**
     * The load and failure events are not acted on here; the empty bodies only satisfy
     * AdsClickListner.
     */
    @Override
    public void onTaboolaAdLoaded() {
    }

    @Override
    public void onTaboolaAdFailedToLoad() {
    }

    /**
     * Must be called before any multitabs row binds.
     */
    public void setMultiTabFragmentManager(MultiTabFragmentManager fragmentManager) {
        this.multiTabFragmentManager = fragmentManager;
    }

    public boolean shouldHideTopAd() {
        return bIsHideTopAd;
    }

    /**
     * Counts tab changes for analytics. The first page selection reported after registration only
     * sets hasSelectedPage. Later selections count an interaction and, when the new tab's title
     * differs from lastSelectedTitle (ignoring case), send sub_navigation_click and remember the
     * title. With tabs "A" and "B": the first report of A sends nothing, choosing B sends one
     * event, choosing B again sends none, and going back to A sends one because the remembered
     * title is B.
     */
    public final void registerTabPageListener(ViewPager2 pager, List<NewsItems> mList, MultitabsHolder multitabsHolder) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(multitabsHolder.hasSelectedPage && mContext!=null && mContext instanceof BaseActivity) {
                    ((BaseActivity)mContext).setInteractionCount();
                }
                if(multitabsHolder.hasSelectedPage && !multitabsHolder.lastSelectedTitle.equalsIgnoreCase(mList.get(position).title)) {
                    GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(pager.getContext(),"sub_navigation_click","element_title",mList.get(position).title);
                    multitabsHolder.lastSelectedTitle = mList.get(position).title;
                }
                multitabsHolder.hasSelectedPage = true;
            }

            // The scroll-state and scroll-offset overrides only call super.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    /**
     * StoryListWidgetHolder class handles clicks for stories rendered within the Story List
     * widget.
     */
    public class StoryListWidgetHolder extends RecyclerView.ViewHolder {

        private final StyledTextView mStoryWidgetTitle;
        private final RecyclerView mStoryRecyclerView;
        /**
         * The method reference is bound when the holder is created, so every nested adapter built
         * for this row reports taps to handleStoryClick.
         */
        private final BaseFragment.OnTrendingItemClickListner mStoryListWidgetClickListener = this::forwardStoryClick;
        private final TextView mStroryListMoreTextView;

        public StoryListWidgetHolder(View view) {
            super(view);
            mStoryWidgetTitle = (StyledTextView) view.findViewById(R.id.widget_title);
            mStoryRecyclerView = (RecyclerView) view.findViewById(R.id.story_recycler_view);
            // The nested list's pool is emptied and may hold no recycled views of type 0, so
            // nested rows of that type are inflated anew rather than reused.
            mStoryRecyclerView.getRecycledViewPool().clear();
            mStoryRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            mStroryListMoreTextView = (TextView) view.findViewById(R.id.widget_more);
            // A vertical LinearLayoutManager built on the adapter's context.
            mStoryRecyclerView.setLayoutManager(
                    new LinearLayoutManager(mContext));
        }

        private void forwardStoryClick(int position,List<NewsItems> storylist) {
            handleStoryClick(position, storylist);
        }

        /**
         * A position at or past the end of the sublist is the See-all tile. It sends a NewsItems
         * holding only the morelink, with position as the index argument, and labels the tap and
         * screen events "CategoryList-widget ... -See all". A position inside the sublist sends
         * the item with the row's adapter position and logs widget_click plus a "News Article"
         * screen view. Both branches set the trending-more flag to true.
         */
        public final void handleStoryClick(int position, List<NewsItems> storylist) {


            // getAdapterPosition is -1 (NO_POSITION) while the holder is being removed or rebound,
            // and the upper bound covers a list that has shrunk since the bind.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < getNewsList(NewsListAdapter.this).size()) {
                if (position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    NewsItems storyListItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        storyListItem.morelink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).sublist, storyListItem, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);

                    String categoryStr = getSecTitle(NewsListAdapter.this) +
                            " - " + "CategoryList-widget" + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, categoryStr, "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryStr, "");
                    String screenName = getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type
                            + "-" + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all";
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext, screenName, SCREEN_NAME_EVENT_PARAM, getSecTitle(NewsListAdapter.this), "", "", "", "", false);
                } else {
                    if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                        NewsManager.getInstance().setIsTrendingMoreClicked(true);
                        mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                        try {
                            String articleType = "";
                            NewsItems trendingItems = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                            if (!TextUtils.isEmpty(trendingItems.type)) {
                                    articleType = trendingItems.type.trim().toLowerCase();
                            }
                            String storyTitle = " - " + "StoryList-Widget" + " - " +
                                    ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title + " - " +
                                    trendingItems.title + " - " + trendingItems.id + " - " + trendingItems.identifier;

                            String categoryStr = "News Article" + storyTitle;
                            GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryStr, "");
                            String screenName = getNavTitle(NewsListAdapter.this) + " - " + getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title;
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click", "screen_name",screenName,
                                    "widget_title",((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type, "widget_position", position+"");

                        } catch (Exception e) {
                            CrashlyticsHandler.Companion.getInstance().logException(e);
                        }
                    }

                }

            }
        }


        /**
         * Static getters used by bindStoryListWidget to reach the private views and the click
         * listener.
         */
        public static RecyclerView getRecyclerView(StoryListWidgetHolder holder) {
            return holder.mStoryRecyclerView;
        }

        public static StyledTextView getTitleView(StoryListWidgetHolder holder) {
            return holder.mStoryWidgetTitle;
        }

        public static TextView getMoreTextView(StoryListWidgetHolder holder) {
            return holder.mStroryListMoreTextView;
        }

        public static BaseFragment.OnTrendingItemClickListner getClickListener(StoryListWidgetHolder holder) {
            return holder.mStoryListWidgetClickListener;
        }
    }

    /**
     * CategoryListHolder class handles clicks for category rendered within the Category List
     * widget.
     */
    public class CategoryListHolder extends RecyclerView.ViewHolder {

        private final RecyclerView mCategoryListRecyclerView;
        /**
         * Bound once, so every nested category or discovery adapter calls handleCategoryClick.
         */
        private final BaseFragment.OnCategoryListItemClickListner mCategoryListClickListener = this::forwardCategoryClick;
        private final StyledTextView mCategoryListTitle;
        private final TextView mTrendindMoreTextView;

        /**
         * The layout manager depends on widgetType: a vertical wrap-content list for
         * "CategoryList-widget" and a 3-column vertical grid for "Discovery-widget". Any other
         * string leaves the list without a layout manager. The divider is hidden in both cases.
         */
        public CategoryListHolder(String widgetType, View view) {
            super(view);

            mCategoryListTitle = (StyledTextView) view.findViewById(R.id.categoryList_title);
            mCategoryListRecyclerView = (RecyclerView) view.findViewById(R.id.categorylist_recycler_view);
            View v = view.findViewById(R.id.category_divider);
            mTrendindMoreTextView = (TextView) view.findViewById(R.id.widget_more);
            if (widgetType.equalsIgnoreCase("CategoryList-widget")) {
                mCategoryListRecyclerView.setLayoutManager(
                        new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
                v.setVisibility(View.GONE);
            } else if (widgetType.equalsIgnoreCase("Discovery-widget")) {
                mCategoryListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3
                        , GridLayoutManager.VERTICAL, false));
                v.setVisibility(View.GONE);
            }
        }

        private void forwardCategoryClick(String categoryName, int position) {
            handleCategoryClick(categoryName, position);
        }

        /**
         * Same split as handleStoryClick. Past the sublist it sends a See-all item built from
         * morelink and labels the events with the categoryName passed up by the nested adapter;
         * inside, it sends the tapped item and logs widget_click. Both branches set the
         * trending-more flag to true and pass null where the story holder passes the list.
         */
        @SuppressLint("DefaultLocale")
        public final void handleCategoryClick(String categoryName, int position) {
            if (getAdapterPosition() >= 0 && getAdapterPosition() < getNewsList(NewsListAdapter.this).size()) {
                if (position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    NewsItems storyListItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        storyListItem.morelink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).sublist, storyListItem, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, null, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    String categoryStr = getSecTitle(NewsListAdapter.this) +
                            " - " + categoryName + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, categoryStr, "tap", "", "", "", "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext, categoryStr, SCREEN_NAME_EVENT_PARAM, getSecTitle(NewsListAdapter.this), "", "", "", "", false);
                } else {
                    if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                        NewsManager.getInstance().setIsTrendingMoreClicked(true);
                        mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), null, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                        try {
                            NewsItems categoryListItem = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                            String articleType = "";
                            if (!TextUtils.isEmpty(categoryListItem.type)) {
                                    articleType = categoryListItem.type.trim().toLowerCase();
                            }
                            String screenName = getNavTitle(NewsListAdapter.this) + " - " + getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title;
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click", "screen_name",screenName,
                                    "widget_title", ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type, "widget_position", position + "");


                        } catch (Exception e) {
                            CrashlyticsHandler.Companion.getInstance().logException(e);
                        }
                    }
                }
            }
        }

        /**
         * Static getters used by bindListWidget for the private views and listener.
         */
        public static RecyclerView getRecyclerView(CategoryListHolder holder) {
            return holder.mCategoryListRecyclerView;
        }

        public static StyledTextView getTitleView(CategoryListHolder holder) {
            return holder.mCategoryListTitle;
        }

        public static TextView getMoreTextView(CategoryListHolder holder) {
            return holder.mTrendindMoreTextView;
        }

        public static BaseFragment.OnCategoryListItemClickListner getClickListener(CategoryListHolder holder) {
            return holder.mCategoryListClickListener;
        }
    }

    /**
     * NumberListHolder class handles clicks for stories rendered within the Number List
     * widget.
     */
    public class NumberListHolder extends RecyclerView.ViewHolder {

        private final RecyclerView mNumberListRecyclerView;
        /**
         * Nested number-list adapters report taps to handleNumberClick through this reference.
         */
        private final BaseFragment.OnTrendingItemClickListner mNumberListClickListener = this::forwardNumberClick;
        private final StyledTextView mNumberListTitle;
        private final TextView mTrendindMoreTextView;

        public NumberListHolder(View view) {
            super(view);
            mNumberListTitle = (StyledTextView) view.findViewById(R.id.numberlist_title);
            mNumberListRecyclerView = (RecyclerView) view.findViewById(R.id.numberlist_recycler_view);

            // A vertical wrap-content layout manager for the nested list.
            WrapContentLinearLayoutManager rvLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mTrendindMoreTextView = (TextView) view.findViewById(R.id.widget_more);

            mNumberListRecyclerView.setLayoutManager(rvLayoutManager);
        }

        private void forwardNumberClick(int position,List<NewsItems> storylist) {
            handleNumberClick(position, storylist);
        }

        /**
         * A See-all tap sets the trending-more flag to true and sends an item holding only the
         * morelink. An item tap sets the flag to false, sends the tapped item with the row's
         * adapter position and logs widget_click. For story items only, it also logs a "News
         * Article" screen view built from the widget title, item title, id and identifier.
         */
        public final void handleNumberClick(int position,List<NewsItems> storylist) {

            if (getAdapterPosition() >= 0 && getAdapterPosition() < getNewsList(NewsListAdapter.this).size()) {

                if (position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    NewsItems storyListItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        storyListItem.morelink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).sublist, storyListItem, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, getSecTitle(NewsListAdapter.this) +
                            " - " + "NumberList-widget" + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all", "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getSecTitle(NewsListAdapter.this) +
                            " - " + "NumberList-widget" + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all", "");
                    String screenName = getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type
                            + "-" + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all";
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext, screenName, SCREEN_NAME_EVENT_PARAM, getSecTitle(NewsListAdapter.this), "", "", "", "", false);
                } else {
                    if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                        NewsManager.getInstance().setIsTrendingMoreClicked(false);
                        mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                        String articleType;
                        try {
                            NewsItems trendingItems = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);

                            articleType = "";
                            if (!TextUtils.isEmpty(trendingItems.type)) {
                                articleType = trendingItems.type.trim().toLowerCase();
                            }
                            String storyTitle = " - " + "NumberList-widget" +

                                    " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                                    + " - " + trendingItems.getTitle() + " - " + trendingItems.id + " - " +
                                    trendingItems.identifier;

                            String screenName = getNavTitle(NewsListAdapter.this) + " - " + getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title;
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click", "screen_name",screenName,
                                    "widget_title",((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type, "widget_position", position+"");

                            // Only story items are tracked as article screen views
                            if ("story".equals(articleType)) {
                                String trendingMoviesStr = "News Article" + storyTitle;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, trendingMoviesStr, "");
                            }


                        } catch (Exception e) {
                            CrashlyticsHandler.Companion.getInstance().logException(e);
                        }
                    }
                }

            }
        }


        /**
         * Static getters used by bindNumberListWidget.
         */
        public static RecyclerView getRecyclerView(NumberListHolder holder) {
            return holder.mNumberListRecyclerView;
        }

        public static StyledTextView getTitleView(NumberListHolder holder) {
            return holder.mNumberListTitle;
        }

        public static TextView getMoreTextView(NumberListHolder holder) {
            return holder.mTrendindMoreTextView;
        }

        public static BaseFragment.OnTrendingItemClickListner getClickListener(NumberListHolder holder) {
            return holder.mNumberListClickListener;
        }
    }

    /**
     * Holder for two-image rows: a horizontal wrap-content list whose taps go to
     * forwardWidgetClick, and which watches touches itself to decide when the outer feed may
     * scroll.
     */
    public class TwoImageWidgetHolder extends RecyclerView.ViewHolder implements
            RecyclerView.OnItemTouchListener {
        private final StyledTextView mTwoImageTitle;
        private final RecyclerView mTwoImageRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTwoNHalfImageClickListener;

        private final TextView mTrendindMoreTextView;

        public TwoImageWidgetHolder(View itemView) {
            super(itemView);
            mTwoImageTitle = itemView.findViewById(R.id.twoimage_title);
            mTwoImageRecyclerView = itemView.findViewById(R.id.twoimage_recycler_view);

            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);

            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            mTwoImageRecyclerView.setLayoutManager(layoutManager);

            mTwoNHalfImageClickListener = this::onTrendingItemClick;

            // Registered as an item touch listener, so onInterceptTouchEvent sees each touch on
            // the inner list before the list handles it.
            mTwoImageRecyclerView.addOnItemTouchListener(this);
        }

        /**
         * Static getters used by bindTwoImageWidget.
         */
        public static RecyclerView getRecyclerView(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTwoImageRecyclerView;
        }

        public static BaseFragment.OnTrendingItemClickListner getClickListener(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTwoNHalfImageClickListener;
        }

        public static StyledTextView getTitleView(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTwoImageTitle;
        }

        public static TextView getMoreTextView(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTrendindMoreTextView;
        }

        /**
         * Y_BUFFER is the vertical movement, in pixels, that a MOVE must exceed before the parent
         * may take the gesture; preX and preY hold the previous event's coordinates.
         */
        private final float Y_BUFFER = 10;
        private float preX = 0, preY = 0;

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        /**
         * Runs for every touch on the inner list. DOWN always stops the parent from intercepting.
         * On MOVE, compared with the previous event, a step of 30 px across and 5 px down keeps
         * the parent out; 2 across and 15 down exceeds Y_BUFFER and lets the parent take over; 2
         * across and 8 down changes nothing. Returning false leaves the inner list to handle the
         * touch itself.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Keep horizontal swipes inside the row, hand vertical scrolls back to the parent
                if (Math.abs(e.getX() - preX) > Math.abs(e.getY() - preY)) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(e.getY() - preY) > Y_BUFFER) {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            preX = e.getX();
            preY = e.getY();
            return false;
        }

        /**
         * Empty: the request is not passed on anywhere.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private void onTrendingItemClick(int position, List<NewsItems> newsItemsList) {
            forwardWidgetClick(position, newsItemsList);
        }

        /**
         * Reports a tap in a two-image row. An item tap sets the trending-more flag false, sends
         * the item with the row's adapter position, logs widget_click and pushes a screen view
         * chosen by the item's type. For type "Video" the name is "Video Detail  -
         * Two-image-widget - " followed by widget title, item title, id, identifier and media
         * category, and a tap event with identifier and id is also sent.
         */
        public final void forwardWidgetClick(int position, List<NewsItems> newsItemsList) {
            if (getAdapterPosition() >= 0 && getAdapterPosition() < NewsListAdapter.getNewsList(NewsListAdapter.this).size()) {
                // A position past the end of the sublist means the "See all" tile was tapped
                if (position >= ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                        .get(getAdapterPosition())).sublist.size()) {
                    NewsItems newsItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).morelink)) {
                        newsItem.morelink = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,
                            newsItem,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,
                            null,
                            position,
                            newsItemsList,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    String getGA4EventStr = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Two-image-widget-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    String getGA4EventStrGA4 = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type + "-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, getGA4EventStr, "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStr, "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(
                            mContext,
                            getGA4EventStrGA4,
                            "NewsListAdapter",
                            NewsListAdapter.getSecTitle(NewsListAdapter.this),
                            "",
                            "",
                            "",
                            "",
                            false);
                } else if (NewsListAdapter.getNewsList(NewsListAdapter.this) != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist
                        .get(position) != null) {
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist
                                    .get(position),
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,
                            null,
                            getAdapterPosition(),
                            newsItemsList,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    try {
                        NewsItems clickedItem = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist.get(position);
                        String type;
                        if (!TextUtils.isEmpty(clickedItem.type)) {
                            type = clickedItem.type.trim().toLowerCase();
                        } else {
                            type = "";
                        }

                        String getGA4EventStr = " - Two-image-widget - "
                                + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                                + " - " + clickedItem.getTitle() + " - " + clickedItem.id + " - " + clickedItem.identifier;

                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click",
                                "screen_name",
                                NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - "
                                        + NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                                        + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                                "widget_title",
                                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type,
                                "widget_position", "" + position);

                        switch (type) {
                            case "story": {
                                String getGA4EventStrStory = "News Article" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrStory, "");
                                break;
                            }
                            case "photo": {
                                String getGA4EventStrPhoto = "Photo Album" + " - " + NewsListAdapter.getSecTitle(NewsListAdapter.this)
                                        + getGA4EventStr + " - " + clickedItem.category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrPhoto, "");
                                break;
                            }
                            case "video": {
                                String getGA4EventStrVideo = "Video Detail " + getGA4EventStr + " - "
                                        + clickedItem.getMediaCategory();
                                GAAnalyticsHandler.INSTANCE.pushTapEventAction(
                                        mContext,
                                        getGA4EventStrVideo,
                                        "tap",
                                        getGA4EventStrVideo,
                                        clickedItem.identifier,
                                        clickedItem.id,
                                        "");
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrVideo, "");
                                break;
                            }
                            case "livetv": {
                                String getGA4EventStrLiveTv = "Live TV Detail" + " - "
                                        + NewsListAdapter.getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrLiveTv, "");
                                break;
                            }
                            case "custom": {
                                String getGA4EventStrCustom = "custom" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrCustom, "");
                                break;
                            }
                            default: {
                                String getGA4EventStrDefault = "default" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrDefault, "");
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        CrashlyticsHandler.Companion.getInstance().logException(ex);
                    }
                }
            }
        }
    }

    /**
     * Holder for vertical-video rows. It shares the two-and-a-half-image layout and adapter but
     * reports every tap through onClickOfShortsVideoWidget, and uses getAbsoluteAdapterPosition
     * for most lookups.
     */
    public class NHalfImageWidgetHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {

        private final StyledTextView mTwonHalfTitle;
        private final RecyclerView mTwonhalfRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTwoNHalfImageClickListener;
        private final TextView mTrendindMoreTextView;

        public NHalfImageWidgetHolder(View itemView) {
            super(itemView);
            mTwonHalfTitle = itemView.findViewById(R.id.twonhalf_title);
            mTwonhalfRecyclerView = itemView.findViewById(R.id.twonhalf_recycler_view);

            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);

            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            mTwonhalfRecyclerView.setLayoutManager(layoutManager);
            mTwoNHalfImageClickListener = this::onTrendingItemClick;

            mTwonhalfRecyclerView.addOnItemTouchListener(this);

        }

        /**
         * Static getters used by bindTwoNHalfImageAltWidget.
         */
        public static RecyclerView getRecyclerView(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTwonhalfRecyclerView;
        }

        public static BaseFragment.OnTrendingItemClickListner getClickListener(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTwoNHalfImageClickListener;
        }

        public static StyledTextView getTitleView(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTwonHalfTitle;
        }

        public static TextView getMoreTextView(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTrendindMoreTextView;
        }

        private final float Y_BUFFER = 10;
        private float preX = 0, preY = 0;

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        /**
         * Same rule as in TwoImageWidgetHolder: DOWN blocks the parent, a mostly horizontal MOVE
         * keeps it blocked, and a mostly vertical MOVE larger than Y_BUFFER releases it.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Keep horizontal swipes inside the row, hand vertical scrolls back to the parent
                if (Math.abs(e.getX() - preX) > Math.abs(e.getY() - preY)) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(e.getY() - preY) > Y_BUFFER) {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            preX = e.getX();
            preY = e.getY();
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private void onTrendingItemClick(int position, List<NewsItems> newsItemsList) {
            forwardWidgetClick(position, newsItemsList);
        }

        /**
         * Past the end of the sublist, the See-all item carries only the morelink and the tap
         * passes position as the index; inside it, the tapped item is sent. Analytics are labelled
         * "Twonhalf-image-widget". Video items get a "Vertical Videos" screen name and every other
         * type gets "default".
         */
        public final void forwardWidgetClick(int position, List<NewsItems> newsItemsList) {
            if (getAbsoluteAdapterPosition() >= 0
                    && getAbsoluteAdapterPosition() < NewsListAdapter.getNewsList(NewsListAdapter.this).size()) {
                // A position past the end of the sublist means the "See all" tile was tapped
                if (position >= ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                        .get(getAbsoluteAdapterPosition())).sublist.size()) {
                    NewsItems newsItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                            .get(getAbsoluteAdapterPosition())).morelink)) {
                        newsItem.morelink = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAbsoluteAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfShortsVideoWidget(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist,
                            newsItem,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,
                            null,
                            position);
                    String getGA4EventStr = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Twonhalf-image-widget-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    String getGA4EventStrGA4 = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type + "-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, getGA4EventStr, "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStr, "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(
                            mContext,
                            getGA4EventStrGA4,
                            "NewsListAdapter",
                            NewsListAdapter.getSecTitle(NewsListAdapter.this),
                            "",
                            "",
                            "",
                            "",
                            false);
                } else if (NewsListAdapter.getNewsList(NewsListAdapter.this) != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                        .get(getAbsoluteAdapterPosition())).sublist.get(position) != null) {
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);
                    mOnClickOfNewsWidget_trending.onClickOfShortsVideoWidget(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist
                                    .get(position),
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).widgetType,
                            null,
                            position);
                    try {
                        NewsItems clickedItem = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAbsoluteAdapterPosition())).sublist.get(position);
                        String type;
                        if (!TextUtils.isEmpty(clickedItem.type)) {
                            type = clickedItem.type.trim().toLowerCase();
                        } else {
                            type = "";
                        }
                        String getGA4EventStr = " - Twonhalf-image-widget - "
                                + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAbsoluteAdapterPosition())).getTitle()
                                + " - " + clickedItem.getTitle() + " - " + clickedItem.id + " - " + clickedItem.identifier;

                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click",
                                "screen_name",
                                NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - "
                                        + NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                                        + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                                "widget_title",
                                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type,
                                "widget_position", "" + position);

                        switch (type) {
                            case "video": {
                                String getGA4EventStrVideo = "Vertical Videos" + getGA4EventStr + " - "
                                        + clickedItem.getMediaCategory();
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrVideo, "");
                                break;
                            }
                            default: {
                                String getGA4EventStrDefault = "default" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrDefault, "");
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        CrashlyticsHandler.Companion.getInstance().logException(ex);
                    }
                }
            }
        }
    }

    /**
     * Holder for two-and-a-half-image rows: a horizontal wrap-content list, taps through
     * itemClicked, and the same touch interception as the other horizontal rows.
     */
    public class TwoNHalfImageWidgetHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {
        private final StyledTextView mTwonHalfTitle;
        private final RecyclerView mTwonhalfRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTwoNHalfImageClickListener;
        private final TextView mTrendindMoreTextView;
        private final float Y_BUFFER =10;
        private float preX = 0, preY = 0;


        public TwoNHalfImageWidgetHolder(View view) {
            super(view);
            mTwonHalfTitle = view.findViewById(R.id.twonhalf_title);
            mTwonhalfRecyclerView = view.findViewById(R.id.twonhalf_recycler_view);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTrendindMoreTextView = view.findViewById(R.id.widget_more);
            mTwonhalfRecyclerView.setLayoutManager(linearLayoutManager);
            mTwoNHalfImageClickListener = (position, news) -> TwoNHalfImageWidgetHolder.this.itemClicked(position, news);
            mTwonhalfRecyclerView.addOnItemTouchListener(this);
        }

        /**
         * Works like forwardWidgetClick in TwoImageWidgetHolder, but reports through
         * onClickOfNewsTrending and labels events "Twonhalf-image-widget". A photo screen name is
         * "Photo Album - " plus the section title, the widget label, the titles, id, identifier
         * and category; livetv uses only the section title.
         */
        public final void itemClicked(int position, List<NewsItems> news) {
            if (getAdapterPosition() >= 0 && getAdapterPosition() < NewsListAdapter.getNewsListBeans(NewsListAdapter.this).size()) {
                if (position >= ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    NewsItems newsListBean = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        newsListBean.morelink = ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist, newsListBean, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, news, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type);
                    String gaTapActionName;
                    gaTapActionName = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Twonhalf-image-widget-" + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Twonhalf-image-widget-" + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all", "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaTapActionName, "");

                    String ga4ScreenName=NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "+((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type+"-" + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all";
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext,ga4ScreenName,"NewsListAdapter",NewsListAdapter.getSecTitle(NewsListAdapter.this),"","","","",false);

                } else if (NewsListAdapter.getNewsListBeans(NewsListAdapter.this) != null && ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist != null&&((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position)!=null) {
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), news, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type);
                    try {
                        NewsItems newsListBean=((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);


                        String type = "";
                        if (!TextUtils.isEmpty(newsListBean.type)) {
                            type = newsListBean.type.trim().toLowerCase();
                        }
                        String entityId = " - "+newsListBean.id+" - "+newsListBean.identifier;
                                String broadCategory="Twonhalf-image-widget";
                                String Category=" - "+broadCategory+" - "+((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle()+" - "+newsListBean.getTitle()+entityId;

                        AppUtilsKt.getPublishDate(newsListBean);
                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click","screen_name", NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - " + NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, "widget_title", ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type,"widget_position",position+"");

                        switch (type) {
                            case "story":
                                String gaNewsDetail= "News Article"+Category;

                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaNewsDetail, "");
                                break;
                            case "photo":
                                String gaPhotoDetail= "Photo Album - " + NewsListAdapter.getSecTitle(NewsListAdapter.this)+Category+ " - " + newsListBean.category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaPhotoDetail, "");
                                break;
                            case "video":
                                String gaVideoDetail= "Video Detail "+Category+" - "+newsListBean.getMediaCategory();
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaVideoDetail, "");
                                break;
                            case "custom":
                                String gaCustomDetail="custom"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaCustomDetail, "");
                                break;
                            case "livetv":
                                String gaLivetvDetail="Live TV Detail - " + NewsListAdapter.getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaLivetvDetail, "");
                                break;
                            default:
                                String gaDefaultDetail ="default"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaDefaultDetail, "");
                                break;
                        }
                    } catch (Exception e) {
                        CrashlyticsHandler.Companion.getInstance().logException(e);
                    }
                }
            }
        }


        /**
         * DOWN blocks the parent, a mostly horizontal MOVE keeps it blocked, and a mostly vertical
         * MOVE larger than Y_BUFFER releases it.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                //horizontal move
                if ( ( Math.abs( event.getX() - preX ) > Math.abs( event.getY() - preY ) ) ){
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }else if( Math.abs( event.getY() - preY ) > Y_BUFFER){
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            preX = event.getX();
            preY = event.getY();
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Static getters used by bindTwoNHalfImageWidget.
         */
        public static RecyclerView getTwonhalfRecyclerView(TwoNHalfImageWidgetHolder holder) {
            return holder.mTwonhalfRecyclerView;
        }

        public static StyledTextView getTwonHalfTitle(TwoNHalfImageWidgetHolder holder) {
            return holder.mTwonHalfTitle;
        }

        public static TextView getTrendingMoreTextView(TwoNHalfImageWidgetHolder holder) {
            return holder.mTrendindMoreTextView;
        }

        public static BaseFragment.OnTrendingItemClickListner getTwoNHalfImageClickListener(TwoNHalfImageWidgetHolder holder) {
            return holder.mTwoNHalfImageClickListener;
        }
    }

    /**
     * Holder for breaking-news rows: a horizontal wrap-content list whose taps go to itemClicked.
     */
    public class BreakingViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mBreakingClickListener;

        public BreakingViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mBreakingClickListener = (position, news) -> BreakingViewHolder.this.itemClicked(position, news);
        }

        /**
         * Reports a tap on a breaking item. The click callback runs before the item checks, with
         * the row's adapter position, and widget_click and the screen view follow. For "collage"
         * items the node's getType() is put in front of " - Breaking-widget - title - id -
         * identifier", so getType() "X" gives "X - Breaking-widget - ...". Without nodes, the name
         * starts with " - ".
         */
        public final void itemClicked(int position, List<NewsItems> news) {
            if (NewsListAdapter.getNewsListBeans(NewsListAdapter.this).size() > 0 && getAdapterPosition() >= 0 && getAdapterPosition() < NewsListAdapter.getNewsListBeans(NewsListAdapter.this).size()) {
                mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), news, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type);
                try {
                    if (NewsListAdapter.getNewsListBeans(NewsListAdapter.this) != null && ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist != null&&((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position)!=null) {


                        NewsItems newsListBean = ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                        String type  = "";
                        if (!TextUtils.isEmpty(newsListBean.type)) {
                            type = newsListBean.type.trim().toLowerCase();
                        }
                        String entityId = " - "+newsListBean.id+" - "+newsListBean.identifier;
                        String broadCategory="Breaking-widget";
                        String Category=" - "+broadCategory+" - "+newsListBean.getTitle()+entityId;



                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click","screen_name", NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - " + NewsListAdapter.getSecTitle(NewsListAdapter.this) , "widget_title", ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type,"widget_position",position+"");

                        switch (type) {
                            case "story":
                                String gaNewsDetail= "News Article"+Category;
                                 GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaNewsDetail, "");
                                break;
                            case "photo":
                                String gaPhotoDetail= "Photo Album - " + NewsListAdapter.getSecTitle(NewsListAdapter.this)+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaPhotoDetail, "");
                                break;
                            case "video":
                                String gaVideoDetail= "Video Detail "+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaVideoDetail, "");
                                break;
                            case "custom":
                                String gaCustomDetail="custom"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaCustomDetail, "");
                                break;
                            case "livetv":
                                String gaLivetvDetail="Live TV Detail - " + NewsListAdapter.getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaLivetvDetail, "");
                                break;
                            case "collage":
                                if(newsListBean.nodes!=null){
                                    String json = new Gson().toJson(newsListBean.nodes);
                                    try {
                                        Gson gson2 = new Gson();
                                        Node pojo2 = gson2.fromJson(json, Node.class);
                                        if(pojo2!=null){
                                            Category = pojo2.getType()+Category;
                                        }
                                    }catch (Exception exception){
                                        //do nothing
                                    }
                                }
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, Category, "");
                                break;
                            default:
                                String gaDefaultDetail ="default"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaDefaultDetail, "");
                                break;
                        }
                    }
                } catch (Exception e) {
                    CrashlyticsHandler.Companion.getInstance().logException(e);
                }
            }
        }

        /**
         * Static getters used by bindBreakingWidget.
         */
        public static RecyclerView getRecyclerView(BreakingViewHolder holder) {
            return holder.mRecyclerView;
        }

        public static BaseFragment.OnTrendingItemClickListner getBreakingClickListener(BreakingViewHolder holder) {
            return holder.mBreakingClickListener;
        }
    }

    /**
     * Top DFP banner holder. Creating one sets the OpenWrap application info with the store URL
     * from resources; a malformed URL is printed and the info is set without it.
     */
    public static class DfpTopViewHolder extends RecyclerView.ViewHolder{
        private final ConstraintLayout mDfpTopLayout;
        private final POBBannerView pobTopRectBanner;
        public DfpTopViewHolder(View v) {
            super(v);
            pobTopRectBanner = v.findViewById(R.id.pobTopRectBanner);
            mDfpTopLayout = v.findViewById(R.id.dfp_top_layout);

            POBApplicationInfo applicationInfo = new POBApplicationInfo();
            try {
                applicationInfo.setStoreURL(new URL(v.getContext().getString(R.string.app_store_url)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            OpenWrapSDK.setApplicationInfo(applicationInfo);
        }
        /**
         * Loads the banner into the holder's banner view with the unit id and keyword arguments
         * from the entry; the remaining numeric arguments are always 0, 0 and 1.
         */
        public void loadTopDetailAds(String mDfpTopDetailAdUnitId,String mAdKeyWords) {
            DFPTopDetailAds.loadTopDetailPOBAds(mDfpTopLayout.getContext(),pobTopRectBanner,0,0,mDfpTopDetailAdUnitId,mAdKeyWords,1,mDfpTopLayout);
        }
    }

    /**
     * Holder for trending and one-plus-two rows: a horizontal list with a PagerSnapHelper, so a
     * fling settles on one item, plus the same touch interception as the other horizontal rows.
     */
    public class OnePlusTwoWidgetHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener{

        private final StyledTextView mTrendingTitle;
        private final RecyclerView mTrendingRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTrendingClickListener;
        private final RelativeLayout mTitleContainer;
        private final TextView mTrendindMoreTextView;

        public OnePlusTwoWidgetHolder(View v) {
            super(v);
            mTrendingTitle = v.findViewById(R.id.trending_title);
            mTitleContainer = v.findViewById(R.id.title_container);
            mTrendingRecyclerView = v.findViewById(R.id.recycler_view);
            WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
            mTrendindMoreTextView = v.findViewById(R.id.widget_more);
            mTrendingRecyclerView.setLayoutManager(llm);
            // The lambda goes through dispatchTrendingItemClick, which takes a raw List, to reach
            // onTrendingItemClick.
            mTrendingClickListener = (position, trendingItems) -> dispatchTrendingItemClick(position,trendingItems);
           PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
            linearSnapHelper.attachToRecyclerView(mTrendingRecyclerView);
            mTrendingRecyclerView.addOnItemTouchListener(this);
        }

        private final float Y_BUFFER = 10;
        private float preX=0,preY=0;

        /**
         * DOWN blocks the parent, a mostly horizontal MOVE keeps it blocked, and a mostly vertical
         * MOVE larger than Y_BUFFER releases it.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if(e.getAction()==MotionEvent.ACTION_DOWN) rv.getParent().requestDisallowInterceptTouchEvent(true);

            if(e.getAction()==MotionEvent.ACTION_MOVE){
                if(Math.abs(e.getX()-preX)>Math.abs(e.getY()-preY)){
                    //If movement is more horizontal than vertical
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }else if(Math.abs(e.getY()-preY)>Y_BUFFER){
                    //If movement is more vertical than horizontal
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }}

            preX = e.getX(); preY = e.getY();

            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        private void dispatchTrendingItemClick(int position, List trendingItems){
            onTrendingItemClick(position,trendingItems);
        }

        /**
         * Reports a trending tap. Past the end of the sublist, the See-all item carries the
         * sectionlink rather than the morelink and is logged as "Trending Widget ... -See all".
         * Inside it, widget_click is labelled "trending" for a "Continue Watching" row, uses the
         * multi-tab labels inside a multi-tab page, and uses the entry's type otherwise. Screen
         * names follow the item type; video items in "Continue Watching" use " -
         * ContinueWatching-widget - " with only title and id.
         */
        public final void onTrendingItemClick(int position,List<NewsItems> trendingItems){

            if(getAdapterPosition()<0 || getAdapterPosition()>=getNewsList(NewsListAdapter.this).size()) return;
            StringBuilder stringBuilder=null;
            String trendingTabTitle =null;
            if(position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()){
                NewsItems section = new NewsItems();
                if(!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sectionlink)){
                    section.sectionlink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sectionlink;
                }
                NewsManager.getInstance().setIsTrendingMoreClicked(true);
                mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,section,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,null,position,trendingItems,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);

                trendingTabTitle = getSecTitle(NewsListAdapter.this)+" - Trending Widget-"+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() +"-See all";
                GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext,trendingTabTitle,"tap","","","","");
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext,trendingTabTitle,"");

                GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext,trendingTabTitle,"NewsListAdapter",getSecTitle(NewsListAdapter.this),"","","","",false);

            }
           else {
               NewsManager.getInstance().setIsTrendingMoreClicked(false);
                mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position),((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,null,getAdapterPosition(),trendingItems,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);

               try {
                   if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null
                           && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                       NewsItems selectedItem = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                       String type = "";
                       if (!TextUtils.isEmpty(selectedItem.type)) {
                           type = selectedItem.type.trim().toLowerCase();
                       }
                       String categoryName;
                       String identifier = selectedItem.identifier;
                       String id= selectedItem.id;
                       String title= selectedItem.getTitle();
                       stringBuilder= new StringBuilder();
                       stringBuilder.append(" - ");
                       stringBuilder.append("Trending-widget") ;
                       stringBuilder.append(" - ");
                       stringBuilder.append(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle());
                       stringBuilder.append(" - ");
                       stringBuilder.append(title);
                       stringBuilder.append(" - ");
                       stringBuilder.append(id);
                       stringBuilder.append(" - ");
                       stringBuilder.append(identifier);
                          if(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle().equalsIgnoreCase("Continue Watching")){
                              GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click","screen_name",getNavTitle(NewsListAdapter.this)+" - "+getSecTitle(NewsListAdapter.this)+" - "+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,"widget_title","trending","widget_position",position+"");
                          }else if(isFromMultiTab(NewsListAdapter.this)) {
                              GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click","screen_name",getNavTitle(NewsListAdapter.this)+" - "+getSecTitle(NewsListAdapter.this)+" - "+getMultiTabWidgetTitle(NewsListAdapter.this),"widget_title",getMultiTabWidgetType(NewsListAdapter.this)+" - "+getMultiTabWidgetSecTitle(NewsListAdapter.this),"widget_position",position+"");
                          }else {
                              GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click","screen_name",getNavTitle(NewsListAdapter.this)+" - "+getSecTitle(NewsListAdapter.this)+" - "+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,"widget_title",((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type,"widget_position",position+"");
                          }
                       switch (type) {
                           case "livetv":
                               categoryName = "Live TV Detail - " + getSecTitle(NewsListAdapter.this);
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                               break;
                           case "photo":
                               categoryName = "Photo Album - " + getSecTitle(NewsListAdapter.this);
                               categoryName = categoryName + stringBuilder;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                               break;
                           case "video":
                                   if (((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle().equalsIgnoreCase("Continue Watching")) {
                                    categoryName = "Video Detail " + " - ContinueWatching-widget - " + selectedItem.getTitle() + " - " + selectedItem.id;
                                } else {
                                    categoryName = "Video Detail " + stringBuilder;
                                }
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                               break;
                           case "story":
                               categoryName = "News Article";
                               categoryName = categoryName + stringBuilder;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                               break;
                           case "custom":
                               categoryName = "custom" +" - "+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()+" - "+selectedItem.id;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                               break;

                           default: {
                               categoryName = "default";
                               categoryName = categoryName + stringBuilder;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                           }
                       }
                   }
               }catch (Exception e){
                   CrashlyticsHandler.Companion.getInstance().logException(e);
               }
           }
        }

        /**
         * Static getters used by bindTrendingWidget.
         */
        public static RecyclerView getTrendingRecyclerView(OnePlusTwoWidgetHolder holder) {
            return holder.mTrendingRecyclerView;
        }

        public static StyledTextView getTrendingTitle(OnePlusTwoWidgetHolder holder) {
            return holder.mTrendingTitle;
        }

        public static TextView getTrendingMoreTextView(OnePlusTwoWidgetHolder holder) {
            return holder.mTrendindMoreTextView;
        }

        public static BaseFragment.OnTrendingItemClickListner getTrendingClickListener(OnePlusTwoWidgetHolder holder) {
            return holder.mTrendingClickListener;
        }

        public static RelativeLayout getTitleContainer(OnePlusTwoWidgetHolder holder) {
            return holder.mTitleContainer;
        }
    }

    /**
     * Holder for big-image rows. The whole row is its own click listener and reads the position
     * from the tag set in bindNewsHolder.
     */
    public class BigImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView widgetType;
        public RelativeLayout bigImageCardLayout;
        public LinearLayout bigPhotoLayout ;
        public PlayerView videoPlayerView;
        public ImageView bigImageView;
        public StyledTextView bigImageTopText;
        public StyledTextView headlineTopText;
        public StyledTextView bigImageBottomText;
        public StyledTextView headlineBottomText;
        public LinearLayout headlineTopLayout;
        public LinearLayout headlineBottomLayout;

        public BigImageViewHolder(View v) {
            super(v);
            widgetType = v.findViewById(R.id.widget_type_indicator);
            bigImageCardLayout = (RelativeLayout) v.findViewById(R.id.news_bigimage_CardLayout);
            bigPhotoLayout = v.findViewById(R.id.bigPhoto_layout);
            videoPlayerView = v.findViewById(R.id.thumb_video_layout);
            bigImageView = (ImageView) v.findViewById(R.id.news_bigimage_image);
            bigImageTopText = v.findViewById(R.id.news_bigimage_top_text);
            headlineTopText = v.findViewById(R.id.headline_top);
            bigImageBottomText = v.findViewById(R.id.news_bigimage_bottom_text);
            headlineBottomText = v.findViewById(R.id.headline_bottom);
            headlineTopLayout = v.findViewById(R.id.headlineTopLinearlayout);
            headlineBottomLayout = v.findViewById(R.id.headlineBottomLinearlayout);
            v.setOnClickListener(this);
        }

        /**
         * Sends the tapped entry's id and link to the list click listener, then a screen view
         * built from " - BigImage - title - id - identifier" with a prefix chosen by the item
         * type. Photo adds the category, video adds the media category, and livetv uses only the
         * section title.
         */
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            try {
                if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0) {
                    if (getNewsList(NewsListAdapter.this).get(position) != null && getItemClickListener(NewsListAdapter.this) != null) {
                        getItemClickListener(NewsListAdapter.this).onItemClicked(position, ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).id, v, ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).link);
                        NewsItems selectedItem = (NewsItems) getNewsList(NewsListAdapter.this).get(position);
                        String type = "";
                        if (!TextUtils.isEmpty(selectedItem.type)) {
                            type = selectedItem.type.trim().toLowerCase();
                        }
                        String categoryName;
                        String identifier = selectedItem.identifier;
                        String id= selectedItem.id;
                        String title= selectedItem.getTitle();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(" - ");
                        stringBuilder.append("BigImage") ;
                        stringBuilder.append(" - ");
                        stringBuilder.append(title);
                        stringBuilder.append(" - ");
                        stringBuilder.append(id);
                        stringBuilder.append(" - ");
                        stringBuilder.append(identifier);
                        switch (type) {
                            case "livetv":
                                categoryName = "Live TV Detail - " + getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                                break;
                            case "photo":
                                categoryName = "Photo Album - " + getSecTitle(NewsListAdapter.this);
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.category, "");
                                break;
                            case "video":
                                categoryName = "Video Detail " + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName+ " - " +selectedItem.getMediaCategory(), "");
                                break;
                            case "story":
                                categoryName = "News Article";
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                                break;
                            case "custom":
                                categoryName = "custom" ;
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                                break;
                            default:
                                categoryName = "default";
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");

                        }
                    }
                }
            }catch (Exception e){
                CrashlyticsHandler.Companion.getInstance().logException(e);
            }
        }
    }



  /**
   * Holder for web page rows. It owns the web view clients, the routing of links inside the page,
   * and the touch logic that tells a tap from scrolling.
   */
  public class WebPageHolder extends RecyclerView.ViewHolder {

    private final String TAG = "WebPageHolder";
    private final StyledTextView news_webview_text_top;
    private final StyledTextView news_webview_text_bottom;
    public LinearLayout webPageLayout;
    public VideoEnabledWebview webView;
    public Button webPageButton;
    public View.OnTouchListener onTouchListener;
    public View.OnClickListener onClickListener;
    public RelativeLayout webPageContainer;
    private NewsItems mNewsItem;

    /**
     * Creating a holder sets the adapter-wide gesture detector to the activity's, or to a new
     * ConfirmCubeClick detector when the activity has none. It also replaces the outer list's
     * touch listener; every holder installs the same behaviour, so the most recent one simply
     * takes over.
     */
    public WebPageHolder(View itemView) {
      super(itemView);
      onClickListener = v -> onClickView(v);
      onTouchListener = (v, event) -> onTouchView(v, event);
      webPageLayout = (LinearLayout) itemView.findViewById(R.id.news_webview_CardLayout);
      webPageContainer = (RelativeLayout) itemView.findViewById(R.id.bigWebView_layout);
      webView = (VideoEnabledWebview) itemView.findViewById(R.id.news_webview);
      news_webview_text_top = (StyledTextView) itemView.findViewById(R.id.news_webview_text_top);
      news_webview_text_bottom = (StyledTextView) itemView.findViewById(R.id.news_webview_text_bottom);
      webPageButton = (Button) itemView.findViewById(R.id.transparent_btn);
      if(NewsListAdapter.getActivity(NewsListAdapter.this) != null && NewsListAdapter.getActivity(NewsListAdapter.this) instanceof BaseActivity){
        NewsListAdapter.setGestureDetector(NewsListAdapter.this, ((BaseActivity) NewsListAdapter.getActivity(NewsListAdapter.this)).getGestureDetector());
        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) == null){
          NewsListAdapter.setGestureDetector(NewsListAdapter.this, new GestureDetector(NewsListAdapter.getActivity(NewsListAdapter.this), new ConfirmCubeClick(NewsListAdapter.getActivity(NewsListAdapter.this))));
        }
      }
      NewsListAdapter.getRecyclerView(NewsListAdapter.this).setOnTouchListener((v, event) -> onWebViewTouch(v, event));
    }

    /**
     * Routes a URL from inside a page and always reports it handled. mailto and tel open the mail
     * and dial activities, and a URL with a deep-link category goes to the deep-link listener. A
     * supported domain loads in this web view, with the hide-ads parameter added for subscribers.
     * The cube launch URL sets three cube preferences and opens the cube, and anything else opens
     * outside the app.
     */
    public boolean handleInlineUrl(WebView webView, String url, int viewType, int clickedPos) {
      LogUtils.LOGD(TAG, "HandleInline wap page is loading" + url);
      if (url.startsWith("mailto:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        webView.getContext().startActivity(intent);
        return true;
      }

      if (url.startsWith("tel:")) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        webView.getContext().startActivity(intent);
        return true;
      }

      if (ConfigManager.getInstance().getDeeplinkCategory(url) != null) {
        if (mDeeplinkListener != null) {
          mDeeplinkListener.onHandleDeepLink(null, url, viewType, clickedPos, false, false, true,
              -1, null, -1, false, false,
              false, null, null);
        }

      } else {
        if (UrlUtils.isDomainSupported(url)) {
          if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            webView.loadUrl(url);
          } else {
            webView.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(url));
          }

        } else if (url.equalsIgnoreCase("ndtv://launchcube")) {
          if (PreferencesManager.getInstance(webView.getContext()) != null) {
            PreferencesManager.getInstance(webView.getContext()).setCubeVisibility(true);
            PreferencesManager.getInstance(webView.getContext()).setCubeDismiss(false);
            PreferencesManager.getInstance(webView.getContext()).setCubeFromInline(true);
          }
          ((BaseActivity) mContext).launchCube();
        } else {

          if (UrlUtils.isDomainSupported(url)) {
            if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
              webView.loadUrl(url);
            } else {
              webView.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(url));
            }

          } else {
            HtmlTextview.openExternalLinks(url);
          }
        }

      }

      return true;
    }

    /**
     * Chooses between the native inline story and the plain page. Subscribers get the hide-ads
     * parameter before the inline API URL is derived. With no inline URL, the link goes through
     * handleInlineUrl; photo and video paths that do have an inline URL are only logged; every
     * other inline URL is fetched by fetchInlineStory.
     */
    public void loadInlineUrl(WebView webView, String url, int viewType, int clickedPos) {

      AppUtilsKt.setWebViewDarkMode(webView);
      String original_url=url;
      String inlineurl = null;
      if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
        inlineurl = UrlUtils.getInlineStoryAPI(url);
      } else {
        if (url != null) {
          original_url=url= AppUtilsKt.addOrUpdateHideadsParam(url);
          inlineurl = UrlUtils.getInlineStoryAPI(url);

        }

      }
      if (inlineurl != null) {
        if (original_url.contains("/photo/") || original_url.contains("/photos/") || original_url.contains("/video/") || original_url.contains("/videos/")) {
          LogUtils.LOGD(TAG, "Inline Album / VIDEO ");
        } else {
          LogUtils.LOGD(TAG, "Inline Story");
          fetchInlineStory(webView, original_url, inlineurl, viewType, clickedPos);

        }
      } else {
        handleInlineUrl(webView, original_url, viewType, clickedPos);
      }
    }


    /**
     * Asks InlineLinkManager for the story behind inlineurl; nothing happens when it has no
     * instance. An entry in the answer is stored on the holder and in the application-wide
     * newsItemsTemp field, then handed to loadInlineStory. A missing entry or a Volley error falls
     * back to opening wapurl through handleInlineUrl.
     */
    public final void fetchInlineStory(final WebView webView, final String wapurl, String inlineurl, final int viewType, final int clickedPos){
      int tag = (int) webView.getTag();
      {
        if(InlineLinkManager.getNewsInstance()!= null) {
          InlineLinkManager.getNewsInstance().getInlineLinkItem(inlineurl, new BaseFragment.NativeNewsItemDownloadListener() {
            @Override
            public void onNativeNewsItmDownloaded(NativeNewsItem newsItem) {

              if (newsItem != null && newsItem.entry != null) {
                LogUtils.LOGD(TAG, "onNativeNewsItemDownload is loading" + newsItem.entry);

                WebPageHolder.setNewsItem(WebPageHolder.this, newsItem.entry);
                NdtvApplication.newsItemsTemp = WebPageHolder.getNewsItem(WebPageHolder.this);

                WebPageHolder.renderWebContent(WebPageHolder.this, wapurl, webView, newsItem.entry, viewType, clickedPos);

              } else {
                LogUtils.LOGD(TAG, "wap page is loading" + inlineurl + "wap url" + wapurl);

                handleInlineUrl(webView, wapurl, viewType, clickedPos);

              }



            }

            @Override
            public void onDownloadFailed(VolleyError error) {
              LogUtils.LOGD(TAG, "wap page is loading" + error.toString() + inlineurl + "wap url" + wapurl);

              handleInlineUrl(webView, wapurl, viewType, clickedPos);
            }
          });
        }
      }

    }


    /**
     * Client for inline-link rows. A URL load whose hit-test type is above 0 (anything but
     * UNKNOWN_TYPE) is routed only while online: supported domains go to loadInlineUrl, "market"
     * links go to the store app, and the rest go to handleInlineUrl. Offline, a toast is shown and
     * the load is blocked. Loads without such a hit go straight to handleInlineUrl, and
     * twitter.com links always open outside the app.
     */
    public final void configureFullWebView() {
      webView.setWebViewClient(new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
          LogUtils.LOGD(TAG, "ShouldOverrideUrlLoading is called:" + url);
          int ntweburl = (int) webView.getTag();
          if (url.contains("twitter.com")) {  //Do not handle twitter url in Webview
            HtmlTextview.openExternalLinks(url);
            return true;
          }
          if (webView.getHitTestResult() != null && webView.getHitTestResult().getType() > 0) {
            if (NetworkUtil.isInternetOn(webView.getContext())) {
              if (UrlUtils.isDomainSupported(url)) {
                loadInlineUrl(webView, url, 0, ntweburl);
              } else {
                if (Uri.parse(url).getScheme().equals("market")) {
                  try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("" + Uri.parse(url)));
                    ((Activity) webView.getContext()).startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                    // When no activity takes the market link, the store's web page is loaded
                    // instead, and returning false lets the web view carry on.
                    Uri uri = Uri.parse(url);
                    webView.loadUrl("https://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                    return false;
                  }
                  return true;
                }

                if (handleInlineUrl(webView, url, 0, ntweburl)) {
                  LogUtils.LOGD("WevView:", "Handled:" + url + " " + ntweburl);
                  return true;
                } else {
                  return super.shouldOverrideUrlLoading(webView, url);
                }
              }
              return true;
            } else {
              UiUtil.showToastS(webView.getContext().getResources().getString(R.string.feature_disabled_alert));
            }

          } else {
            return handleInlineUrl(webView, url, 0, ntweburl);
          }

          return true;
        }

        // On API 24 and later the request form is reduced to its URL string and passed to the
        // older overload.
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

          final String strUrl = String.valueOf(request.getUrl());
          if (!TextUtils.isEmpty(strUrl)) {
            return shouldOverrideUrlLoading(view, strUrl);
          } else {
            return super.shouldOverrideUrlLoading(view, request);
          }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
        }


      });

      WebChromeClient webChromeClient;

      webChromeClient = new WebChromeClient() {

        // A missing default poster is replaced with a transparent 10 by 10 bitmap.
        @Override
        public Bitmap getDefaultVideoPoster() {
          if (super.getDefaultVideoPoster() == null) {
            //return empty bitmap
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
          }
          return super.getDefaultVideoPoster();
        }

        // Opens the app's file chooser only when the activity is a BaseActivity, and marks the
        // chooser open so the next setIsVisible(true) skips its rebind.
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

          if(NewsListAdapter.getActivity(NewsListAdapter.this) != null && NewsListAdapter.getActivity(NewsListAdapter.this) instanceof BaseActivity){
            NewsListAdapter.setFileChooserOpened(NewsListAdapter.this, true);
            return FileUtils.showFileChooser(NewsListAdapter.getActivity(NewsListAdapter.this), filePathCallback);
          }
          return false;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
          handlePermissionRequest(request);
        }
      };


      webView.setWebChromeClient(webChromeClient);

      // Match the WebView background to the night / day theme
      if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")){
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_night_bg));
      }else{
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_day_bg));
      }

    }


    /**
     * Client for standard rows. It does not override URL loading, so links load in the same web
     * view, as the default WebViewClient does. The chrome client matches the inline one, except
     * that opening a file chooser clears the chooser flag instead of setting it.
     */
    public final void configureBasicWebView() {

      webView.setWebViewClient(new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
        }

      });

      WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public Bitmap getDefaultVideoPoster() {
          if (super.getDefaultVideoPoster() == null) {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
          }
          return super.getDefaultVideoPoster();
        }

        @Override
        public boolean onShowFileChooser(
                WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams)
        {

          if(NewsListAdapter.getActivity(NewsListAdapter.this) != null && NewsListAdapter.getActivity(NewsListAdapter.this) instanceof BaseActivity){
            NewsListAdapter.setFileChooserOpened(NewsListAdapter.this, false);
            return FileUtils.showFileChooser(NewsListAdapter.getActivity(NewsListAdapter.this), filePathCallback);
          }
          return false;
        }
        @Override
        public void onPermissionRequest(PermissionRequest request) {
          handlePermissionRequest(request);
        }
      };
      webView.setWebChromeClient(webChromeClient);

      // Match the WebView background to the night / day theme
      if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")){
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_night_bg));
      }else{
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_day_bg));
      }

    }


    /**
     * Shows a downloaded inline story. An entry with a device value is shown natively through the
     * inline-link listener, and its comments URL is requested; an entry without one opens wapurl
     * through handleInlineUrl.
     */
    public final void loadInlineStory(String wapurl, WebView webView, NewsItems newsItem, int viewType, int adapterPosition) {


      /*
       * if there is no device information it is not inline link enabled
       * */
      if (!TextUtils.isEmpty(newsItem.device)) {
        AppUtilsKt.setWebViewDarkMode(webView);
        LogUtils.LOGD(TAG,"Calling onLoadNativeInlineStory");
        NewsListAdapter.getInLineLinkInterface(NewsListAdapter.this).onLoadNativeInlineStory(newsItem);
        LogUtils.LOGD(TAG, "LoadInlineStory Native inline link Clicked :" + newsItem.device);

        if (!TextUtils.isEmpty(newsItem.identifier)) {

          CommentUtil.getCommetsUrl(mNewsItem.identifier);
        }

      } else {
        handleInlineUrl(webView, wapurl, viewType, adapterPosition);
        LogUtils.LOGD("loadInlineStory", "Wap link is cliked");
      }
    }


    /**
     * Handles a tap on a standard web page row, first blanking the web view with about:blank. A
     * "livetvhtml" row only hides the transparent button; other rows report the tap with id and
     * link and show the button. Every tap pushes a "custom" or "default" screen view with id and
     * identifier, and exceptions are printed.
     */
    public void trackClick(View v){
      final int position = (int)v.getTag();
      try {
        if (NewsListAdapter.getNewsList(NewsListAdapter.this) != null && NewsListAdapter.getNewsList(NewsListAdapter.this).size() > 0) {
          if (NewsListAdapter.getNewsList(NewsListAdapter.this).get(position) != null && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null) {

            if(webView != null){
              webView.loadUrl("about:blank");
            }

            if(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink.equalsIgnoreCase("livetvhtml")){
              webPageButton.setVisibility(View.INVISIBLE);
            }else {

              NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
                  ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, v,
                  ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
              webPageButton.setVisibility(View.VISIBLE);
            }

            NewsItems item = (NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position);
            String type = "";
            if (!TextUtils.isEmpty(item.type)) {
              type = item.type.trim().toLowerCase();
            }

            String identifierstring = " - " + item.id + " - " + item.identifier;
            switch (type) {
              case "custom":
                String customScreen = "custom"+identifierstring;
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext,customScreen,"");
                break;


              default:
                String defaultScreen = "default"+identifierstring;
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext,defaultScreen,"");
                break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Decides, for each touch event on a web page row, whether the row takes the gesture. A link
     * without "webkitscroll" opens the item when the gesture detector sees a tap, or lets an inner
     * scrollable page keep the gesture. A link with "webkitscroll=1" always keeps the parent from
     * intercepting. Otherwise, an applink other than "livetvhtml" takes every event. Returning
     * true takes the event; returning false leaves it to the web view.
     */
    public boolean evaluateTouchEvent(View view, MotionEvent event){

      int position = (int) view.getTag();

      // Links without webkitscroll: a gesture opens the item, otherwise let the webview scroll
      if (!NewsListAdapter.getNewsList(NewsListAdapter.this).isEmpty()
          && position < NewsListAdapter.getNewsList(NewsListAdapter.this).size()
          && !TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link)
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.equalsIgnoreCase("-")
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.contains("webkitscroll")) {

        webPageButton.setVisibility(View.INVISIBLE);
        // The tap opens the item only when the detector confirms it, a listener exists and the row
        // is not inline-link. The item is reported only when it has an applink, but the event is
        // taken either way.
        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) != null && NewsListAdapter.getGestureDetector(NewsListAdapter.this).onTouchEvent(event)
            && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null
            && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).isInlineLinkEnabled()){
          if(!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink)){
            NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, view,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
          }
          return true;
        }

        // A page that can scroll keeps the parent out. One that cannot falls through to the checks
        // below, as does a link containing webkitscroll=0, which has "webkitscroll" but not
        // "webkitscroll=1".
        if (webView.canScrollVertically(-1) || webView.canScrollVertically(1)) {
          webView.getParent().requestDisallowInterceptTouchEvent(true);
          return false;
        }
      }

      if(!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link)
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.equalsIgnoreCase("-")
          && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.contains("webkitscroll=1")) {

        webView.getParent().requestDisallowInterceptTouchEvent(true);

        webPageButton.setVisibility(View.INVISIBLE);

        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) != null && NewsListAdapter.getGestureDetector(NewsListAdapter.this).onTouchEvent(event)
            && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null
            && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).isInlineLinkEnabled()){
          if(!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink)){
            NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, view,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
          }
          return true;
        }

        return false;
      }

      // Rows with an applink other than "livetvhtml" take every event here and report the item on
      // a detected tap; a livetvhtml row, or one without an applink, returns false.
      if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink)
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink.equalsIgnoreCase("livetvhtml")) {
        webPageButton.setVisibility(View.INVISIBLE);
        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) != null && NewsListAdapter.getGestureDetector(NewsListAdapter.this).onTouchEvent(event)
            && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null
            && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).isInlineLinkEnabled()){
          NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
              ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, view,
              ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
        }

        return true;
      }

      webPageButton.setVisibility(View.INVISIBLE);
      return false;
    }

    /**
     * Grants every requested resource when the requesting origin is a supported domain, and denies
     * the request otherwise.
     */
    private void handlePermissionRequest(PermissionRequest request) {
      Uri origin = request.getOrigin();
      if (origin != null && UrlUtils.isDomainSupported(origin.toString())) {
        request.grant(request.getResources());
      } else {
        request.deny();
      }
    }

    /**
     * Called from setupWebPageListeners: inline-link rows get the full client, and all other rows
     * get the basic one below.
     */
    public static void prepareInlineLink(WebPageHolder holder) {
      holder.configureFullWebView();
    }

    public static void prepareStandardLink(WebPageHolder holder) {
      holder.configureBasicWebView();
    }


        public static StyledTextView getNewsWebviewTextTop(WebPageHolder holder) {
            return holder.news_webview_text_top;
        }

        public static StyledTextView getNewsWebviewTextBottom(WebPageHolder holder) {
            return holder.news_webview_text_bottom;
        }

        public static NewsItems getNewsItem(WebPageHolder holder) {
            return holder.mNewsItem;
        }

        /**
         * Returns the stored item so the call can be used inside an expression.
         */
        public static NewsItems setNewsItem(WebPageHolder holder, NewsItems newsItem) {
            holder.mNewsItem = newsItem;
            return newsItem;
        }

        /**
         * The position and extra arguments arrive as loadInlineStory's viewType and
         * adapterPosition.
         */
        public static void renderWebContent(WebPageHolder holder, String data, WebView webView, NewsItems items, int position, int extra) {
            holder.loadInlineStory(data, webView, items, position, extra);
        }

        // Lets the outer list intercept touches again.
        private boolean onWebViewTouch(View view, MotionEvent motionEvent) {
            getRecyclerView(NewsListAdapter.this).getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }

        private void onClickView(View view) {
            trackClick(view);
        }

        private boolean onTouchView(View view, MotionEvent motionEvent) {
            return evaluateTouchEvent(view, motionEvent);
        }
  }

    /**
     * Holder for shorts rows: a horizontal wrap-content list with a CustomSnapHelper. Its
     * ShortsAdapter is created once per holder.
     */
    public class ShortsVideoHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mRecyclerView;
        private final TextView mTrendindMoreTextView;
        private final TextView shortsTitle;
        public BaseFragment.OnClickOfNewsWidget widgetListener;

        public ShortsVideoHolder(@NonNull View itemView, BaseFragment.OnClickOfNewsWidget widgetListener) {
            super(itemView);
            this.widgetListener = widgetListener;
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            shortsTitle = itemView.findViewById(R.id.trending_title);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            CustomSnapHelper snapHelper = new CustomSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }

        /**
         * onBindViewHolder passes the same holder as both arguments, so the row fills itself.
         */
        public static void bindItemFor(ShortsVideoHolder holder, int position, ShortsVideoHolder target) {
            holder.bindItem(position, target);
        }

        public static void bindSubItemsFor(ShortsVideoHolder holder, ShortsVideoHolder target, int position) {
            holder.bindSubItems(target, position);
        }

        /**
         * Called from onViewDetachedFromWindow.
         */
        public void clearAnimation() {
            this.mRecyclerView.clearAnimation();
        }

        /**
         * Same steps as openSeeAllListingY, for the more text of a shorts row.
         */
        private void onMoreClick(int position, View view) {
            if (mContext != null && mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).setInteractionCount();
            }

            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped" , "screen_name",getNavTitle(NewsListAdapter.this)+ " - "+getSecTitle(NewsListAdapter.this)+" - "+getNewsList(NewsListAdapter.this).get(position).title+" - "+getNewsList(NewsListAdapter.this).get(position).moretext,
                    "widget_title",getNewsList(NewsListAdapter.this).get(position).type,"screen_title",getNewsList(NewsListAdapter.this).get(position).sectionlink);
            ((BaseActivity) mContext).launchDeepLinkingListingPage(getNewsList(NewsListAdapter.this).get(position).sectionlink, "", false, false, 0, false, false);
        }

        /**
         * Builds the ShortsAdapter only when the holder has none, so a reused holder keeps the
         * adapter built for its first entry. The more text shows moretext when a sectionlink
         * exists and gets the click listener on every bind.
         */
        public final void bindSubItems(final ShortsVideoHolder holder, final int position) {
            holder.itemView.setTag(position);

            if (holder.mRecyclerView.getAdapter() == null) {
                ShortsAdapter shortsAdapter = new ShortsAdapter(getNewsList(NewsListAdapter.this).get(position).sublist, getActivity(NewsListAdapter.this), widgetListener, getNewsList(NewsListAdapter.this).get(position).title, true, getNavTitle(NewsListAdapter.this), getSecTitle(NewsListAdapter.this));
                holder.mRecyclerView.setAdapter(shortsAdapter);
                holder.mRecyclerView.requestTransparentRegion(holder.mRecyclerView);
                holder.mRecyclerView.setNestedScrollingEnabled(false);
            }

            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).sectionlink)) {
                holder.mTrendindMoreTextView.setVisibility(View.VISIBLE);
                holder.mTrendindMoreTextView.setText(getNewsList(NewsListAdapter.this).get(position).moretext);
            } else {
                holder.mTrendindMoreTextView.setVisibility(View.GONE);
            }

            holder.mTrendindMoreTextView.setOnClickListener(view -> onMoreClick(position, view));

        }

        public final void bindItem(final int position, final ShortsVideoHolder holder) {
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).getTitle())) {
                holder.shortsTitle.setText(getNewsList(NewsListAdapter.this).get(position).getTitle());
            }
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).sectionlink)) {
               
                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped" , "screen_name",  getNavTitle(NewsListAdapter.this)+ " - "+getSecTitle(NewsListAdapter.this)+" - "+getNewsList(NewsListAdapter.this).get(position).title+" - "+getNewsList(NewsListAdapter.this).get(position).moretext,
                        "widget_title",getNewsList(NewsListAdapter.this).get(position).type,"screen_title",getNewsList(NewsListAdapter.this).get(position).sectionlink);

                ((BaseActivity) mContext).launchDeepLinkingListingPage(getNewsList(NewsListAdapter.this).get(position).sectionlink, "", false, false, 0, false, false);
            }

            // External rows download their sublist first, with the arguments 1 and 10, clear the
            // old one while the position is still valid, and rebind only with a non-empty result.
            // Other rows bind right away. The slide-in animation starts at once, before any
            // download returns.
            if (getNewsList(NewsListAdapter.this).size() > 0 && getNewsList(NewsListAdapter.this).get(position).morelink != null && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).morelink) && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).feed_type) && getNewsList(NewsListAdapter.this).get(position).feed_type.equalsIgnoreCase("external")) {
                //if the more section is external then we need to load the data
                //from the url present here
                ExternalNews external = new ExternalNews();
                external.getExternalNews(getNewsList(NewsListAdapter.this).get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                    @Override
                    public void onSuccess(List<NewsItems> listNewsItems) {
                        if (!getNewsList(NewsListAdapter.this).isEmpty() && getNewsList(NewsListAdapter.this).size() > position) {
                            if (getNewsList(NewsListAdapter.this).get(position).sublist != null) {
                                getNewsList(NewsListAdapter.this).get(position).sublist.clear();
                            }
                        }
                        if (listNewsItems != null && listNewsItems.size() > 0 && getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > position) {
                            getNewsList(NewsListAdapter.this).get(position).sublist.addAll(listNewsItems);
                            bindSubItems(holder, position);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        CrashlyticsHandler.Companion.getInstance().logException(exception);
                    }
                });
            } else {
                bindSubItems(holder, position);
            }

            startSlideInAnimation(holder.mRecyclerView, position);
        }

    }

    /**
     * Holder for web stories rows: the trending layout, a CustomSnapHelper and the shared
     * horizontal touch interception.
     */
    public class WebStoriesViewHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {
        private final RecyclerView mRecyclerView;
        private final TextView webStories_title;
        private final TextView mTrendindMoreTextView;
        public BaseFragment.OnClickOfNewsWidget widgetListener;
        private final float Y_BUFFER = 10;
        private float preX = 0;
        private float preY = 0;

        public WebStoriesViewHolder(@NonNull View itemView, BaseFragment.OnClickOfNewsWidget widgetListener) {
            super(itemView);
            this.widgetListener = widgetListener;
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            webStories_title = itemView.findViewById(R.id.trending_title);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            CustomSnapHelper snapHelper = new CustomSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.addOnItemTouchListener(this);
        }

        /**
         * onBindViewHolder passes the same holder as both arguments, so the row fills itself.
         */
        public static void bindItemFor(WebStoriesViewHolder holder, int position, WebStoriesViewHolder target) {
            holder.bindItem(position, target);
        }

        public static void bindSubItemsFor(WebStoriesViewHolder holder, WebStoriesViewHolder target, int position) {
            holder.bindSubItems(target, position);
        }

        public void clearAnimation() {
            this.mRecyclerView.clearAnimation();
        }

        /**
         * Same steps as openSeeAllListingY, for the more text of a web stories row.
         */
        private void onMoreClick(int position, View view) {
            if (mContext != null && mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).setInteractionCount();
            }
            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped" , "screen_name",getNavTitle(NewsListAdapter.this)+ " - "+getSecTitle(NewsListAdapter.this)+" - "+getNewsList(NewsListAdapter.this).get(position).title+" - "+getNewsList(NewsListAdapter.this).get(position).moretext,
                    "widget_title",getNewsList(NewsListAdapter.this).get(position).type,"screen_title",getNewsList(NewsListAdapter.this).get(position).sectionlink);

            ((BaseActivity) mContext).launchDeepLinkingListingPage(getNewsList(NewsListAdapter.this).get(position).sectionlink, "", false, false, 0, false, false);
        }

        /**
         * Rebuilds the WebStoriesAdapter when it is missing or holds a list not equal to the
         * sublist, passing the inner RecyclerView and the widget title.
         */
        public final void bindSubItems(final WebStoriesViewHolder holder, final int position) {
            holder.itemView.setTag(position);

            if (holder.mRecyclerView.getAdapter() == null
                    || (holder.mRecyclerView.getAdapter() != null && !((WebStoriesAdapter) holder.mRecyclerView.getAdapter()).getWebstoryList().equals(getNewsList(NewsListAdapter.this).get(position).sublist))) {
                WebStoriesAdapter webStoriesAdapter = new WebStoriesAdapter(getNewsList(NewsListAdapter.this).get(position).sublist, getActivity(NewsListAdapter.this), widgetListener, getNavTitle(NewsListAdapter.this), mContext, mRecyclerView, getSecTitle(NewsListAdapter.this), getNewsList(NewsListAdapter.this).get(position).title);
                holder.mRecyclerView.setAdapter(webStoriesAdapter);
                holder.mRecyclerView.requestTransparentRegion(holder.mRecyclerView);
                holder.mRecyclerView.setNestedScrollingEnabled(false);
            }

            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).sectionlink)) {

                holder.mTrendindMoreTextView.setVisibility(View.VISIBLE);
                holder.mTrendindMoreTextView.setText(getNewsList(NewsListAdapter.this).get(position).moretext);
            } else {
                holder.mTrendindMoreTextView.setVisibility(View.GONE);
            }

            holder.mTrendindMoreTextView.setOnClickListener(view -> onMoreClick(position, view));

        }

        /**
         * Sets the title, then binds at once unless the entry has a morelink and a feed_type of
         * "external"; such rows download first and rebind only with a non-empty result. The
         * slide-in animation starts before any download returns.
         */
        public final void bindItem(final int position, final WebStoriesViewHolder holder) {
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).getTitle())) {
                holder.webStories_title.setText(getNewsList(NewsListAdapter.this).get(position).getTitle());
            }

            // api call for sublist items
            if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0 && getNewsList(NewsListAdapter.this).get(position).morelink != null && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).morelink) && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).feed_type)) {
                if (getNewsList(NewsListAdapter.this).get(position).feed_type.equalsIgnoreCase("external")) {
                    //if the more section is external then we need to load the data
                    //from the url present here
                    ExternalNews external = new ExternalNews();
                    external.getExternalNews(getNewsList(NewsListAdapter.this).get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                        @Override
                        public void onSuccess(List<NewsItems> listNewsItems) {
                            if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {
                                if (getNewsList(NewsListAdapter.this).get(position).sublist != null) {
                                    getNewsList(NewsListAdapter.this).get(position).sublist.clear();
                                }
                            }
                            if (listNewsItems != null && listNewsItems.size() > 0 && getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > position) {
                                getNewsList(NewsListAdapter.this).get(position).sublist.addAll(listNewsItems);
                                bindSubItems(holder, position);

                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            CrashlyticsHandler.Companion.getInstance().logException(exception);
                        }
                    });
                } else {
                    bindSubItems(holder, position);
                }
            } else {
                bindSubItems(holder, position);
            }

            startSlideInAnimation(holder.mRecyclerView, position);
        }

        /**
         * The same horizontal rule, with vX and vY as the named distances moved since the previous
         * event.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float vX = Math.abs(event.getX() - preX);
                float vY = Math.abs(event.getY() - preY);

                if (vX > vY) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(event.getY() - preY) > Y_BUFFER) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            preX = event.getX();
            preY = event.getY();
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    /**
     * Holder for one-plus-list rows: the trending layout with its divider shown and more text
     * hidden, and a vertical list with a PagerSnapHelper.
     */
    public class OnePlusListViewHolder extends RecyclerView.ViewHolder {

        private final StyledTextView mOnePlusListTitle;
        private final TextView mTrendindMoreTextView;
        private final RecyclerView mOnePlusListRecyclerView;
        private final View divider;
        private final float Y_BUFFER = 10;
        private float preX = 0;
        private float preY = 0;

        public OnePlusListViewHolder(View itemView) {
            super(itemView);
            mOnePlusListTitle = itemView.findViewById(R.id.trending_title);
            mOnePlusListRecyclerView = itemView.findViewById(R.id.recycler_view);
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            divider = itemView.findViewById(R.id.one_plus_divider);
            divider.setVisibility(View.VISIBLE);
            mTrendindMoreTextView.setVisibility(View.GONE);
            mOnePlusListRecyclerView.setLayoutManager(mLayoutManager);
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(mOnePlusListRecyclerView);
        }

        /**
         * Static getters used by bindOnePlusList.
         */
        public static StyledTextView getListTitle(OnePlusListViewHolder holder) {
            return holder.mOnePlusListTitle;
        }

        public static RecyclerView getListRecyclerView(OnePlusListViewHolder holder) {
            return holder.mOnePlusListRecyclerView;
        }

    }

    /**
     * Holder for multitabs rows: a title, a tab bar and a ViewPager2.
     */
    public class MultitabsHolder extends RecyclerView.ViewHolder {

        private final StyledTextView multiTabsTitle;

        private final TabLayout mSlidingTab;

        private final ViewPager2 mViewPager;
        /**
         * Read and written by the page callback from registerTabPageListener. That callback is
         * registered once per holder, so both values persist across rebinds.
         */
        public boolean hasSelectedPage = false;
        public String lastSelectedTitle = "";

        public MultitabsHolder(@NonNull View view) {
            super(view);
            multiTabsTitle = view.findViewById(R.id.trending_title);
            mSlidingTab = view.findViewById(R.id.sliding_tab);
            mViewPager = view.findViewById(R.id.view_pager);
        }

        /**
         * Static getters for the private views; bindMultitabsWidget itself reads the fields
         * directly.
         */
        public static TabLayout getSlidingTab(MultitabsHolder holder) {
            return holder.mSlidingTab;
        }

        public static StyledTextView getTabsTitle(MultitabsHolder holder) {
            return holder.multiTabsTitle;
        }

        public static ViewPager2 getViewPager(MultitabsHolder holder) {
            return holder.mViewPager;
        }

    }

    /**
     * Plain news row: bindNewsItem shows either the headline layout or the thumbnail layout. A tap
     * on the row goes to rowClickListener when one is given; otherwise the item at the row's tag
     * position goes to the list click listener, and the tap is counted as a widget click when the
     * row sits in a widget or a multi-tab page.
     */
    static class NewsListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views for both layouts of a plain row; bindNewsItem switches between them by visibility.
         */
        final View headlineLayout, alternateLayout, newsItemLayout, secondaryView, overlayView, extraView;
        final TextView headlineTitle, newsTitle, sectionTag, dateline;
        final ImageView thumbImage, playIcon;
        final PlayerView videoPlayerView;
        /**
         * The holder keeps its own reference to the list and to the labels it was created with;
         * the list is the same shared object the adapter uses.
         */
        private final List<NewsItems> mNewsList;
        private final String mNavTitle, mSecTitle, mWidgetTitle, mWidgetType;
        private final RecyclerViewFragment.ListItemClickListner mItemClickListner;
        private final boolean isFromMultiTab;
        private final String mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle;

        /**
         * A non-null rowClickListener replaces the holder's own onClick; the adapter passes null.
         */
        NewsListHolder(View itemView, List<NewsItems> newsList, String navTitle, String secTitle, String widgetTitle,
                       String widgetType, View.OnClickListener rowClickListener,
                       RecyclerViewFragment.ListItemClickListner itemClickListner, boolean isFromMultiTab,
                       String multiTabWidgetType, String multiTabWidgetTitle, String multiTabWidgetSecTitle) {
            super(itemView);
            headlineLayout = itemView.findViewById(R.id.headlineTopLinearlayout);
            headlineTitle = itemView.findViewById(R.id.headline_top);
            alternateLayout = itemView.findViewById(R.id.alternate_layout);
            newsItemLayout = itemView.findViewById(R.id.listing_layout);
            secondaryView = itemView.findViewById(R.id.secondary_view);
            overlayView = itemView.findViewById(R.id.overlay_view);
            extraView = itemView.findViewById(R.id.extra_view);
            thumbImage = itemView.findViewById(R.id.item_thumbnail);
            videoPlayerView = itemView.findViewById(R.id.thumb_video_layout);
            newsTitle = itemView.findViewById(R.id.item_title);
            sectionTag = itemView.findViewById(R.id.news_item_opinion);
            dateline = itemView.findViewById(R.id.news_item_subline);
            playIcon = itemView.findViewById(R.id.widget_type_indicator);
            mNewsList = newsList;
            mNavTitle = navTitle;
            mSecTitle = secTitle;
            mWidgetTitle = widgetTitle;
            mWidgetType = widgetType;
            mItemClickListner = itemClickListner;
            this.isFromMultiTab = isFromMultiTab;
            mMultiTabWidgetType = multiTabWidgetType;
            mMultiTabWidgetTitle = multiTabWidgetTitle;
            mMultiTabWidgetSecTitle = multiTabWidgetSecTitle;
            itemView.setOnClickListener(rowClickListener != null ? rowClickListener : this);
        }

        @Override
        public void onClick(View v) {
            // bindNewsList stores the row's position as the item view's tag.
            int position = (Integer) v.getTag();
            // Returns without acting when there is no listener or when the tag is outside the
            // list, which can happen after items were removed since the bind.
            if (mItemClickListner == null || position < 0 || position >= mNewsList.size()) return;
            NewsItems item = mNewsList.get(position);
            mItemClickListner.onItemClicked(position, item.id, v, item.link);
            // Inside a multi-tab page the event uses the multi-tab title and "type - section"
            // labels. Outside, it is sent only when the holder was given a widget type, and the
            // adapter's own rows never are.
            if (isFromMultiTab) {
                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(v.getContext(), "widget_click", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mMultiTabWidgetTitle, "widget_title", mMultiTabWidgetType + " - " + mMultiTabWidgetSecTitle, "widget_position", position + "");
            } else if (!TextUtils.isEmpty(mWidgetType)) {
                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(v.getContext(), "widget_click", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mWidgetTitle, "widget_title", mWidgetType, "widget_position", position + "");
            }
        }
    }
}
