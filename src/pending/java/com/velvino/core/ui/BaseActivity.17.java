package com.velvino.core.ui;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.cube.CubePagerAdapter;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.FcmRegisterUtil;
import com.velvino.core.ui.uiUtil.ShareUtil;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LocaleManager;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkConnectivityManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for the app's screens. It handles drawer and bottom-sheet navigation, notification
 * and deeplink launches, cast state, ads and connectivity callbacks through the listener
 * interfaces it implements.
 */
public class BaseActivity extends com.velvino.core.ui.InAppUpdateActivity implements BaseFragment.ListItemClkListener,
        ApplicationConstants.FragmentType, ApplicationConstants.BuildType,  BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface , BaseFragment.OnNativeInlineLinkListener,
        BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener,
        BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks,
        TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener,
        ConnectionChangeListener {
    
    /**
     * Drawer menu items in menu order. An item's index here is the navigation position used by
     * onNavigationItemSelected.
     */
    private final List<MenuItem> navigationItems = new ArrayList<>();
    protected Toolbar mToolbar;
    protected int mNavigationPos;
    protected int mSelectedDrawerPos;
    public NavigationView mNavigationView;
    private int mSecPos;
    private boolean bIsLiveTVNotification;
    private LinearLayout mAdContainer;
    private boolean mInterstitialAdLoaded;
    private LinearLayout mCollapsableView;
    private ConstraintLayout mPodcastCollapsableView,mPodcastDetailedView;
    private FrameLayout mExpandedView;
    private Handler mHandler;
    private Runnable mRunnable;
    private boolean isExpanded;
    private BottomSheetBehavior mBottomSheetBehaviour;
    private GestureDetector gestureDetector;
    private boolean isSecDeeplinkOnSwipe;
    private String mQueryText;
    private boolean isTaboolaCalled;
    private String widgetType;
    private boolean mFromNotificationHub;
    private boolean bIsMoreClicked;
    private CubeFeed mCubeFeed;
    private final List<CubeFeed.Cubeface> downloadedCubeFeeds = new ArrayList<>();
    private CubePagerAdapter mAdapter;
    private AutoScrollViewpager mPager;
    private boolean bIsAdFragment;
    private String SSE_DEFAULT_NAV,SSE_MESSAGE,alertMessage,alertNav;
    private LinearLayout dummyToolBarView;
    private ActionBarDrawerToggle mDrawerToggle;
    private String mHighlightTitle;
    private MediaRouteButton mMediaRouteButton;
 
    
    /**
     * Written by MyMediaRouterCallback as the route count crosses 1 and 0.
     */
    public boolean castActive;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Precondition: item must be one of navigationItems, because the same index is read back
        // below to get the title for analytics. The index serves as both the navigation and the
        // drawer position.
        int position = navigationItems.indexOf(item);
        // An expanded alert bottom sheet is dismissed before navigating, so it does not stay over
        // the newly chosen section.
        if (mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            performOnClickSseDismiss(alertNav, alertMessage);
        }
        hidePodcastPlayer();
        // Outside a detail page the section is switched in place. From a detail page the current
        // screen is quit and the section is relaunched instead.
        if (!isDetailPage()) {
            onNavigationItemSelected(position, 0, position, null, null, null, null, false);
            invalidateOptionsMenu();
        } else if (!bIsMoreClicked) {
            quitAndLaunchSelectedSection(position);
            enableBackButton(false);
        } else {
            // When More was clicked, the bottom-menu tab selection is cleared before relaunching,
            // so no bottom tab stays highlighted for a drawer section.
            unselectBototmMenuTab();
            quitAndLaunchSelectedSection(position);
        }
        // Runs on every branch, so each drawer pick counts as one interaction.
        setInteractionCount();
        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(this, "browse_menu_click", "element_title",
                navigationItems.get(position).getTitle().toString());
        return true;
    }

    // Static accessors used by the nested and anonymous classes.
    public static BottomSheetBehavior getBottomSheetBehaviour(BaseActivity baseActivity) {
        return baseActivity.mBottomSheetBehaviour;
    }

    public static boolean isLiveTVNotification(BaseActivity baseActivity) {
        return baseActivity.bIsLiveTVNotification;
    }

    /**
     * Returns the value it was given, so the assignment can be used inside an expression.
     */
    public static boolean setLiveTVNotification(BaseActivity baseActivity, boolean z) {
        baseActivity.bIsLiveTVNotification = z;
        return z;
    }

    public static boolean isSecDeeplinkOnSwipe(BaseActivity baseActivity) {
        return baseActivity.isSecDeeplinkOnSwipe;
    }

    public static boolean setSecDeeplinkOnSwipe(BaseActivity baseActivity, boolean z) {
        baseActivity.isSecDeeplinkOnSwipe = z;
        return z;
    }

    public static void showToast(String s) {
        UiUtil.showToastS(s);
    }

    private void applyCubeFeed(CubeFeed feed) {
        appendCubeFeed(feed);
    }

    public static void showToastMessage(String msg) {
        UiUtil.showToastS(msg);
    }

    public static void triggerGoBack(BaseActivity activity) {
        activity.goBack();
    }

    public static String getAlertNav(BaseActivity activity) {
        return activity.alertNav;
    }

    public static int getSecPos(BaseActivity baseActivity) {
        return baseActivity.mSecPos;
    }

    public static ConstraintLayout getPodcastCollapsableView(BaseActivity activity) {
        return activity.mPodcastCollapsableView;
    }

    private void syncDrawerToggle() {
        mDrawerToggle.syncState();
    }

    public static ConstraintLayout getPodcastDetailedView(BaseActivity activity) {
        return activity.mPodcastDetailedView;
    }

    public static void registerToGcmServer(Boolean registerToServer) {
        FcmRegisterUtil.registerToGCMServer();

    }

    public static boolean isAdFragment(BaseActivity baseActivity) {
        return baseActivity.bIsAdFragment;
    }

    public static String getAlertMessage(BaseActivity activity) {
        return activity.alertMessage;
    }

    public static boolean isMoreClicked(BaseActivity activity) {
        return activity.bIsMoreClicked;
    }

    public static boolean setMoreClicked(BaseActivity activity, boolean z) {
        activity.bIsMoreClicked = z;
        return z;
    }

    private void launchVideoDetail(@Nullable String customStoryId, String navTitle){
        // An empty NewsItems is passed, so the video is identified only by customStoryId, together
        // with the current navigation and section positions.
        launchVideoDetailBasedOnType(customStoryId, new NewsItems(), customStoryId,
                mNavigationPos, mSecPos, false, false,
                false, false, false, -1,
                false, "", navTitle, "", "");
    }

    public static LinearLayout getAdContainer(BaseActivity activity) {
        return activity.mAdContainer;
    }

    public static Handler setHandler(BaseActivity activity, Handler handler) {
        activity.mHandler = handler;
        return handler;
    }

    public static Runnable setRunnable(BaseActivity activity, Runnable runnable) {
        activity.mRunnable = runnable;
        return runnable;
    }

    public static boolean setInterstitialAdLoaded(BaseActivity activity, boolean z) {
        activity.mInterstitialAdLoaded = z;
        return z;
    }

    public static LinearLayout getCollapsableView(BaseActivity activity) {
        return activity.mCollapsableView;
    }

    private FrameLayout stickyFrameLayout;
    private AppCompatImageView stickyScreenShotImageView;
    private boolean mIsFromFloatingWidget;
    private boolean mIsFromGenericFloatingWidget;
    private void invokeRefreshAfterDelay(){
        refreshAfterDelay();
    }

    public static boolean isFromFloatingWidget(BaseActivity activity) {
        return activity.mIsFromFloatingWidget;
    }

    public static boolean setFromFloatingWidget(BaseActivity activity, boolean z) {
        activity.mIsFromFloatingWidget = z;
        return z;
    }

    public static boolean isFromGenericFloatingWidget(BaseActivity activity) {
        return activity.mIsFromGenericFloatingWidget;
    }

    public static boolean setFromGenericFloatingWidget(BaseActivity baseActivity, boolean z) {
        baseActivity.mIsFromGenericFloatingWidget = z;
        return z;
    }

    public final void logForceConfigUpdate() {
        LogUtils.LOGD("BaseActivity", "2 Force Config Updated updateNavigationDrawer :" + mSelectedDrawerPos );
        
    }

    public final void startNetworkMonitoring() {

        // This activity is passed both as the context and as the ConnectionChangeListener, so the
        // onConnection callbacks arrive here. No reference to the manager is kept in a field.
        NetworkConnectivityManager networkmanager = new NetworkConnectivityManager(this, this);
    }

    public final boolean isFromWebKitVOD() {
        return this.bIsFromWebKitVOD;
    }

    public final void loadMenuItemIcon(MenuItem item, String imgURL) {
        // The application context ties the Glide request to the app, not to this activity's
        // lifecycle. The icon is set whenever the bitmap arrives.
        Glide.with(this.getApplicationContext())
                .asBitmap().load(imgURL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        item.setIcon(new BitmapDrawable(getResources(), resource));
                    }
                });
    }

    /**
     * Downloads a section's navigation config for a pushed item, stores it locally, then opens
     * that drawer position. On a network error it still navigates using the config already held,
     * so a failed download never blocks the tap.
     */
    public final void downloadSectionAndNavigate(final String section_url, final int navigation_position, final String navigation_name,
                                           final String navigation_image_url, final String navigation_color, final String nav,
                                           final String push_msg, final Navigation url) {
        final ConfigManager cm = ConfigManager.getInstance();

        cm.downloadSection(section_url, new Response.Listener<Navigation>() {
            @Override
            public void onResponse(Navigation response) {
                try {
                    // The whole navigation entry is replaced only when the response has at least
                    // one section and no Navigation item was passed in. In every other case,
                    // including a null or empty response, only the single item is updated.
                    if (response != null && response.getSections() != null && response.getSections().size() > 0
                            && url == null) {

                        cm.updateConfigLocally(BaseActivity.this, navigation_position, response);
                    } else {

                        cm.updateConfigForItemLocally(BaseActivity.this, navigation_position, url);

                    }

                    // Live TV names stop here. The flag is left for the caller to open the player,
                    // and the swipe-deeplink flag is cleared so no section swipe follows.
                    if (!TextUtils.isEmpty(navigation_name) &&
                            navigation_name.contains(getString(R.string.live_tv_title))) {

                        bIsLiveTVNotification = true;
                        isSecDeeplinkOnSwipe = false;
                        return;
                    }

                    // Guards against positions past the end of the drawer menu, for example when
                    // the downloaded config has fewer entries than the notification refers to.
                    if (mNavigationView != null && navigation_position < mNavigationView.getMenu().size())
                        onNotificationSwiped(navigation_position, navigation_name, nav, navigation_image_url);

                } catch (Exception e) {
                    // Any failure while applying the response is logged and swallowed, so the
                    // notification tap then does nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the section is opened from the existing local config, with the same
                // bounds guard as the success path.
                if (mNavigationView != null && navigation_position < mNavigationView.getMenu().size())
                    onNotificationSwiped(navigation_position, navigation_name, nav, navigation_image_url);
            }
        });

    }

    public AutoScrollViewpager getCubePager() {
        return mPager;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public int getNavigationPos() {
        return mNavigationPos;
    }

    public String getQueryText() {
        return mQueryText;
    }

    public String getSSEDefaultNav() {
        // Never returns null. A missing value comes back as "".
        return SSE_DEFAULT_NAV != null ? SSE_DEFAULT_NAV : "";
    }

    public String getSSEMessage() {
        // Never returns null. A missing value comes back as "".
        return SSE_MESSAGE != null ? SSE_MESSAGE : "";
    }

    public FrameLayout getStickyFrameLayout() {
        return stickyFrameLayout;
    }

    public ImageView getStickyScreenShot() {
        return stickyScreenShotImageView;
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    /**
     * Like downloadSectionAndNavigate, but it opens the live TV player directly and has a separate
     * path for taps that come from the floating widgets.
     */
    public final void downloadSectionForNotification(final String url, final int navPos, final String nav, final String imageUrl,
                                               final String colorCode, final String pushMsg, final String sectionTitle,
                                               final Navigation navigation) {
        final ConfigManager cm = ConfigManager.getInstance();

        cm.downloadSection(url, new Response.Listener<Navigation>() {
            @Override
            public void onResponse(Navigation response) {
                try {
                    if (response != null && response.getSections() != null && response.getSections().size() > 0
                            && navigation == null) {

                        cm.updateConfigLocally(BaseActivity.this, navPos, response);
                    } else {

                        cm.updateConfigForItemLocally(BaseActivity.this, navPos, navigation);
                    }

                    // The normal notification path runs only when neither floating-widget flag is
                    // set. Widget taps resolve their section by title further down.
                    if (!isFromFloatingWidget(BaseActivity.this)
                            && !isFromGenericFloatingWidget(BaseActivity.this)) {
                        if (!TextUtils.isEmpty(nav)
                                && nav.contains(getString(R.string.live_tv_title))) {

                            openLiveTvPlayer(nav, "Notification", true);
                            return;
                        }

                        // The section index inside the navigation entry is taken from the nav
                        // string of the notification.
                        int section_pos = UrlUtils.getSectionIndexFromGCM(nav);
                        if (mNavigationView != null && navPos < mNavigationView.getMenu().size()) {
                            updateNavigationIndex(navPos);
                            onNavigationItemSelected(navPos, section_pos, navPos,
                                    nav, imageUrl, colorCode, pushMsg, false);
                            onNavigationItemselected();
                            // Both widget flags are reset after a normal launch, so the next
                            // notification is not sent down the widget path.
                            setFromFloatingWidget(BaseActivity.this, false);
                            setFromGenericFloatingWidget(BaseActivity.this, false);
                        }
                    } else {

                       // Widget launches find the section by its title within navPos, not by the
                       // index encoded in nav.
                       int section_pos=ConfigManager.getInstance().getSectionPositionBasedOntitle(BaseActivity.this,sectionTitle,navPos);

                       launchSectionFromFloatingWidget(navPos, nav, sectionTitle, section_pos);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the normal path runs. The live TV check and the floating-widget
                // branch are not applied here.
                int section_pos = UrlUtils.getSectionIndexFromGCM(nav);
                if (mNavigationView != null && navPos < mNavigationView.getMenu().size()) {
                    updateNavigationIndex(navPos);
                    onNavigationItemSelected(navPos, section_pos, navPos,
                            nav, imageUrl, colorCode, pushMsg, false);
                    onNavigationItemselected();
                }
            }
        });

    }

    public void hideChromCast() {
        mMediaRouteButton.setVisibility(View.GONE);
    }

    public boolean isCubeDismissedFromNoNetwork() {
        return mCubeDismissedFromNoNetwork;
    }

    public boolean isDetailPage() {
        return bIsDetailPage;
    }

    private boolean bIsDetailPage;

    
    private boolean bIsFromFavourite;
    private boolean bIsFromWebKitVOD;
    public boolean mFromSearch;
    private boolean mCubeDismissedFromNoNetwork;

    public boolean isFromFavourite() {
        return bIsFromFavourite;
    }

    /**
     * Opens a dynamic section for a widget after a fixed 3000 ms delay. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public void launchPagerForWidget(final  int sec,final int navigationPos,final boolean isFromFloatong) {
        final  BaseActivity activity=this;
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> activity.addDynamicSectionFragment(sec,navigationPos,isFromFloatong), 3000);
    }

    public void launchWebKitPage(NewsItems item, int position,int navPos, boolean isCollection, boolean isFromSearch, boolean bIsLiveStory) {
        // The device, ads, comments and share settings are all taken from the item itself. The
        // other boolean flags are fixed to false, except for the search and live-story ones.
        launchNewsItemDetail(item, item.device, item.displayAds, item.enableComments,
                item.enableShare, position,navPos, isCollection,
                false, isFromSearch, false,
                false, false, bIsLiveStory);
    }

    @Override
    public void onConnectionLost() {
        // Losing the connection only posts the hiding of the no-network view. No other state is
        // changed here.
        postHideNoNetworkView();
    }


    @Override
    public void onHyperLinkTextClicked(Fragment fragment, String sourceUrl, String source) {

    }

    @Override
    public void onNotificationHubShareClick(String sharedText) {
       shareNewsItemTitle(sharedText);
    }


    @Override
    public void onSettingsResult(Fragment fragment) {
        // Only the enter and the last animation slot are given settings animations; the other two
        // are 0, meaning no animation.
        addContentFragmentWithAnimation(fragment, R.anim.settings_anim_enter, 0,
                0, R.anim.settings_anim_exit);

    }

    public void registerGCM() {
            FcmRegisterUtil.updateGcmToNdtvServer();
    }

    public final void openPlayStoreListing() {
        // Opens this app's store page through a market: URI. startActivity throws
        // ActivityNotFoundException when no installed app handles that scheme.
        this.startActivity( new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id="+this.getPackageName())));
    }

    public final void hideMenuItem(MenuItem item) {
        item.setVisible(false);
    }

    public final void doNothing() {

    }

    @Override
    public void attachBaseContext(Context context) {
        // The base context is wrapped with the saved locale before super, so every resource lookup
        // in this activity uses that locale.
        super.attachBaseContext(LocaleManager.INSTANCE.setLocale(context));
    }

    public final void showFeatureDisabledAlert() {
        Toast.makeText(
                getApplicationContext(),
                R.string.feature_disabled_alert, Toast.LENGTH_SHORT).show();
    }

    public final void goBack() {
        onBackPressed();
    }

    @Override
    public void saveSectionTitle(String src) {
        this.mHighlightTitle = src;
    }


    public void setmFromSearch(boolean set){
        mFromSearch = set;
    }

    public void setTaboolaCalled(boolean flag){
        isTaboolaCalled = flag;
    }

    public void setQueryText(String s){
        mQueryText = s;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public void setIsComment(boolean isCommentSelected) {
    }

    public void setIsDetailPage(boolean isDetail) {
        this.bIsDetailPage = isDetail;
    }

    public void setNavigationPos(int navPos){
        mNavigationPos = navPos;
    }

    public void setmFromNotificationHub(boolean set) {
        mFromNotificationHub = set;
    }

    public void setFromFavourite(boolean bIsFrom) {
        this.bIsFromFavourite = bIsFrom;
    }

    public void setFromWebKitVOD(boolean bIsFrom) {
        this.bIsFromWebKitVOD = bIsFrom;
    }

    public void startSocialShare(Fragment fragment) {
        ShareUtil.fetchSocialSharingDetails(BaseActivity.this, fragment);
    }
   
    public void setCubeDismissedFromNoNetwork(boolean cubeDismissedFromNoNetwork) {
        this.mCubeDismissedFromNoNetwork = cubeDismissedFromNoNetwork;
    }

    public void hidePIPMenu() {

    }

    @Override
    public void updateBottomBarAndNavigation() {

    }

    /**
     * Counts media routes reported by the MediaRouter. castActive becomes true when the count
     * reaches 1 and false when it drops back to 0.
     */
    public class MyMediaRouterCallback extends MediaRouter.Callback {
        public int mRouteCount = 0;
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("BaseActivity", "onRouteAdded");
            mRouteCount++;
            if (mRouteCount == 1) {
                Log.i("BaseActivity", "MediaRoute is visible");
                castActive = true;
            }
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteChanged(router, route);
            // A route change is counted the same way as an addition.
            mRouteCount++;
            if (mRouteCount == 1) {
                Log.i("BaseActivity", "MediaRoute is visible");
                castActive = true;
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("BaseActivity", "onRouteRemoved");
            mRouteCount--;
            // castActive is only reset at exactly 0, so it stays true while the count is above
            // zero.
            if (mRouteCount == 0) {
                Log.i("BaseActivity", "MediaRoute is GONE");
                castActive = false;
            }
        }
    }

    public static CubeFeed getCubeFeed(BaseActivity activity) {
        return activity.mCubeFeed;
    }

    public static void invokeReloadCubeFeed(BaseActivity activity, int index) {
        activity.reloadCubeFeed(index);
    }

    public static AutoScrollViewpager getPager(BaseActivity activity) {
        return activity.mPager;
    }

    public static List getDownloadedCubeFeeds(BaseActivity activity) {
        return activity.downloadedCubeFeeds;
    }

    public static CubePagerAdapter getAdapter2(BaseActivity activity) {
        return activity.mAdapter;
    }

    public static void invokeHandleCubeTap(BaseActivity activity, String sectionId) {
        activity.handleCubeTap(sectionId);
    }

    public static LinearLayout getDummyToolBarView(BaseActivity activity) {
        return activity.dummyToolBarView;
    }

    public static void invokeLaunchNewsItemDetail(BaseActivity activity, NewsItems newsItems, String device, String displayAds, String enableComment, String enableShare, int position, int secPos, boolean isSecDeeplink, boolean isLiveTV, boolean isCollection, boolean isWapStory, boolean isFromSearch, boolean isLiveStory, boolean isFromBookmark) {
        activity.launchNewsItemDetail(newsItems, device, displayAds, enableComment, enableShare, position, secPos, isSecDeeplink, isLiveTV, isCollection, isWapStory, isFromSearch, isLiveStory, isFromBookmark);
    }

    public static FrameLayout getExpandedView(BaseActivity activity) {
        return activity.mExpandedView;
    }

    public static boolean isExpanded(BaseActivity activity) {
        return activity.isExpanded;
    }

    public static boolean setExpanded(BaseActivity activity, boolean z) {
        activity.isExpanded = z;
        return z;
    }

    public static void invokeSaveSearchTerm(BaseActivity activity, String perfectMatch) {
        activity.saveSearchTerm(perfectMatch);
    }

    public static void invokeOpenSearch(BaseActivity activity, String searchPage) {
        activity.openSearch(searchPage);
    }

    public static void invokeLaunchSectionFromDeeplink(BaseActivity activity, String linkUrl, int cubeFacePos, int navPos, String newsId, String eventCategory, String pageName, ConfigManager configManager, boolean z, boolean z2, boolean z3) {
        activity.launchSectionFromDeeplink(linkUrl, cubeFacePos, navPos, newsId, eventCategory, pageName, configManager, z, z2, z3);
    }

    public static void invokeOpenLiveTvPlayer(BaseActivity activity, String msg, String activity_title, boolean from_service) {
        activity.openLiveTvPlayer(msg, activity_title, from_service);
    }

    public static void invokeTrackChartbeatScreenView(BaseActivity activity, int id, int sec_id, String duration) {
        activity.trackChartbeatScreenView(id, sec_id, duration);
    }

    public static String invokeGetSecondPathSegment(BaseActivity activity, String url) {
        return activity.getSecondPathSegment(url);
    }

    public static void invokeHandleDeeplink(BaseActivity activity,String deepLinkingUrl, String nav) {
        activity.handleDeeplink(deepLinkingUrl, nav);
    }

    public static void invokeIncrementInterstitialAdCount(BaseActivity activity) {
        activity.incrementInterstitialAdCount();
    }

    public static void invokeShowLaunchInterstitialAd(BaseActivity activity) {
        activity.showLaunchInterstitialAd();
    }
}
