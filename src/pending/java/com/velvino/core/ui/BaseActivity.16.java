package com.velvino.core.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.util.LaunchInterstitialAdHelper;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.nativedetail.ui.NativeDetailFragment;
import com.velvino.core.ui.dialogue.OnBoardingDialogueFragment;
import com.velvino.core.ui.dialogue.SplashDialogueFragment;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.video.ui.VideoDetailFragment;
import com.velvino.core.video.ui.VideoPlayActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends InAppUpdateActivity
        implements BaseFragment.ListItemClkListener,
        ApplicationConstants.FragmentType, ApplicationConstants.BuildType,
        BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface,
        BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener,
        View.OnClickListener, BannerAdFragment.AdListener,
        View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll,
        CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener,
        NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

    protected DrawerLayout mNavDrawer;
    protected Toolbar mToolbar;
    protected BottomNavigationView mBottomBar;
    protected boolean bIsDrawerLocked = false;
    private final List<MenuItem> navigationItems = new ArrayList<MenuItem>();
    private SplashDialogueFragment splashDialogueFragment;
    private boolean mInterstitialAdLoaded;
    private TextView searchTextView;
    private SearchView searchView;
    private FrameLayout mNoNetworkView;

    public Menu menu;
    private boolean mIsFromFloatingWidget, mIsFromGenericFloatingWidget;
    private int mSecPos;
    /**
     * -1 means no bottom bar tab is selected.
     */
    public int mSelectedTabPos = -1;
    public NavigationView mNavigationView;
    protected boolean mHandleTabChange;

    private boolean bIsTabUnselected;
    protected int mNavigationPos;
    private int currentFragment = 0;
    private AutoScrollViewpager mPager;
    private HideBottomViewOnScrollBehavior<BottomNavigationView> hideShowBehavior;
    private CubeFeed mCubeFeed;

    /**
     * "-1" is the id used until a favourite id is set.
     */
    private String favId = "-1";


    private ImageView mFavView;
    private Map<String, String> mFavouriteNewsDataMap;
    private Map<String, String> mFavouritePhotosDataMap;

    private MediaRouteButton mMediaRouteButton;
    public CastContext castContext;
    public boolean mIAdLoaded;

    public void updateFavIcon() {
        mFavouriteNewsDataMap = PreferencesManager.getInstance(this).loadFavoriteItems();
        mFavouritePhotosDataMap = PreferencesManager.getInstance(this).loadFavoritePhotos();
        // Missing stored maps become empty maps so the containsKey checks below cannot hit null.
        if (mFavouriteNewsDataMap == null) {
            mFavouriteNewsDataMap = new HashMap<>();
        }
        if (mFavouritePhotosDataMap == null) {
            mFavouritePhotosDataMap = new HashMap<>();
        }
        Log.d("updateFavIcon", "mFavouritePhotosDataMap,,,,," + mFavouritePhotosDataMap + "   setSelectedNewsID  " + favId);
        if (mFavView != null) {
            // The outline star shows only when the id is in neither the news nor the photo
            // favourites. A match in either map shows the filled star.
            if (!mFavouriteNewsDataMap.containsKey(getFavId()) && !mFavouritePhotosDataMap.containsKey(getFavId())) {
                mFavView.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_border_black_24dp, null));
            } else
                mFavView.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_black_24dp, null));
        }
    }

    public void showSearchBar() {
        if (searchView != null && menu != null) {
            searchView.setVisibility(View.VISIBLE);
            MenuItem item = menu.findItem(R.id.menu_cube);
            if (item != null)
                item.setVisible(false);
            item = menu.findItem(R.id.menu_pip);
            if (item != null)
                item.setVisible(false);

        }
    }

    public void showSearchTextView() {
        if (searchTextView != null) {
            searchTextView.setVisibility(View.VISIBLE);

        }
    }

    public final void updateFavouriteState(String url, Map<String, String> mFavouritePhotosDataMap, String type) {
        int count;
        // count is 2 when the url is already a key and 1 otherwise, including a null or empty map.
        if (mFavouritePhotosDataMap != null && mFavouritePhotosDataMap.size() > 0) {
            if (mFavouritePhotosDataMap.containsKey(url))
                count = 2;
            else count = 1;
        } else count = 1;
        updateFavouriteItem(url, count, type);
    }

    public final void updateFavouritePhotoState(String key, String type) {
        // The photo favourites are reloaded from preferences, which also replaces the cached field
        // used by updateFavIcon.
        mFavouritePhotosDataMap = PreferencesManager.getInstance(this).loadFavoritePhotos();
        int count;
        if (mFavouritePhotosDataMap != null && mFavouritePhotosDataMap.size() > 0) {
            if (mFavouritePhotosDataMap.containsKey(key)) {
                count = 2;
            } else count = 1;
        } else count = 1;
        updateFavouritePhoto(key, count, type);
    }

    public void showSplashAd() {
        int adDuration = Integer.parseInt(PreferencesManager.getInstance(BaseActivity.this).getAdDuration());
        // The hide timer is scheduled before the dialog is shown. The delay is computed in long
        // milliseconds, so a duration of "5" hides the splash after 5000 ms. A non-numeric stored
        // duration makes parseInt throw before anything is shown.
        new Handler().postDelayed(() -> hideSplash(), adDuration * 1000L);
        showSplashDialogue();
        showSplashAdIfAllowed();
    }

    public void showSplashDialogue() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        splashDialogueFragment = SplashDialogueFragment.newInstance();
        fragmentTransaction.add(splashDialogueFragment, "Splash");
        // This commit does not throw after the state is saved, but the splash added then may not
        // be restored.
        fragmentTransaction.commitAllowingStateLoss();
        // The splash fragment is attached synchronously here because showSplashAd() calls
        // splashDialogueFragment.showSplashAd() right after this returns.
        fragmentManager.executePendingTransactions();
    }

    public void showStcikyFromToolBar() {
        if (getStickyScreenShot() != null) {
            getStickyScreenShot().setVisibility(View.VISIBLE);
        }
    }

    public void showToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void slideUpBottomNavigation() {
        if (hideShowBehavior != null && hideShowBehavior.isScrolledDown()) {
            if (mBottomBar != null) {
                hideShowBehavior.slideUp(mBottomBar);
            }
        }
        Log.d("BaseActivity", "slideUp bottom navigation");
    }

    public void startScroll() {
        if (mPager != null) {
            mPager.startAutoScroll();
        }
    }

    public void stopScroll() {
        if (mPager != null) {
            mPager.stopAutoScroll();
        }
    }

    public final void handleCubeTap(String url) {
        Log.d("BaseActivity", "url===" + url);
        // A URL with no deeplink category is treated as external. Every other URL is handled
        // inside the app.
        if (ConfigManager.getInstance().getDeeplinkCategory(url) == null) {
            openExternalLinks(url);
        } else if (this instanceof LiveTvActivity || this instanceof VideoPlayActivity) {
            quitAndLaunchClickedSecFromCube(url, getNavigationPos(), "");

        } else if (!TextUtils.isEmpty(mCubeFeed.cube.cubeface.get(0).type) && mCubeFeed.cube.cubeface.get(0).type.equalsIgnoreCase("modal")) {
            NewsDetailWebFragment fragment = NewsDetailWebFragment.newInstance(url, -1, "", -1, false, false, false, false, ConfigManager.getInstance().getDefaultWebUrl());
            fragment.setPageView("Floating Widget Tap");
            addContentFragment(fragment);
            hideBottomMenu();
            hideToolBar();

        } else {
            onHandleDeepLink(null, url, getNavigationPos(), -1, false, false, false, -1, "", -1, false, false, false, null, null);
        }

        // Analytics is sent for every tap, whichever branch handled it.
        String title = "Cube Tapped-" + url;
        GA4AnalyticsHandler.INSTANCE.sendCubeTapGA4Event(this, url);
        GAAnalyticsHandler.INSTANCE.pushScreenView(this, title, "");
        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(this, title, "BaseActivity", "Cube Tapped", false);
        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(this, url, title);

    }

    public final void showLaunchInterstitialAd() {
        if (AdUtils.isLaunchInterstitialEnabled()) {
            LogUtils.LOGD("BaseActivity SPLASH", "add enabled ******** " + " mInterstitialAdLoaded " + mInterstitialAdLoaded);
            // The flag is cleared before showing, so each loaded interstitial is shown at most
            // once.
            if (mIAdLoaded) {
                mIAdLoaded = false;
                LaunchInterstitialAdHelper.getInstance().showInterstitialAd(this);
            }
        } else {
            LogUtils.LOGD("BaseActivity SPLASH", "add not enabled ****");
        }
    }

    public final void removeDeeplinkingFragment() {
        Fragment fragment = null;
        // The lookup runs only when this layout has the expanded container.
        if (findViewById(R.id.expandedViewContainer) != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.expandedViewContainer);
        }
        if (fragment instanceof GcmDeeplinkingFragment) {
            Fragment childFragment = ((GcmDeeplinkingFragment) fragment).getCurrentChildFragment();
            // remove the detail page shown inside the deeplinking container first
            if (childFragment != null && (childFragment instanceof DeeplinkingNewsDetailFragment
                    || childFragment instanceof NativeDetailFragment
                    || childFragment instanceof DeepLinkingPhotoFragment
                    || childFragment instanceof VideoDetailFragment)) {
                // The detail child is removed through the child manager before its container
                // fragment is removed.
                fragment.getChildFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
            }
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public final void postShowNoNetworkView() {
        if (mNoNetworkView == null) {
            return;
        }
        // Posting to the view's queue runs the change on the UI thread after work already queued.
        // Nothing happens if the view is absent.
        mNoNetworkView.post(() -> showNoNetworkView());
    }

    public void unLockDrawer() {
        bIsDrawerLocked = false;
        if (mNavDrawer != null) {
            mNavDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void unselectBototmMenuTab() {
        if (mBottomBar != null) {
            // Making group 0 non-checkable clears the visible selection. mSelectedTabPos -1 means
            // no tab is selected.
            mBottomBar.getMenu().setGroupCheckable(0, false, false);
            bIsTabUnselected = true;
            mSelectedTabPos = -1;
        }
    }

    public void unselectDrawerNavigation() {
        if (mNavigationView != null) {
            // Every group that holds a tracked item is made non-checkable, which leaves no drawer
            // entry highlighted.
            for (MenuItem item : navigationItems) {
                mNavigationView.getMenu().setGroupCheckable(item.getGroupId(), false, false);
            }
        }
    }

    public void unselectMenu() {
        unselectBototmMenuTab();
        unselectDrawerNavigation();
    }

    public void updateBottomMenu(int navigationPos) {
        // getNavigation(navigationPos) must not return null here.
        String title = ConfigManager.getInstance().getNavigation(navigationPos).getTitle();
        List<String> menuTitleList = BottomBarNavigationUtility.getNewInstance().getMenuTitleList();
        if (menuTitleList != null) {
            // The first bottom bar title equal to the section title is selected. The tab bar is
            // cleared only when the title is absent.
            if (menuTitleList.contains(title)) {
                LogUtils.LOGD("BaseActivity", "4. Force BottomBar Select :" + title);
                for (int i = 0; i < menuTitleList.size(); i++) {
                    if (title.equals(menuTitleList.get(i))) {
                        selectBottomBarItem(i);
                        mHandleTabChange = true;
                        return;
                    }
                }
                return;
            }
            // the section is not in the bottom bar
            unselectBototmMenuTab();
        }
    }

    public void updateNavigationIndex(int mNavigationPos) {
        // The drawer is updated and the position stored only when the drawer menu has items.
        if (this.mNavigationView != null && this.mNavigationView.getMenu() != null && this.mNavigationView.getMenu().size() > 0) {
            unselectDrawerNavigation();
            setNavigationItemChecked(mNavigationPos, true);
            this.mNavigationPos = mNavigationPos;
        }
    }

    public void updatenavigationIndex(int position, List<com.velvino.core.config.model.MenuItem> list) {
        if (position >= 0) {
            // Negative positions are ignored. Positions must be below size() - 1, so the last
            // bottom bar item never updates the drawer.
            if (mBottomBar != null && position < mBottomBar.getMenu().size() - 1 && list != null) {
                updateNavigationIndex(getNavigationIndex(list.get(position).getName()));
            }
        }
    }

    public final void showOnBoardingDialogue(String type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(OnBoardingDialogueFragment.Companion.newInstance(type), "OnBoarding");
        fragmentTransaction.commitAllowingStateLoss();
        // executePendingTransactions cannot run on a destroyed manager, so it is skipped then. The
        // committed add still stays queued.
        if (!fragmentManager.isDestroyed()) {
            fragmentManager.executePendingTransactions();
        }
    }

    public final void postHideNoNetworkView() {
        if (mNoNetworkView == null) {
            return;
        }
        mNoNetworkView.post(() -> hideNoNetworkView());
    }

    public final void applyForceDarkMode() {
        String forceDM = ConfigManager.getInstance().isForceDarkModeEnabled();
        // An empty config value leaves the stored force setting as it was.
        if(!TextUtils.isEmpty(forceDM)){
            PreferencesManager.getInstance(this).setForceDM(forceDM);
        }

        // themeResetRequired records that night mode was switched on by the forced setting. Only
        // then is it switched back off once forcing stops, so a night mode the user chose is left
        // alone.
        if(PreferencesManager.getInstance(this).isForceDMEnabled()){
            if(!PreferencesManager.getInstance(this).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                PreferencesManager.getInstance(this).setNightModeSettings("NIGHT_MODE_ENABLE_v1", true);
                PreferencesManager.getInstance(this).setThemeResetRequired(true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else if(PreferencesManager.getInstance(this).isThemeResetRequired()){
            PreferencesManager.getInstance(this).setThemeResetRequired(false);
            PreferencesManager.getInstance(this).setNightModeSettings("NIGHT_MODE_ENABLE_v1", false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public final void showSplashAdIfAllowed() {
        // The splash ad is never shown on the very first launch. It also needs the splash dialog
        // to have been created first.
        if(!isVeryFirstLaunch()){
            if (splashDialogueFragment != null) {
                splashDialogueFragment.showSplashAd();
            }
        }
    }

    /**
     * The read-increment-write of the stored count is guarded only by this activity instance's
     * lock. Other instances are not serialised with it.
     */
    public final synchronized void incrementInterstitialAdCount() {
        if (PreferencesManager.getInstance(this) != null) {
            PreferencesManager.getInstance(this).setInterstialAdCount(PreferencesManager.getInstance(this).getInterstitialAdCount() + 1);
            LogUtils.LOGD("Ad launch Count", "Count:" + PreferencesManager.getInstance(this).getInterstitialAdCount());
        }
    }

    public final void launchSectionFromDeeplink(String inputUrl, int sectionPos, int navigationPos, String inputTitle, String clickSource,
                                           String sectionTitle, ConfigManager configManager, boolean bIsPIP, boolean isFromPush,
                                           boolean isWidgetData) {
        Fragment fragment;
        // This title skips the navigation lookup entirely.
        if (!TextUtils.isEmpty(inputTitle) && inputTitle.equalsIgnoreCase("NDTV Premium")) {
            fragment = launchNdtvPremium();
            hideLoader();
            addContentFragment(fragment);
        } else {
            //if the navigation has a valid list but no sections, download the section first
            if (!TextUtils.isEmpty(ConfigManager.getInstance().getNavigation(navigationPos).getList()) && ConfigManager.getInstance().getNavigation(navigationPos).getSections() == null
                    && (mIsFromFloatingWidget || mIsFromGenericFloatingWidget)) {
                downloadSectionForNotification(ConfigManager.getInstance().getNavigation(navigationPos).getList(), navigationPos, inputTitle, "", "", "", clickSource, null);
            } else {
                if (mIsFromFloatingWidget || mIsFromGenericFloatingWidget) {
                    launchSectionFromFloatingWidget(navigationPos, inputTitle, clickSource, sectionPos);
                }
                //for micro tab related push
                ConfigManager.getInstance().setMicroTab(sectionTitle);
                //if current screen selected screen and title matches push screen
                if (ConfigManager.getInstance().getNavigation(mNavigationPos) != null && !TextUtils.isEmpty(ConfigManager.getInstance().getNavigation(mNavigationPos).title) && ConfigManager.getInstance().getNavigation(mNavigationPos).title.equalsIgnoreCase(inputTitle)) {
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof HomeFragment) {
                        LogUtils.LOGD("Cricket", "SectionPos:" + sectionPos + "title:" + clickSource);
                        //if base screen push move to selected section
                        ((HomeFragment) currentFragment).moveToSelectedTabPos(sectionPos);
                        //update the tabbar
                        updateBottomMenu(navigationPos);
                    } else if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) {
                        finishWithWidgetResult(navigationPos, sectionPos, isFromPush);
                    } else {
                        launchPager(navigationPos, sectionPos, bIsPIP, false);
                    }
                } else {
                    //if the current context is already detail page
                    if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) {
                        LogUtils.LOGD("BaseActivity", "QuitAndLaunchDeeplinkedPager called : " + navigationPos + " " + sectionPos);
                        finishWithWidgetResult(navigationPos, sectionPos, isFromPush);
                    } else {
                        LogUtils.LOGD("BaseActivity", "No_Condition_met");
                        if (getCurrentFragment() instanceof HomeFragment && getCurrentFragment().getChildFragmentManager() != null && getCurrentFragment().getChildFragmentManager().getFragments() != null && getCurrentFragment().getChildFragmentManager().getFragments().size() > 0 && getCurrentFragment().getChildFragmentManager().getFragments().get(0) != null) {
                            Fragment secondLevelFragment = getCurrentFragment().getChildFragmentManager().getFragments().get(0);
                        }

                        //launch the selected section
                        launchPager(navigationPos, sectionPos, bIsPIP, false);

                        //play the video if there is a valid video from the push
                        if (!TextUtils.isEmpty(inputUrl) &&
                                (inputTitle.equalsIgnoreCase("video") ||
                                        inputTitle.equalsIgnoreCase("videos") || inputTitle.equalsIgnoreCase("वीडियो"))) {
                            // The video is played only when the URL carries an id= parameter.
                            if (inputUrl.contains("id=")) {
                                playVideoFromUrl(inputUrl);
                            }
                        }
                    }
                }

                // This check runs whether or not a video was played above. It sends the screen
                // view to GA, GA4 and Chartbeat under the name "title - clickSource".
                if (!TextUtils.isEmpty(inputTitle) && !TextUtils.isEmpty(clickSource)
                        && inputTitle.equalsIgnoreCase("video") || inputTitle.equalsIgnoreCase("videos") || inputTitle.equalsIgnoreCase("वीडियो")) {
                    String screenName = inputTitle + " - " + clickSource;
                    GAAnalyticsHandler.INSTANCE.pushScreenView(this, screenName, "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(this, screenName, "BaseActivity", inputTitle, false);
                    trackChartbeatScreenView(mSecPos, mNavigationPos, screenName);

                }
            }
        }

    }

    public final void setUpChromecast() {
        try {
            // A NullPointerException from cast button setup is caught. mMediaRouteButton is still
            // used below and must be non-null there.
            CastButtonFactory.setUpMediaRouteButton(NdtvApplication.getApplication(), mMediaRouteButton);
            showChromeCast();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        MediaRouter mediaRouter = MediaRouter.getInstance(NdtvApplication.getApplication());
        MediaRouteSelector mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build();
        MyMediaRouterCallback mediaRouterCallback = new MyMediaRouterCallback();
        mMediaRouteButton.setRouteSelector(mediaRouteSelector);
        // Every call registers a new callback instance with the router.
        mediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback);
        // The cast state listener is registered only when castContext has been set.
        if (castContext != null) {
            castContext.addCastStateListener(this);
        }
    }

    public final void handleFcmNavigation(String inputUrl, String clickSource, String inputTitle, String sectionTitle, boolean isWebData) {
        if (this instanceof VideoPlayActivity || this instanceof LiveTvActivity) {
            // Player screens and detail screens finish with different result codes. Other screens
            // handle the navigation in place.
            finishWithNotificationResult(inputUrl, clickSource, inputTitle, sectionTitle, isWebData, 6666);
        } else if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) {
            finishWithNotificationResult(inputUrl, clickSource, inputTitle, sectionTitle, isWebData, 9999);
        } else {
            addNavigationFromFCM(inputUrl, clickSource, inputTitle, sectionTitle, isWebData);
        }
    }

    public final void openSearch(String callingFragmentTag) {
        if (NetworkUtil.isInternetOn(getApplicationContext())) {
            GAAnalyticsHandler.INSTANCE.pushScreenView(this, "Search Open", "");
            launchSearchPage(callingFragmentTag);
        } else {
            showFeatureDisabledAlert();
        }
        // The keyboard is hidden whether the search opened or the offline alert was shown.
        // Failures are only logged.
        try {
            ApplicationUtils.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
