package com.velvino.core.ui;
import static com.velvino.core.utils.LogUtils.LOGD;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.chartbeat.androidsdk.Tracker;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.io.viewmodel.BreakingSSELiveData;
import com.velvino.core.nativedetail.ui.GamePlayActivity;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.views.VideoEnabledWebview;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener,ApplicationConstants.FragmentType,ApplicationConstants.BuildType,BaseFragment.HighlightTitleListener,BaseFragment.SettingsFragmentListener ,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface,
        BaseFragment.OnNativeInlineLinkListener,BaseFragment.HyperLinkClickedListener, View.OnClickListener ,
        BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

    protected int mNavigationPos;
    protected boolean mHandleTabChange;
    private AutoScrollViewpager mPager;
    private boolean isExpanded;
    private LinearLayout mCollapsableView;
    private FrameLayout mExpandedView;
    private boolean bIsLiveTVNotification = false;
    private LinearLayout dummyToolBarView;
    private BottomSheetBehavior mBottomSheetBehaviour;
    private VideoEnabledWebview mBookFlipCube;
    private String mCubeType;
    private int mBookCubeHeight;
    private int mBookCubeWidth;
    private boolean isUpdateConfig;
    private boolean isDeeplinkLanguage;
    public NavigationView mNavigationView;
    private FrameLayout mContainerHolder;
    private FrameLayout mBreakingSseBottomLayout;
    private boolean mClearAllNAvigations;
    private String SSE_MESSAGE;
    private String SSE_DEFAULT_NAV;
    private Map<String,String> mFavouritePhotosDataMap;
    private String favId = "-1";
    private boolean isTaboolaCalled;
    private boolean isSecDeeplinkOnSwipe;


    /**
     * A null config while online starts a fresh download and returns early, skipping
     * onRestartAfterTimeout. Offline, it falls back to the configuration already held by
     * ConfigManager.
     */
    @Override
    public void onSuccessConfigDownload(Configuration newConfig) {
        LOGD("Config","Config download success"+newConfig);
        if (newConfig == null) {
            if (NetworkUtil.isInternetOn(this)) {
                downloadConfig(UrlUtils.getConfigUrl(BaseActivity.this),mClearAllNAvigations,isUpdateConfig);
                return;
            }else {
                LOGD(BaseActivity.class.getSimpleName(), "Config downloaded is null offline mode , take from Device Preference");
                newConfig = ConfigManager.getInstance().getConfiguration();
            }
        }

        // Still null means nothing is cached either. The activity finishes, but
        // onRestartAfterTimeout below still runs.
        if (newConfig == null) {
            LOGD(BaseActivity.class.getSimpleName(), " something is wrong!! config null after download, not in cache");
            Toast.makeText(getApplicationContext(), "No Connectivity", Toast.LENGTH_LONG).show();
            refreshAfterDelay();
            finish();
        } else {
            LOGD(BaseActivity.class.getSimpleName(), " BaseActivity BAckground to foreground onResponse old: " + PreferencesManager.getInstance(this).getSavedConfigVersion());

            // Only a config carrying a "config_version" custom API is saved or applied. Otherwise
            // nothing changes, apart from the restart call.
            if (newConfig.getCustomApi("config_version") != null) {
                // A first load only saves the config. A background update or a
                // clear-all-navigations request applies it to the running UI.
                if (!isUpdateConfig && !mClearAllNAvigations) {
                    saveConfig(newConfig);
                } else {
                    applyUpdatedConfiguration(newConfig);
                }

                applyForceDarkMode();
                applyChartBeatSetting();

                saveDefaultSelectedSections();

                float oldLangVersion = PreferencesManager.getInstance(this).getLanguageConfigVersion();
                Api api = ConfigManager.getInstance().getCustomApiObj("appurls");
                if (api!=null){
                    // The language config is fetched only when the "appurls" version is newer than
                    // the stored language version.
                    if(api.getAdsVersionFloat() > oldLangVersion) {
                        LOGD(BaseActivity.class.getSimpleName(), " Language Config Updated :" + api.getAdsVersionFloat());
                        String url = api.getUrl();
                        downloadLanguageConfig(url);
                    }
                }

                PreferencesManager.getInstance(this).getSavedAdsConfigVersion();
                Api custom_api_obj = ConfigManager.getInstance().getCustomApiObj("adconfig");

                // The ads config has no version check. It is re-downloaded on every successful
                // config load with a non-empty URL, and the version is stored before the download
                // starts.
                if(custom_api_obj!=null && !TextUtils.isEmpty(custom_api_obj.getUrl()) ) {
                    LOGD(BaseActivity.class.getSimpleName()," Ads Config Updated :"+custom_api_obj.getAdsVersionFloat());
                    PreferencesManager.getInstance(this).saveAdsConfigVersion(custom_api_obj.getAdsVersionFloat());
                    downloadAdsConfig(custom_api_obj.getUrl());
                }
                
            }
        }

        onRestartAfterTimeout();

    }

    @Override
    public void onTaboolaAdsDownloaded() {
        LOGD("BaseActivity" , "TABOOLA DOWNLOADED");
    }

    /**
     * Drag offsets recorded on ACTION_DOWN and reused by every ACTION_MOVE.
     */
    private float dX;
    private float dY;

    /**
     * Drags the cube with the finger and dismisses it when it ends up mostly off-screen. Every
     * branch returns false, so the event is not consumed here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Keep the parent from intercepting the drag
        view.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The offset between the view origin and the raw touch point keeps the same spot
                // under the finger. Example: view x 300, touch x 350 gives dX -50, so a move to
                // 400 places the view at 350.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                // falls through to reposition the view
            }
            case MotionEvent.ACTION_MOVE: {
                view.setY(event.getRawY() + dY);
                view.setX(event.getRawX() + dX);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Dismiss the cube once it has been dragged mostly out of sight
                Rect containerViewBound = new Rect();
                if(!TextUtils.isEmpty(mCubeType)&& mCubeType.equalsIgnoreCase("bookflip")){
                    mBookFlipCube.getLocalVisibleRect(containerViewBound);
                    int bookFlipMinWidth = 100;
                    int bookFlipMinHeight =100;
                    // Only the height decides whether the recorded size is used. Example: a
                    // 400x300 cube needs at least 300x225 visible; integer division makes 401*3/4
                    // come out as 300.
                    if(mBookCubeHeight <= 0){
                        bookFlipMinWidth = 100;
                        bookFlipMinHeight =100;
                    }else{
                        bookFlipMinWidth = mBookCubeWidth *3/4;
                        bookFlipMinHeight = mBookCubeHeight *3/4;
                    }
                    // The 200 ms delay lets the drag settle. The book-flip path removes the web
                    // view without re-checking visibility.
                    if (containerViewBound.width() < bookFlipMinWidth || containerViewBound.height() < bookFlipMinHeight) {
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                PreferencesManager.getInstance(BaseActivity.this).setCubeVisibility(false);
                                PreferencesManager.getInstance(BaseActivity.this).setCubeDismiss(true);
                                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(BaseActivity.this, "cube_dismiss", "element_title", "Cube Dismissed");
                                removeCube(true);
                            }}, 200);
                    }
                }else{
                    // The pager cube uses a fixed 100 px minimum in each direction.
                    mPager.getLocalVisibleRect(containerViewBound);
                    int minWidth = 100;
                    int minHeight = 100;
                    if (containerViewBound.width() < minWidth || containerViewBound.height() < minHeight) {

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {

                                // Only dismiss while the cube is still visible
                                if (mPager.getVisibility() == View.VISIBLE) {
                                    PreferencesManager.getInstance(BaseActivity.this).setCubeVisibility(false);
                                    PreferencesManager.getInstance(BaseActivity.this).setCubeDismiss(true);
                                    GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(BaseActivity.this, "cube_dismiss", "element_title", "Cube Dismissed");
                                    removeCube(false);
                                }

                            }}, 200);
                    }
                }
                break;
            }
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onUserInteraction() {
        if(PreferencesManager.getInstance(this).isChartBeatEnabled()) {
            super.onUserInteraction();
            Tracker.userInteracted();
        }
    }
    @Override
    public void onVideoInlineLinkClicked(Videos videoObj) {
        setInteractionCount();
        // An expanded bottom sheet is collapsed before another screen covers it.
        if(mBottomSheetBehaviour != null && mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
            hideStcikyFromToolBar();
        }
        showLoader();
        launchVideoPlayer(videoObj);
        hideLoader();
    }

    @Override
    public void onWapLinkClicked(Fragment fragment, String tag) {
        if(mBottomSheetBehaviour != null && mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
            hideStcikyFromToolBar();
        }
        showLoader();
        FragmentHelper.addANDAddToBackStack(this, R.id.container, fragment, tag);
        hideLoader();
        LOGD("Hyperlinks","onHyperLinkTextClicked BaseActivity");
    }

    /**
     * Null or empty URLs are ignored. A Chrome custom tab is preferred when supported.
     */
    public void openExternalLinks(final String url) {
        if(!TextUtils.isEmpty(url)) {
            if (ApplicationUtils.isChromeTabSupported(this)) {
                openCustomTab(url);
            } else {
                openExternalUrl(url);
            }
        }
    }


    public void openGamePlayActivity(NewsItems mAllStories, int navPos, int secPos, boolean fromSearch) {
        Bundle extras = new Bundle();
        extras.putParcelable("newsItem", mAllStories);
        Intent detailIntent = new Intent(this, GamePlayActivity.class);
        detailIntent.putExtra("navigation_position", navPos);
        detailIntent.putExtra("section_position",secPos);
        detailIntent.putExtra("bundle",extras);
        detailIntent.putExtra("bool_frm_search", fromSearch);
        startActivity(detailIntent);
    }

    /**
     * Examples: "a/b/c" gives "b", and "/news/x" gives "news" because of the leading empty
     * segment. "abc" gives null, and so does "a/", since split drops trailing empty strings. The
     * path must be non-null.
     */
    public final String getSecondPathSegment(String path) {
        String[] segments = path.split("/");
        // Only a path containing "/" with at least two segments has a second segment
        if (path.contains("/") && segments.length >= 2) {
            return segments[1];
        }
        return null;
    }

    /**
     * The map is reloaded from preferences on every call. A value of 1 adds and 2 removes. Any
     * other value changes no entry, but the map is still stored, the id selected and the icon
     * refreshed.
     */
    public final void updateFavouritePhoto(String mId, int addOrRemove, String imageUrl){
        mFavouritePhotosDataMap = PreferencesManager.getInstance(this).loadFavoritePhotos();
        if(mFavouritePhotosDataMap == null){
            mFavouritePhotosDataMap = new HashMap<>();
        }

        switch (addOrRemove){
            case 1:
                mFavouritePhotosDataMap.put(mId, imageUrl);
                sendFavouriteEvent("add", mId);
                Toast.makeText(BaseActivity.this, R.string.added_to_fav, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                mFavouritePhotosDataMap.remove(mId);
                sendFavouriteEvent("remove", mId);
                Toast.makeText(BaseActivity.this, R.string.removed_from_fav, Toast.LENGTH_SHORT).show();
                break;

        }
        PreferencesManager.getInstance(this).storeFavouritePhotos(mFavouritePhotosDataMap);
        setSelectedNewsId(mId);
        updateFavIcon();
    }
    /**
     * Collapses the breaking-news sheet and stores "nav_id" as the dismissed alert. This is
     * synchronized, so two dismissals cannot interleave.
     */
    synchronized public void performOnClickSseDismiss(String mNav, String id) {
        isExpanded = false;
        bIsLiveTVNotification = false;
        isSecDeeplinkOnSwipe = false;
        if(mCollapsableView!=null) {
            mCollapsableView.setVisibility(View.VISIBLE);
        }
        if(mExpandedView!=null) {
            mExpandedView.setVisibility(View.INVISIBLE);
        }
        if(dummyToolBarView !=null) {
            dummyToolBarView.setVisibility(View.VISIBLE);
        }
        PreferencesManager.getInstance(this).setBottomAlertStringId(mNav + "_" + id);
        if(mBreakingSseBottomLayout!=null) {
            if(mBottomSheetBehaviour!=null){
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            removeExpandedFragment();
            mBreakingSseBottomLayout.setVisibility(View.GONE);
        }
        SSE_DEFAULT_NAV = mNav;
        SSE_MESSAGE = id;
        Log.d("BaseActivity", " ********** Dismiss  BaseExtendedServer generateNotifications **********  :" + mNav + "_" +id);
    }
    public void preFetchTaboolaAds(TaboolaDFPAdsManager.NewsListAdListener listener){
        LOGD("BaseActivity" , "Taboola prefetch");

        // Runs only while isTaboolaCalled is false. It requests 12 "News" ads and attaches the
        // listener after the request has been issued.
        if(!isTaboolaCalled){
            if(AdUtils.isTaboolaListWidgetEnabled()) {
                TaboolaDFPAdsManager.getNewsInstance().downloadTaboolaAds(this, "News", 12);
                TaboolaDFPAdsManager.getNewsInstance().setAdCallbackListner(listener);
            }else{
                LOGD("BaseActivity" , "No need to taboola prefetch");
            }
        }

    }
    /**
     * Joins the keys whose value is true, comma-separated, in the map's iteration order. The index
     * counts only true entries, so a trailing comma is left when some entries are false, and it is
     * trimmed below. Example: {a:true, b:false, c:true} builds "a,c," and returns "a,c". The
     * stored map must be non-null, and its values must be non-null to unbox.
     */
    public final String getSelectedNotificationIds(BaseActivity instance) {
        StringBuilder getNavSec = new StringBuilder();
        Map<String, Boolean> defaultSectionMap =
                PreferencesManager.getInstance(instance).getHashMap("default_selected_values");
        int i = 0;
        for(Map.Entry<String, Boolean> entry : defaultSectionMap.entrySet()) {
            Boolean section = entry.getValue();
            if(section) {
                if(i != defaultSectionMap.size() - 1) {
                    getNavSec.append(entry.getKey() + ",");
                } else {
                    getNavSec.append(entry.getKey());
                }
                i++;
            }
        }
        String notificationIds = getNavSec.toString();
        if(!TextUtils.isEmpty(notificationIds) && notificationIds.endsWith(",")) {
            notificationIds = notificationIds.substring(0, notificationIds.length() - 1);
        }
        Log.d("BaseActivity", "notification ids   " + notificationIds);
        return notificationIds;
    }

    /**
     * A shortcut or home-widget launch that names a section opens that section's navigation. Every
     * other launch uses the config default.
     */
    public final void selectNavigationFromIntent() {
        if (ConfigManager.getInstance() != null) {
            populateNavigationMenu();
            Bundle bundle = getIntent().getExtras();
            int defaultNav;
            if(bundle != null && "shortcut".equals(bundle.getString("from")) && !TextUtils.isEmpty(bundle.getString("section")))
            {
                defaultNav = getNavigationIndex(bundle.getString("section"));
            }else if(bundle != null && "homewidget".equals(bundle.getString("from")) &&  !TextUtils.isEmpty(bundle.getString("section"))) {
                defaultNav = getNavigationIndex(bundle.getString("section"));
            }else {
                defaultNav = ConfigManager.getInstance().getDefaultNavPos();
            }
            if (mNavigationView != null) {
                mNavigationView.setNavigationItemSelectedListener(this);
                if (!isDetailPage()) {
                    mNavigationView.getMenu().setGroupCheckable(0, true, true);
                    mNavigationView.getMenu().getItem(0).setChecked(true);

                    Navigation navigation = ConfigManager.getInstance().getNavigation(defaultNav);
                    // A player navigation opens live TV after 500 ms. A shortcut launch first
                    // selects the default navigation so a screen sits beneath the player.
                    if (navigation!=null && navigation.type.equalsIgnoreCase("player")) {
                        closeNavigationDrawer();
                        if(bundle != null && "shortcut".equals(bundle.getString("from"))) {
                            onNavigationItemSelected(ConfigManager.getInstance().getDefaultNavPos(), 0, ConfigManager.getInstance().getDefaultNavPos(), null, null, null,  null,false);
                            onNavigationItemselected();
                            invalidateOptionsMenu();
                        }
                        new Handler().postDelayed(() -> {
                            launchLiveTvActivity(defaultNav);
                        },500);
                    } else {
                        onNavigationItemSelected(defaultNav, 0, defaultNav, null, null, null, null, false);
                        onNavigationItemselected();
                        invalidateOptionsMenu();
                    }

                } else {
                    // Detail pages keep their own position and only mark the next tab change for
                    // handling.
                    updateNavigationIndex(mNavigationPos);
                    mHandleTabChange = true;
                }
            }
        }
    }
    /**
     * Result codes used by this class: 3333 menu, 2222 section, 7777 cricket detail, 8888 cube
     * link. The calling activity's result handling must use the same codes and extras.
     */
    public void quitAndLaunchSelectedMenu(int selectedPosition, boolean isVideos) {
        Intent data = new Intent();
        data.putExtra("selected_menu_pos", selectedPosition);
        data.putExtra("is_videos", isVideos);
        setResult(3333, data);
        finish();
    }
    public void quitAndLaunchSelectedSection(int selectedPosition) {
        Intent data = new Intent();
        data.putExtra("clicked_pos", selectedPosition);
        // The same position is sent both as the clicked position and as the navigation position.
        data.putExtra("navigation_position", selectedPosition);
        setResult(2222, data);
        finish();
    }
    public void quitCricketDetailAndLaunchPager(int defSectiontion){
        Intent data = new Intent();
        data.putExtra("section_position", defSectiontion);
        data.putExtra("selected_bottom_nav_pos" ,getActiveBottomTabPos());
        setResult(7777, data);
        finish();
    }
    public void quitLiveTvAndLaunchSelectedMenu(int selectedPosition) {
        Intent data = new Intent();
        data.putExtra("selected_menu_pos", selectedPosition);
        setResult(3333, data);
        finish();
    }
    public void quitAndLaunchClickedSecFromCube(String linkClicked, int selectedNavPosition, String urlString) {
        Intent data = new Intent();
        data.putExtra("app_links", linkClicked);
        data.putExtra("navigation_position", selectedNavPosition);
        data.putExtra("url_string", urlString);
        setResult(8888, data);
        finish();
    }

    public final String getFavId()    {
        Log.d("setSelectedNewsId","setSelectedNewsId favId"+favId);
        return favId;
    }

    /**
     * For the "settings" category, this records whether the deep link should open the language
     * screen.
     */
    public final void handleFcmDeeplink(String mLocation, String mImageUrl, String mColorCode, String mPushMsg) {

        int navigationIndex = UrlUtils.getNavigationIndexFromFCM(mLocation);

        String mCategory = UrlUtils.getCategory(mLocation);

        if(!TextUtils.isEmpty(mCategory)){
            if(mCategory.equalsIgnoreCase("settings")){
                isDeeplinkLanguage =  UrlUtils.isLanguageOpen(mLocation);
            }
        }

        // A navigation with a list URL but no loaded sections must download its sections first.
        // That download continues the navigation, hence the early return.
        if(!TextUtils.isEmpty(ConfigManager.getInstance().getNavigation(navigationIndex).getList()) && ConfigManager.getInstance().getNavigation(navigationIndex).getSections()==null){

            if (ConfigManager.getInstance() != null) {
                populateNavigationMenu();
                if (mNavigationView != null && mNavigationView.getMenu() != null && mNavigationView.getMenu().size() > 0) {
                    mNavigationView.setNavigationItemSelectedListener(this);
                    setNavItemChecked(navigationIndex, true);
                    downloadSectionForNotification(ConfigManager.getInstance().getNavigation(navigationIndex).getList(), navigationIndex, mLocation, mImageUrl, mColorCode, mPushMsg,"", null);
                    return;
                }
            }
        }else {
            int secPos = UrlUtils.getSectionIndexFromGCM(mLocation);
            if (ConfigManager.getInstance() != null) {
                populateNavigationMenu();
                if (mNavigationView != null && mNavigationView.getMenu() != null && mNavigationView.getMenu().size() > 0) {
                    mNavigationView.setNavigationItemSelectedListener(this);
                    // Live TV locations open the player directly
                    if (!TextUtils.isEmpty(mLocation) && mLocation.contains(getString(R.string.live_tv_title))) {
                        openLiveTvPlayer(mLocation,"Notification",true);
                    } else {
                        setNavItemChecked(navigationIndex, true);
                        onNavigationItemSelected(navigationIndex, secPos, navigationIndex, mLocation, mImageUrl, mColorCode, mPushMsg, false);
                        onNavigationItemselected();
                    }
                }
            }
        }
    }

    /**
     * Adding grows the bottom margin by the given amount. Removing shrinks it, clamped at zero.
     * Example: 50 minus 80 gives 0. The container's layout params must be RelativeLayout params.
     */
    public synchronized void reAdjustContainerHolderGivenMargins(boolean isAdded, int margin) {
        mContainerHolder = (FrameLayout) findViewById(R.id.container);

        if (mContainerHolder != null) {
            if (isAdded) {
                RelativeLayout.LayoutParams containerParam = (RelativeLayout.LayoutParams) mContainerHolder.getLayoutParams();
                containerParam.bottomMargin = containerParam.bottomMargin + margin;
                mContainerHolder.setLayoutParams(containerParam);
            } else {
                RelativeLayout.LayoutParams containerParam = (RelativeLayout.LayoutParams) mContainerHolder.getLayoutParams();
                if ((containerParam.bottomMargin - margin) < 0) {
                    containerParam.bottomMargin = 0;
                } else {
                    containerParam.bottomMargin = containerParam.bottomMargin - margin;
                }
                mContainerHolder.setLayoutParams(containerParam);
            }
            mContainerHolder.requestLayout();
        }
    }

    /**
     * The category id is the text after the last "=". Example: "...?id=42" gives "42", and a URL
     * without "=" is used whole.
     */
    public void redirectOnCategoryDeeplink(String mUrl, boolean isDeeplink){
        String[] parts = mUrl.split("=");
        if(parts!=null && parts.length>0) {
            String categoryId = parts[parts.length - 1];
            Bundle b = buildDeepLinkArguments(categoryId, isDeeplink);

            onCategoryClickStory(CategoryDeeplinkFragment.Companion.newInstance(b),
                    CategoryDeeplinkFragment.class.getName(), true);

        }
    }
    /**
     * The observer is bound to this activity's lifecycle, so alerts stop arriving once it is
     * destroyed.
     */
    public void registerBreakingBroadcastAlert(){
        BreakingSSELiveData.getInstance().observe(this, intent -> {
            handleNotificationIntent2(intent);
        });
    }
    /**
     * Hides the cube frame and parks the cube near the bottom-right corner, ready to be shown
     * again. Example: container 1800, action bar 150, cube 400 (half 200) and margin 30 give y =
     * 1420.
     */
    public void removeCube(boolean isFromWebview) {
        LOGD("BaseActivity", "cube is removed");
        FrameLayout mCubeFrame = (FrameLayout)findViewById(R.id.cube_container);
        if(mCubeFrame!=null) {
            mCubeFrame.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mCubeType) && mCubeType.equalsIgnoreCase("bookflip")){
                if(mBookFlipCube != null) {
                    int containerHeight = mCubeFrame.getHeight();
                    int cubeHeight = mBookFlipCube.getHeight() / 2;
                    int actionbarHeight = UiUtil.getActionBarHeight(this);
                    float leftMargin = getResources().getDimension(R.dimen.cube_bottom_margin);
                    // The book-flip cube is placed 210 dp from the right edge, the pager cube 110
                    // dp.
                    mBookFlipCube.setX(ApplicationUtils.getScreenWidth(this) - UiUtil.convertDpTOPixel(210, this));
                    mBookFlipCube.setY(containerHeight - actionbarHeight - cubeHeight - leftMargin);
                    // Removal from the web view blanks the page and drops the reference, so later
                    // book-flip calls see null.
                    if (isFromWebview) {
                        mBookFlipCube.loadUrl("about:blank");
                        mBookFlipCube = null;
                    }
                }
            }else{
                if(mPager!=null ) {
                    int containerHeight = mCubeFrame.getHeight();
                    int cubeHeight = mPager.getHeight() / 2;
                    int actionbarHeight = UiUtil.getActionBarHeight(this);
                    float leftMargin = getResources().getDimension(R.dimen.cube_bottom_margin);
                    // Auto-scroll stops after the pager cube is parked.
                    mPager.setX(ApplicationUtils.getScreenWidth(this) - UiUtil.convertDpTOPixel(110, this));
                    mPager.setY(containerHeight - actionbarHeight - cubeHeight - leftMargin);
                    stopScroll();
                }
            }
        }
    }

}
