/*
 * Shows a news story or a configured section page in a WebView and decides, link by link, whether
 * a tap opens a native screen, an external app or stays in the page. A static newInstance stores
 * values both in fields and in an arguments Bundle. onCreate turns that Bundle into mContentUrl,
 * mNewsItem and the section positions through readArguments. onViewCreated then attaches the
 * WebViewClient and a video-capable chrome client before loadContentUrl runs: right away for
 * subscribed users, otherwise from onResume. Lifecycle and visibility callbacks pause and resume
 * the WebView and keep toolbar, drawer, pull-to-refresh and banner visibility in step with
 * fullscreen video; they also push analytics screen views. The URL recorded in onPageStarted is
 * shared with a JavaScript bridge, which hands out the push token only to permitted origins.
 */
package com.velvino.core.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.utility.TopAdsUtility;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.deeplinking.ui.DeeplinkingActivity;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.flip.utils.NewsBeepClickListener;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.dto.CategoryDeepLinkItem;
import com.velvino.core.nativedetail.dto.Domain;
import com.velvino.core.nativedetail.dto.SectionMappingitem;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.FileUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.utils.VideoEnabledWebChromeClient;
import com.velvino.core.video.ui.VideoPlayActivity;
import com.velvino.core.views.HtmlTextview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link NewsDetailWebFragment} is a fragment that contains a web view.
 */
public class NewsDetailWebFragment extends WebViewBaseFragment {
    /**
     * Used as a log tag, and also as the middle part of the search analytics title built in
     * onActivityCreated.
     */
    private static final String TAG = "Story Detail";
    /**
     * Index of the navigation entry in the configuration; onActivityCreated treats -1 as a page
     * opened from search.
     */
    private int mNavigationPosition;
    /**
     * Set by the factories, then overwritten in readArguments with the same section_position value
     * that fills mSecPos.
     */
    private int mSectionPosition;
    /**
     * Navigation title looked up from the configuration in readArguments; used in pull-to-refresh
     * analytics paths and passed to hideShowSearchView in onResume.
     */
    private String navigation = "";
    /**
     * Read from the IS_AD_FREE argument; only the section-page factory sets it. When true,
     * readArguments refreshes the options menu and onDestroyView restores the back button and
     * drawer.
     */
    private boolean bIsAdFree;
    /**
     * Assigned directly by the factories rather than read from the Bundle; it becomes the activity
     * title for pages opened from settings.
     */
    private String title;
    /**
     * Set to true when the WebView is paused through setUserVisibleHint(false) or onStop, and back
     * to false in onPause.
     */
    private boolean bIsWebviewReloaded = false;
    /**
     * True when the configured section's title is in the list returned by
     * TopAdsUtility.getSelectedSection; computed once in onCreate.
     */
    private boolean bIsTopStories;
    private String mNavigationUrl;
    private String mStoryTitle;
    private String mLink;
    private String mIdentifier;
    /**
     * Container for the top banner, found in onViewCreated; showTopAd and hideTopAd need the view
     * to exist first.
     */
    private LinearLayout mTopAdLayout;
    /**
     * True only between onStart and onStop; showTopAd and hideTopAd do nothing outside that
     * window.
     */
    private boolean bIsFragmntStarted;
    private boolean mFromSearch;
    private String sectionTitle;
    /**
     * Only the first factory sets this listener; the other factories leave it null, which
     * notifyNewsItemClicked tolerates.
     */
    private NewsBeepClickListener mClickListener;
    private boolean bIsFromSetting;
    /**
     * When set by the notification-hub factory, onResume leaves the host's back button as it is
     * instead of disabling it.
     */
    private boolean mFromNotificationHub;
    private final String mTypeCap = "video/*";
    private static final String FIRE_TAG = "Story_Detail";
    private static final String SEARCH_TAG = "Search";
    private static final String IMAGE = "image/*";
    private static final String VIDEO = "video/*";
    private static final String IWITNESS_NEWS = "Iwitness News";
    /**
     * Set to true when the page is hidden or refreshed, and to false in onPause.
     */
    private boolean bIsTimeForTaboolaAd = true;
    private String mSecTitle;
    /**
     * From the is_toolbar_hidden argument; it decides whether the close button is shown and which
     * branch updateToolbarVisibility takes.
     */
    private boolean mIsToolbarHidden;
    /**
     * Title supplied through setPageView; onResume sends it to ChartBeat when there is no news
     * item.
     */
    private String pageView;
    /**
     * refreshContent uses this to choose a fresh loadUrl of mContentUrl over a plain reload, then
     * clears it.
     */
    private boolean bIsHtmlPageLoaded = false;
    /**
     * Toolbar title captured from the host; onPageStarted only replaces the activity title while
     * this is empty.
     */
    private CharSequence mToolbarTitle;
    private boolean mTaboolaAdLoaded;
    /**
     * Root view kept from onViewCreated so that refreshContent can run setUpWebViewContent again
     * without a view argument.
     */
    private View mRootView;
    private String webUrl;
    /**
     * Set just before a refresh reload so the next onPageStarted skips the shimmer; onPageStarted
     * clears it again.
     */
    private boolean isReloadCalled;
    /**
     * Section position from the arguments, passed to the inline-link, byline and category
     * handlers.
     */
    private int mSecPos;
    /**
     * True once loadContentUrl has started a load. onResume loads again only while it is false,
     * and onViewCreated and onDetach reset it.
     */
    private boolean isLoaded;
    /**
     * Set in onPause only when the host's lifecycle reports STARTED at that point; it is passed to
     * the GA4 screen-view calls and cleared at the end of onResume.
     */
    private boolean isOnPauseCalled;
    /**
     * When true, setUserVisibleHint does not set a title, and onResume takes the title from the
     * navigation entry.
     */
    private boolean isMainPageForTitle = false;
    private int checkedId;
    /**
     * Subscription for the section-mapping request; onStop disposes it so handleSectionDeepLink
     * does not run after the fragment stops.
     */
    private Disposable disposable;
    /**
     * Volatile because onPageStarted writes it on the main thread while
     * LiveBlogJSInterface.gettoken reads it on the WebView's JavaScript bridge thread.
     */
    private volatile String mCurrentPageUrl;

    /**
     * Builds a story page for a non-null news item; newsItem.title is read at once. Positions,
     * title, search flag and click listener go into fields, and the item, positions, toolbar flag
     * and web URL also go into the Bundle for readArguments. section_name is stored empty, so
     * mSecTitle is empty on this path and neither the Tweets touch handler nor the gadget store
     * link applies.
     */
    public static NewsDetailWebFragment newInstance(NewsItems newsItem, int navPosition, int sectionPosition,
                                                    boolean bIsFromSearch, boolean isToolbarHidden,
                                                    NewsBeepClickListener newsBeepClickListener, String webUrl) {
        NewsDetailWebFragment newsDetailWebFragment = new NewsDetailWebFragment();
        newsDetailWebFragment.mSectionPosition = sectionPosition;
        newsDetailWebFragment.title = newsItem.title;
        newsDetailWebFragment.mNavigationPosition = navPosition;
        newsDetailWebFragment.mFromSearch = bIsFromSearch;
        newsDetailWebFragment.mClickListener = newsBeepClickListener;
        Bundle args = new Bundle();
        args.putParcelable("news_item", newsItem);
        args.putInt("navigation_position", navPosition);
        args.putInt("section_position", sectionPosition);
        args.putString("section_name", "");
        args.putBoolean("is_toolbar_hidden", isToolbarHidden);
        args.putString("web_url", webUrl);
        newsDetailWebFragment.setArguments(args);
        return newsDetailWebFragment;
    }

    public NewsDetailWebFragment() {
    }

    /**
     * Passes true so refreshContent also stops the swipe spinner.
     */
    private void onSwipeRefresh() {
        refreshContent(true);
    }

    /**
     * Refreshes without touching the swipe spinner, because the floating button never starts it.
     */
    private void onFloatingButtonClick(View v) {
        refreshContent(false);
    }

    /**
     * Hands the tap to the click listener through notifyNewsItemClicked, which ignores a missing
     * listener.
     */
    private void onCloseClick(View v) {
        notifyNewsItemClicked();
    }

    /**
     * Empty body; onPageFinished calls it before anything else.
     */
    public final void noOp() {

    }

    // Keeps parent views from intercepting touches meant for the web view
    private boolean onWebViewTouch(View v, MotionEvent event) {
        // requestDisallowInterceptTouchEvent walks up the ancestor chain, so containers above the
        // WebView, such as the pager or refresh layout, stop taking scroll gestures. In the
        // multitab layout the call starts at the WebView's parent.
        if (isFromMultitab) {
            vWebView.getParent().
                    requestDisallowInterceptTouchEvent(true);
        } else
            vWebView.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // taps.
        return false;
    }

    public boolean isFromSettings() {
        return bIsFromSetting;
    }

    /**
     * Tells the listener that the close button was tapped. Fragments built without a listener hit
     * the NullPointerException catch, which only prints the trace.
     */
    public final void notifyNewsItemClicked() {
        try {
            mClickListener.onNewsItemClicked(mCloseImageView, "", "");
        } catch (NullPointerException c) {
            c.printStackTrace();
        }
    }

    /**
     * Section pages have no news item and default to ads on; story pages defer to the base check
     * of the item's displayAds value.
     */
    public boolean isAdsEnabled() {
        return mNewsItem != null
                ? isAdsEnabled(mNewsItem.displayAds)
                : true;
    }

    /**
     * Same rule as isAdsEnabled: enabled without a news item, otherwise decided from the item's
     * enableComments value.
     */
    public boolean isCommentsEnabled() {
        return mNewsItem != null
                ? isCommentEnabled(mNewsItem.enableComments)
                : true;
    }

    /**
     * Same rule again, using the item's enableShare value.
     */
    public boolean isShareEnabled() {
        return mNewsItem != null
                ? isShareEnabled(mNewsItem.enableShare)
                : true;
    }


    /**
     * Get the category based on category id for deeplinking.
     */
    public final void loadSectionDeepLink() {
        // The endpoint comes from the custom API config entry for category-section mapping; a
        // missing URL ends the call without a request.
        String url = ConfigManager.getInstance().getCustomApiObj("category-section-mapping")
                .getUrl();
        if (url == null) return;
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // handleSectionDeepLink can touch views. Keeping the Disposable lets onStop cancel the
        // request.
        disposable = RetrofitInstance.getRetrofitInstance()
                .create(ApiService.class)
                .getSectionDeepLink(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(item -> item)
                .subscribe(this::handleSectionDeepLink, this::logDeeplinkError);
    }

    /**
     * Failures are only logged, and only when they carry a message; the tapped category link then
     * does nothing.
     */
    public final void logDeeplinkError(Throwable throwable) {
        if (throwable.getMessage() != null) {
            LogUtils.LOGD("Category deeplink failed :", throwable.getMessage());
        }
    }

    /**
     * Turns a tapped category link into a listing screen. It finds a category id, picks the
     * mapping section with that id, then finds the mapped entry whose name equals the item's
     * categoryName. A mapping string with a slash opens a deep-link listing through BaseActivity;
     * otherwise the section's listing URL opens in CategoryDeeplinkFragment.
     */
    public final void handleSectionDeepLink(CategoryDeepLinkItem categoryDeepLinkItem) {
        if (categoryDeepLinkItem != null) {
            String sectionId = mNewsItem.identifier;
            LogUtils.LOGD(TAG, "identifier = "+ sectionId);
            List<SectionMappingitem> sectionMappingitems = categoryDeepLinkItem.getSectionMappingitems();
            String[] arr = null;
            // An identifier is used only when it splits on '-' into exactly three parts, and the
            // middle part becomes the id: "story-123-456" gives "123". "a-b" or "a-b-c-d" give
            // null and fall through to the domain lookup.
            if (!sectionId.isEmpty() && sectionId.contains("-")) {
                String[] split = sectionId.split("-");
                if (split.length == 3) arr = split;
            }
            String catID = arr != null ? arr[1] : null;
            // check with domains if catid received null
            if (catID == null) {
                // Fallback: the first domain whose url occurs anywhere in the item's link supplies
                // the id through its name.
                List<Domain> domains = categoryDeepLinkItem.getDomain();
                String domainUrl = mNewsItem.link;
                for (int i = 0; i < domains.size(); i++) {
                    if (domainUrl.contains(domains.get(i).getUrl())) {
                        catID = domains.get(i).getName();
                        break;
                    }
                }
            }
            // Both an id and a non-empty mapping list are needed; otherwise the link only logs.
            if (catID != null && !sectionMappingitems.isEmpty()) {
                // mapped sections based on section name
                int sectionPosition = -1;
                // Takes the first mapping entry whose section equals the id, so a repeated section
                // name resolves to the earliest one.
                for (int i = 0; i < sectionMappingitems.size(); i++) {
                    if (catID.equals(sectionMappingitems.get(i).getSection())) {
                        sectionPosition = i;
                        break;
                    }
                }

                if (sectionPosition == -1) {
                    LogUtils.LOGD(TAG, "Section name not found");
                    return;
                }

                // category field mapping based on selected section name
                String categoryField = null;
                // Inside the chosen section, the first mapped entry named exactly like the item's
                // categoryName supplies the mapping string. With no match it stays null and the
                // listing-URL branch below runs.
                for (int i = 0; i < sectionMappingitems.get(sectionPosition)
                        .getMappedSections().size(); i++) {
                    if (mNewsItem.categoryName.
                            equals(sectionMappingitems.get(sectionPosition).getMappedSections().get(i).getName())) {
                        categoryField = sectionMappingitems.get(sectionPosition)
                                .getMappedSections().get(i).getMapping();
                        break;
                    }
                }

                // The mapping splits into category, subcategory and an optional tab:
                // "sports/cricket/live" builds a link with all three. "sports/" splits to one
                // part, because Java's split drops trailing empty strings, so subcategory becomes
                // "".
                if (categoryField != null && categoryField.contains("/")) {
                    String[] categories = categoryField.split("/");
                    String category = categories[0];
                    String subCategory = categories.length > 1 ? categories[1] : "";
                    String applink ="ndtv://category=" + category + "&subcategory=" + subCategory;
                    if (categories.length > 2) {
                        String tab = categories[2];
                        applink += "&tab=" + tab;
                    }
                    LogUtils.LOGD(TAG, "category = " + category +
                            " subCategory = " + subCategory + " applink  = " + applink);
                    // A story opened from the breaking-news swipe sits in a bottom sheet, which is
                    // hidden before the listing opens.
                    if (bIsFromBreakingSwipe) {
                        ((BaseActivity) getActivity()).hideBottomSheet();
                    }
                    ((BaseActivity) getActivity()).launchDeepLinkingListingPage(applink, category, false, false,
                            mNavigationPosition, false, true);
                } else {
                    // Without a slash mapping, the section's listing URL is shown in
                    // CategoryDeeplinkFragment through the inline link listener; with no listener,
                    // nothing opens.
                    String api = sectionMappingitems.get(sectionPosition).getListingUrl();
                    Fragment categoryDeeplinkFragment = CategoryDeeplinkFragment.Companion.newInstance(
                            api, mNewsItem.categoryName, mNavigationPosition,
                            mSecPos, bIsFromBreakingSwipe, mFromSearch);

                    if (mInlineLinkListner != null) {
                        mInlineLinkListner.onCategoryClickStory(categoryDeeplinkFragment,
                                CategoryDeeplinkFragment.class.getName(), false);

                    }
                }
            } else {
                LogUtils.LOGD(TAG, "Vertical name not found");
            }
        }
    }

    /**
     * To show the content in the web view
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setUpWebViewContent(View view) {
        //Updating the news detail page
        setUpWebView(view);
        // Both clients are attached after setUpWebView, so they bind to the WebView it prepared;
        // refreshContent runs this whole setup again.
        setUpVideoChromeClient(view);
        setUpWebViewClient();
        if (vWebView != null) {
            // The touch handler that stops parents intercepting gestures is installed only for
            // Tweets sections or the multitab layout.
            if ((mSecTitle != null && mSecTitle.contains("Tweets")) || isFromMultitab) {
                vWebView.setOnTouchListener(NewsDetailWebFragment.this::onWebViewTouch);
            }
        }
        // In the multitab layout the WebView gets a fixed height of getMinHeight() dp converted to
        // pixels, and only when that minimum is positive.
        if (isFromMultitab && getActivity() != null && getMinHeight() > 0) {
            vWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    UiUtil.convertDpTOPixel(getMinHeight(), getActivity())));
        }
    }

    /**
     * Returns true when it used the back press to go back in the WebView's history, which happens
     * only online and only when there is history; false lets the host handle back.
     * mTaboolaAdLoaded is cleared so the earlier page can load its ad again.
     */
    public boolean handleBackPress() {
        if (getView() != null && NetworkUtil.isInternetOn(getActivity())) {
            WebView webView = getView().findViewById(R.id.item_story_content);
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                mTaboolaAdLoaded = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Each page load shows a loading indicator in onPageStarted and hides it in
     * onPageCommitVisible, onPageFinished or onReceivedError. A HomeActivity host uses the
     * progress bar and other hosts use the shimmer.
     */
    public final void setUpWebViewClient() {
        //Handling the functions for WebViewClient
        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Hides the loader at first paint instead of waiting for every resource to finish.
                super.onPageCommitVisible(view, url);
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    hideProgressBar();
                } else {
                    hideShimmerAnimation();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                noOp();
                super.onPageFinished(view, url);
                LogUtils.LOGD("WEBVIEW Taboola ad", "onPageFinished redirection url:" + url + "WebUrl:" + mContentUrl);
                // Runs the ad step before calling the page's ANDsetdvtk script function through a
                // javascript: URL.
                showTaboolaAd();
                if (vWebView != null) {
                    String setDTVKJavascript = "javascript:ANDsetdvtk()";
                    vWebView.loadUrl(setDTVKJavascript);
                }

                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    hideProgressBar();
                } else {
                    hideShimmerAnimation();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Adds a viewport meta tag on every page start so the page uses device width with
                // zoom turned off; the empty callback discards the script result.
                view.evaluateJavascript("javascript:" +
                                "var meta = document.createElement('meta'); " +
                                "meta.setAttribute('name', 'viewport'); " +
                                "meta.setAttribute('content', 'width=device-width'); " +
                                "meta.setAttribute('initial-scale', '1.0'); " +
                                "meta.setAttribute('maximum-scale', '1.0'); " +
                                "meta.setAttribute('minimum-scale', '1.0'); " +
                                "meta.setAttribute('user-scalable', 'no'); " +
                                "document.getElementsByTagName('head')[0].appendChild(meta);",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                LogUtils.LOGD("WEBVIEW", "onPageStarted :" + url);
                // Records the URL now loading so the JavaScript bridge checks the token request
                // against the current page.
                mCurrentPageUrl = url;
                hideNoNetworkPage();
                // During a refresh reload the shimmer is skipped so the content does not flash; a
                // HomeActivity host still gets its progress bar.
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    showProgressBar();
                } else if (!isReloadCalled) {
                    showShimmerAnimation();
                }
                mTaboolaAdLoaded = true;
                // Clearing the flag here means only the first page start after a reload skips the
                // shimmer.
                isReloadCalled = false;
                // When the initial content URL starts loading for a page opened from settings and
                // the toolbar has no title yet, the section name becomes the activity title.
                if (mContentUrl.equalsIgnoreCase(url) &&
                        TextUtils.isEmpty(mToolbarTitle) &&
                        bIsFromSetting) {
                    getActivity().setTitle(mSecTitle);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Legacy error callback; it only logs and clears the loading indicator, and no
                // error page is shown.
                LogUtils.LOGD("WEBVIEW", "onReceivedError *********Error Code:" + errorCode + "Description :" + description);
                LogUtils.LOGD("WEBVIEW", "onReceivedError failingUrl :" + failingUrl);
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    hideProgressBar();
                } else {
                    hideShimmerAnimation();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // On API 23 and later the request-based error goes through the legacy overload, so
                // both paths share the same cleanup.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
            }

            @Override
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24 and later the request is turned into a string and routed through the
                // string overload, so every rule lives in one place; an empty URL falls back to
                // default handling.
                String url = String.valueOf(request.getUrl());
                if (!TextUtils.isEmpty(url)) {
                    return shouldOverrideUrlLoading(view, url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            /**
             * Routes links tapped in the page to external apps, native screens or inline deeplinks.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Decodes the URL first so that percent-encoded links still match the substring
                // checks below.
                if (!TextUtils.isEmpty(url)) {
                    url = Uri.decode(url);
                }
                LogUtils.LOGD("WEBVIEW shouldOverrideUrlLoading Taboola Ad", "shouldOverrideUrlLoading is called:" + url);
                // A hit-test type above 0 means the WebView has a hit-test result for this
                // navigation (type 0 is unknown), so the link goes through full routing. Without
                // one, only Twitter links and inline deeplinks are handled.
                if (view != null && view.getHitTestResult() != null && view.getHitTestResult().getType() > 0) {
                    // Twitter links always open externally, even without a network connection.
                    if (url.contains("twitter.com")) {
                        openExternalLinks(url);

                        return true;
                    } else if (NetworkUtil.isInternetOn(getActivity())) {
                        // Topic links open the author byline listing after counting the
                        // interaction and closing any breaking-news bottom sheet.
                        if (url.contains("https://www.velvino.com/topic/") || url.contains("https://ndtv.in/topic/")) {
                            if (getActivity() != null
                                    && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).setInteractionCount();
                            }
                            if (bIsFromBreakingSwipe) {
                                ((BaseActivity) getActivity()).hideBottomSheet();
                            }
                            openAuthorByline(url);
                            return true;
                        } else {
                            // A trending-widget click is only recorded here; the method keeps
                            // going, so the same link is still routed by the checks below.
                            if (url.contains("?from=trendingwidget") && getActivity() != null) {
                                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).setInteractionCount();
                                }
                                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(getActivity(), "widget_click", "screen_name",
                                        "Story Detail", "widget_title", "trending-widget",
                                        "screen_title", url);
                            }
                            // Supported-domain links open natively with a loader shown first,
                            // except on pages opened from settings, where they follow the rules
                            // below.
                            if (UrlUtils.isDomainSupported(url) &&
                                    !bIsFromSetting) {
                                showLoader();
                                handleNativeInlineLinks(view, url, mNavigationPosition,
                                        mSecPos);
                                return true;
                            }

                            // Rewrites a vnd.youtube link into a web video URL using the id after
                            // the 12-character scheme prefix, so "vnd.youtube:abc" becomes the
                            // format string with "abc" filled in.
                            if (url.startsWith("vnd.youtube:")) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(String.format("http://www.youtube.com/v/%s", url.substring(12)))));

                                return true;
                            }

                            // Mail links go to a mail app through ACTION_SENDTO. With no app the
                            // exception is only printed, and true still stops the WebView from
                            // loading the link.
                            if (url.startsWith("mailto:")) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.parse(url));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }

                                return true;
                            }

                            // Category links need a BaseActivity host and a category name before
                            // the mapping is fetched; either way the WebView does not navigate.
                            if (url.contains("categorylist://")) {
                                if (getActivity() != null && getActivity() instanceof BaseActivity && mNewsItem.categoryName != null) {
                                    ((BaseActivity) getActivity()).setInteractionCount();
                                    loadSectionDeepLink();
                                } else {
                                    LogUtils.LOGD(TAG, "Activity is not instance of BaseActivity or category name is null");
                                }
                                return true;
                            }

                            // Comments links open a CommentsFragment dialog for breaking-swipe
                            // stories, with the item's content URL, title, id, category,
                            // identifier and link as arguments. Other BaseActivity hosts open
                            // comments their own way, as does DeeplinkingActivity.
                            if (url.contains("comments://ndtv") && getActivity() != null) {
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).setInteractionCount();
                                    if (bIsFromBreakingSwipe){
                                        CommentsFragment commentsFragment = new CommentsFragment();
                                        Bundle args = new Bundle();
                                        args.putString("CONTENT_URL", mNewsItem.device);
                                        args.putString("CONTENT_TITLE", mNewsItem.title);
                                        args.putString("NEWS_ID", mNewsItem.id);
                                        args.putString("NEWS_CATEGORY", mNewsItem.category);
                                        args.putString("IDENTIFIER", mNewsItem.identifier);
                                        args.putString("STORYWEB_URL", mNewsItem.link);
                                        commentsFragment.setArguments(args);
                                        commentsFragment.show(getActivity().getSupportFragmentManager(), null);
                                    } else {
                                        ((BaseActivity) getActivity()).launchComments();
                                    }
                                } else if (getActivity() instanceof DeeplinkingActivity) {
                                    ((DeeplinkingActivity) getActivity()).launchComments();
                                }
                                return true;
                            }

                            // Store links are handed to the hosting activity. If no app can open
                            // them, the matching store web page, built from the link's host and
                            // query, loads in this WebView and false is returned.
                            if (Uri.parse(url).getScheme().equals("market")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    Activity host = (Activity) view.getContext();
                                    host.startActivity(intent);

                                    return true;
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Uri uri = Uri.parse(url);
                                    // e.g. market://details?id=App
                                    // e.g. https://play.google.com/store/apps/details?id=App
                                    view.loadUrl("https://play.google.com/store/apps/" + uri.getHost()
                                            + "?" + uri.getQuery());

                                    return false;
                                }
                            }

                            // Anything else is offered to inline deeplinking; when that declines,
                            // the default handling lets the WebView load the URL.
                            if (handleInlineDeeplinking(view, url, mNavigationPosition,
                                    mSecPos)) {
                                return true;
                            }
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        // Offline, every tapped link except Twitter is blocked with a toast
                        // instead of loading.
                        UiUtil.showToastS(getString(R.string.feature_disabled_alert));
                        return true;
                    }
                } else {
                    //Open up Twitter links deeplink
                    if (url.contains("twitter.com")) {
                        openExternalLinks(url);
                        return true;
                    }
                    //inline deeplinking
                    return handleInlineDeeplinking(view, url, mNavigationPosition,
                            mSecPos);
                }
            }
        });
    }

    /**
     * Builds a byline listing from the last path segment of the URL: ".../topic/some-author" and
     * ".../topic/some-author/" both give "some-author", because split drops the trailing empty
     * part. With no inline link listener, nothing happens.
     */
    public final void openAuthorByline(String url) {
        if (mInlineLinkListner == null) {
            return;
        }
        String[] strings = url.split("/");
        String authorName = strings[strings.length - 1];
        Bundle args = new Bundle();
        args.putString("title", "");
        args.putString("url_string", "");
        args.putInt("navigation_position", mNavigationPosition);
        args.putInt("section_position", mSecPos);
        args.putBoolean("from_swipe", bIsFromBreakingSwipe);
        args.putBoolean("from_by_line", true);
        args.putString("author_name", authorName);
        args.putBoolean("bool_frm_search", mFromSearch);
        Fragment fragment = CategoryDeeplinkFragment.Companion.newInstance(args);
        vWebView.reload();
        if (NdtvApplication.getApplication() != null) {
            GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(), "Author Byline",
                    "tap", authorName, "", "", "");
        }
        // The third argument is true here, while category deeplinks pass false.
        mInlineLinkListner.onCategoryClickStory(fragment, CategoryDeeplinkFragment.class.getName(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An origin passes when its host matches the content URL's host, ignoring case, or when
     * UrlUtils accepts its domain; a URI without a host, such as a data: URI, is rejected. Both
     * WebView permission requests and the token bridge rely on this check.
     */
    private boolean isPermittedOrigin(Uri origin) {
        String host = origin.getHost();
        if (host == null) {
            return false;
        }
        if (mContentUrl != null && host.equalsIgnoreCase(Uri.parse(mContentUrl).getHost())) {
            return true;
        }
        return UrlUtils.isDomainSupported(origin.toString());
    }

    /**
     * Installs a chrome client that can move video into the video container for fullscreen. It
     * needs both the root view and vWebView, and it returns before attaching anything if vWebView
     * is null.
     */
    public final void setUpVideoChromeClient(View v) {

        if (v != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_loading_video, null);
            final VideoEnabledWebChromeClient chromeClient;
            if (vWebView == null) {
                return;
            }
            chromeClient = new VideoEnabledWebChromeClient(
                    v.findViewById(R.id.non_video_view),

                    (ViewGroup) v.findViewById(R.id.video_container),
                    view, vWebView) {

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // File picking is offered only in a BaseActivity host; returning false tells
                    // the WebView that filePathCallback will not be called.
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        return FileUtils.showFileChooser(getActivity(), filePathCallback);
                    }
                    return false;
                }

                @Override
                public Bitmap getDefaultVideoPoster() {
                    // Falls back to a blank 10x10 ARGB_8888 bitmap so there is always a poster
                    // when the default one is null.
                    if (super.getDefaultVideoPoster() == null)
                        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                    return super.getDefaultVideoPoster();
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                }

                // Grants every requested resource, such as camera or microphone, only to permitted
                // origins; a null or unknown origin is denied.
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Uri origin = request.getOrigin();
                    if (origin != null && isPermittedOrigin(origin)) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            };
            vWebView.setWebChromeClient(chromeClient);
            // Entering fullscreen hides the banner, toolbars, bottom menu, search, top ad, tab
            // layout and drawer, and turns off pull-to-refresh and pager swipe so gestures stay
            // with the video. Leaving fullscreen restores them.
            chromeClient.setOnToggledFullscreen(
                    new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                        @Override
                        public void toggledFullscreen(boolean fullscreen) {
                            if (getActivity() != null) {
                                if (fullscreen) {
                                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                        ((BaseActivity) getActivity()).hideIMBannerAd();
                                    }
                                    clearFullscreenFlags();
                                    disablePullToRefresh();
                                    if (getParentFragment() instanceof HomeFragment) {
                                        ((HomeFragment) getParentFragment()).disablePagerSwipe();
                                        ((HomeFragment) getParentFragment()).hideTabLayout();
                                    }
                                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                        ((BaseActivity) getActivity()).hideBottomMenu();
                                        ((BaseActivity) getActivity()).hideToolBar();
                                        ((BaseActivity) getActivity()).hideSearchTextView();
                                    }
                                    if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                        hideTopAd();
                                    }
                                    if (getActivity() instanceof HomeActivity) {
                                        ((HomeActivity) getActivity()).lockDrawer();
                                    }

                                } else {
                                    // Leaving fullscreen locks the screen to portrait.
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    // Pull-to-refresh comes back only when the content URL is not
                                    // one that isRefreshUrl flags.
                                    if (!isRefreshUrl(mContentUrl)) {
                                        enablePullToRefresh();
                                    } else {
                                        disablePullToRefresh();
                                    }
                                    showActionAndStatusBar();
                                    if (getParentFragment() instanceof HomeFragment) {
                                        ((HomeFragment) getParentFragment()).enablePagerSwipe();
                                        ((HomeFragment) getParentFragment()).showTabLayout();
                                    }
                                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                        updateToolbarVisibility();
                                        ((BaseActivity) getActivity()).showSearchTextView();
                                    }
                                    // Hosts other than HomeActivity go through hideBannerIf after
                                    // fullscreen ends.
                                    if (getActivity() == null || !(getActivity() instanceof HomeActivity)) {
                                        hideBannerIf();
                                    }
                                    if (getActivity() instanceof HomeActivity) {
                                        ((HomeActivity) getActivity()).unLockDrawer();
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Hides all bottom and top chrome when the toolbar-hidden mode is on or the host is gone or
     * finishing, and shows it otherwise. Every branch casts the host to BaseActivity.
     */
    public final void updateToolbarVisibility() {
        if (mIsToolbarHidden || getActivity() == null || getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).hideToolBar();
            ((BaseActivity) getActivity()).hideBottomMenu();
            ((BaseActivity) getActivity()).hideIMBannerAd();
            ((BaseActivity) getActivity()).hideBottomContainer();
        } else {
            ((BaseActivity) getActivity()).showBottomMenu();
            ((BaseActivity) getActivity()).expandToolbar();
            ((BaseActivity) getActivity()).showToolBar();
        }
    }

    /**
     * initViews runs before setUpWebViewContent, and isLoaded is reset so that onResume loads the
     * page for non-subscribers after the view is recreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopAdLayout = view.findViewById(R.id.top_ads_layout);
        mRootView = view;
        initViews(view);
        mTaboolaAdLoaded = false;
        setUpWebViewContent(view);
        isLoaded = false;
        // Subscribed users load at once, with their hide-ads URL from readArguments; everyone else
        // loads in onResume.
        if (PreferencesManager.getInstance(NdtvApplication.getApplication()
                .getApplicationContext()).getIsSubscribedUser()) {
            loadContentUrl();
        }
        enableBackButtonIfFromSetting();
        UiUtil.applyDynamicFontSize(vWebView);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        }
        mFloatingButton.setOnClickListener(this::onFloatingButtonClick);
        // In the normal layout the close button stays hidden. In toolbar-hidden mode it appears
        // after a 3000 ms delay, and the toolbar and bottom chrome are hidden at once.
        if (!mIsToolbarHidden) {
            hideCloseButton();
        } else {
            new Handler().postDelayed(this::showCloseButton, 3000);
            updateToolbarVisibility();
        }
        mCloseImageView.setOnClickListener(this::onCloseClick);
    }

    public final void enableBackButtonIfFromSetting() {
        if (bIsFromSetting) {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).enableBackButton(true);
            }
        }
    }

    /**
     * readArguments must run here, before the view exists, because view setup and onResume read
     * mContentUrl and the positions it fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
        LogUtils.LOGD("Taboola ad", "OnCreate" + mContentUrl);
        Section section = ConfigManager.getInstance().getSection(mSecPos, mNavigationPosition);
        if (section != null) {
            bIsTopStories = TopAdsUtility.getSelectedSection(getContext())
                    .contains(section.getTitle());
        }
    }

    /**
     * In a pager, becoming visible sets the title, captures the toolbar title, clears the
     * WebView's history, resumes it and refreshes ads; becoming hidden pauses it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Settings pages use their own title and story pages use the section title, but never
            // when isMainPageForTitle is set.
            if (getActivity() != null && getActivity() instanceof BaseActivity && !isMainPageForTitle) {
                if (bIsFromSetting) {
                    getActivity().setTitle(title);
                } else {
                    getActivity().setTitle(sectionTitle);
                }
            }
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                mToolbarTitle = ((BaseActivity) getActivity()).getToolbarTitle();
            }
            if (vWebView != null) {
                // Clearing history when the page becomes visible keeps handleBackPress from
                // walking back into pages from an earlier visit.
                vWebView.clearHistory();
                vWebView.onResume();
            }
            updateAdAndMarketLink(isVisibleToUser);
        } else {
            if (vWebView != null) {
                vWebView.onPause();
                LogUtils.LOGD("TaboolaWebview", "web paused, setuserVisible");
                bIsWebviewReloaded = true;
                bIsTimeForTaboolaAd = true;
            }
        }
    }

    /**
     * Fills state from the arguments Bundle. The item's device URL is preferred over url_string.
     * For subscribers the hide-ads parameter is then added or updated, and with autoplay off
     * "&mutestart=0" is appended, so a URL ending "?id=5" becomes "?id=5&mutestart=0".
     */
    public final void readArguments() {
        if (getArguments() != null) {
            mNewsItem = getArguments().getParcelable("news_item");
            mNavigationPosition = getArguments().getInt("navigation_position");
            mSecPos = getArguments().getInt("section_position");
            mSectionPosition = mSecPos;
            bIsAdFree = getArguments().getBoolean("IS_AD_FREE");
            bIsFromInline = getArguments().getBoolean("isFromInline");
            mIsToolbarHidden = getArguments().getBoolean("is_toolbar_hidden");
            // getString with a default also returns the configured default web URL when the stored
            // value is null, which happens when a factory was given a null webUrl.
            webUrl = getArguments().getString("web_url", ConfigManager.getInstance().getDefaultWebUrl());

            if (mNewsItem != null) {
                // Uses the item's full title when present, otherwise its short title.
                mStoryTitle = TextUtils.isEmpty(mNewsItem.full_title) ? mNewsItem.getTitle() : mNewsItem.full_title;
            }
            if (mNewsItem != null && mNewsItem.link != null && !TextUtils.isEmpty(mNewsItem.link)) {
                mLink = mNewsItem.link;
            }
            if (mNewsItem != null && mNewsItem.device != null &&
                    !TextUtils.isEmpty(mNewsItem.device)) {
                mContentUrl = mNewsItem.device;
            } else {
                mContentUrl = getArguments().getString("url_string");
            }
            if (PreferencesManager
                    .getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                if (mContentUrl != null) {
                    mContentUrl = AppUtilsKt.addOrUpdateHideadsParam(mContentUrl);
                }
            }
            if (getActivity() != null && !PreferencesManager
                    .getInstance(getActivity()).getAutoplay() && mContentUrl != null) {
                mContentUrl += "&mutestart=0";
            }
        }
        // Navigation and section titles come from the configuration by position; each stays unset
        // when the configuration or section is missing.
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getConfiguration() != null) {
            navigation = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPosition);
        }
        if (ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition) != null) {
            sectionTitle = ConfigManager.getInstance().getSection(mSectionPosition,
                    mNavigationPosition).title;
        }
        getArguments().getBoolean("apply_font");
        bIsFromSetting = getArguments().getBoolean("is_from_settings");
        mSecTitle = getArguments().getString("section_name");
        // Ad-free pages refresh the options menu so it is rebuilt for the ad-free state.
        if (bIsAdFree) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Story factory for the notification-hub path; no toolbar flag is stored, so mIsToolbarHidden
     * reads as false and no click listener is set.
     */
    public static NewsDetailWebFragment newInstance(NewsItems newsItem, int navPosition, int sectionPosition, boolean bIsFromSearch, boolean isFromNotificationHub, String webUrl) {
        NewsDetailWebFragment newsDetailWebFragment = new NewsDetailWebFragment();
        newsDetailWebFragment.mSectionPosition = sectionPosition;
        newsDetailWebFragment.title = newsItem.title;
        newsDetailWebFragment.mNavigationPosition = navPosition;
        newsDetailWebFragment.mFromSearch = bIsFromSearch;
        newsDetailWebFragment.mFromNotificationHub = isFromNotificationHub;
        Bundle args = new Bundle();
        args.putParcelable("news_item", newsItem);
        args.putInt("navigation_position", navPosition);
        args.putInt("section_position", sectionPosition);
        args.putString("section_name", "");
        args.putString("web_url", webUrl);
        newsDetailWebFragment.setArguments(args);
        return newsDetailWebFragment;
    }

    /**
     * Marks the fragment as started so that top-ad calls take effect.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.LOGD(TAG, getClass().toString());
        bIsFragmntStarted = true;
    }

    /**
     * Cancels any pending section-mapping request before pausing the WebView.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGD("Taboola ad", "On Start" + mContentUrl);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        bIsFragmntStarted = false;
        if (vWebView != null) {
            vWebView.onPause();
            LogUtils.LOGD("TaboolaWebview", "web pause, onStop");
            bIsWebviewReloaded = true;
            LogUtils.LOGD(TAG, "Webview Reload called in onStop");
        }
    }

    /**
     * Pauses the WebView and clears both flags on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.LOGD("WEBVIEW Taboola ad", "On Pause" + mContentUrl);
        if (vWebView != null) {
            vWebView.onPause();
            bIsWebviewReloaded = false;
            bIsTimeForTaboolaAd = false;
        }
        if (getActivity() != null && getActivity()
                .getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
            isOnPauseCalled = true;
        }
    }

    /**
     * Gives back the back button the settings page enabled, then restores toolbar visibility for
     * the next screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bIsFromSetting && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).enableBackButton(false);
        }
        if (getActivity() != null && getActivity() instanceof BaseActivity) {

            updateToolbarVisibility();
        }
    }

    /**
     * Ad-free pages disable the back button and unlock the drawer when their view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bIsAdFree && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).enableBackButton(false);
            ((BaseActivity) getActivity()).unLockDrawer();
        }
    }

    /**
     * Removing child views and resetting isLoaded means a re-attached fragment loads its page
     * again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (vWebView != null) {
            isLoaded = false;
            vWebView.removeAllViews();
        }
    }

    /**
     * Story pages show the ad when the item allows ads and hide the banner otherwise. Without an
     * item or activity the banner is hidden, unless the parent is a SpecialFragment and banner ads
     * are enabled.
     */
    public final void updateAdAndMarketLink(boolean isVisibleToUser) {

        if (getActivity() != null && mNewsItem != null) {
            if (isAdsEnabled(mNewsItem.displayAds)) {
                showTaboolaAd();
            } else {
                if (mAdUpdateListener != null) {
                    mAdUpdateListener.hideIMBannerAd();
                }
            }
        } else if (getParentFragment() == null || !(getParentFragment() instanceof SpecialFragment)
                || !AdUtils.isBannerAdEnabled()) {
            if (mAdUpdateListener != null) {
                mAdUpdateListener.hideIMBannerAd();
            }
        }
        // For the gadget tab, the gadgets store link opens whenever this runs: on resume, on
        // becoming visible and on activity creation. The web store page is the fallback when no
        // store app is present.
        if (!TextUtils.isEmpty(mSecTitle) && getActivity() != null && mSecTitle
                .equalsIgnoreCase(getActivity().getString(R.string.gadget_tab_name))) {
            try {
                Intent gadgetMarketIntent = new Intent(Intent.ACTION_VIEW);
                gadgetMarketIntent.setData(Uri.parse(getActivity()
                        .getString(R.string.market_gadgets_url)));
                getActivity().startActivity(gadgetMarketIntent);
            } catch (ActivityNotFoundException anfe) {
                String gadgetPackageName = getActivity().getString(R.string.market_gadgets_package_name);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + gadgetPackageName)));
            }
        }
    }

    /**
     * Sends screen analytics only for the visible page, and only in two cases: search pages, with
     * navigation -1 and a non-empty nav title, and settings section pages with no news item.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUiVisibleHint()) {
            updateAdAndMarketLink(true);

            if (getActivity() != null) {
                String navTitle = ConfigManager.getInstance().getConfiguration()
                        .getNavTilte(mNavigationPosition);
                String sectionTitle = "";
                if (ConfigManager.getInstance().getSection(mSectionPosition,
                        mNavigationPosition) != null) {
                    sectionTitle = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition).title;
                }

                if (mNavigationPosition == -1) {
                    if (!TextUtils.isEmpty(navTitle)) {
                        // Builds "Search - Story Detail - <identifier> - <nav title>".
                        String title = SEARCH_TAG + " - " + TAG + " - " + mIdentifier + " - " + navTitle;
                        GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), title, "");
                        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), title,
                                "NewsDetailWebFragment", navTitle, false);
                        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(),
                                webUrl, title);

                    }
                } else if (!TextUtils.isEmpty(navTitle) && !TextUtils.isEmpty(sectionTitle) &&
                        mNewsItem == null && isFromSettings() == true) {
                    // Settings section pages report "<nav title> - <section title>".
                    String title = navTitle + " - " + sectionTitle;
                    GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), title, "");
                    ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(),
                            webUrl, title);
                    GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), title,
                            "NewsDetailWebFragment", navTitle, false);
                }
            }
        }
    }

    /**
     * Takes effect only while the fragment is started and attached to an activity.
     */
    public void hideTopAd() {
        if (getActivity() != null && bIsFragmntStarted) {
            mTopAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the base isViewCreated step only when ads are enabled, but marks the ad as loaded
     * either way.
     */
    public final void showTaboolaAd() {
        if (isAdsEnabled()) {
            isViewCreated();
        }
        mTaboolaAdLoaded = true;
    }

    public static NewsDetailWebFragment newInstance(String breakingNavigationUrl, int
            selectedMainNavPos, String selectedNavigationTitle, int selectedNavigationPosition,
                                                    boolean bIsFromSetting, boolean isApplyFontChecked,
                                                    boolean isMainPageForTitle, boolean isAdFree, String webUrl) {
        NewsDetailWebFragment newsDetailWebFragment = new NewsDetailWebFragment();
        newsDetailWebFragment.mSectionPosition = selectedMainNavPos;
        newsDetailWebFragment.title = selectedNavigationTitle;
        newsDetailWebFragment.mNavigationUrl = breakingNavigationUrl;
        newsDetailWebFragment.mNavigationPosition = selectedNavigationPosition;
        newsDetailWebFragment.bIsFromSetting = bIsFromSetting;
        newsDetailWebFragment.isMainPageForTitle = isMainPageForTitle;
        Bundle args = new Bundle();
        args.putInt("section_position", selectedMainNavPos);
        args.putString("section_name", selectedNavigationTitle);
        args.putString("url_string", breakingNavigationUrl);
        args.putInt("navigation_position", selectedNavigationPosition);
        args.putBoolean("apply_font", isApplyFontChecked);
        args.putBoolean("is_from_settings", bIsFromSetting);
        args.putString("web_url", webUrl);
        args.putBoolean("IS_AD_FREE", isAdFree);
        newsDetailWebFragment.setArguments(args);

        return newsDetailWebFragment;
    }

    /**
     * The multitab layout is inflated instead of the standard detail layout when the page is
     * embedded in a multitab screen.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isFromMultitab) {
            return inflater.inflate(R.layout.multi_tab_web_container, container, false);
        }
        return inflater.inflate(R.layout.news_detail_container, container, false);
    }

    /**
     * A View can have only one parent, so the banner is first removed from any earlier container
     * before it is added here; the layout is cleared first so only one banner is shown.
     */
    public void showTopAd(AdManagerAdView bannerAd) {
        if (getActivity() != null && bIsFragmntStarted) {
            mTopAdLayout.removeAllViews();
            if (bannerAd != null && bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            mTopAdLayout.setVisibility(View.VISIBLE);
            mTopAdLayout.addView(bannerAd);
        }
    }

    /**
     * Works only online. It reattaches the clients on the saved root view, then loads mContentUrl
     * fresh or reloads with the shimmer suppressed. Offline, it only stops the swipe spinner when
     * asked.
     */
    public final void refreshContent(boolean stmpRefresUp) {
        if (NetworkUtil.isInternetOn(getActivity())) {
            bIsTimeForTaboolaAd = true;
            mTaboolaAdLoaded = false;
            setUpWebViewContent(mRootView);
            if (vWebView != null) {
                if (bIsHtmlPageLoaded) {
                    vWebView.loadUrl(mContentUrl);
                    bIsHtmlPageLoaded = false;
                } else {
                    isReloadCalled = true;
                    vWebView.reload();
                }
            }
            // Only a swipe refresh passes true, since only a swipe started the spinner.
            if (stmpRefresUp) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            if (mNewsItem != null) {
                // Story refreshes report "<title> - <identifier> - Pull To Refresh" to GA and
                // "<nav> - <section> - <identifier> - Pull To Refresh" to GA4; section pages send
                // "<nav> - <section> - Pull To Refresh" to both.
                String screenName = mNewsItem.getTitle() + " - " + mNewsItem.identifier + " - "
                        + "Pull To Refresh";

                String gapathn = navigation + " - " + sectionTitle + " - " +
                        mNewsItem.identifier + " - " +
                        "Pull To Refresh";

                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
                GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(getActivity(), gapathn,
                        "NewsDetailWebFragment", mNewsItem.getTitle(), mNewsItem.by_line,
                        AppUtilsKt.getPublishDate(mNewsItem), mNewsItem.id, mNewsItem.category, isOnPauseCalled);
                LogUtils.LOGD("GAH", "web view reload" + vWebView.getUrl());
            } else {
                String gaPathnme = navigation + " - " + sectionTitle + " - " +
                        "Pull To Refresh";
                GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), gaPathnme, "NewsDetailWebFragment", navigation, false);
                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), gaPathnme, "");
            }
        } else {
            if (stmpRefresUp) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Adjusts the search view and back button, sends a ChartBeat view, then stops for pages not
     * visible to the user. The visible page sets its title, loads or resumes the WebView,
     * refreshes ads and host toolbars, and logs a GA4 view.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (getActivity() instanceof Detailactiivity) {
                ((BaseActivity) getActivity()).hideSearchTextView();
            } else {
                ((BaseActivity) getActivity()).hideShowSearchView(navigation);
                if (!mFromNotificationHub) {
                    ((BaseActivity) getActivity()).enableBackButton(false);
                }
            }
        }

        setVisibilyStickyScreenShotGone();

        if (mNewsItem != null && ConfigManager.getInstance().getConfiguration() != null) {
            HtmlTextview htmlTextview = new HtmlTextview(getActivity());
            // webUrl is replaced by the item's web link, so this ChartBeat push uses the public
            // story link.
            webUrl = ConfigManager.getInstance().getConfiguration().getWebLink(mNewsItem);
            pushChartBeatScreen(webUrl, mNewsItem.title, mNewsItem.category,
                    htmlTextview.getAuthorList(mNewsItem.getByLineHtml()));
        } else {
            Navigation nav = ConfigManager.getInstance().getNavigation(mNavigationPosition);
            Log.d(TAG, "called ");
            if (nav != null) {
                Log.d(TAG, "called " + pageView);
                // Without a news item, ChartBeat is sent only when the navigation exists, using
                // the title given to setPageView.
                pushChartBeatScreen(webUrl, pageView, "", new ArrayList<>());
            }
        }

        // The rest of onResume applies only to the visible page in a pager.
        if (!getUiVisibleHint()) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (bIsFromSetting) {
                getActivity().setTitle(title);
            } else if (isMainPageForTitle){
                Navigation nav = ConfigManager.getInstance().getNavigation(mNavigationPosition);
                // A main page takes the navigation title only when the navigation has exactly one
                // section.
                if (nav.section != null && nav.section.size() == 1)
                    getActivity().setTitle(nav.title);
            }else {
                Section sec = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition);
                // Section titles are set only for non-page sections, and only in a HomeActivity
                // host.
                if (sec != null && !sec.type.equalsIgnoreCase("page")) {
                    if (getActivity() instanceof HomeActivity) {
                        getActivity().setTitle(sectionTitle);
                    }
                }
            }
        }

        // Non-subscribers load once per view; later resumes, and subscribers who loaded in
        // onViewCreated, only clear history and resume the WebView.
        if (!PreferencesManager.getInstance(NdtvApplication.getApplication()
                .getApplicationContext()).getIsSubscribedUser() && !isLoaded) {
            loadContentUrl();
        } else if (vWebView != null) {
            vWebView.clearHistory();
            vWebView.onResume();
        }

        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            mToolbarTitle = ((BaseActivity) getActivity()).getToolbarTitle();
        }
        updateAdAndMarketLink(true);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).slideUpBottomNavigation();
        }

        if (getActivity() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getActivity()).showToolBarView("");
        }

        if (getActivity() instanceof LiveTvActivity) {
            ((LiveTvActivity) getActivity()).showToolBarView("");
        }

        if (bIsFromInline && getActivity() instanceof Detailactiivity) {
            ((Detailactiivity)getActivity()).hideIndicatorLayout();
        }
        // isOnPauseCalled is sent with this view and then cleared, so the flag covers only the
        // pause just before this resume.
        GA4AnalyticsHandler.INSTANCE.logGA4ScreenView(getActivity(), mNewsItem, "NativeDetailFragment", isOnPauseCalled);
        isOnPauseCalled = false;
    }

    public void setPageView(String pageTitle) {
        pageView = pageTitle;
    }

    /**
     * The bridge is registered before loadUrl; an added JavaScript interface takes effect on the
     * next page load, so the page loaded here can reach it. The swipe spinner is stopped even when
     * there is no URL to load.
     */
    public final void loadContentUrl() {
        if (null != mContentUrl) {
            vWebView.addJavascriptInterface(new LiveBlogJSInterface(), "JSInterface");
            vWebView.loadUrl(mContentUrl);
            isLoaded = true;
            LogUtils.LOGD("TaboolaWebview", "web load, load webpage");
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Skips the ChartBeat push when the URL is empty.
     */
    public final void pushChartBeatScreen(String webURL, String title, String pagePath, List<String> authorList) {
        if (!TextUtils.isEmpty(webURL)) {
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webURL, title,
                    pagePath, authorList);
        }
    }

    /**
     * Only Detailactiivity hosts have their sticky screenshot hidden.
     */
    public final void setVisibilyStickyScreenShotGone() {
        if (getActivity() instanceof Detailactiivity && getActivity() != null) {
            BaseActivity mActivity = (BaseActivity) getActivity();
            if (mActivity.getStickyScreenShot() != null) {
                mActivity.getStickyScreenShot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exposes the push registration token to scripts of a permitted loaded page.
     */
    public class LiveBlogJSInterface {

        /**
         * Reads the volatile URL once into a local so the check and the decision use the same
         * value. It returns the push registration id only while the current page's origin passes
         * isPermittedOrigin, and null otherwise, including before any page has started.
         */
        @JavascriptInterface
        public String gettoken() {
            String pageUrl = mCurrentPageUrl;
            if (getActivity() != null && pageUrl != null && isPermittedOrigin(Uri.parse(pageUrl))) {
                return FcmUtility.getRegistrationId(getActivity());
            } else {
                return null;
            }
        }
    }
}
