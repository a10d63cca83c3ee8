/*
 * Hosts a web page inside a fragment and decides where each link tapped in it should go. initViews
 * must run before setUpWebView: it binds the views, chooses a progress bar or shimmer placeholder,
 * and hooks scroll, touch and Taboola click listeners onto the web view. A tapped link goes to
 * handleNativeInlineLinks, which picks an album, video or story fetch through InlineLinkManager;
 * any fetch that fails or returns nothing falls back to handleInlineDeeplinking.
 * handleInlineDeeplinking loads the page in the web view, fires a mail or dial intent, launches
 * the cube, opens the link outside the app, or passes it to the deep-link listener. Touch gestures
 * collapse or expand the host activity's toolbar and bottom menu, and the lifecycle callbacks
 * pause, resume and destroy the web view.
 */
package com.velvino.core.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.Comments;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.ui.DeeplinkingActivity;
import com.velvino.core.inline.io.InlineLinkManager;
import com.velvino.core.io.response.CommentsDownloadApi;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.shimmer.ShimmerFrameLayout;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.views.VideoEnabledWebview;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLWebListener;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for all webviews
 */
public class WebViewBaseFragment extends BaseFragment implements View.OnTouchListener {
    private static final String TAG = "Story Detail";
    protected ProgressBar mProgressBar;
    public VideoEnabledWebview vWebView;
    protected String mContentUrl;
    protected AppCompatImageView mCloseImageView;
    protected NewsItems mNewsItem;
    protected boolean bIsFromInline, bIsViewCreated;
    protected boolean bIsFromBreakingSwipe;
    protected FloatingActionButton mFloatingButton;
    protected RelativeLayout mStoryContainer;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ViewTreeObserver.OnScrollChangedListener listener;
    protected TextView noNetworkView;
    private ShimmerFrameLayout shimmerLayout;
    protected boolean isFromMultitab;
    /**
     * Y position of the last ACTION_DOWN, kept so that ACTION_UP can tell an upward swipe from a
     * downward one.
     */
    private float mTouchPosition;
    /**
     * True while an upward swipe has hidden the bottom menu, so that onPause knows it has to bring
     * the menu back.
     */
    private boolean isBottomBarHidden;
    /**
     * The host activity cast in onAttach; it stays null if the cast fails, and then every inline
     * callback falls back to the wap page.
     */
    private OnNativeInlineLinkListener mInLineLinkInterface;
    /**
     * Only read and written through getMinHeight and setMinHeight; nothing else in this class uses
     * it.
     */
    private int minHeight;


    /**
     * Switches the activity to sensor landscape and full screen; showActionAndStatusBar undoes
     * exactly these three steps.
     */
    public void clearFullscreenFlags() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /***
     * Download comments for news item
     * @param url
     */

    public void downloadComments(String url) {
        // The request runs asynchronously, and the result goes to the host activity's comment
        // counter rather than being returned.
        CommentsDownloadApi api = new CommentsDownloadApi();
        api.getCommentsCount(url, new CommentsDownloadApi.CommentsDownloadListener() {
            @Override
            public void onDownloadComplete(Comments comments) {
                // A null result leaves the displayed count unchanged, while a result without a
                // pager shows "0".
                if (comments != null) {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        // Uses count_with_replies, so replies are included in the count shown to
                        // the user.
                        if (comments.getPager() != null) {
                            ((BaseActivity) getActivity()).setCommentCount(String.valueOf(comments.getPager().count_with_replies));
                        } else {
                            ((BaseActivity) getActivity()).setCommentCount("0");
                        }
                    }
                }
            }

            @Override
            public void onDownloadFailed() {
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).setCommentCount("0");
                }
            }
        });


    }

    /**
     * Also cancels any refresh in progress, so the spinner does not stay on screen after the
     * gesture is disabled.
     */
    public void disablePullToRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void enablePullToRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Routes a URL the app will not show natively, and returns true on every path so callers treat
     * the link as consumed. The checks run in this order: mail and phone schemes, then the config
     * deep-link category, then the supported domain, then the cube launch string, and finally an
     * external open.
     */
    public boolean handleInlineDeeplinking(WebView urlWebView, String ondeckItem, int ndtvPlusImageVisibility, int disableContentVisibility) {
        NewsItems newsId = null;
        LogUtils.LOGD("Inline", "wap page is loading" + ondeckItem);
        // The loader is hidden up front because each branch below either navigates away or hands
        // the link to another screen.
        hideLoader();
        if (ondeckItem.startsWith("mailto:")) {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ondeckItem));
            startActivity(emailIntent);
            return true;
        } else if (ondeckItem.startsWith("tel:")) {
            Intent telephoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(ondeckItem));
            startActivity(telephoneIntent);
            return true;
        }

        // A null category means the config has no native deep-link route for this URL, so it is
        // handled as a plain link below.
        String locDeepLinkCatg = ConfigManager.getInstance().getDeeplinkCategory(ondeckItem);
        if (locDeepLinkCatg == null) {
            if (UrlUtils.isDomainSupported(ondeckItem)) {
                // Subscribed users get the URL with its hide-ads parameter added or updated before
                // it loads.
                if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                    urlWebView.loadUrl(ondeckItem);
                } else {
                    urlWebView.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(ondeckItem));
                }
                return true;
            } else if (ondeckItem.equalsIgnoreCase("ndtv://launchcube")) {
                // Sets the cube to visible, not dismissed and opened from an inline link before
                // asking the activity to launch it.
                if (PreferencesManager.getInstance(getContext()) != null) {
                    PreferencesManager.getInstance(getContext()).setCubeVisibility(true);
                    PreferencesManager.getInstance(getContext()).setCubeDismiss(false);
                    PreferencesManager.getInstance(getContext()).setCubeFromInline(true);
                }
                if (null != getActivity() && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).launchCube();
                }
                return true;
            } else if (UrlUtils.isDomainSupported(ondeckItem)) {

                if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                    urlWebView.loadUrl(ondeckItem);
                } else {
                    urlWebView.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(ondeckItem));
                }
                return true;
            } else {
                openExternalLinks(ondeckItem);
                return true;
            }
        } else {
            // newsId is always null here, so the listener receives only the raw URL and the two
            // visibility flags.
            if (mDeeplinkListener != null) {
                mDeeplinkListener.onHandleDeepLink(newsId, ondeckItem, ndtvPlusImageVisibility, disableContentVisibility, false, false, true, -1, null, -1, false, false, false, null, null);
                // on click conceal drawer
                if (bIsFromBreakingSwipe) {
                    ((BaseActivity) getActivity()).hideBottomSheet();
                }
            }
            return true;
        }
    }

    /**
     * The entry point for a link tapped in a page. It turns the wap URL into an inline story API
     * URL; if that API URL is null, the link goes to handleInlineDeeplinking instead.
     */
    public void handleNativeInlineLinks(WebView urlWebView, String ondeckItem, int ndtvPlusImageVisibility, int disableContentVisibility) {
        String mEntryUrl = null;
        AppUtilsKt.setWebViewDarkMode(urlWebView);
        // For subscribers the hide-ads parameter is added before the API URL is derived, so the
        // API request carries it too.
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            ondeckItem = ondeckItem != null ? AppUtilsKt.addOrUpdateHideadsParam(ondeckItem) : null;
            mEntryUrl = ondeckItem != null ? UrlUtils.getInlineStoryAPI(ondeckItem) : null;
        } else {
            mEntryUrl = UrlUtils.getInlineStoryAPI(ondeckItem);
        }
        if (mEntryUrl != null) {
            // The path decides the fetch type: "/photo/" or "/photos/" means album, "/video/" or
            // "/videos/" means video, and anything else is a story. The wap link and the API URL
            // are passed in that order.
            if (ondeckItem.contains("/photo/") || ondeckItem.contains("/photos/")) {
                LogUtils.LOGD(TAG, "Inline Album");
                loadInlineAlbum(urlWebView, ondeckItem, mEntryUrl, ndtvPlusImageVisibility, disableContentVisibility);
            } else if (ondeckItem.contains("/video/") || ondeckItem.contains("/videos/")) {
                LogUtils.LOGD(TAG, "Inline Vidoe");
                loadInlineVideo(urlWebView, ondeckItem, mEntryUrl, ndtvPlusImageVisibility, disableContentVisibility);
            } else {
                LogUtils.LOGD(TAG, "Inline Story");
                loadInlineStory(urlWebView, ondeckItem, mEntryUrl, ndtvPlusImageVisibility, disableContentVisibility);
            }
        } else {
            handleInlineDeeplinking(urlWebView, ondeckItem, ndtvPlusImageVisibility, disableContentVisibility);
        }
    }

    public void hideCloseButton() {
        if (mCloseImageView != null) {
            mCloseImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Only BaseActivity and DeeplinkingActivity hosts have a loader; with any other host, or no
     * host, this does nothing.
     */
    public void hideLoader() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideLoader();
            } else if (getActivity() instanceof DeeplinkingActivity) {
                ((DeeplinkingActivity) getActivity()).hideLoader();
            }
        }
    }

    /**
     * Shows the web view container again and hides the offline message; it does nothing once the
     * fragment's view is gone.
     */
    public void hideNoNetworkPage() {
        View v = getView();
        if (null == v) return;
        RelativeLayout mWebView = v.findViewById(R.id.non_video_view);
        showViews(mWebView);
        if (noNetworkView != null) noNetworkView.setVisibility(View.GONE);
    }


    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideShimmerAnimation() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before setUpWebView and before any listener can fire, because it assigns vWebView
     * and the views the other methods toggle.
     */
    public void initViews(View v) {
        mSwipeRefreshLayout = v.findViewById(R.id.swipe_news_detail_container);
        mProgressBar = v.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with the accent colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(v.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        vWebView = v.findViewById(R.id.item_story_content);
        // Gives the custom web view a reference back to this fragment.
        vWebView.setFragment(this);
        mStoryContainer = v.findViewById(R.id.news_detail_container);
        noNetworkView = v.findViewById(R.id.no_network_view);
        mFloatingButton = v.findViewById(R.id.fab);
        mCloseImageView = v.findViewById(R.id.iv_close_ws);
        shimmerLayout = v.findViewById(R.id.shimmer_view_container);
        // A HomeActivity host shows the small progress bar; every other host shows the shimmer
        // placeholder instead.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            hideShimmerAnimation();
            showProgressBar();
        } else {
            hideProgressBar();
            showShimmerAnimation();
        }
        hideViews(noNetworkView);
        vWebView.setOnTouchListener(this);
        if (vWebView != null) {
            listener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // The default of 101 is past the 100 px threshold, so if the web view is
                    // missing the gesture stays disabled.
                    int scrollY = 101;
                    if (vWebView != null) {
                        scrollY = vWebView.getScrollY();
                    }
                    if (null != vWebView && vWebView.isAttachedToWindow()) {
                        // Pull-to-refresh works only near the top of the page and never on refresh
                        // URLs. For example, scrollY 40 on a normal URL enables it, while scrollY
                        // 150 or any URL containing btnrefresh=1 disables it.
                        if (scrollY >= 100 || isRefreshUrl(vWebView.getUrl())) {
                            disablePullToRefresh();
                        } else {
                            enablePullToRefresh();
                        }
                    }
                }
            };
            if (vWebView != null && vWebView.getViewTreeObserver() != null) {
                vWebView.getViewTreeObserver().addOnScrollChangedListener(listener);
            }

            // Registers the web view with Taboola so that clicks in its widgets come back through
            // onItemClick.
            Taboola.getWebPage().build(vWebView, new TBLWebListener() {
                @Override
                public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, @Nullable String customData) {
                    // Every widget click is logged as a tap event first, whether or not it is
                    // organic.
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(), "TaboolaBottom", "click", "", "", "", "");
                    if (isOrganic) {
                        showInAppContent(clickUrl);
                        // Organic items are opened in-app and reported back with false, so the
                        // widget does not also open them. Other clicks return true.
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Subscribers never get ads; otherwise the config decides per URL, and false is returned when
     * no config instance exists.
     */
    public boolean isAdsEnabled(String mWapUrl) {
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            return false;
        }
        if (ConfigManager.getInstance() != null) {
            return ConfigManager.getInstance().isAdsEnabled(mWapUrl);
        }
        return false;
    }

    public boolean isCommentEnabled(String mWapUrl) {
        if (ConfigManager.getInstance() != null) {
            return ConfigManager.getInstance().isCommentsEnabled(mWapUrl);
        }
        return false;
    }

    public boolean isShareEnabled(String mWapUrl) {
        if (ConfigManager.getInstance() != null) {
            return ConfigManager.getInstance().isShareEnabled(mWapUrl);
        }
        return false;
    }

    /**
     * For analytics tracking only
     *
     * @param newsItems - NewsItems
     */
    public void trackNewsItemView(NewsItems newsItems) {
        if (newsItems != null) {
            // Builds the screen name as "title - id - identifier", so title "Budget", id 42 and
            // identifier "abc" give "Budget - 42 - abc".
            String mScreenName = newsItems.title + " - " + newsItems.id + " - " + newsItems.identifier;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), mScreenName, "");
            // The second analytics handler gets the item's web link from the configuration instead
            // of the composed name.
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), ConfigManager.getInstance().getConfiguration().getWebLink(newsItems), "");
        }
    }

    /**
     * Hide floating button.
     */
    public final void hideFloatingButton() {
        if (vWebView == null) {
            return;
        }
        // The floating button is only used on refresh URLs, so on any other page this call changes
        // nothing.
        if (mFloatingButton != null && isRefreshUrl(vWebView.getUrl())) {
            mFloatingButton.hide();
            mFloatingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for any URL containing btnrefresh=1; a null or empty URL returns false.
     */
    public boolean isRefreshUrl(@NotNull String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.contains("btnrefresh=1");
        }
        return false;
    }

    /**
     * Collapses or expands the toolbar and bottom menu depending on the swipe direction
     *
     * @param pEvent - MotionEvent
     */
    @Override
    public boolean onTouch(View v, MotionEvent pEvent) {
        // Paging in the detail pager is turned off as soon as a finger goes down, so horizontal
        // scrolling inside the page does not swipe to another story.
        if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchPosition = pEvent.getY();
            setViewPager(false);
        }
        if (null != getActivity() && getActivity() instanceof BaseActivity) {
            if (pEvent.getAction() == MotionEvent.ACTION_UP) {
                float mCurrentPosition = pEvent.getY();
                // Swiping up
                if (mTouchPosition - mCurrentPosition > 0) {
                    ((BaseActivity) getActivity()).collapseToolbar();
                    ((BaseActivity) getActivity()).hideBottomMenu();
                    isBottomBarHidden = true;
                    showFloatingButton();
                } else {
                    // Swiping down
                    ((BaseActivity) getActivity()).expandToolbar();
                    ((BaseActivity) getActivity()).showBottomMenu();
                    isBottomBarHidden = false;
                    hideFloatingButton();
                }
            }
        }
        // Returning false lets the web view still receive the event for scrolling and clicks.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without an activity there is nothing to cast and no package name to compare, so setup is
        // skipped.
        if (getActivity() == null) {
            return;
        }
        try {
            // This cast runs first; if the activity does not implement the interface, the
            // exception also skips the data-directory step below.
            mInLineLinkInterface = (OnNativeInlineLinkListener) getActivity();
            // From Android P, a WebView used in a secondary process needs its own data directory
            // suffix, and it must be set before any WebView is created in that process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurrentProcessName(requireContext());
                String packageName = getActivity().getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down here, once the fragment itself is destroyed, not when its view
        // is destroyed.
        if (vWebView != null)
            vWebView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setIsViewCreated(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vWebView != null)
            vWebView.onPause();
        // If a swipe left the bottom menu hidden, it is shown again 200 ms after pausing, so the
        // next screen does not inherit a hidden menu.
        if (isBottomBarHidden && getActivity() != null && getActivity() instanceof BaseActivity) {
            // Bring the bottom menu back shortly after pausing
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks for the activity again, because the fragment may
                    // have been detached during the 200 ms delay.
                    if (getActivity() == null) return;
                    isBottomBarHidden = false;
                    ((BaseActivity) getActivity()).showBottomMenu();
                }
            }, 200);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (vWebView != null) {
            vWebView.onResume();
            // On resume the toolbar is always expanded, in line with resetting the menu state on
            // pause.
            if (getActivity() != null && getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).expandToolbar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with onDestroyView, so isViewCreated is true only while the fragment's view
        // exists.
        setIsViewCreated(true);
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes; it
     * returns null for a null context or when no process matches.
     */
    public final String getCurrentProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Here wapLink is the page URL and ondeckItem is the API URL. Nothing happens if
     * InlineLinkManager has no news instance.
     */
    public final void loadInlineAlbum(WebView urlWebView, String wapLink, String ondeckItem, int ndtvPlusImageVisibility, int disableContentVisibility) {
        if (InlineLinkManager.getNewsInstance() != null) {
            InlineLinkManager.getNewsInstance().getInlineLinkItem(ondeckItem, new OnAlbumDownloadListner() {
                @Override
                public void onAlbumsDownloaded(Albums albums) {
                    // An album opens natively only when it has results and a listener exists;
                    // otherwise the wap link goes to handleInlineDeeplinking.
                    if (albums != null && albums.getResults() != null && mInLineLinkInterface != null) {
                        LogUtils.LOGD(TAG, "Loading Album Inline link");
                        mInLineLinkInterface.onAlbumInlineLinkClicked(albums);
                    } else {
                        LogUtils.LOGD(TAG, "Loading Album WaP page");
                        handleInlineDeeplinking(urlWebView, wapLink, ndtvPlusImageVisibility, disableContentVisibility);
                        hideLoader();
                    }
                }

                @Override
                public void onFailed(VolleyError pError) {
                    LogUtils.LOGD(TAG, "Loading Album WaP page");
                    handleInlineDeeplinking(urlWebView, wapLink, ndtvPlusImageVisibility, disableContentVisibility);
                    hideLoader();
                }
            });
        }
    }

    /**
     * Parameters are as in loadInlineAlbum. A successful fetch stores the entry in mNewsItem and
     * in a static field on the application class, so later reads see the last story opened.
     */
    public final void loadInlineStory(WebView urlWebView, String wapLink, String ondeckItem, int ndtvPlusImageVisibility, int disableContentVisibility) {
        if (InlineLinkManager.getNewsInstance() != null) {
            InlineLinkManager.getNewsInstance().getInlineLinkItem(ondeckItem, new NativeNewsItemDownloadListener() {
                @Override
                public void onNativeNewsItmDownloaded(NativeNewsItem pNativeItem) {
                    // A missing item or entry falls back to the wap page, and the loader is hidden
                    // after either branch.
                    if (pNativeItem == null || pNativeItem.entry == null) {
                        LogUtils.LOGD(TAG, "wap page is loading" + ondeckItem + "wap url" + wapLink);
                        handleInlineDeeplinking(urlWebView, wapLink, ndtvPlusImageVisibility, disableContentVisibility);
                    } else {
                        LogUtils.LOGD(TAG, "onNativeNewsItmDownloaded is loading" + pNativeItem.entry);
                        mNewsItem = pNativeItem.entry;
                        NdtvApplication.newsItemsTemp = pNativeItem.entry;
                        handleNativeInlineItem(wapLink, urlWebView, pNativeItem.entry, ndtvPlusImageVisibility, disableContentVisibility);
                    }
                    hideLoader();
                }

                @Override
                public void onDownloadFailed(VolleyError pError) {
                    LogUtils.LOGD(TAG, "wap page is loading" + pError.toString() + ondeckItem + "wap url" + wapLink);
                    handleInlineDeeplinking(urlWebView, wapLink, ndtvPlusImageVisibility, disableContentVisibility);
                    hideLoader();
                }
            });
        }
    }

    /**
     * Reloads mContentUrl, which has to be set before this call.
     */
    public void reloadWebPage() {
        if (vWebView != null) {
            vWebView.loadUrl(mContentUrl);
            LogUtils.LOGD("GAH", "web view reload" + mContentUrl);
        }
    }

    public final void loadInlineVideo(WebView urlWebView, String mWebLink, String ondeckItem, int ndtvPlusImageVisibility, int disableContentVisibility) {
        if (InlineLinkManager.getNewsInstance() != null) {
            InlineLinkManager.getNewsInstance().getInlineLinkItem(ondeckItem, new OnVideoItemDownloadListener() {
                @Override
                public void onFailed(VolleyError errorResponse) {
                    LogUtils.LOGD(TAG, "Loading Video WaP page");
                    handleInlineDeeplinking(urlWebView, mWebLink, ndtvPlusImageVisibility, disableContentVisibility);
                    hideLoader();
                }

                @Override
                public void onVideoItemDownloaded(Videos response) {
                    // The video opens natively only when the list is non-empty and a listener
                    // exists; otherwise it falls back to the wap link.
                    if (response != null && response.getVideoList() != null && response.getVideoList().size() > 0 && mInLineLinkInterface != null) {
                        LogUtils.LOGD(TAG, "Loading Video Inline link");
                        mInLineLinkInterface.onVideoInlineLinkClicked(response);
                    } else {
                        LogUtils.LOGD(TAG, "Loading Video WaP page");
                        handleInlineDeeplinking(urlWebView, mWebLink, ndtvPlusImageVisibility, disableContentVisibility);
                        hideLoader();
                    }
                }
            });
        }
    }

    /**
     * Does nothing until initViews has assigned vWebView, and it needs an attached activity for
     * the colour lookup.
     */
    public void setUpWebView(View v) {
        if (null == vWebView) {
            return;
        }
        vWebView.getSettings().setGeolocationEnabled(false);
        vWebView.setMixedContentAllowed(true);
        vWebView.setCookiesEnabled(true);
        vWebView.setThirdPartyCookiesEnabled(true);
        vWebView.getSettings().setBuiltInZoomControls(true);
        vWebView.getSettings().setDisplayZoomControls(false);
        vWebView.getSettings().setAllowFileAccess(true);
        vWebView.getSettings().setJavaScriptEnabled(true);
        // Caching is off by default; the network check below switches the web view to cache-only
        // when offline, so a page can still show from cache.
        vWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        vWebView.getSettings().setDomStorageEnabled(true);
        vWebView.getSettings().setLoadsImagesAutomatically(true);
        vWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        vWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        vWebView.getSettings().setSupportZoom(false);
        if (getActivity() != null && getActivity() instanceof DeeplinkingActivity) {
            // Inside DeeplinkingActivity the story container has no padding, so the page fills the
            // screen.
            mStoryContainer.setPadding(0, 0, 0, 0);
        }
        vWebView.setBackgroundColor(getActivity().getColor(R.color.author_drawable_color_2));
        CookieManager.getInstance().setAcceptCookie(true);


        if (!NetworkUtil.isInternetOn(getActivity())) {
            vWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // Dark mode is applied last, after all the other settings.
        AppUtilsKt.setWebViewDarkMode(vWebView);
    }

    /**
     * Acts only when the container holds a DetailFragment with a pager; otherwise it returns
     * without changing anything.
     */
    public void setViewPager(boolean isEnbale) {
        if (getActivity().findViewById(R.id.container) == null) {
            return;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof DetailFragment) {
            if (((DetailFragment) fragment).mPager != null) {
                ((DetailFragment) fragment).mPager.setPagingEnabled(isEnbale);
            }

        }
    }

    /**
     * Show Action and Status bar.
     */
    public void showActionAndStatusBar() {
        // Reverses clearFullscreenFlags: portrait orientation, forced non-fullscreen, and the
        // fullscreen flag cleared.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showCloseButton() {
        if (mCloseImageView != null) {
            mCloseImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for organic Taboola clicks. Links on a supported domain open as an inline story
     * through its API URL, tagged for tracking, and all others open outside the app.
     */
    public void showInAppContent(String organic) {

        if (UrlUtils.isDomainSupported(organic)) {
            String itemUrl = UrlUtils.getInlineStoryAPI(organic);
            LogUtils.LOGD(TAG, organic + " : showInAppContent :" + itemUrl);
            handleStoryInlineLinks(organic, itemUrl, "TABOOLA OC TAP ");
        } else {
            openExternalLinks(organic);
        }
    }

    public void showLoader() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoader();
            } else if (getActivity() instanceof DeeplinkingActivity) {
                ((DeeplinkingActivity) getActivity()).showLoader();
            }
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showShimmerAnimation() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the item as a native inline story and pushes the analytics,
     * or falls back to the wap page when the item has no device value
     *
     * @param url String
     */
    public final void handleNativeInlineItem(String url, WebView urlWebView, NewsItems pEntryItem, int ndtvPlusImageVisibility, int disableContentVisibility) {
        // The native screen is used only when the entry has a non-empty device value and the
        // listener exists. Otherwise the URL goes to handleInlineDeeplinking.
        if (!TextUtils.isEmpty(pEntryItem.device) && mInLineLinkInterface != null) {
            AppUtilsKt.setWebViewDarkMode(urlWebView);
            mInLineLinkInterface.onLoadNativeInlineStory(pEntryItem);
            trackNewsItemView(pEntryItem);
            LogUtils.LOGD(TAG, "Native inline link Clicked :" + pEntryItem.device);
            if (!TextUtils.isEmpty(pEntryItem.identifier)) {
                // The comments URL is built from mNewsItem's identifier; loadInlineStory sets
                // mNewsItem to this same entry just before calling this method.
                downloadComments(CommentUtil.getCommetsUrl(mNewsItem.identifier));
            }
        } else {
            handleInlineDeeplinking(urlWebView, url, ndtvPlusImageVisibility, disableContentVisibility);
            hideLoader();
            LogUtils.LOGD(TAG, "Wap link is cliked");
        }
    }

    public final void showFloatingButton() {
        if (vWebView == null) {
            return;
        }
        // Mirrors hideFloatingButton and appears only on refresh URLs, after an upward swipe.
        if (mFloatingButton != null && isRefreshUrl(vWebView.getUrl())) {
            mFloatingButton.show();
            mFloatingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return whether the view has been created - boolean
     */
    public boolean isViewCreated() {
        return bIsViewCreated;
    }

    public void setIsFromMultiTab(boolean fromMultiTab) {
        isFromMultitab = fromMultiTab;
    }

    /**
     * Set whether the view of this fragment has been created
     *
     * @param isViewCreated - Bool
     */
    public void setIsViewCreated(boolean isViewCreated) {
        bIsViewCreated = isViewCreated;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Use to set minimum height
     *
     * @param minHeight Int
     */

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * to hide view
     *
     * @param mView - View
     */
    public final void hideViews(View mView) {
        // The view must not be null, because there is no check before setVisibility.
        mView.setVisibility(View.GONE);
    }

    /**
     * to show view
     *
     * @param mView - View
     */
    public final void showViews(View mView) {
        // The view must not be null; hideNoNetworkPage passes the result of a view lookup straight
        // in.
        mView.setVisibility(View.VISIBLE);
    }

}
