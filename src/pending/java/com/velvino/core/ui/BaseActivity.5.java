package com.velvino.core.ui;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.work.WorkManager;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.util.LaunchInterstitialAdHelper;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.io.viewmodel.CubeViewModel;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.nativedetail.ui.TrendingDetailWidgetHelper;
import com.velvino.core.search.model.SearchHistoryItems;
import com.velvino.core.ui.comments.ui.LoginDialogueFragment;
import com.velvino.core.ui.dialogue.SplashDialogueFragment;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.ui.VideoPlayActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType, ApplicationConstants.BuildType, BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {


    protected BottomNavigationView mBottomBar;
    protected DrawerLayout mNavDrawer;
    protected Toolbar mToolbar;
    public NavigationView mNavigationView;
    public BottomSheetBehavior mPodcastBottomSheetBehaviour;
    protected boolean mHandleTabChange;
    public boolean castActive;
    public int mSelectedTabPos = -1;
    private AlarmManager am;
    private BroadcastReceiver br;
    private PendingIntent pi;
    private LinearLayout mAdContainer;
    private MediaRouteButton mMediaRouteButton;
    private final Stack<Integer> mBottomnavStack = new Stack<>();
    private final Stack<Integer> mNavigationStack = new Stack<>();
    private boolean bIsTabUnselected;
    private boolean bIsNavListUpdated;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private boolean mIsBottomBarEnable;
    private SplashDialogueFragment splashDialogueFragment;
    private boolean mClearAllNAvigations;
    private String navTitle;
    private boolean isUpdateConfig;
    private ActionBarDrawerToggle mDrawerToggle;
    private CubeViewModel cubeViewModel;
    private boolean isDeeplinkLanguage;
    private final View.OnClickListener mToolbarBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            triggerGoBack(BaseActivity.this);
        }
    };

    /*Handles the onclick of the breaking SSE*/
    public void breakingSSEClicked(String url, String title, int newsId) {
        performOnClickSseDismiss(url, title);
        showLoader();
        handleFcmNavigation(url, null, null, title, true);
    }

    /*Loads the flip cube*/
    public final void loadCubeFeed() {
        ConfigManager configManager=ConfigManager.getInstance();
        // && binds tighter than ||, so an active screenshot_service ("1") is enough on its own.
        // Otherwise a non-empty flipcube mini scorecard or dtype, or a flipcube status of "1",
        // triggers the fetch.
        if (configManager.getCustomApiObj("screenshot_service") != null
                && configManager.getCustomApiObj("screenshot_service").getStatus().equalsIgnoreCase("1")
                || !TextUtils.isEmpty(configManager.getCustomApiObj("flipcube").getMiniScorecard())
                || !TextUtils.isEmpty(configManager.getCustomApiObj("flipcube").getDtype())
                || "1".equalsIgnoreCase(configManager.getCustomApiStatus("flipcube"))) {
            boolean isSubscribedUser= PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser();
            String flipcubeUrl;
            if(!isSubscribedUser) {
                flipcubeUrl = configManager.getCustomApiUrl("flipcube");
            }else{
                flipcubeUrl=configManager.getCustomApiUrlForPremiumUser("flipcube");
            }
            // The feed is fetched only once the view model exists. The observers use this activity
            // as lifecycle owner, so they stop delivering when it is destroyed.
            if(cubeViewModel!=null) {
                cubeViewModel.fetchCube(flipcubeUrl);
                cubeViewModel.getCubeModel().observe(this, this::onCubeFeedLoaded);
                cubeViewModel.getShowError().observe(this,showError-> showToast(showError));
            }
        }
    }

    /**
     * Prepends the term to the stored search history and keeps at most 10 entries, newest first.
     */
    public final void saveSearchTerm(String term){
        PreferencesManager pref=PreferencesManager.getInstance(this);
        List<SearchHistoryItems.SearchTags> newList=new ArrayList<>();
        List<SearchHistoryItems.SearchTags> list = pref.getSearchHistoryList("search_history");
        // The new entry carries only the search term; the other fields are left empty, and -1 is
        // passed for the numeric field.
        SearchHistoryItems.SearchTags tags = new SearchHistoryItems.SearchTags("", "", "", -1, "", term);
        boolean mIsContains=true;
        if(!list.isEmpty()){
            for(SearchHistoryItems.SearchTags searchTags:list){
                if(term.equalsIgnoreCase(searchTags.getTitle())){
                    mIsContains=false;
                    break;
                }
            }
            // A term already stored (case-insensitive match) is not added again and keeps its old
            // position rather than moving to the front.
            if(mIsContains)
                newList.add(tags);
        }else{
            newList.add(tags);
        }


        newList.addAll(list);
        LogUtils.LOGD("BaseActivity","saveSearchHistoryInPref"+newList.size());
        // keep only the 10 most recent entries
        if(newList.size()>10){
            List<SearchHistoryItems.SearchTags> tags1=new ArrayList<>();
            for(int i=0;i<10;i++){
                SearchHistoryItems.SearchTags item = newList.get(i);
                tags1.add(item);
            }
            newList.clear();
            newList.addAll(tags1);
        }
        pref.saveSearchHistoryList(newList, "search_history");
    }

    @Override
    public void closeBannerAds() {
        boolean subscribedUser=PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser();
        // Hides the banner only for non-subscribed users; for subscribers the container is left as
        // it is.
        if (!subscribedUser) {
            if(mAdContainer!=null)
                mAdContainer.setVisibility(View.GONE);
        }
    }

    public void collapsePodcastPlayer() {
        // A hidden sheet stays hidden; only a visible one is collapsed.
        if (mPodcastBottomSheetBehaviour != null && mPodcastBottomSheetBehaviour.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            mPodcastBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void collapseToolbar() {
        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar_layout);
        if (mAppBarLayout != null)
            mAppBarLayout.setExpanded(false);

    }

    public void createBottomBarItem(BottomNavigationView mBottomNavigation) {

        // Set once a new configuration has been applied. The cached bottom bar state is then
        // dropped so the bar is rebuilt from the new config.
        if (bIsNavListUpdated) {
            BottomBarNavigationUtility.getNewInstance().clearInstance();
        }
        mBottomBar = mBottomNavigation;
        if (mBottomBar != null) {
            //sets bottom bar items
            BottomBarNavigationUtility.getNewInstance().createBottomBarFromConfig(mBottomBar, false);

            mHandleTabChange = true;
            // The listener keeps this list, so a rebuilt bar gets a fresh listener with the
            // matching list.
            final List mMenuItemList = BottomBarNavigationUtility.getNewInstance().mMenuItemList;

            //bottom bar clicks
            mBottomBar.setOnItemSelectedListener(item -> onBottomNavItemSelected(mMenuItemList,item));
            mBottomBar.setSelected(false);

        }
    }

    public void createCustomLoginDialogue() {
        LoginDialogueFragment dialogue = new LoginDialogueFragment();
        dialogue.show(getSupportFragmentManager(), null);

    }


    /**
     * Unlike loadCubeFeed, this skips the status checks and expects cubeViewModel to be set
     * already.
     */
    public final void reloadCubeFeed(int mflipCube) {
        String flipcubeUrl;
        boolean isSubscribedUser=PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser();
        if (!isSubscribedUser) {
            flipcubeUrl = ConfigManager.getInstance().getCustomApiUrl("flipcube");
        }else{
            flipcubeUrl=ConfigManager.getInstance().getCustomApiUrlForPremiumUser("flipcube");
        }
        cubeViewModel.fetchCube(flipcubeUrl);
        cubeViewModel.getCubeModel().observe(this, this::applyCubeFeed);
        cubeViewModel.getShowError().observe(this,showError-> showToastMessage(showError));

    }

    /**
     * Installs a freshly downloaded configuration. Navigation is reset only when the preceding
     * downloadConfig call asked for it.
     */
    public final void applyUpdatedConfiguration(Configuration configuration){
        if (ConfigManager.getInstance() != null) {

                ConfigManager.getInstance().setConfiguration(configuration);
                TrendingDetailWidgetHelper.INSTANCE.reInitializeTrendingWidget();
                bIsNavListUpdated = true;
                LogUtils.LOGD("BaseActivity", "1. Force Config Updated saveUpdatedConfig");
                // The stacks are cleared before the bottom bar is rebuilt and the default
                // navigation opened, so back presses cannot return to positions from the old
                // configuration.
                if (mClearAllNAvigations) {
                    mBottomnavStack.clear();
                    mNavigationStack.clear();
                    logForceConfigUpdate();
                    refreshBottomBar();
                    // Opens section 0 of the configured default navigation.
                    onNavigationItemSelected(ConfigManager.getInstance().getDefaultNavPos(),
                            0,
                            ConfigManager.getInstance().getDefaultNavPos(),
                            null,
                            null,
                            null,
                            null,
                            false);
                    onNavigationItemselected();
                }

        }
    }


    /**
     * to disable toolbar and scroll behaviours
     */
    public void disableLayoutBehaviour() {

        // Scroll flags of 0 pin the toolbar. This requires collapsingToolbarLayout to be set and
        // to sit inside an AppBarLayout.
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(0);

    }

    public void displayChromeCast() {

        // Only ever shows the cast button; nothing here hides it again.
        if (castActive) {

            mMediaRouteButton.setVisibility(View.VISIBLE);
        }

    }

    public void displayInterstitialAd() {

        LogUtils.LOGD("BaseActivity", "BaseActivity Ad request started");
        String interstitialAdId = AdUtils.getLaunchInterstitialAdsUnitId();
        LogUtils.LOGD("BaseActivity", "launch Interstitial Id: " + interstitialAdId);
        // The loaded flag is set before the loaded handler runs and cleared on failure. Closing
        // the ad leaves the flag unchanged.
        LaunchInterstitialAdHelper.getInstance().initInterstitial(this, interstitialAdId, new LaunchInterstitialAdHelper.InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.LOGD("BaseActivity", "Ad request Loaded");
                setInterstitialAdLoaded(BaseActivity.this,true);
                handleInterstitialAdLoaded(BaseActivity.this);
            }

            @Override
            public void onInterstitialAdClosed() {
                handleInterstitialAdClosed(BaseActivity.this);
            }

            @Override
            public void onInterstitialAdFailed() {
                LogUtils.LOGD("BaseActivity", "Ad request failed");
                setInterstitialAdLoaded(BaseActivity.this,false);
                GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(BaseActivity.this, "adfail", "LaunchAd - Interstitials", "Launch Interstitial on splash failed");
            }
        });
        // Loading starts only after initInterstitial has registered the listener, so the load
        // result reaches it.
        LaunchInterstitialAdHelper.getInstance().loadInterstitialAd(BaseActivity.this);


    }

    synchronized public void downloadAdsConfig(String url) {
        if (ConfigManager.getInstance() != null)
            ConfigManager.getInstance().downloadAdsConfig(this, url);
    }

    synchronized public void downloadConfig(String url, boolean clearAllNavigation,boolean isUpdateConfig) {
        // Stored before the download starts so the config callbacks on this activity can read both
        // flags.
        mClearAllNAvigations = clearAllNavigation;
        this.isUpdateConfig=isUpdateConfig;
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance().downloadConfig(this, url, this);
        }
    }

    synchronized public void downloadLanguageConfig(String url){
        if (ConfigManager.getInstance() != null)
            ConfigManager.getInstance().downloadLanguageConfig(this, url);
    }

    /**
     * Downloads the section list of the given navigation and opens the section whose title matches
     * mClickedTitle. Exceptions thrown while building the request are caught and only printed.
     */
    public final void downloadSectionAndOpen(final String notificationId, final int navigationPos, final String title, final String mClickedTitle, final String colorCode,
                                        final ConfigManager configManager, final boolean scrollToOpen, final boolean secondaryFlag, final boolean fromOldGcm) {
        try {
            ApiService mTrendingNewsApi = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
            Call<Navigation> call = mTrendingNewsApi.getSectionList(ConfigManager.getInstance().getNavigation(navigationPos).getList());
            call.enqueue(new Callback<Navigation>() {
                @Override
                public void onResponse(Call<Navigation> call, Response<Navigation> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        System.out.println("BaseActivity Section Data downloaded " + response);
                        Navigation navigation = response.body();
                        if (navigation.section != null && navigation.section.size() > 0) {
                            // traverse section list to get the section index
                            int mSectionIndex = -1;
                            for (int i = 0; i < navigation.section.size(); i++) {
                                Section section = navigation.section.get(i);
                                // With an empty clicked title no section matches, and -1 is passed
                                // on as the index.
                                if (!TextUtils.isEmpty(mClickedTitle)) {
                                    if (section.getTitle().equalsIgnoreCase(mClickedTitle)) {
                                        mSectionIndex = i;
                                        System.out.println("Micro index after downloading " + mSectionIndex);
                                        break;
                                    }
                                }
                            }
                            // Also called with -1 when no title matched. An empty section list
                            // opens nothing and shows no message.
                            openSectionAfterDownload(BaseActivity.this, notificationId, mSectionIndex, navigationPos, title, mClickedTitle, colorCode, configManager, scrollToOpen, secondaryFlag, fromOldGcm);
                        }
                    } else {
                        // Only an unsuccessful response or an empty body shows a toast; a network
                        // failure below is just logged.
                        UiUtil.showToastS(BaseActivity.this.getString(R.string.login_error_msg));
                        LogUtils.LOGD("BaseActivity", "Error in downloading section data");
                    }
                }

                @Override
                public void onFailure(Call<Navigation> call, Throwable t) {
                    LogUtils.LOGD("BaseActivity", "Error in downloading section " + t.getStackTrace());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void registerRefreshReceiver() {

        // The receiver only marks the application as needing a refresh; the actual reload happens
        // elsewhere.
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.LOGD("BaseActivity", "onReciveCalled");
                //mark the app as needing a refresh
                NdtvApplication.getApplication().setNeedsRefresh(true);
            }
        };
        registerReceiver(br, new IntentFilter("com.july.ndtv.apprefresh"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any pending broadcast for this action.
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
        pi = PendingIntent.getBroadcast(this, 0, new Intent("com.july.ndtv.apprefresh"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        am = (AlarmManager) getSystemService(ALARM_SERVICE);

        try {
            // Any previously scheduled unique refresh work is cancelled, so refreshes arrive only
            // through this broadcast. A failure here is printed and does not undo the receiver
            // registration.
            WorkManager.getInstance(this).cancelUniqueWork("Ndtv-scheduled-data-Refresh");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableBackButton(boolean enable) {
        if (mDrawerToggle == null || getSupportActionBar() == null) {
            return;
        }
        // Remove hamburger
        mDrawerToggle.setDrawerIndicatorEnabled(!enable);
        // Show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        // when DrawerToggle is disabled i.e. setDrawerIndicatorEnabled(false), navigation icon
        // clicks are disabled i.e. the UP button will not work.
        // We need to add a listener, as in below, so DrawerToggle will forward
        // click events to this listener.
        if (!enable) {
            getSupportActionBar().setDisplayShowHomeEnabled(enable);
            mDrawerToggle.syncState();
        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(enable);
            mDrawerToggle.syncState();
        }

        View.OnClickListener toolbarBackClickListener = null;

        if (enable) {
            toolbarBackClickListener = mToolbarBackListener;
        }
        LogUtils.LOGD("Back Arrow", "arrow listner:" + toolbarBackClickListener);
        // Passing null when disabling is enough, because the drawer indicator is back on and the
        // toggle handles navigation clicks itself.
        mDrawerToggle.setToolbarNavigationClickListener(toolbarBackClickListener);
        if (enable) tintHomeUpIndicator(R.color.hamburger_icn_color);
    }

    public void enableLayoutBehaviour() {

        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

    }

    public void expandToolbar() {
        //expand toolbar
        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar_layout);
        if (mAppBarLayout != null)
            mAppBarLayout.setExpanded(true);
    }

    public final void setupActionViewClick(MenuItem menuItem){
        menuItem.setVisible(true);
        // The menu item must have an action view, or setting the click listener fails.
        menuItem.getActionView().setOnClickListener(v->onShareClicked(v));
    }

    public final void handleDeeplink(String url,String title) {
        //find navigation and section index
        int mNavigationIndex = UrlUtils.getNavigationIndexFromFCM(url);
        final String mCategory = UrlUtils.getCategory(url);
        // isDeeplinkLanguage is updated only for settings links and otherwise keeps its previous
        // value.
        if (!TextUtils.isEmpty(mCategory) && mCategory.equalsIgnoreCase("settings")) {
            isDeeplinkLanguage = UrlUtils.isLanguageOpen(url);
        }
        int mSectionIndex = UrlUtils.getSectionIndexFromGCM(url);
        // Player activities cannot host drawer navigation, so they finish with a result carrying
        // the link. The result codes 6666 and 9999 tell the two activity groups apart.
        if (!(this instanceof VideoPlayActivity) && !(this instanceof LiveTvActivity)) {
            if (!(this instanceof Detailactiivity) && !(this instanceof DeeplinkingAlbumActivity)) {
                // Navigates in place only when the index is within the drawer menu; otherwise the
                // deeplink is ignored here.
                if (mNavigationView != null && mNavigationIndex < mNavigationView.getMenu().size()) {
                    updateNavigationIndex(mNavigationIndex);

                    onNavigationItemSelected(
                            mNavigationIndex,
                            mSectionIndex,
                            mNavigationIndex,
                            url,
                            "",
                            "",
                            title,
                            true);
                    onNavigationItemselected();
                }

            } else {
                finishWithNotificationResult(url, "", "", title, true, 9999);
            }
        } else {
            finishWithNotificationResult(url, "", "", title, true, 6666);
        }
    }

    public void fitSystemwindows(boolean needsfit) {
        if (mNavDrawer != null)
            mNavDrawer.setFitsSystemWindows(needsfit);

        CoordinatorLayout mmPrimaryCoordinatorLayout = findViewById(R.id.coordinator_main);
        if (mmPrimaryCoordinatorLayout != null) {
            mmPrimaryCoordinatorLayout.setFitsSystemWindows(needsfit);
        }
    }

    public final void forceBottomBarSelect(int mNavigationPos) {
        // Does nothing when the bottom bar is disabled, when the position is -1, or when there is
        // no title list.
        if (!mIsBottomBarEnable)
            return;
        if (ConfigManager.getInstance() != null) {
            if (mNavigationPos != -1) {
                navTitle = ConfigManager.getInstance().getNavigation(mNavigationPos).getTitle();
                final List<String> mMenuTitleList = BottomBarNavigationUtility.getNewInstance().getMenuTitleList();
                if (mMenuTitleList != null) {
                    // Matching is by navigation title, exact and case-sensitive, and the first
                    // matching tab is selected.
                    if (mMenuTitleList.contains(navTitle)) {
                        //for force Update
                        LogUtils.LOGD("BaseActivity", "3 . Force BottomBar Select" + navTitle);
                        for (int i = 0; i < mMenuTitleList.size(); i++) {
                            if (navTitle.equals(mMenuTitleList.get(i))) {
                                selectBottomBarItem(i);
                                return;
                            }
                        }

                    } else {
                        LogUtils.LOGD("BaseActivity", "unselect BottomMenu");
                        unselectBototmMenuTab();
                        mSelectedTabPos = -1;
                    }
                }
            }

        }
    }

    public String generateDeeplinkUrl(NewsItems mtGcmNewsItems, String backurl){
        // An rss value of "-" is treated like an empty one, and the URL is then built from the
        // back URL's deeplinking id.
        if (mtGcmNewsItems != null && !TextUtils.isEmpty(mtGcmNewsItems.rss) && !mtGcmNewsItems.rss.equals("-"))
            return mtGcmNewsItems.rss;
        else
            return UrlUtils.getPhotoDetailUrl(ConfigManager.getDeeplinkingId(backurl), this);
    }

    /**
     * Returns the menu item id of the checked tab, not its index. Returns -1 when there is no bar,
     * when tabs were unselected, or when nothing is checked.
     */
    public int getActiveBottomTabPos() {

        int mActiveTabPos = -1;

        if (mBottomBar != null) {
            if(bIsTabUnselected){
                mActiveTabPos=-1;
            }else{
                if (mBottomBar.getMenu().size() > 0) {
                    for (int i = 0; i < mBottomBar.getMenu().size(); i++) {
                        MenuItem item = mBottomBar.getMenu().getItem(i);
                        if (item.isChecked()) {
                            int mBottomMenuID = item.getItemId();
                            // Only the first checked item counts.
                            mActiveTabPos = mBottomMenuID;
                            break;
                        }

                    }
                }
            }
        }
        return mActiveTabPos;
    }

    public int getBackstackCount() {
        return this.getSupportFragmentManager().getBackStackEntryCount();
    }

    public int getCurrentContainer() {


        try {
            if (findViewById(R.id.container) != null) {
                return R.id.container;
            } else if (findViewById(R.id.play_container) != null) {
                return R.id.play_container;
            }
        } catch (Exception w) {
            w.printStackTrace();
        }

        // Falls back to R.id.container even when neither container is in the layout or the lookup
        // threw.
        return R.id.container;
    }

    public Fragment getCurrentFragment() {
        try {
            if (findViewById(R.id.container) != null) {
                return getSupportFragmentManager().findFragmentById(R.id.container);
            } else if (findViewById(R.id.play_container) != null) {
                return getSupportFragmentManager().findFragmentById(R.id.play_container);
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
        // With neither container present this returns the splash dialogue fragment, which may be
        // null.
        return splashDialogueFragment;
    }

    public int getNavigationIndex(String clickedTitle) {
        if (ConfigManager.getInstance() != null && clickedTitle != null) {
            LogUtils.LOGD("BaseActivity", clickedTitle + ":" + ConfigManager.getInstance().getNavigationIndexBasedOntitle(clickedTitle));
            return ConfigManager.getInstance().getNavigationIndexBasedOntitle(clickedTitle);
        } else {
            // A null title or missing ConfigManager maps to navigation 0.
            LogUtils.LOGD("BaseActivity", clickedTitle + ":0");
            return 0;
        }
    }

    public CharSequence getToolbarTitle() {

        return (mToolbar != null) ? mToolbar.getTitle() : null;
    }

}
