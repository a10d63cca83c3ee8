package com.velvino.core.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.CubePagerAdapter;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.TimeUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.VideoEnabledWebview;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener,
        ApplicationConstants.FragmentType, ApplicationConstants.BuildType,
        BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener,
        BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener,
        View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener,
        ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener,
        NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {


    private static final String TAG = "BaseActivity";
    private final List<CubeFeed.Cubeface> downloadedCubeFeeds = new ArrayList<>();
    public Menu menu;
    protected Toolbar mToolbar;
    protected DrawerLayout mNavDrawer;
    protected ImageView ivBackground;
    public NavigationView mNavigationView;
    protected ProgressBar progressBar;
    protected RobotoBoldTextView tvHeadline;
    protected ElasticDragDismissFrameLayout flElasticDragDismiss;
    protected FrameLayout flDragDismissContainer;
    protected RelativeLayout rlContainerMain, rlContainer;
    protected BottomNavigationView mBottomBar;
    private LinearLayout mAdContainer;
    private CubePagerAdapter mAdapter;
    private LinearLayout mBottomContainer;
    private FrameLayout mNoNetworkView;
    private StyledTextView mDismissBtn;
    private StyledTextView mConnectivityText;
    private CubeFeed mCubeFeed;
    private MediaRouteButton mMediaRouteButton;
    private VideoEnabledWebview mBookFlipCube;
    private TextView searchTextView;
    private SearchView searchView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FrameLayout stickyFrameLayout;
    private AppCompatImageView stickyScreenShotImageView;
    private String mCubeType;
    private FrameLayout indicatorLayout;
    private HideBottomViewOnScrollBehavior<BottomNavigationView> hideShowBehavior;


    @SuppressLint("ResourceAsColor")
    public void initViews() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setTitleTextColor(UiUtil.getColorWrapper(BaseActivity.this, R.color.hamburger_icn_color));
        }

        mNavDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        hideNavigationScrollBar(mNavigationView);
        mBottomBar = findViewById(R.id.bottom_navigation);
        searchTextView = findViewById(R.id.search_text_view);
        searchView = findViewById(R.id.search_bar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The layout must contain the search text view, because it is used without a null check.
        searchTextView.setOnClickListener(this);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        expandSearchView();
        if (null != mBottomBar) {
            mBottomBar.setBackgroundColor(UiUtil.getColorWrapper(this, R.color.status_color));
        }


        ViewGroup.LayoutParams params = mBottomBar.getLayoutParams();

        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof HideBottomViewOnScrollBehavior<?>) {
                hideShowBehavior = (HideBottomViewOnScrollBehavior<BottomNavigationView>) behavior;
                // Forces the bar into its shown position at start, whatever scroll state the
                // behaviour holds.
                hideShowBehavior.slideUp(mBottomBar);
            }
        }
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        if (null != mBottomContainer) {

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mBottomContainer.getLayoutParams();
            // The bottom menu is kept only when the feature is enabled and the device is not in
            // the low, medium or high density group. Otherwise it is hidden and the bar is made
            // transparent.
            if (BottomBarNavigationUtility.isBottomBarEnable() &&
                    !ApplicationUtils.isLowMediumHighDensityDevice(BaseActivity.this)) {
                mBottomContainer.requestLayout();
            } else {
                hideBottomMenu();
                mBottomBar.setBackgroundColor(UiUtil.getColorWrapper(this, android.R.color.transparent));
            }

        }

        // Because of the OR, the rating views are set up unless the user has both rated and
        // denied.
        if (PreferencesManager.getInstance(this) != null &&
                ((!PreferencesManager.getInstance(this).getUserChoice("has_rated") || !PreferencesManager.getInstance(this).getUserChoice("has_denied")))) {
            initRatingViews();
        }

        mAdContainer = (LinearLayout) findViewById(R.id.adContainer);

        mNoNetworkView = (FrameLayout) findViewById(R.id.no_connectivity_container);
        if (null != mNoNetworkView) {
            mDismissBtn = (StyledTextView) mNoNetworkView.findViewById(R.id.dismiss);
            mConnectivityText = (StyledTextView) mNoNetworkView.findViewById(R.id.no_connection_text);
            mDismissBtn.setOnClickListener(this);
        }
        flDragDismissContainer = (FrameLayout) findViewById(R.id.fl_drag_dismiss_container);
        flElasticDragDismiss = (ElasticDragDismissFrameLayout) findViewById(R.id.fl_elastic_drag_dismiss);
        rlContainerMain = (RelativeLayout) findViewById(R.id.rl_container_main);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        ivBackground = (ImageView) findViewById(R.id.iv_background);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvHeadline = (RobotoBoldTextView) findViewById(R.id.tv_headline);
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (null != mAppBarLayout) {
            stickyFrameLayout = mAppBarLayout.findViewById(R.id.frame_layout);
            stickyScreenShotImageView = mAppBarLayout.findViewById(R.id.stikcy_image_view);
            // The cast button is looked up only when an app bar exists, and it must be found
            // before setUpChromecast runs.
            mMediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route);
            setUpChromecast();
        }
        initBreakingSseViews();
        initPodcastPlayer();
        // The listener is attached only when the app bar supplied the sticky image view.
        if (stickyScreenShotImageView != null)
            stickyScreenShotImageView.setOnClickListener(this::onStickyClicked);

    }

    public boolean isOverFlowMenuVisible() {
        // Reports false until the options menu has been created and assigned.
        return menu != null ? menu.hasVisibleItems() : false;
    }


    public boolean isTimeForInterstitialAd() {

        boolean status = false;
        final String formattedDate = TimeUtils.getCurrentDate();
        LogUtils.LOGD(TAG, formattedDate);

        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        if (preferencesManager != null) {
            if (isSavedVersionCurrent()) {
                int frequency = 2;
                LogUtils.LOGD(TAG, "Neither very first launch nor after update launch, App version:" + ApplicationUtils.getApplicationVersion(this));
                if (preferencesManager.getSavedDate() != null) {
                    // On the first launch of a new day the count is reset to 0 and the date is
                    // saved before the ad is allowed. Later launches that day then fall into the
                    // same-date branch.
                    if (!preferencesManager.getSavedDate().equals(formattedDate)) {
                        preferencesManager.saveCurrentDate(formattedDate);
                        preferencesManager.setInterstialAdCount(0);
                        LogUtils.LOGD(TAG, "Dates Different");
                        LogUtils.LOGD(TAG, "" + preferencesManager.getInterstitialAdCount());
                        status = true;
                    } else {
                        int hour = TimeUtils.getCurrentHour();
                        LogUtils.LOGD(TAG, "hour: " + hour);
                        if (ConfigManager.getInstance().getCustomAdsApiFrequency("ads_launch_interstitial_id") != null) {
                            // The config value overrides the default cap of 2 per day. A
                            // non-numeric value throws NumberFormatException here.
                            frequency = Integer.valueOf(ConfigManager.getInstance().getCustomAdsApiFrequency("ads_launch_interstitial_id"));
                        }
                        // This method never increments the ad count. The caller must do that after
                        // showing an ad, or the per-day cap is never reached.
                        if ((hour <= 24) && (preferencesManager.getInterstitialAdCount() < frequency)) {
                            LogUtils.LOGD(TAG, "Dates same,load ad");
                            LogUtils.LOGD(TAG, "" + preferencesManager.getInterstitialAdCount());
                            status = true;
                        } else {
                            LogUtils.LOGD(TAG, "Dates same,don't load ad");
                            LogUtils.LOGD(TAG, "" + preferencesManager.getInterstitialAdCount());
                        }
                    }
                } else {
                    // No saved date means no interstitial has been tracked yet, so start the daily
                    // counter fresh.
                    LogUtils.LOGD(TAG, "first launch,load ad");
                    preferencesManager.saveCurrentDate(formattedDate);
                    preferencesManager.setInterstialAdCount(0);
                    status = true;
                }
            } else {
                // After a first install or an update, this launch only records the new version and
                // never shows the interstitial. The next launch takes the date path.
                preferencesManager.saveAppVersionName(ApplicationUtils.getApplicationVersion(this));
                LogUtils.LOGD(TAG, "Either very first launch or after update,App version:" + ApplicationUtils.getApplicationVersion(this));
            }
        }
        System.out.println("BaseActivity" + " status isTimeForInterstitialAd :" + status);
        return status;
    }

    public boolean isTimeForSplashAd() {
        // True only when the launch count is an exact multiple of the saved ad frequency, the date
        // check passes and ads are enabled. For example, with a frequency of 3, launches 3, 6 and
        // 9 qualify. A frequency of "0" throws ArithmeticException, and a non-numeric one throws
        // NumberFormatException.
        return ((PreferencesManager.getInstance(this).getAppLaunchCount() % Integer.parseInt(PreferencesManager.getInstance(this).getAdFrequency())) == 0) && TimeUtils.isValidDate(this) && PreferencesManager.getInstance(this).getAdStatus();
    }

    public boolean isVeryFirstLaunch() {
        // A missing saved config is taken as the very first launch.
        return ((PreferencesManager.getInstance(this) != null) && (PreferencesManager.getInstance(this).getConfig() == null));
    }

    public final void handleCubeResponse(CubeFeed cubeFeed) {

        LogUtils.LOGD(TAG, ": 1 line Cube Response :" + cubeFeed);
        LogUtils.LOGD(TAG, ": 2 line Cube Response :" + cubeFeed.cube);
        LogUtils.LOGD(TAG, ": 3 line Cube Response :" + cubeFeed.cube.faces);
        LogUtils.LOGD(TAG, ": 4 line Cube Response :" + cubeFeed.cube.cubeface.size());

        // The template is read before the empty-feed check, so mCubeType is updated even when the
        // cube is not shown.
        mCubeType = ConfigManager.getInstance().getCustomApiObj("flipcube").getTemplate();

        // A feed that reports "0" faces or has no faces leaves the previous cube state and
        // mCubeFeed untouched.
        if ((cubeFeed.cube == null || cubeFeed.cube.faces.equalsIgnoreCase("0")) ||
                (cubeFeed.cube.cubeface == null || cubeFeed.cube.cubeface.size() <= 0)) {
            return;
        }
        mCubeFeed = cubeFeed;
        if (mCubeFeed.cube != null && !mCubeFeed.cube.cubeface.isEmpty()) {
            String cubefaceLink = mCubeFeed.cube.cubeface.get(0).applink;
            // redirect user to category
            if (!TextUtils.isEmpty(cubefaceLink) && (cubefaceLink.contains("searchtag"))) {
                hideLoader();
                redirectOnCategoryDeeplink(cubefaceLink, true);
                return;
            }
        }
        // Replace, rather than append, so the adapter only sees faces from the latest response.
        if (downloadedCubeFeeds != null) {
            downloadedCubeFeeds.clear();
            downloadedCubeFeeds.addAll(cubeFeed.cube.cubeface);
        }
        // The cube shows only when the preference enables it and the user has not dismissed it.
        if (PreferencesManager.getInstance(this) != null && PreferencesManager.getInstance(this).getCubeVisibility()
                && !PreferencesManager.getInstance(this).isCubeDismiss()) {
            if (!TextUtils.isEmpty(mCubeType) && mCubeType.equalsIgnoreCase("bookflip")) {
                if (mBookFlipCube == null) {
                    FrameLayout mCubeContainer = ((FrameLayout) findViewById(R.id.cube_container));
                    if (mCubeContainer != null) mCubeContainer.setVisibility(View.VISIBLE);
                }
                initBookFlipCube();
            } else if (mAdapter == null) {
                initCubeView();
            } else {
                FrameLayout mCubeContainer = ((FrameLayout) findViewById(R.id.cube_container));
                if (mCubeContainer != null) mCubeContainer.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                startScroll();
            }
        }

    }

    public final void trackAppLaunch() {
        GAAnalyticsHandler.INSTANCE.pushScreenView(this, "Application Launch", "");
        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(this, "Application Launch", "BaseActivity", "Application Launch", false);
        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(this, "Application Launch", "");
    }
}
