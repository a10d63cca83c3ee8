/*
 * Hosts the app's main screen and handles each way into it: a cold launch, a link in the launch
 * Intent, a home-widget tap, a push or shortcut launch, a link delivered later through
 * onNewIntent, and the results returned by the screens it starts. onCreate reads the launch Intent
 * into fields such as applinkUrl and isFromApplink. onPostCreate then picks one path: either jump
 * to the link after a delay, or load the stored configuration, build the layout and home content,
 * restore a saved section and notify enabled widgets. Item taps from fragments arrive through the
 * listener methods, which choose between a deep link, a game, the shorts player and the detail
 * activity. onActivityResult sends each request code to one handler, which then acts on the result
 * code.
 */
package com.velvino.core.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ComscoreHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.db.roomdatabase.EdataAppDatabase;
import com.velvino.core.fcm.FcmRegisterUtil;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.homewidget.BaseWidgetProvider;
import com.velvino.core.homewidget.MediumNdtvWidgetProvider;
import com.velvino.core.homewidget.NdtvWidgetProvider;
import com.velvino.core.io.NewsManager;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.nativedetail.ui.ImageDisplayActivity;
import com.velvino.core.search.ui.NewsListingSearchFragment;
import com.velvino.core.search.ui.SearchFragment;
import com.velvino.core.shorts.ui.ShortsPlayActivity;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.subscription.ui.IabPromoBroadcastReceiver;
import com.velvino.core.utils.AppReviewHelper;
import com.velvino.core.common.util.BottomBarNavigationUtility;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.ui.VideosListingFragment;
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder;
import com.velvino.core.views.fonts.RobotoBoldTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * This is the Home Activity class. It handles UI interactions, ads related stuff and calls other classes for fragments
 */
public class HomeActivity extends BaseActivity implements BaseFragment.OnAddDetailActivityListener, BaseFragment.OnPhotoDetailFragmentListener, BaseFragment.GCMListener, IabPromoBroadcastReceiver.IabBroadcastListener, BaseFragment.OnFullPhotoViewFragmentListener {

    /**
     * Kept from onCreate so onPostCreate and onStart can tell a fresh start (null) from a
     * recreation after a configuration change or process restore.
     */
    private Bundle mSavedInstanceState;
    /**
     * getClass().getName() is the fully qualified runtime class name, so log tags include the
     * package.
     */
    private final String TAG = this.getClass().getName();
    /**
     * Set from the "from_gcm" extra in onPostCreate. A push launch skips the launch interstitial,
     * and on a later run it takes the delayed config refresh instead of an immediate download.
     */
    private boolean mIsFromGcm;
    /**
     * Set in onStop and cleared at the end of onStart, so onStart can tell a return from the
     * background from a real start and counts a launch only once.
     */
    private boolean isOnStopCalled;
    private boolean mIsFromShortcut;
    private boolean mIsFromMediaPlayerNotification;
    public IabPromoBroadcastReceiver promoBroadcastReceiver;
    /**
     * Holds the decoded link from the launch Intent or a later one. navigateToSavedApplink reads
     * it when its delayed call runs, so a newer Intent arriving before then replaces the target.
     */
    private String applinkUrl = null;
    /**
     * Read from the "language_change" extra. When true it cancels the widget item path and makes
     * the widget notification use the language-change action.
     */
    private boolean isLanguageChanged;
    /**
     * hh is the 12-hour field and the pattern has no AM/PM marker.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss");
    /**
     * Formatted once when the instance is created and printed in the onPostCreate, onResume and
     * onPause logs, so the log lines of one activity instance share the same stamp.
     */
    public String launchTimestamp = dateFormat.format(new Date());

    /**
     * True only when onCreate found a decodable data URI or an ad-click applink extra.
     * onPostCreate uses it to take the link path, and launchApplinkWithSplash clears it.
     */
    private boolean isFromApplink;

    /**
     * Runs the edata DAO's delete call. If the database is not open yet, asking the open helper
     * for a writable database opens it first. onCreate runs this on a new thread, because Room by
     * default rejects queries on the main thread.
     */
    public static void clearEdataTable() {
        EdataAppDatabase appDatabase = EdataAppDatabase.getDatabase(NdtvApplication.getApplication());
        if (!appDatabase.isOpen()) {
            appDatabase.getOpenHelper().getWritableDatabase();
        }
        appDatabase.edataDao().delete();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Picks the launch path once the Intent and savedInstanceState are known. Order matters here.
     * The applink check returns before any other setup. Widget extras are read before the config
     * decision, because mIsFromHomeWidget suppresses the fallback download. The home layout is
     * built only when this is not the very first launch.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // An applink on a non-first launch skips everything below, because launchApplinkWithSplash
        // builds the home screen itself and opens the link after a delay.
        if (isFromApplink && !isVeryFirstLaunch()) {
            launchApplinkWithSplash(applinkUrl);
            return;
        }

        Bundle extrasBundle = getIntent().getExtras();
        if (extrasBundle != null) {
            isLanguageChanged = extrasBundle.getBoolean("language_change");
            // Missing boolean extras read as false, so a plain launch Intent leaves all these
            // flags off.
            mIsFromGcm = extrasBundle.getBoolean("from_gcm", false);
            mIsAppRefresh = extrasBundle.getBoolean("app_refresh", false);
            // Both flags compare the same "from" extra, so at most one of shortcut and home widget
            // can be true.
            mIsFromShortcut = "shortcut".equals(extrasBundle.getString("from"));
            mIsFromHomeWidget = "homewidget".equals(extrasBundle.getString("from"));
            mIsFromMediaPlayerNotification = extrasBundle.getBoolean("media_notification", false);
            // A language change takes priority: the widget item is not opened, and the widgets are
            // notified with the language-change action further down.
            if(isLanguageChanged) mIsFromHomeWidget =false;
            // Rebuilds a NewsItems from the widget's title, type and app_links extras so the tap
            // can go through the same deep-link code as an in-app item.
            if (mIsFromHomeWidget) {
                NewsItems itemEntity = new NewsItems();
                itemEntity.title = extrasBundle.getString("title");
                itemEntity.type = extrasBundle.getString("type");
                String appLinks = extrasBundle.getString("app_links");
                itemEntity.applink = appLinks;
                mIsFromMoreStories = extrasBundle.getBoolean("is_from_more_stories", false);
                // A more-stories tap on a non-first launch opens its link through
                // launchApplinkWithSplash and returns. On the very first launch it falls through
                // to the delayed handling below.
                if (mIsFromMoreStories) {
                    if (!isVeryFirstLaunch()) {
                        launchApplinkWithSplash(itemEntity.applink);
                        return;
                    }
                }
                // Links containing "searchtag" go to the category deep-link handler, and any other
                // link, empty included, opens as an item through openDeeplinkItem. Both run 2500
                // ms later, after this method has returned, because the Handler posts to the main
                // thread's queue.
                if (!TextUtils.isEmpty(appLinks) && appLinks.contains("searchtag")) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            redirectOnCategoryDeeplink(appLinks, true);
                        }
                    }, 2500);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openDeeplinkFromWidget(HomeActivity.this, itemEntity);
                        }
                    }, 2500);

                }
            }
        }

        // && binds tighter than ||, so this reads: very first launch, or a launch that is not from
        // a push, not from a shortcut and not a restore with a saved section. For example, a push
        // launch on a later run fails both parts and goes to the else branch, which refreshes the
        // config 4000 ms later instead of downloading now.
        if (isVeryFirstLaunch() || !mIsFromGcm && !mIsFromShortcut && !(mSavedInstanceState != null && savedInstanceState.containsKey("navigation_position"))) {
            // A widget launch skips the immediate download. Because it also passes the outer test,
            // it never reaches the delayed refresh either, so no fallback config is fetched on
            // that path.
            if (!mIsFromHomeWidget) {
                // downloadConfig gets false as its last argument here and true from
                // refreshFallbackConfig.
                downloadConfig(UrlUtils.getFallbackConfig(this), false, false);
            }
        } else {
            try {
                // The delayed refresh downloads only if refreshFallbackConfig's own check passes
                // when it runs.
                new Handler().postDelayed(this::refreshFallbackConfig, 4000);
            } catch (Exception e) {
                LogUtils.LOGE(TAG, e.getMessage());
            }
        }

        // The launch interstitial shows only on a fresh start with no saved state that is not an
        // app refresh, push or media-notification launch, and only when the ad interval has passed
        // and both ad unit ids are set. mIAdLoaded also lengthens the link delay in
        // launchApplinkWithSplash from 3000 to 5000 ms.
        if (!mIsAppRefresh && isTimeForInterstitialAd()&& isLaunchInterstitialReady() && !mIsFromGcm && !mIsFromMediaPlayerNotification && mSavedInstanceState == null) {
            mIAdLoaded = true;
            displayInterstitialAd();

        }
        // On a later launch the home screen is built from the configuration stored in preferences.
        // The bottom-bar singleton is reset and the stored config is put into ConfigManager. Only
        // after that are the splash ad data, layout, views and home content set up.
        if (!isVeryFirstLaunch()) {
            BottomBarNavigationUtility.getNewInstance().clearInstance();

            Configuration configuration = PreferencesManager.getInstance(this).getConfig();
            ConfigManager.getInstance().setConfiguration(configuration);

            setSplashAdData();
            setContentView(R.layout.activity_home);
            initViews();
            loadHomeContent();

            // Entry from a push, shortcut, widget, media notification or a restored section also
            // saves the loaded configuration; a plain launch does not.
            if (mIsFromGcm || mIsFromShortcut || mIsFromHomeWidget || mIsFromMediaPlayerNotification ||
                    (mSavedInstanceState != null && savedInstanceState.containsKey("navigation_position"))) {

                saveConfig(configuration);
            }

            // Restores the section saved by onSaveInstanceState; -1, the default, means no
            // position was stored. The menu item is checked only when the index is inside the
            // menu, so a saved position beyond a smaller menu leaves the check state as it is.
            if (mSavedInstanceState != null && savedInstanceState.containsKey("navigation_position")) {
                int index = savedInstanceState.getInt("navigation_position", -1);
                if (index != -1) {
                    onNavigationItemSelected(index, 0, index, null, null,
                            null, null, false);
                    onNavigationItemselected();
                    // Makes the options menu rebuild for the restored section.
                    invalidateOptionsMenu();
                    if(mNavigationView !=null && mNavigationView.getMenu() !=null && mNavigationView.getMenu().size()>0
                            && index<mNavigationView.getMenu().size()) {
                        mNavigationView.getMenu().getItem(index).setChecked(true);
                    }
                }
            }

            Log.i("Splash onPostCreate-",launchTimestamp);
        }

        // Notify the enabled home screen widgets
        if(PreferencesManager.getInstance(this).isWidgetEnabled("widget_enabled")
                || PreferencesManager.getInstance(this).isWidgetEnabled("medium_widget_enabled")) {
            Log.d(TAG, "isLanguageChanged   "+ isLanguageChanged);

            // sendWidgetBroadcast delivers the chosen action to each widget type that is enabled.
            if(isLanguageChanged)
            {
                sendWidgetBroadcast(BaseWidgetProvider.Companion.getAPPWIDGET_UPDATE_ON_LANGUAGE_CHANGE());
            }else {
            sendWidgetBroadcast(BaseWidgetProvider.Companion.getSECTION_SELECTED());
        }
        }
    }

    /**
     * Called 4000 ms after onPostCreate on the non-fresh paths. It downloads only when this
     * activity is the root of its task or the launch was an app refresh.
     */
    private void refreshFallbackConfig() {
        if (isTaskRoot() || mIsAppRefresh) {
            downloadConfig(UrlUtils.getFallbackConfig(this), false, true);
        }
    }

    /**
     * Records savedInstanceState for later lifecycle steps and reads the launch Intent. A null
     * state means a fresh start and shows the splash dialog. A non-null state means recreation:
     * the splash is skipped and the breaking alert receiver is registered again. On API 29 and
     * later, with the system theme setting on, the theme preferences are also updated from the
     * current system mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstanceState = savedInstanceState;
        LogUtils.LOGD("Recreate", "save" + savedInstanceState);
        if (savedInstanceState != null) {
            if(PreferencesManager.getInstance(this).getIsSystemTheme("system_theme")
                    && Build.VERSION.SDK_INT >28)
                 NdtvApplication.getApplication().updatePreferencesBasedOnMode();

            registerBreakingBroadcastAlert();
        } else {
            showSplashDialogue();
        }

        Uri intentData = getIntent().getData();
        // Reset before parsing, so a failed decode leaves the normal launch path in effect.
        isFromApplink = false;
        if (intentData != null && !TextUtils.isEmpty(intentData.toString())) {
            /*
             * Here Urldecoder is to decode the %3A%2F%2F character to :// (ex:- %3A --> : , %2F --> /)
             * For Example, after decoding, http%3A%2F%2F will convert as http://
             */
            try {
                applinkUrl = URLDecoder.decode(intentData.toString(), "utf-8");
                // Set only after decoding succeeds. A malformed percent escape throws
                // IllegalArgumentException, which is caught and leaves the flag false.
                isFromApplink = true;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        } else if (getIntent().getBooleanExtra("from_adclick", false) && !TextUtils.isEmpty(getIntent().getStringExtra("applink"))) {
            // A link the link trampoline hands over as extras, when no HomeActivity runs to get it
            // in onNewIntent, takes the same applink path.
            applinkUrl = getIntent().getStringExtra("applink");
            isFromApplink = true;
        }

        // The billing client is set up on every creation, whether fresh or recreated.
        NdtvApplication.getApplication().setupBillingClient();
        PreferencesManager.getInstance(this).setCubeVisibility(false);

        System.out.println("Version Flavour name :india");

        // Listing ads are pre-fetched only when the configuration has an entry for that custom ad
        // key, and the flag then records that the fetch was started.
        if (ConfigManager.getInstance().getCustomAdsObj("taboola-listing")!=null) {
            preFetchTaboolaAds(this);
            setTaboolaCalled(true);
        }

        // Clear the edata table when the app version has changed
        if(FcmUtility.isAppVersionChanged(this)){
            LogUtils.LOGI(TAG,"App version changed HomeActivity.");
            // A separate thread keeps the delete off the main thread.
            Thread thread = new Thread(HomeActivity::clearEdataTable);
            thread.start();
        }

        // A previous-update time is stored only when none exists, so the first launch sets it and
        // later launches keep it.
        if(TextUtils.isEmpty(PreferencesManager.getInstance(this).getLatestStoryPrevUpdateTime())) {
            PreferencesManager.getInstance(this).setLatestStoryPrevUpdateTime();
        }
    }

    /**
     * Counts an app launch for the review prompt, and may show the splash ad, only when this is
     * not the very first launch, not a recreation and not a return after onStop. For example,
     * leaving to the launcher and coming back sets isOnStopCalled in onStop, so the next onStart
     * skips both.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isVeryFirstLaunch() && mSavedInstanceState == null && !isOnStopCalled) {
            //If the app has been just opened (not an activity)
            AppReviewHelper.incrementLaunchCount(this);

            if (isTimeForSplashAd())
                showSplashAd();

        }
        // Cleared after the check, so the next onStart is judged on whether onStop ran in between.
        isOnStopCalled = false;
        // Pairs with the exit notice in onStop, so each visible period is reported as one enter
        // and one exit.
        ComscoreHandler.notifyEnter();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGD("Callack", "Home on stop");
        isOnStopCalled = true;
        ComscoreHandler.notifyExit();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.LOGD("Callack", "Home restrated");
    }

    /**
     * Fetches the page at url with Jsoup and prints the content of its keywords and description
     * meta tags. An IOException leaves doc null and the method returns with no output. A page
     * without such a tag prints an empty value, because attr on an empty selection returns an
     * empty string.
     */
    public void printUrlMatadata(String url) {
        org.jsoup.nodes.Document doc = null;

        try {

            doc = Jsoup.connect(url).get();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (doc == null) {
            return;
        }
        String title = doc.select("meta[name=keywords]").attr("content");
        System.out.println("printUrlMatadata Meta keyword : " + title);
        Elements description = doc.select("meta[name=description]");

        System.out.println("printUrlMatadata Meta description : " + description.attr("content"));

    }

    /**
     * Clears the current-activity record set in onResume, then unregisters the promo receiver. The
     * null check covers an instance where no receiver was assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGD("Callack", "Home Destroyed");
        LifecycleUtil.setCurrentActivity(null);

        if(promoBroadcastReceiver != null) {
            LogUtils.LOGD("mPromoBroadcastReceiver", "UnRegistered");
            unregisterReceiver(promoBroadcastReceiver);
        }
    }

    /**
     * When background play is on and its service is running, the service's handleLaunch is called.
     * Any exception from it is logged rather than ending the resume. The activity class is then
     * recorded in LifecycleUtil, which onDestroy sets back to null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferencesManager.getInstance(this).isBackgroundPlay() && BackgroundPlayService.Companion.isBackgroundPlayServiceRunning()) {
            try{
                BackgroundPlayService.Companion.getInstance().handleLaunch();
            }catch(Exception e){
                CrashlyticsHandler.Companion.getInstance().logException(e);
            }

        }
        LogUtils.LOGD("Callack", "Home Resumed");

        LifecycleUtil.setCurrentActivity(this.getClass());
        Log.i("Splash onResume-",launchTimestamp);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // An inline video playing with sound goes on in picture-in-picture.
        if (InlineVideoViewHolder.Companion.getCurrentHolder() != null) InlineVideoViewHolder.Companion.getCurrentHolder().launchVideoInlineFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.LOGD("Callack", "Home Paused");
        Log.i("Splash onPause-",launchTimestamp);
    }

    /**
     * Saves the selected navigation position. onPostCreate reads it back under the same key to
     * reselect the section after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.LOGD("Callack", "onSaveInstanceState");
        outState.putInt("navigation_position", mNavigationPos);
    }

    /**
     * handleReadStatusUpdate uses the returned Intent's extras to refresh the list shown under the
     * returning shared-element transition.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        LogUtils.LOGD(TAG, "Called From Activity Re-Enter");
        handleReadStatusUpdate(data);

    }

    /**
     * Refreshes whatever list is on screen after a detail screen returns. A "current position" of
     * -1 means nothing to update, while a missing key reads as 0 and is not skipped. The stored
     * bottom alert is dismissed when it equals hub + "_" + title, compared ignoring case. For
     * example, hub "live" with title "Score" matches a stored "LIVE_score".
     */
    public final void handleReadStatusUpdate(Intent data) {
        Bundle b = new Bundle(data.getExtras());
        int currentPos = b.getInt("current position");
        if (currentPos == -1) {
            return;
        }
        // With no container view the home layout is not set, so there is nothing to refresh.
        View container = findViewById(R.id.container);

        if (container == null) {
            return;
        }
        String notificationTitle = b.getString("message");
        String notificationHub = b.getString("Notification Hub");
        String tickerString = PreferencesManager.getInstance(this).getBottomAlertStringId();
        if (!TextUtils.isEmpty(notificationTitle) && !TextUtils.isEmpty(notificationHub) && tickerString.equalsIgnoreCase(notificationHub + "_" + notificationTitle)) {
            performOnClickSseDismiss(notificationHub, notificationTitle);
            System.out.println("BaseExtendedServer Alert Dismiss " + notificationHub + "_" + notificationTitle);
        }

        // Only three fragment types react. A home pager whose current page is a news listing
        // replays its enter transition at the position. A search fragment showing search results
        // updates its list. A video listing updates directly. Other fragments are left as they
        // are.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;

            Fragment currentFragment = homeFragment.getCurrentFragment();
            /*no need to intercept other fragments*/
            if (currentFragment instanceof NewsListingFragment) {
                ((NewsListingFragment) currentFragment).startEnterTransition(currentPos);
            }

        }
        if (fragment instanceof SearchFragment) {
            SearchFragment searchFragment = (SearchFragment) fragment;
            Fragment currentFragment = searchFragment.getCurrentFragment();
            if (currentFragment instanceof NewsListingSearchFragment) {
                ((NewsListingSearchFragment) currentFragment).updateList();
            }
        }
        if (fragment instanceof VideosListingFragment) {

            VideosListingFragment currentFragment = (VideosListingFragment) fragment;
            currentFragment.updateList();
        }


    }

    /**
     * Handles results for request code 11111. 1111 refreshes read state. 2222 updates the selected
     * index before launching the bottom-menu section and selecting the navigation item. 3333
     * launches a bottom-menu section and syncs the index, 4444 opens a pager and 7777 moves the
     * home pager to a tab. 9999 opens the pushed item, and 10000 clears the back stack and shows
     * the default section.
     */
    public final void handleNavigationResult(int resultCode, Intent data) {
        if (resultCode == 1111 && data != null) {
            handleReadStatusUpdate(data);
        }else if (resultCode == 2222 && data != null) {

            // updates the current selected menu index based on position
            updateNavigationIndex(data.getIntExtra("clicked_pos", -1));
            launchSectionFromBottomMenu(data.getIntExtra("selected_menu_pos", 0), data.getBooleanExtra("is_videos", false));
            onNavigationItemSelected(data.getIntExtra("navigation_position", 0), 0,
                    data.getIntExtra("clicked_pos", -1), null, null,
                    null, null, false);
            onNavigationItemselected();

        }
        if (resultCode == 3333 && data != null) {
            launchSectionFromBottomMenu(data.getIntExtra("selected_menu_pos", 0), data.getBooleanExtra("is_videos", false));
            // updatenavigationIndex, with a lower-case n, is a different call from
            // updateNavigationIndex above: it takes the bottom-menu position and the bottom bar's
            // item list.
            updatenavigationIndex(data.getIntExtra("selected_menu_pos", 0), BottomBarNavigationUtility.getNewInstance().mMenuItemList);
        } else if (resultCode == 4444 && data != null) {
            launchPager(data.getIntExtra("navigation_position", -1), data.getIntExtra("section_position", -1), false, data.getBooleanExtra("IS_FROM_WIDGET", false));
        } else if (resultCode == 7777 && data != null) {
            moveToSelectedTab(data.getIntExtra("section_position", -1), data.getIntExtra("selected_bottom_nav_pos", -1));
        }

        if (resultCode == 9999 && data != null) {
            addNavigationFromFCM(data.getStringExtra("Notification Hub"), data.getStringExtra("image_notification_url"), data.getStringExtra("colored_notification"), data.getStringExtra("push_msg"), data.getBooleanExtra("from_dialogue", false));
        }

        if (resultCode == 10000) {
            // The back-stack count is read before clearing. If it was already zero, the bottom bar
            // is rebuilt and the default section is launched with true. Otherwise only the section
            // is launched, with false. For example, a count of 2 clears both entries and takes the
            // first branch.
            int count = getBackstackCount();
            FragmentHelper.clearBackStackOnBackPress(this);
            if (count != 0) {
                launchDefaultSection(data.getIntExtra("navigation_position", -1), false);
            } else {
                createBottomBarItem(mBottomBar);
                launchDefaultSection(data.getIntExtra("navigation_position", -1), true);
            }
        }
    }

    /**
     * Handles results for request code 333. For result 333 with a navigation position, an inline
     * url is handed to the current fragment when it is a BaseFragment, which ends the method.
     * Without that, the back stack is cleared and the default section shown, as in
     * handleNavigationResult.
     */
    public final void handleSubscriptionResult(int resultCode, Intent data) {
        if (resultCode == 333 && data != null) {
            if (data.hasExtra("navigation_position")) {
                if (data.hasExtra("url_string")) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    String communityUrl = data.getStringExtra("url_string");
                    String title = data.getStringExtra("inline");
                    // If the fragment is not a BaseFragment, the url is not used and the code
                    // falls through to the section reset.
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).handleStoryInlineLinks(communityUrl, title, "TABOOLA OC TAP ");
                        return;
                    }
                }
                int count = getBackstackCount();
                FragmentHelper.clearBackStackOnBackPress(this);
                if (count != 0) {
                    launchDefaultSection(data.getIntExtra("navigation_position", -1), false);
                } else {
                    createBottomBarItem(mBottomBar);
                    launchDefaultSection(data.getIntExtra("navigation_position", -1), true);
                }
            }
            // Checked after the reset, so the subscription fragment is added on top of the default
            // section.
            if (data.hasExtra("show_subscription") && data.getBooleanExtra("show_subscription", false)) {
                launchSubscriptionDialog();
            }
        } else if (resultCode == 1111 && data != null) {
            LogUtils.LOGD(TAG, "updated read status from activity result");
            handleReadStatusUpdate(data);
        } else if (resultCode == 6666 && data != null) {

            // The bottom bar is created only when the back stack is empty, and before navigating.
            if (getBackstackCount() == 0)
                createBottomBarItem(mBottomBar);
            addNavigationFromFCM(data.getStringExtra("Notification Hub"), data.getStringExtra("image_notification_url"), data.getStringExtra("colored_notification"), data.getStringExtra("push_msg"), data.getBooleanExtra("from_dialogue", false));
        } else if (resultCode == 3333 && data != null) {

            if (getBackstackCount() == 0)
                createBottomBarItem(mBottomBar);
            launchSectionFromBottomMenu(data.getIntExtra("selected_menu_pos", 0), false);
            updatenavigationIndex(data.getIntExtra("selected_menu_pos", 0), BottomBarNavigationUtility.getNewInstance().mMenuItemList);
        } else if (resultCode == 8888 && data != null) {

            // 8888 opens the returned app link with the returned navigation position and url;
            // every other argument is a default.
            onHandleDeepLink(null, data.getStringExtra("app_links"), data.getIntExtra("navigation_position", -1), -1,
                    false, false, false, -1, data.getStringExtra("url_string"), -1, false, false, false, null, null);

        }
    }

    /**
     * Handles results for request code 111, which every Detailactiivity launch in this class uses.
     * Unlike handleNavigationResult, all of its result codes sit in one else-if chain, and it has
     * no 10000 branch.
     */
    public final void handleDetailResult(int resultCode, Intent data) {
        if (resultCode == 1111 && data != null) {
            LogUtils.LOGD(TAG, "updated read status from activity result");
            handleReadStatusUpdate(data);
        } else if (resultCode == 2222 && data != null) {

            // updates the current selected menu index based on position
            updateNavigationIndex(data.getIntExtra("clicked_pos", -1));
            launchSectionFromBottomMenu(data.getIntExtra("selected_menu_pos", 0), data.getBooleanExtra("is_videos", false));
            onNavigationItemSelected(data.getIntExtra("navigation_position", 0), 0,
                    data.getIntExtra("clicked_pos", -1), null, null,
                    null, null, false);
            onNavigationItemselected();

        } else if (resultCode == 3333 && data != null) {
            launchSectionFromBottomMenu(data.getIntExtra("selected_menu_pos", 0), data.getBooleanExtra("is_videos", false));
            updatenavigationIndex(data.getIntExtra("selected_menu_pos", 0), BottomBarNavigationUtility.getNewInstance().mMenuItemList);
        } else if (resultCode == 4444 && data != null) {
            launchPager(data.getIntExtra("navigation_position", -1), data.getIntExtra("section_position", -1), false, data.getBooleanExtra("IS_FROM_WIDGET", false));
        } else if (resultCode == 7777 && data != null) {
            moveToSelectedTab(data.getIntExtra("section_position", -1), data.getIntExtra("selected_bottom_nav_pos", -1));
        } else if (resultCode == 9999 && data != null) {
            addNavigationFromFCM(data.getStringExtra("Notification Hub"), data.getStringExtra("image_notification_url"), data.getStringExtra("colored_notification"), data.getStringExtra("push_msg"), data.getBooleanExtra("from_dialogue", false));
        }
    }

    /**
     * Handles results for request code 5000 from ShortsPlayActivity. 5555 resets to the default
     * section the same way 10000 does for navigation results. The 3333 and 2222 cases here also
     * turn the back button off after switching sections, which the other handlers do not do.
     */
    public final void handleShortsResult(int resultCode, Intent data) {
        if (resultCode == 1111 && data != null) {
            LogUtils.LOGD(TAG, "updated read status from activity result");
            handleReadStatusUpdate(data);
        } else if (resultCode == 5555 && data != null) {
            int count = getBackstackCount();
            FragmentHelper.clearBackStackOnBackPress(this);
            if (count != 0) {
                launchDefaultSection(data.getIntExtra("navigation_position", -1), false);
            } else {
                createBottomBarItem(mBottomBar);
                launchDefaultSection(data.getIntExtra("navigation_position", -1), true);
            }
        } else if (resultCode == 3333 && data != null) {

            if (getBackstackCount() == 0)
                createBottomBarItem(mBottomBar);
            launchSectionFromBottomMenu(data.getIntExtra("selected_menu_pos", 0), data.getBooleanExtra("is_videos", false));
            updatenavigationIndex(data.getIntExtra("selected_menu_pos", 0), BottomBarNavigationUtility.getNewInstance().mMenuItemList);
            enableBackButton(false);
        } else if (resultCode == 2222 && data != null) {
            updateNavigationIndex(data.getIntExtra("clicked_pos", -1));
            enableBackButton(false);
            onNavigationItemSelected(data.getIntExtra("navigation_position", 0), 0, data.getIntExtra("clicked_pos", -1),
                    null, null, null, null, false);
            onNavigationItemselected();

        } else if (resultCode == 6666 && data != null) {

            if (getBackstackCount() == 0)
                createBottomBarItem(mBottomBar);
            addNavigationFromFCM(data.getStringExtra("Notification Hub"), data.getStringExtra("image_notification_url"), data.getStringExtra("colored_notification"), data.getStringExtra("push_msg"), data.getBooleanExtra("from_dialogue", false));
        } else if (resultCode == 8888 && data != null) {

            onHandleDeepLink(null, data.getStringExtra("app_links"), data.getIntExtra("navigation_position", -1), -1,
                    false, false, false, -1, data.getStringExtra("url_string"), -1, false, false, false, null, null);

        }
    }

    /**
     * Dispatches by request code: 111 goes to the detail handler, 5000 to shorts, 333 to
     * subscription and 11111 to navigation. Any other request code does nothing beyond the
     * superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            handleDetailResult(resultCode, data);
        } else if (requestCode == 5000) {
            handleShortsResult(resultCode, data);
        } else if (requestCode == 333) {
            handleSubscriptionResult(resultCode, data);
        } else if (requestCode == 11111) {
            handleNavigationResult(resultCode, data);
        }
    }

    /**
     * Only a HomeFragment on top is moved to the section tab. With any other fragment the call has
     * no effect.
     */
    public final void moveToSelectedTab(int sectionPos, int menuPos) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).moveToSelectedTabPos(sectionPos);
        }
    }

    public void hideLatestStoryPill() {
        RobotoBoldTextView latestStoryPill = (RobotoBoldTextView) findViewById(R.id.txtLatestStory);
        if (latestStoryPill != null) {
            latestStoryPill.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the ads-free screen for the current navigation position's web url, then records in
     * preferences that the subscription screen was opened this way.
     */
    public void launchSubscriptionDialog() {
        addContentFragment(AdsFreeNew.newInstance(ConfigManager.getInstance().getConfiguration()
                .getWebUrl(mNavigationPos)));
        PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext())
                .launchSubscriptionFromDrawer(true);
    }

    /**
     * Starts the detail screen for a news list at position. The list goes through NewsManager
     * rather than the Intent, so it is saved before the start. Request code 111 routes the result
     * to handleDetailResult, and any exception while building or starting the Intent finishes this
     * activity.
     */
    @Override
    public void onLaunchNewsDetail(List<NewsItems> newsList, String id, View pair, int position, int navigationPosition, int sectionPosition, int currentDrawerPosition) {
        try {
            Intent intent = new Intent(this, Detailactiivity.class);
            intent.putExtra("starting position", position);
            intent.putExtra("navigation_position", navigationPosition);
            intent.putExtra("section_position", sectionPosition);
            intent.putExtra("newsitem_id", id);
            intent.putExtra("is_news", true);
            intent.putExtra("current_drawer_pos", currentDrawerPosition);
            // For a non-empty list, hasPortraitImage reads the item at position, so position must
            // lie inside the list.
            intent.putExtra("is_portrait_story", hasPortraitImage(newsList,position));
            intent.putExtra("selected_bottom_nav_pos", getActiveBottomTabPos());
            NewsManager.getInstance().saveNewsList(newsList);
            startActivityForResult(intent, 111);
        } catch (Exception mException) {
            finish();
        }
    }

    /**
     * Same hand-off as onLaunchNewsDetail, but flagged as coming from search, with no navigation
     * or section extras and with a zoom transition. Exceptions are not caught here.
     */
    @Override
    public void onLaunchSearchNewsDetail(List<NewsItems> newsList, String id, View pair, int position, boolean fromSearch) {
        Intent intent = new Intent(this, Detailactiivity.class);
        intent.putExtra("starting position", position);
        intent.putExtra("newsitem_id", id);
        intent.putExtra("is_news", true);
        intent.putExtra("bool_frm_search", fromSearch);
        intent.putExtra("selected_bottom_nav_pos", getActiveBottomTabPos());
        NewsManager.getInstance().saveNewsList(newsList);
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Routes a tap on a trending item, checking in this order: shows, an applink, a more-link,
     * photo, video, a webpage node, games, and finally the detail screen. The value "-" counts as
     * no link. Every branch after the selected-id step reads newsItem's fields, so the item must
     * be non-null.
     */
    @Override
    public void onLaunchTrendingDetail(String screenName, List<NewsItems> newsList, NewsItems newsItem, String type, View
            pair, int startingPosition, int navigationPosition, int sectionPosition, boolean fromHighlight,
                                       boolean fromNotification, boolean fromInline, int pos, List<NewsItems> mAdShowsList, String dlSource) {

        // The detail fallback gets the news list followed by the ad-shows list, while the
        // deep-link branches get only newsList.
        List<NewsItems> updateList = new ArrayList<NewsItems>();
        synchronized (updateList) {

            updateList.addAll(newsList);
            if (mAdShowsList != null) updateList.addAll(mAdShowsList);
        }
        if (newsItem != null && !TextUtils.isEmpty(newsItem.id))
            setSelectedNewsId(newsItem.id);
        // type is compared ignoring case for shows, photo and video, but games must match exactly.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("shows")) {
            onPrimeShowsItemClicked(newsItem.link, newsItem.name, navigationPosition, newsItem.id);
        } else {
            if (!TextUtils.isEmpty(newsItem.applink) && !(newsItem.applink.equals("-"))) {

                onHandleDeepLink(newsItem, newsItem.applink, navigationPosition, sectionPosition,
                        fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, newsList,
                        dlSource);
            } else if (!TextUtils.isEmpty(newsItem.morelink) && !(newsItem.morelink.equals("-"))) {
                onHandleDeepLink(newsItem, newsItem.morelink, navigationPosition, sectionPosition,
                        fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, newsList,
                        dlSource);
            } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("photo")) {
                // A photo or video item without a link gets an applink generated from its id,
                // which also overwrites the item's applink field, and then takes the deep-link
                // path.
                newsItem.applink = "ndtv://category=photo&subcategory=featured&id=" + newsItem.id;
                onHandleDeepLink(newsItem, newsItem.applink, navigationPosition, sectionPosition,
                        fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, newsList,
                        dlSource);
            } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")) {
                newsItem.applink = "ndtv://category=videos&subcategory=featured&id=" + newsItem.id;
                onHandleDeepLink(newsItem, newsItem.applink, navigationPosition, sectionPosition,
                        fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, newsList,
                        dlSource);
            } else if (newsItem.nodes != null && !TextUtils.isEmpty(newsItem.nodes.getType()) && newsItem.nodes.getType().equalsIgnoreCase("webpage")) {
                LogUtils.LOGD("Trending click ", "Link :" + newsItem.link);
            } else if (!TextUtils.isEmpty(type) && type.equals("games")){

                openGamePlayActivity(newsItem, navigationPosition, sectionPosition, fromInline);
            } else {
                launchNewsDetailWithBundle(screenName, updateList, newsItem, startingPosition, navigationPosition, sectionPosition,
                        fromHighlight, fromNotification, fromInline, pos, true, false);
            }
        }
    }


    /**
     * Routes a tap in the one-plus-two block. Games are checked before links here, the reverse of
     * onLaunchTrendingDetail, and deep links get no list. Photo, video and webpage handling
     * matches the trending case.
     */
    @Override
    public void onLaunchOnePlusTwoDetail(String screenName, List<NewsItems> newsList, NewsItems newsItem, String type, View
            pair, int startingPosition, int navigationPosition, int sectionPosition, boolean fromHighlight,
                                         boolean fromNotification, boolean fromInline, int pos, String dlSource) {

        if(!TextUtils.isEmpty(type) && type.equals("games")){
            openGamePlayActivity(newsItem, navigationPosition, sectionPosition, fromInline);
        }else if (!TextUtils.isEmpty(newsItem.applink) && !(newsItem.applink.equals("-"))) {
            onHandleDeepLink(newsItem, newsItem.applink, navigationPosition, sectionPosition,
                    fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, null, dlSource);
        } else if (!TextUtils.isEmpty(newsItem.applink) && !(newsItem.applink.equals("-"))) {

            launchNewsDetailWithBundle(screenName, newsList, newsItem, startingPosition, navigationPosition, sectionPosition,
                    fromHighlight, fromNotification, fromInline, pos, true, false);
        } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("photo")) {
            newsItem.applink = "ndtv://category=photo&subcategory=featured&id=" + newsItem.id;
            onHandleDeepLink(newsItem, newsItem.applink, navigationPosition, sectionPosition,
                    fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, null, dlSource);

        } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")) {
            newsItem.applink = "ndtv://category=videos&subcategory=featured&id=" + newsItem.id;
            onHandleDeepLink(newsItem, newsItem.applink, navigationPosition, sectionPosition,
                    fromHighlight, fromNotification, fromInline, -1, newsItem.link, -1, false, true, false, null, dlSource);

        } else if (newsItem.nodes != null && !TextUtils.isEmpty(newsItem.nodes.getType()) && newsItem.nodes.getType().equalsIgnoreCase("webpage")) {
            LogUtils.LOGD("Trending click ", "Link :" + newsItem.link);
        } else {

            launchNewsDetailWithBundle(screenName, newsList, newsItem, startingPosition, navigationPosition, sectionPosition,
                    fromHighlight, fromNotification, fromInline, pos, true, false);

        }
    }

    /**
     * Opens the detail screen for a web story with isNews false and isWebStory true, without any
     * link routing.
     */
    @Override
    public void onLaunchWebStoryDetail(String screenName, List<NewsItems> newsList, NewsItems newsItem, String type, View
            pair, int startingPosition, int navigationPosition, int sectionPosition, boolean fromHighlight,
                                       boolean fromNotification, boolean fromInline, int pos) {

        launchNewsDetailWithBundle(screenName, newsList, newsItem, startingPosition, navigationPosition, sectionPosition,
                fromHighlight, fromNotification, fromInline, pos, false, true);

    }

    /**
     * Copies the list into an ArrayList, because putParcelableArrayListExtra takes only that type.
     * It then starts the shorts player with request code 5000, so handleShortsResult gets the
     * result. Unlike the detail paths, the list travels in the Intent itself.
     */
    @Override
    public void onLaunchShortsDetail(String screenName, List<NewsItems> newsList, NewsItems newsItem,
                                     String type, View pair, int startingPosition, int navigationPosition,
                                     int sectionPosition, boolean fromHighlight, boolean fromNotification, boolean fromInline, int pos) {

        ArrayList<NewsItems> shortsList = new ArrayList<NewsItems>(newsList.size());
        shortsList.addAll(newsList);

        Intent intent = new Intent(this, ShortsPlayActivity.class);
        intent.putExtra("navigation_position", navigationPosition);
        intent.putExtra("section_position", sectionPosition);
        intent.putExtra("shorts_video", true);
        intent.putParcelableArrayListExtra("news_list", shortsList);
        intent.putExtra("selected_pos", startingPosition);

        startActivityForResult(intent, 5000);
    }

    /**
     * Sends action to each enabled widget type as an explicit broadcast. One Intent is reused: its
     * component is set to the small widget provider for the first send and replaced by the medium
     * provider for the second, so each provider receives one broadcast. With neither widget
     * enabled nothing is sent.
     */
    public final void sendWidgetBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (PreferencesManager.getInstance(this).isWidgetEnabled("widget_enabled")) {
            intent.setComponent(new ComponentName(getApplicationContext(), NdtvWidgetProvider.class));
            sendBroadcast(intent);
        }

        if (PreferencesManager.getInstance(this).isWidgetEnabled("medium_widget_enabled")) {
            intent.setComponent(new ComponentName(getApplicationContext(), MediumNdtvWidgetProvider.class));
            sendBroadcast(intent);
        }

    }

    /**
     * Opens the given link with every other deep-link argument at its default.
     */
    private void navigateToApplink(String appLink){
        onHandleDeepLink(null, appLink, -1, -1, false,
                false, false, -1, null, -1, false, false, false, null,
                null);
    }

    /**
     * Opens whatever applinkUrl holds when it runs, not what it held when the call was scheduled.
     */
    private void navigateToSavedApplink(){
        onHandleDeepLink(null, applinkUrl, -1, -1, false,
                false, false, -1, null, -1, false, false, false, null,
                null);
    }
    /**
     * True only for a non-empty list whose item at position has a port_image that is neither empty
     * nor "-". For example, an item whose port_image is "-" gives false.
     */
    public final boolean hasPortraitImage(List<NewsItems> newsList, int position) {
        return !((newsList == null || newsList.size() <= 0) || TextUtils.isEmpty(newsList.get(position).port_image)
                || newsList.get(position).port_image.equalsIgnoreCase("-"));
    }

    /**
     * Builds the home screen from the stored configuration like onPostCreate's later-launch path,
     * but without loading home content. It then opens the link after 3000 ms, or after 5000 ms
     * when mIAdLoaded is true.
     */
    public final void launchApplinkWithSplash(String appLink) {
        BottomBarNavigationUtility.getNewInstance().clearInstance();

        Configuration configuration = PreferencesManager.getInstance(this).getConfig();
        ConfigManager.getInstance().setConfiguration(configuration);
        setSplashAdData();
        setContentView(R.layout.activity_home);
        initViews();
        saveConfig(configuration);

        int time = 3000;
        if (mIAdLoaded) {
            time = 5000;
        }

        // Cleared so this instance does not act on the applink flag again.
        isFromApplink = false;
        try {
            // The lambda captures the appLink argument, so later changes to applinkUrl do not
            // change the target.
            new Handler().postDelayed(() -> navigateToApplink(appLink), time);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, e.getMessage());
        }
    }

    /**
     * True only when launch interstitials are enabled and both ad unit ids are non-empty; a single
     * missing id turns the launch ad off.
     */
    public final boolean isLaunchInterstitialReady() {
        return AdUtils.isLaunchInterstitialEnabled() && (!TextUtils.isEmpty(AdUtils.getLaunchInterstitialAdsUnitId()) && !TextUtils.isEmpty(AdUtils.getLaunchInterstitialPubAdsUnitId()));
    }

    @Override
    public void registerGCM() {
        FcmRegisterUtil.updateGcmToNdtvServer();
    }

    @Override
    public void unregisterGCM() {
    }

    @Override
    public void onAddPhotoDetailFragment(Fragment fragment, String title) {
        addContentFragmentWithAnimation(fragment, R.anim.zoom_in, 0, R.anim.slide_in_from_left, R.anim.settings_anim_exit);
    }

    /**
     * Sets the billing client up again after a promo-applied broadcast. Any exception is logged
     * and otherwise ignored.
     */
    @Override
    public void receivedPromoAppliedBroadcast() {
        LogUtils.LOGD(TAG, "Received broadcast notification. Querying inventory.");
        try {
            NdtvApplication.getApplication().setupBillingClient();
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "Error querying inventory. Another async operation in progress.");
        }
    }

    @Override
    public void onClickOfPhoto(String url) {
        // Counts the interaction before opening the full image viewer for url.
        setInteractionCount();
        Intent intent = new Intent(this, ImageDisplayActivity.class);
        intent.putExtra("IMG_URL", url);
        startActivity(intent);
    }

    /**
     * Static entry point used by the delayed widget Runnable in onPostCreate. It only forwards to
     * openDeeplinkItem on the given instance.
     */
    public static void openDeeplinkFromWidget(HomeActivity homeActivity, NewsItems itemEntity) {
        homeActivity.openDeeplinkItem(itemEntity);
    }

    /**
     * Opens a widget item by the category ConfigManager reads from its applink. Video categories
     * go to the video detail and photo categories to the photo deep link. Anything else, including
     * an empty category, goes to Detailactiivity with request code 111.
     */
    public final void openDeeplinkItem(NewsItems itemEntity) {
        if (itemEntity == null) return;

        String dlCategory = ConfigManager.getInstance().getDeeplinkCategory(itemEntity.applink);

        // The third accepted video category is a spelling given as Unicode escapes.
        if (!TextUtils.isEmpty(dlCategory) && (dlCategory.equals("video") || dlCategory.equals("videos")|| dlCategory.equals("\u0935\u0940\u0921\u093f\u092f\u094b"))) {
            String id = "";
            String videoId = "";
            // The id is the text after the first "id=", so "category=videos&id=42" gives "42".
            // With no "id=" the id stays empty. The same id is passed both for the video url and
            // as the video id.
            if(itemEntity.applink.split("id=").length > 1)
                id= itemEntity.applink.split("id=")[1];

            String title = "";
            if(itemEntity.title!=null)
                title = itemEntity.title;

            videoId = id;

            launchVideoDetailBasedOnType(UrlUtils.getVideoUrl(id, this), itemEntity, itemEntity.applink, mNavigationPos, 0, false,
                    false, false, false, false, -1, false,title,videoId, itemEntity.media_ads, itemEntity.show);

        } else if (!TextUtils.isEmpty(dlCategory) && (dlCategory.equals("photo") || dlCategory.equals("photos"))) {
            launchDeeplinkningPhoto(itemEntity, itemEntity.applink, mNavigationPos, 0, false
                    , false, false, false, false, null, null);
        } else {
            // For widget launches the item travels in a nested Bundle under "bundle". The start,
            // navigation and section positions are fixed at 0, and the drawer position at 2.
            Intent intent = new Intent(this, Detailactiivity.class);
            Bundle b = new Bundle();
            b.putParcelable("newsItem", itemEntity);
            intent.putExtra("bundle", b);
            intent.putExtra("from_homewidget", true);
            intent.putExtra("starting position", 0);
            intent.putExtra("navigation_position", 0);
            intent.putExtra("section_position", 0);
            intent.putExtra("album_id", itemEntity.id);
            intent.putExtra("is_news", false);
            intent.putExtra("section_name", R.string.section);
            intent.putExtra("current_drawer_pos", 2);
            intent.putExtra("selected_bottom_nav_pos", getActiveBottomTabPos());
            startActivityForResult(intent, 111);
        }
    }

    /**
     * Shared launcher for the item routers. The item goes in a nested Bundle, and its id is sent
     * both as album_id and as newsitem_id. The list goes through NewsManager and trending is
     * always set. Request code 111 routes the result to handleDetailResult.
     */
    public final void launchNewsDetailWithBundle(String screenName, List<NewsItems> newsList, NewsItems newsItem, int startingPosition, int navigationPosition,
                                            int sectionPosition, boolean fromHighlight, boolean fromNotification, boolean fromInline, int pos, boolean isNews, boolean isWebStory) {
        Intent intent = new Intent(this, Detailactiivity.class);
        Bundle b = new Bundle();
        b.putParcelable("newsItem", newsItem);
        intent.putExtra("bundle", b);
        intent.putExtra("from_highlight", fromHighlight);
        intent.putExtra("from_notification", fromNotification);
        intent.putExtra("isFromInline", fromInline);
        intent.putExtra("trending", true);
        intent.putExtra("starting position", startingPosition);
        intent.putExtra("navigation_position", navigationPosition);
        intent.putExtra("section_position", sectionPosition);
        intent.putExtra("album_id", newsItem.id);
        intent.putExtra("newsitem_id", newsItem.id);

        intent.putExtra("is_news", isNews);
        intent.putExtra("section_name", R.string.section);
        intent.putExtra("widget_title", screenName);
        intent.putExtra("current_drawer_pos", pos);
        intent.putExtra("selected_bottom_nav_pos", getActiveBottomTabPos());
        intent.putExtra("is_web_story", isWebStory);
        NewsManager.getInstance().saveNewsList(newsList);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onDFPAdDownloaded() {
        LogUtils.LOGD(TAG, "DFP DOWNLOADED");
    }

    @Override
    public void onTaboolaAdsDownloaded() {
        LogUtils.LOGD(TAG, "TABOOLA DOWNLOADED");
    }

    /**
     * Handles an Intent delivered to the running instance. A data URI is decoded into applinkUrl
     * and opened 500 ms later. An ad-click Intent opens its applink extra at once. An Intent that
     * carries both runs both paths.
     */
    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        Uri intentData = intent.getData();
        if (intentData != null){
            try {
                applinkUrl = URLDecoder.decode(intentData.toString(), "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Only a non-empty link is scheduled.
            if (!TextUtils.isEmpty(applinkUrl)) {
                try {
                    new Handler().postDelayed(this::navigateToSavedApplink, 500);
                } catch (Exception e) {
                    LogUtils.LOGE(TAG, e.getMessage());
                }
            }
        }

        if (extras != null) {
            // from_adclick defaults to false when absent, and the flag is passed as the thirteenth
            // argument of onHandleDeepLink.
            boolean isFromAdClick = extras.getBoolean("from_adclick", false);
            if (isFromAdClick) {
                onHandleDeepLink(null, extras.getString("applink"), -1, -1,
                        false, false, false, -1, null, -1, false, false, isFromAdClick, null, null);
            }
        }
    }
}
