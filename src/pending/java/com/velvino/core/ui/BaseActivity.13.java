package com.velvino.core.ui;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.chartbeat.androidsdk.Tracker;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.LaunchInterstitialAdHelper;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.ComscoreHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.ConfirmCubeClick;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.io.viewmodel.CubeViewModel;
import com.velvino.core.io.viewmodel.NotificationViewModel;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.ui.VideosListingFragment;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType, ApplicationConstants.BuildType, BaseFragment.HighlightTitleListener,
        BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener,
        BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {
    public int mSelectedTabPos = -1;
    protected int mNavigationPos;
    public RobotoRegularTextView mPodcastShow;
    private int mSecPos;
    private int mClickedPos;
    private String mNav;
    private String mImageUrl;
    private String mColorCode;
    private String mPushMsg;
    private boolean bIsFromDialogue;
    private boolean bIsAdFragment;
    private boolean isSecDeeplinkOnSwipe;
    private int currentFragment = 0;
    private CubeViewModel cubeViewModel;
    private NotificationViewModel notificationViewModel;
    private boolean mIsFromFloatingWidget;
    private boolean mIsFromGenericFloatingWidget;
    private boolean bIsLiveTVNotification;
    private GestureDetector gestureDetector;
    private BottomSheetBehavior mBottomSheetBehaviour;
    private final Handler handler = new Handler();
    private AlarmManager am;
    private PendingIntent pi;
    private boolean mRestartAfter20MinsBoolean = false;
    private Bundle mNotificationBundle = null;

    @Override
    public void onLoadNativeWebStory(Fragment fragment, String title) {

        // An expanded bottom sheet and its toolbar sticky are hidden before the story replaces the
        // current fragment.
        if (mBottomSheetBehaviour != null && mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
            hideStcikyFromToolBar();
        }

        showLoader();

        if (fragment instanceof DeeplinkingNewsDetailFragment)
            hideIndicatorLayout();

        // Replace removes the current fragment's view. The back-stack entry lets Back restore it.
        FragmentHelper.replaceAndAddToBackStack(this, getCurrentContainer(), fragment, title);

        hideLoader();
    }

    @Override
    public void onLoadTaboolaClickStory(Fragment fragment, String taboolalinks) {
        setInteractionCount();
        showLoader();

        // Taboola stories are added on top rather than replacing, so the underlying fragment stays
        // in the container.
        FragmentHelper.addANDAddToBackStack(this, getCurrentContainer(), fragment, taboolalinks);

        hideLoader();
        LogUtils.LOGD("BaseActivity onLoadTaboolaClickStory Taboolalinks", taboolalinks);
    }

    @Override
    public void onLoadTaboolaClickVideoStory(Fragment fragment, String tag) {
        setInteractionCount();
        showLoader();

        // Video stories always go to R.id.play_container, whatever getCurrentContainer() returns.
        FragmentHelper.replaceAndAddToBackStack(this, R.id.play_container, fragment, tag);

        hideLoader();
    }

    /**
     * Applies the selection stored by onNavigationItemSelected(int, ...). Short-video (only when
     * it opens the shorts detail) and player navigations are routed first and leave the stored
     * one-shot fields untouched. Only the fragment path consumes and clears them.
     */
    public void onNavigationItemselected() {

        Navigation mNavigation = ConfigManager.getInstance().getNavigation(mNavigationPos);
        if (mNavigation != null && mNavigation.type.equalsIgnoreCase("shortvideo") && mNavigation.isOpenShortsDetail()) {
            openShortsPlayer(mNavigationPos);
        } else if (mNavigation != null && mNavigation.type.equalsIgnoreCase("player")) {
            openLiveTvAtPosition(mNavigationPos);
        } else {
            showNavigationFragment(mNavigationPos, mSecPos, mClickedPos, mNav, mImageUrl, mColorCode, mPushMsg, bIsFromDialogue, false);

            // The one-shot fields are cleared after use so a later selection cannot reuse this
            // one's clicked position, colour or push message. mNavigationPos and mSecPos are kept
            // because other handlers read them.
            bIsAdFragment = false;

            mClickedPos = -1;
            mNav = null;
            mImageUrl = null;
            mColorCode = null;
            mPushMsg = null;
            bIsFromDialogue = false;
        }
    }

    /**
     * Only records the selection and closes the drawer. Nothing is shown until
     * onNavigationItemselected() runs. bIsAdFragment stays true until that happens.
     */
    public void onNavigationItemSelected(int navPos, int secPos, int clickedPos, String nav,
                                         String imageUrl, String colorCode, String pushMsg, boolean isFromDialogue) {

        closeNavigationDrawer();
        this.mNavigationPos = navPos;
        this.mSecPos = secPos;
        this.mClickedPos = clickedPos;
        bIsAdFragment = true;
        this.mNav = nav;
        this.mImageUrl = imageUrl;
        this.mColorCode = colorCode;
        this.mPushMsg = pushMsg;
        this.bIsFromDialogue = isFromDialogue;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        PreferencesManager.getInstance(this).
                setCurrentPhotoIndex("image_index", PreferencesManager.getInstance(this).getOpenedPhotoGalleryIndex("opened_photo_gallery_index"));

        PreferencesManager.getInstance(this).setOpenedPhotoGalleryIndex(0);

        handleNotificationIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mIsFromFloatingWidget = bundle.getBoolean("is_from_floating_widget", false);
            mIsFromGenericFloatingWidget = bundle.getBoolean("is_from_generic_floating_widget", false);

            // Both widget flags can be true in one intent. In that case both launches run, and the
            // generic widget's applink is launched last.
            if (mIsFromFloatingWidget) {
                launchDeepLinkingListingPage(ConfigManager.getInstance().getCustomApiUrl("pinDeeplink"), "", false, false, 0, false, false);
            }

            if (mIsFromGenericFloatingWidget) {
                launchDeepLinkingListingPage(bundle.getString("floating_widget_applink"), "", false, false, 0, false, false);
            }

            if (bundle.getBoolean("media_notification", false)) {
                handleIntentDeepLink(intent);
            }
        }

    }

    public void onNotificationSwiped(int navigationPos, String data, String notificationIntentKey, String notificationIntentValue) {
        String type = ConfigManager.getInstance().getNavigation(navigationPos).type;

        // A deeplink fragment opens only for non-player navigations whose data has more than two
        // "/"-separated parts. For example "a/b/c" splits into 3 and qualifies, while "a/b" does
        // not. Otherwise only isSecDeeplinkOnSwipe is set, leaving the deeplink to be handled
        // later.
        if (!TextUtils.isEmpty(data) && !type.equalsIgnoreCase("player") && (data.split("/")).length > 2) {
            bIsLiveTVNotification = false;
            FragmentHelper.replaceFragment(this, R.id.expandedViewContainer, GcmDeeplinkingFragment.newInstance(mNavigationPos, -1, data, type, notificationIntentValue, mColorCode, notificationIntentKey, bIsFromDialogue, true));

            bIsAdFragment = false;

            mClickedPos = -1;
            mImageUrl = null;
            mColorCode = null;
            mPushMsg = null;
            bIsFromDialogue = false;
            isSecDeeplinkOnSwipe = false;
        } else {
            isSecDeeplinkOnSwipe = true;
            bIsLiveTVNotification = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cube:
                setInteractionCount();
                if (NetworkUtil.isInternetOn(getApplicationContext())) {
                    // Visibility true with dismiss false is the same pair onStart checks. The cube
                    // therefore also reappears on the next start until it is dismissed.
                    PreferencesManager.getInstance(this).setCubeVisibility(true);
                    PreferencesManager.getInstance(this).setCubeDismiss(false);
                    launchCube();
                    GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(this, "top_navigation_click", "element_title", "Cube");
                    GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(this, "cube_launch", "element_title", "Cube Launch");

                } else {
                    showFeatureDisabledAlert();
                }

                break;
            case R.id.menu_item_fav:
                setInteractionCount();

                addToFavourites();

                break;

            case R.id.menu_pip:
                setInteractionCount();
                // Launches picture-in-picture only when it is not already launched, so a repeated
                // tap does nothing.
                if (!PreferencesManager.getInstance(this).isPipLaunched()) {
                    launchPip();
                }

                break;

            case R.id.menu_share:
                setInteractionCount();
                if (NetworkUtil.isInternetOn(getApplicationContext())) {
                    // The share menu item shares the fragment in R.id.container first and falls
                    // back to R.id.play_container. If neither view exists, or the device is
                    // offline, the disabled-feature alert is shown instead.
                    if (findViewById(R.id.container) != null) {
                        startSocialShare(getSupportFragmentManager().findFragmentById(R.id.container));
                    } else if (findViewById(R.id.play_container) != null) {
                        startSocialShare(getSupportFragmentManager().findFragmentById(R.id.play_container));
                    } else {
                        showFeatureDisabledAlert();
                    }
                } else {
                    showFeatureDisabledAlert();
                }
                break;
            default:
                // Items not handled here go to the superclass. Every handled item returns true.
                return super.onOptionsItemSelected(item);
        }
        return true;

    }

    public void onPodcastShowNameClick(String strCategoryName) {
        // Builds a query-style deeplink from the category and the show label's current text, for
        // example "category=Podcasts&subcategory=Daily".
        String podcastDeeplink = "category=" + strCategoryName + "&subcategory=" + mPodcastShow.getText().toString();
        if (!TextUtils.isEmpty(podcastDeeplink)) {
            onHandleDeepLink(null, podcastDeeplink, -1, -1, false, false, false, -1, null, -1, false, false, false, null, null);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adjusts the toolbar items for the fragment type set last, then resets it
        if (currentFragment == 2) {
            menu.findItem(R.id.menu_share).setVisible(false);
            hideSearchTextView();
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            currentFragment = 0;
        } else if (currentFragment == 12) {
            menu.findItem(R.id.menu_share).setVisible(false);
            hideSearchTextView();
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            currentFragment = 0;
        } else if (currentFragment == 3) {
            hideSearchTextView();
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            MenuItem share = menu.findItem(R.id.menu_share);
            if (NetworkUtil.isInternetOn(this)) {
                LogUtils.LOGD("BaseActivity", "PHOTO_DETAIL_FRAGMENT Online Mode, show share ");
                setupActionViewClick(share);
            } else {
                hideMenuItem(share);
            }
            setupFavMenuItem();
            currentFragment = 0;
        } else if (currentFragment == 4 || currentFragment == 26) {

            setTitle("");

            MenuItem share = menu.findItem(R.id.menu_share);
            // Webkit VOD hides share, favourite, cube and PiP alike. Online status is not checked
            // on that path.
            if (isFromWebKitVOD()) {
                share.setVisible(false);
                menu.findItem(R.id.menu_item_fav).setVisible(false);
                menu.findItem(R.id.menu_cube).setVisible(false);
                menu.findItem(R.id.menu_pip).setVisible(false);
            } else {
                if (NetworkUtil.isInternetOn(this)) {
                    LogUtils.LOGD("BaseActivity", "Online Mode");
                    if (isCurrentFragmentShareEnabled()) {
                        setupActionViewClick(share);
                    } else {
                        hideMenuItem(share);
                    }
                } else {
                    LogUtils.LOGD("BaseActivity", "Offline Mode");
                    share.setVisible(false);
                }
                setupFavMenuItem();
            }
            hideSearchTextView();
            currentFragment = 0;
        } else if (currentFragment == 5) {
            hideSearchTextView();
            MenuItem share = menu.findItem(R.id.menu_share);
            if (NetworkUtil.isInternetOn(this)) {
                LogUtils.LOGD("BaseActivity", "DEEPLINKING_PHOTO_FRAGMENT Online Mode, show share ");
                setupActionViewClick(share);
            } else {
                LogUtils.LOGD("BaseActivity", "Offline Mode, Do not show share ");
                hideMenuItem(share);
            }
            hideSearchTextView();

            menu.findItem(R.id.menu_item_fav).setVisible(true);
            currentFragment = 0;
            setupFavMenuItem();

        } else if (currentFragment == 17) {
            // Unlike the other branches, this one resets currentFragment only when the container
            // exists and holds a fragment. Otherwise the value stays 17 and the check runs again
            // on the next menu preparation.
            if (findViewById(R.id.container) != null) {
                Fragment blendNewsFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (blendNewsFragment != null) {
                    if (blendNewsFragment instanceof NewsBeepFragment) {
                        menu.findItem(R.id.menu_share).setVisible(false);
                        hideSearchTextView();
                        menu.findItem(R.id.menu_item_fav).setVisible(false);
                    }

                    currentFragment = 0;
                }
            }
        } else if (currentFragment == 1 || currentFragment == 8 || currentFragment == 13
                || currentFragment == 14 || currentFragment == 15 || currentFragment == 16) {
            hideSearchTextView();
            setupFavMenuItem();
            // Only Detailactiivity updates its indicator, and only for types 1, 8 and 13.
            if ((currentFragment == 1 || currentFragment == 13 || currentFragment == 8) && this instanceof Detailactiivity)
                ((Detailactiivity)this).handleIndicatorVisibility();

            if (NetworkUtil.isInternetOn(this)) {
                LogUtils.LOGD("BaseActivity", "Online Mode ");
                MenuItem share = menu.findItem(R.id.menu_share);
                if (isCurrentFragmentShareEnabled()) {
                    setupActionViewClick(share);
                } else {
                    hideMenuItem(share);
                }
            } else {
                LogUtils.LOGD("BaseActivity", "Offline Mode ");
                menu.findItem(R.id.menu_share).setVisible(false);
            }
            currentFragment = 0;
        } else if (currentFragment == 6) {
            MenuItem share = menu.findItem(R.id.menu_share);
            if (NetworkUtil.isInternetOn(this)) {
                LogUtils.LOGD("BaseActivity", "Online Mode");
                if (isCurrentFragmentShareEnabled()) {
                    setupActionViewClick(share);
                } else {
                    hideMenuItem(share);
                }
            } else {
                LogUtils.LOGD("BaseActivity", "Offline Mode");
                share.setVisible(false);
            }
            hideSearchTextView();
            setupFavMenuItem();
            currentFragment = 0;

        } else if (currentFragment == 24) {
            menu.findItem(R.id.menu_share).setVisible(false);
            hideSearchTextView();
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            currentFragment = 0;
        } else if (currentFragment == 7 || currentFragment == 10 || currentFragment == 11) {
            if (currentFragment == 11) {
                this.setTitle("");
            }
            menu.findItem(R.id.menu_share).setVisible(false);
            showSearchTextView();
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            currentFragment = 0;
        } else if (currentFragment == 18 || currentFragment == 19 || currentFragment == 23 || currentFragment == 20 || currentFragment == 29) {
            menu.findItem(R.id.menu_share).setVisible(false);
            hideSearchTextView();
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            currentFragment = 0;
        } else if (currentFragment == 9) {
            menu.findItem(R.id.menu_share).setVisible(false);
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            menu.findItem(R.id.menu_cube).setVisible(false);
            menu.findItem(R.id.menu_pip).setVisible(false);
            if (!isFromFavourite()) {
                showSearchBar();
                hideSearchTextView();
            }
            currentFragment = 0;
        } else if (currentFragment == 28) {
            menu.findItem(R.id.menu_share).setVisible(false);
            menu.findItem(R.id.menu_item_fav).setVisible(false);
            hideSearchTextView();
            currentFragment = 0;
            hideIndicatorLayout();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPrimeShowsItemClicked(String videoListUrl, String title, int sectionPos, String primeShowId) {
        String label = "Video Detail  - " + title + " - " + primeShowId;
        GAAnalyticsHandler.INSTANCE.pushScreenView(this, label, "");

        String parentUrl = "";
        if (ConfigManager.getInstance().getConfiguration() != null) {
            Navigation navPos = ConfigManager.getInstance().getNavigation(mNavigationPos);
            // parentUrl stays empty when no configuration is loaded.
            parentUrl = ConfigManager.getInstance().getConfiguration().getWebUrl(ConfigManager.getInstance().getSection(mSecPos, mNavigationPos), navPos);
        }

        Fragment fragment = VideosListingFragment.getInstance(videoListUrl, title, sectionPos, 0, parentUrl, Boolean.FALSE);
        Bundle bundle = new Bundle();
        bundle.putString("video_list_url", videoListUrl);
        bundle.putInt("navigation_position", sectionPos);
        bundle.putString("video_list_section", "");
        bundle.putString("navigation_title", title);
        bundle.putString("title", title);
        bundle.putInt("section_position", 0);
        bundle.putBoolean("is_prime_video", true);
        bundle.putString("prime_show_id", primeShowId);

        // setArguments replaces the fragment's whole argument bundle, so any arguments set by
        // getInstance are replaced by these. The clicked section position goes in as
        // navigation_position, and section_position is fixed at 0.
        fragment.setArguments(bundle);
        FragmentHelper.replaceAndAddToBackStack(this, R.id.container, fragment, "Primeshows");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        LogUtils.LOGD("BaseActivity", "Callack I am onrestart called baseactivity");

        // A refresh needs both the application's needsRefresh and the app-refresh setting. Any
        // pending notification bundle is dropped and the restart flag set before the fallback
        // config download starts.
        if (NdtvApplication.getApplication().needsRefresh() && ApplicationUtils.isAppRefreshEnabled(this)) {
            LifecycleUtil.setAppREfresh(true);
            LaunchInterstitialAdHelper.getInstance().stopInterstitialAd();
            mNotificationBundle = null;
            mRestartAfter20MinsBoolean = true;

            String sFallbackUrl = UrlUtils.getFallbackConfig(this);
            downloadConfig(sFallbackUrl, false, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a fresh Handler, not the field, and delays 200 ms before hiding the keyboard.
        new Handler().postDelayed(this::hideKeyboard, 200);
        // Cancels the alarm onStop schedules at elapsedRealtime + 20 * 60 * 1000 ms (1,200,000 ms,
        // 20 minutes), so coming back before it fires leaves nothing pending. Nothing is cancelled
        // while either am or pi is null.
        if (am != null && pi != null) {
            am.cancel(pi);
        }
        // Tab position and the cube gesture detector are refreshed on each resume.
        mSelectedTabPos = getActiveBottomTabPos();
        gestureDetector = new GestureDetector(this, new ConfirmCubeClick(this));
        ComscoreHandler.notifyEnter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // ViewModelProvider returns the same instance for the same owner, so repeating this on
        // every start does not create a new model. notificationViewModel is fetched only once.
        cubeViewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(CubeViewModel.class);
        if (notificationViewModel == null)
            notificationViewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(NotificationViewModel.class);
        // Relaunches the cube on every start while it is marked visible and not dismissed. The
        // flags are set when the cube menu item is used.
        if (PreferencesManager.getInstance(this) != null && PreferencesManager.getInstance(this).getCubeVisibility() && !PreferencesManager.getInstance(this).isCubeDismiss()) {
            launchCube();
        }
    }

    @Override
    public void onStop() {
        // Schedules an alarm 20 minutes after the activity leaves the foreground
        if (am != null)
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20 * 60 * 1000, pi);
        // Removes the cube on stop, and onStart brings it back if the preferences still ask for
        // it.
        removeCube(false);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // ChartBeat is told the view was left only when it is enabled and a web URL has been
        // recorded.
        if (PreferencesManager.getInstance(this).isChartBeatEnabled() && !TextUtils.isEmpty(ChartBeatAnalyticsHandler.INSTANCE.getWebUrl())) {
            Tracker.userLeftView(ChartBeatAnalyticsHandler.INSTANCE.getWebUrl());
        }
        ComscoreHandler.notifyExit();
    }
}
