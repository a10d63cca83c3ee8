/*
 * Shows one web page, such as a web story or a section page, full-screen in a WebView inside a
 * layout that closes the host activity when dragged down. onCreate reads the arguments built by
 * newInstance and works out the content URL. onViewCreated then binds the views, configures the
 * WebView, loads the URL, applies the toolbar state and sizes the layouts to the screen. The
 * mIsHtmlPageLoaded flag is shared by loadContent, onResume, refresh2 and onStop to choose between
 * loading the URL and reloading the page. The host's toolbar, bottom menu, banner ad and drawer
 * are switched through casts to BaseActivity, and analytics screen views are pushed on first
 * visibility and on reloads after resume.
 */
package com.velvino.core.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.flip.utils.NewsBeepClickListener;
import com.velvino.core.provider.util.ContentProviderUtils;
import com.velvino.core.ui.dragdismiss.DragDismissCallback;
import com.velvino.core.ui.dragdismiss.ElasticDragDismissLinearLayout;
import com.velvino.core.ui.dragdismiss.SystemChromeFader;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.views.VideoEnabledWebview;

public class BasicWebViewFragments extends BaseFragment {
    private static final String TAG_BW = "BasicWebViewFragments";
    private static final String SCREEN_TAG = "WebStories";
    public FrameLayout wsContainer;
    protected String mContentUrl;
    protected boolean mIsFromInline;
    protected boolean bIsViewCreated;
    protected RelativeLayout rlContainerMain;
    protected NewsItems mNewsItem;
    private AppCompatImageView mCloseImageView;
    private float mTouchPosition;
    private float mReleasePosition;
    private VideoEnabledWebview mWebView;
    private ProgressBar mProgressBar;
    private TextView noNetworkView;
    private View mRootView;
    private NewsBeepClickListener mClickListener;
    private int mSecPos;
    private boolean mIsToolbarHidden;
    private boolean bIsFromSetting;
    /**
     * Set true once the URL has been handed to the WebView and cleared in onStop, so that the next
     * onResume reloads the page.
     */
    private boolean mIsHtmlPageLoaded;
    private boolean mIsAdFree;
    private String mLink;
    private RelativeLayout mStoryContainer;
    private int mSectionPosition;
    private int mNavigationPosition;
    private String mTitle;
    private String mSectionTitle;
    private String webUrl;
    private String mStoryTitle;
    /**
     * Starts as an empty string so the analytics names built in refresh2 still concatenate when no
     * configuration is available.
     */
    private String navigation = "";
    private ElasticDragDismissLinearLayout llDraggableLayout;
    private ViewTreeObserver.OnScrollChangedListener listener;
    private SystemChromeFader mChromeFader;

    /**
     * Only the item, both positions and the toolbar flag go into the arguments bundle that
     * readArguments reads back; mClickListener, mTitle and webUrl are set on this instance alone.
     */
    public static Fragment newInstance(NewsItems item, final int navPos, final int secPos, final boolean isToolbarHidden, NewsBeepClickListener mClickListener) {
        BasicWebViewFragments fragment = new BasicWebViewFragments();
        fragment.mSectionPosition = secPos;
        fragment.mTitle = item.title;
        fragment.mNavigationPosition = navPos;
        fragment.mClickListener = mClickListener;
        fragment.webUrl = item.link;
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_item", item);
        bundle.putInt("navigation_position", navPos);
        bundle.putInt("section_position", secPos);
        bundle.putBoolean("is_toolbar_hidden", isToolbarHidden);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the close tap to the click listener first, then records an interaction on the host
     * when it is a BaseActivity.
     */
    private void onCloseClick(View view) {
        notifyItemClicked();
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setInteractionCount();
        }
    }

    public void hideCloseButton() {
        if (mCloseImageView != null) {
            mCloseImageView.setVisibility(View.GONE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before setUpWebView, loadContent and resizeLayouts, because they use the views
     * bound here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews(View rootView) {
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mProgressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN);
        mWebView = rootView.findViewById(R.id.wvBasic);
        mStoryContainer = rootView.findViewById(R.id.news_detail_container);
        noNetworkView = rootView.findViewById(R.id.no_network_view);
        mCloseImageView = rootView.findViewById(R.id.iv_close_ws);
        rlContainerMain = rootView.findViewById(R.id.rlParent);
        wsContainer = rootView.findViewById(R.id.fl_ws_container);
        mCloseImageView.setOnClickListener(view -> onCloseClick(view));
        PreferencesManager sharedpreferences = PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext());
        // The WebView background follows the stored night-mode preference, so the area behind the
        // page matches the theme before any content draws.
        if (sharedpreferences.getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
            mWebView.setBackgroundColor(getResources().getColor(R.color.webview_night_bg));
        } else {
            mWebView.setBackgroundColor(getResources().getColor(R.color.webview_day_bg));
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // When the platform supplies no poster for video elements, a 10 by 10 blank bitmap
                // is returned in its place.
                if (super.getDefaultVideoPoster() == null) {
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                } else {
                    return super.getDefaultVideoPoster();
                }
            }
        });
        llDraggableLayout = rootView.findViewById(R.id.ll_drag_dismiss);

        // Both listeners are removed again in onDestroyView, which keeps the pairing of adds and
        // removes balanced.
        llDraggableLayout.addListener(dismissCallback);
        mChromeFader = new SystemChromeFader(getActivity());
        llDraggableLayout.addListener(mChromeFader);
    }

    /**
     * Returns false for subscribed users and when no ConfigManager instance exists; otherwise the
     * configuration decides from the item's displayAds value.
     */
    public boolean isAdsEnabled(final String val) {
        if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            if (ConfigManager.getInstance() != null) {
                return ConfigManager.getInstance().isAdsEnabled(val);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Requests a banner only when banner ads are enabled and an ad listener is attached. The URL
     * sent prefers the item link and falls back to the content URL: for an empty link and a
     * content URL "story?id=1", "story?id=1" is sent.
     */
    public final void loadBannerAds() {
        if (AdUtils.isBannerAdEnabled() && mAdUpdateListener != null) {
            String newsUrl = null;
            if (!TextUtils.isEmpty(mLink)) {
                newsUrl = mLink;
            } else {
                newsUrl = mContentUrl;
            }

            mAdUpdateListener.loadBannerAd(mNavigationPosition, mSectionPosition, newsUrl, false, -1, false, false, false);
        }
    }

    /**
     * A missing listener surfaces as a NullPointerException, which is caught and printed so that a
     * close tap cannot crash the screen.
     */
    public final void notifyItemClicked() {
        try {
            mClickListener.onNewsItemClicked(mCloseImageView, "", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from onCreate, before any view exists, so every value here is ready for
     * onViewCreated.
     */
    public final void readArguments() {
        if (getArguments() != null) {
            mNewsItem = getArguments().getParcelable("news_item");
            mNavigationPosition = getArguments().getInt("navigation_position");
            mSectionPosition = mSecPos = getArguments().getInt("section_position");
            // Neither "IS_AD_FREE" nor "isFromInline" is written by newInstance, so both stay
            // false unless a caller adds them to the arguments.
            mIsAdFree = getArguments().getBoolean("IS_AD_FREE");
            mIsFromInline = getArguments().getBoolean("isFromInline");
            mIsToolbarHidden = getArguments().getBoolean("is_toolbar_hidden");

            if (mNewsItem != null) {
                // The full title is preferred; when it is empty, the item's getTitle() is used
                // instead.
                mStoryTitle = TextUtils.isEmpty(mNewsItem.full_title) ? mNewsItem.getTitle() : mNewsItem.full_title;
            }
            if (mNewsItem != null && mNewsItem.link != null && !TextUtils.isEmpty(mNewsItem.link)) {
                mLink = mNewsItem.link;
            }

            // The item's device URL wins; without one, the "url_string" argument is used, and it
            // may itself be null.
            if (mNewsItem != null && mNewsItem.device != null && !TextUtils.isEmpty(mNewsItem.device)) {
                mContentUrl = mNewsItem.device;
            } else {
                mContentUrl = getArguments().getString("url_string");
            }

            //Handling hideads param on the webstories
            //Appending hideads param to the webstories if the user
            // is subscribed
            if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                if (mContentUrl != null) {
                    mContentUrl = AppUtilsKt.addOrUpdateHideadsParam(mContentUrl);
                }
            }

            if (getActivity() != null) {
                boolean isAutoplayOn = PreferencesManager.getInstance(getActivity()).getAutoplay();
                // The flag is appended with "&", so a URL "story?id=1" becomes
                // "story?id=1&mutestart=0" when autoplay is off.
                if (!isAutoplayOn && mContentUrl != null) {
                    mContentUrl = mContentUrl + "&mutestart=0";
                }
            }
        }
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getConfiguration() != null) {
            navigation = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPosition);
        }
        if (ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition) != null) {
            mSectionTitle = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition).title;
        }
        // Read here and used in onDestroy to switch off the host's back button for screens opened
        // from settings.
        bIsFromSetting = getArguments().getBoolean("is_from_settings");

        // Rebuilds the host's options menu when the screen is ad-free.
        if (mIsAdFree) {

            getActivity().invalidateOptionsMenu();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, @Nullable final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_webview_basic, root, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: views are bound first, JavaScript is configured before the URL loads,
        // and sizing runs last on the bound containers.
        initViews(view);
        setUpWebView();
        loadContent();
        updateToolbarState();

        resizeLayouts();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fragment marked visible marks its item read, handles ads and reports a screen
        // view.
        if (getUiVisibleHint()) {
            updateReadStatusAndAds(true);
            if (getActivity() != null) {
                String navigationTitle = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPosition);
                String sectionTitle = "";

                if (ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition) != null) {
                    sectionTitle = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition).title;
                }

                // Position -1 reports under the web-stories tag, for example "WebStories -
                // BasicWebViewFragments -  - Home" for a navigation title "Home".
                if (mNavigationPosition == -1) {
                    if (!TextUtils.isEmpty(navigationTitle)) {
                        String screenName = SCREEN_TAG + " - BasicWebViewFragments -  - " + navigationTitle;
                        GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
                        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), SCREEN_TAG + " - " + navigationTitle, "BasicWebFragments", navigationTitle, false);
                        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, screenName);
                    }
                } else if (!TextUtils.isEmpty(navigationTitle) && !TextUtils.isEmpty(sectionTitle) && mNewsItem == null) {
                    String screenName = navigationTitle + " - " + sectionTitle;
                    GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), screenName, "BasicWebFragments", navigationTitle, false);
                    ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, screenName);
                }
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGD(TAG_BW, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        LogUtils.LOGD(TAG_BW, "OnCreate" + mContentUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen opened from settings switches off the host's back button when it goes away.
        if (bIsFromSetting && getActivity() != null && getActivity() instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.enableBackButton(false);
        }
        // restoreChromeIfFinishing casts the activity to BaseActivity, so it is only called once
        // that type has been checked.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            restoreChromeIfFinishing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ad-free screens turn off the back button and unlock the drawer on the host when their
        // view goes away.
        if (mIsAdFree && getActivity() != null && getActivity() instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.enableBackButton(false);
            baseActivity.unLockDrawer();
        }
        // The drag listeners are detached before the WebView is destroyed, because they were
        // attached to this view's layout in initViews.
        llDraggableLayout.removeListener(dismissCallback);
        llDraggableLayout.removeListener(mChromeFader);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Runs after onDestroyView, so by this point the WebView has already been destroyed there.
        if (mWebView != null) {
            mWebView.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView that onStop paused.
        if (mWebView != null) {
            mWebView.onResume();
        }
        // The flag is false after onStop, so returning to the screen shows the spinner and
        // refreshes the page, with resume analytics.
        if (!mIsHtmlPageLoaded) {
            showProgressBar();
            refresh2(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mWebView != null) {
            LogUtils.LOGD(TAG_BW, "Webview called in onStop");
            // Pauses the WebView while the fragment is not visible.
            mWebView.onPause();
        }
        // Clearing the flag here is what makes the next onResume refresh the page.
        mIsHtmlPageLoaded = false;
    }

    /**
     * Does nothing without an activity or an item. Otherwise it marks the item read in the content
     * provider when it has an id, then loads a banner or hides the existing one according to
     * isAdsEnabled.
     */
    public final void updateReadStatusAndAds(final boolean isVisible) {
        if (getActivity() == null) return;
        if (mNewsItem == null) return;
        if (!TextUtils.isEmpty(mNewsItem.id)) {
            ContentProviderUtils.updateReadStatus(getActivity(), mNewsItem.id);
        }
        if (isAdsEnabled(mNewsItem.displayAds)) {
            loadBannerAds();
        } else {
            if (mAdUpdateListener != null) {
                mAdUpdateListener.hideIMBannerAd();
            }
        }
    }

    /**
     * Hides the host's toolbar, bottom menu, banner ad and bottom container, and locks its drawer;
     * the activity is cast to BaseActivity without a type check.
     */
    public final void hideChrome() {
        ((BaseActivity) getActivity()).hideToolBar();
        ((BaseActivity) getActivity()).hideBottomMenu();
        ((BaseActivity) getActivity()).hideIMBannerAd();
        ((BaseActivity) getActivity()).hideBottomContainer();
        ((BaseActivity) getActivity()).lockDrawer();

    }

    /**
     * Sets the flag only when a URL was actually loaded. The spinner is hidden after 2000 ms
     * whether or not the page has finished loading.
     */
    public final void loadContent() {
        if (mContentUrl != null) {
            mWebView.loadUrl(mContentUrl);
            mIsHtmlPageLoaded = true;
            LogUtils.LOGD(TAG_BW, "WebView load webpage");
        }

        new Handler().postDelayed(() -> {
            hideProgressBar();
        }, 2000);
    }

    /**
     * JavaScript is enabled only for a non-empty URL whose domain UrlUtils reports as supported;
     * refresh2 calls this again, so the setting is re-evaluated on each refresh.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setUpWebView() {
        if (mWebView == null) return;

        mWebView.getSettings().setJavaScriptEnabled(!TextUtils.isEmpty(mContentUrl) && UrlUtils.isDomainSupported(mContentUrl));

        // Clears any long-click and click listeners on the WebView.
        mWebView.setOnLongClickListener(null);
        mWebView.setOnClickListener(null);
        AppUtilsKt.setWebViewDarkMode(mWebView);
    }

    public void showCloseButton() {
        if (mCloseImageView != null) {
            mCloseImageView.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the device is offline, a toast is shown and nothing else runs: the page, the spinner
     * and the analytics stay as they are.
     */
    public final void refresh2(final boolean isFromResume) {
        if (!NetworkUtil.isInternetOn(getActivity())) {
            UiUtil.showToastS(getString(R.string.no_network_message));
            return;
        }

        setUpWebView();
        hideCloseButton();

        if (mWebView != null) {
            // A page still flagged as loaded gets its URL loaded again and the flag cleared;
            // otherwise the current page is reloaded. From onResume the flag is always false, so
            // that path reloads.
            if (mIsHtmlPageLoaded) {
                mWebView.loadUrl(mContentUrl);
                mIsHtmlPageLoaded = false;
            } else {
                mWebView.reload();
            }
            hideProgressBar();
            updateToolbarState();
        }

        // Resume refreshes report as "Pull To Refresh". With an item the name is, for example,
        // "Title - id1 - Pull To Refresh", while the GA4 name puts the navigation title first.
        // Without an item, the navigation and section titles are used.
        if (isFromResume) {
            if (mNewsItem != null) {
                ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), mNewsItem.link, mNewsItem.getTitle() + " - " + mNewsItem.identifier);
                String screenName = mNewsItem.getTitle() + " - " + mNewsItem.identifier + " - " + "Pull To Refresh";
                String screenNameGA4 = navigation + " - " + mNewsItem.identifier + " - " + "Pull To Refresh";
                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
                GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(getActivity(), screenNameGA4, "BasicWebViewFragments", mNewsItem.getTitle(), mNewsItem.by_line, AppUtilsKt.getPublishDate(mNewsItem), mNewsItem.id, mNewsItem.category, false);
                LogUtils.LOGD("GAH", "web view reload" + mWebView.getUrl());
            } else {
                String screenName = navigation + " - " + mSectionTitle + " - " + "Pull To Refresh";
                String screenNameGA4 = navigation + " - " + "Pull To Refresh";
                ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, navigation + " - " + mSectionTitle);
                GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), screenNameGA4, "BasicWebViewFragments", navigation, false);
                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
            }
        }
    }

    /**
     * Gives the root container, the story container and the WebView the full screen size, so the
     * page is shown expanded without the user having to drag.
     */
    public final void resizeLayouts() {
        llDraggableLayout.setVisibility(View.VISIBLE);

        int height = ApplicationUtils.getStatusBarHeight(getActivity());
        // A status bar taller than 24 dp keeps the full screen height. At density 3.0, 24 dp is 72
        // px: a 100 px bar leaves a 2340 px screen at 2340, and a 72 px bar gives 2340 - 72 =
        // 2268.
        if (height > ApplicationUtils.convertDpToPixel(24.0F, getActivity())) {
            height = ApplicationUtils.getScreenHeight(getActivity());
        } else {
            height = ApplicationUtils.getScreenHeight(getActivity()) - height;
        }

        int width = ApplicationUtils.getScreenWidth(getActivity());

        //manually expanding the webview without dragging
        rlContainerMain.getLayoutParams().height = height;
        rlContainerMain.getLayoutParams().width = width;
        rlContainerMain.requestLayout();

        wsContainer.getLayoutParams().height = height;
        wsContainer.getLayoutParams().width = width;
        wsContainer.requestLayout();

        mWebView.getLayoutParams().height = height;
        mWebView.getLayoutParams().width = width;
    }

    /**
     * With the toolbar hidden, the chrome goes away at once and the close button appears after
     * 3000 ms. Otherwise the close button is hidden and the chrome is shown.
     */
    public final void updateToolbarState() {
        if (mIsToolbarHidden) {
            new Handler().postDelayed(() -> {
                showCloseButton();
            }, 3000);
            hideChrome();
        } else {
            hideCloseButton();
            showChrome();
        }
    }

    /**
     * Re-applies the toolbar state to the host only while the activity is finishing; otherwise
     * nothing changes.
     */
    public final void restoreChromeIfFinishing() {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) {
            if (mIsToolbarHidden) {
                hideChrome();
            } else {
                showChrome();
            }
        }
    }

    /**
     * Shows the host's bottom menu and toolbar, expands the toolbar and shows the banner ad; the
     * activity is cast to BaseActivity without a type check.
     */
    public final void showChrome() {
        ((BaseActivity) getActivity()).showBottomMenu();
        ((BaseActivity) getActivity()).expandToolbar();
        ((BaseActivity) getActivity()).showToolBar();
        ((BaseActivity) getActivity()).showIMBannerAd(false, false, false);
    }


    /**
     * Attached to the draggable layout in initViews and removed in onDestroyView.
     */
    public DragDismissCallback dismissCallback = new DragDismissCallback() {
        @Override
        public void onDragDismissed() {
            // Only a downward drag, where translationY is greater than 0, finishes the host
            // activity. Shared elements are set to use the overlay before finish is called.
            if (getDraggableLayout(BasicWebViewFragments.this).getTranslationY() > 0) {
                getActivity().getWindow().setSharedElementsUseOverlay(true);
                getActivity().finish();
            }
        }

        @Override
        public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
            // Adds nothing beyond the default drag handling.
            super.onDrag(elasticOffset, elasticOffsetPixels, rawOffset, rawOffsetPixels);
        }
    };

    /**
     * Static accessor that the anonymous dismissCallback uses to reach this fragment's draggable
     * layout.
     */
    public static ElasticDragDismissLinearLayout getDraggableLayout(BasicWebViewFragments fragment) {
        return fragment.llDraggableLayout;
    }
}
