package com.velvino.core.ui;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.FcmRegisterUtil;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType, ApplicationConstants.BuildType,
        NavigationView.OnNavigationItemSelectedListener, BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener,
        OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener,
        BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, ConnectionChangeListener {

    protected int mNavigationPos;
    protected DrawerLayout mNavDrawer;
    public NavigationView mNavigationView;
    protected BottomNavigationView mBottomBar;
    private ActionBarDrawerToggle mDrawerToggle;
    private final List<MenuItem> navigationItems = new ArrayList<>();
    private FrameLayout mContainerHolder;
    private boolean bIsNavListUpdated;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private boolean mIsFromFloatingWidget;
    private boolean mIsFromGenericFloatingWidget;
    private boolean isDeeplinkLanguage;
    private final Stack<Integer> mBottomnavStack = new Stack<>();
    private final Stack<Integer> mNavigationStack = new Stack<>();
    private long mLastClickedTime = 0;
    private final Handler handler = new Handler();
    private boolean bIsLiveTVNotification, isSecDeeplinkOnSwipe;
    private Bundle mNotificationBundle;
    private FrameLayout mNoNetworkView;
    private boolean mRestartAfter20MinsBoolean = false;

    {
        mNotificationBundle = null;
    }

    public final void showNavigationFragment(int navigationPos, int gridPos, int subGridPos, String subGridTitle, String relPath,
                                             String title, String playlistid, boolean isFromGCM, boolean launchFromFloatingWidget) {

        Fragment fragment = createNavigationFragment(navigationPos, gridPos, subGridPos, subGridTitle, relPath,
                title, playlistid, isFromGCM, false, false);
        if (null != fragment) {
            mNavigationPos = navigationPos;
            pushNavigationStack(mNavigationPos);

            // Save navigation position.
            PreferencesManager.getInstance(this).setCurrentNavigationPos(navigationPos);

            // Refresh, then finish the remaining work after a delay.
            refreshAfterDelay();

            // When the navigation list has just been updated, the container is replaced directly
            // and the flag is cleared. The next call then goes through addContentFragment.
            if (bIsNavListUpdated) {

                // AdsFreeNew and GcmDeeplinkingFragment are tagged with their simple class name so
                // they can be found on the back stack.
                if (fragment instanceof AdsFreeNew)
                    FragmentHelper.replaceAndAddToBackStack(this, R.id.container, fragment, ((Object) fragment).getClass().getSimpleName());
                else if (fragment instanceof GcmDeeplinkingFragment)
                    FragmentHelper.replaceGcmToBackStack(this, R.id.container, fragment, ((Object) fragment).getClass().getSimpleName());
                else
                    FragmentHelper.replaceFragment(this, R.id.container, fragment);
                selectBottommenuTab();
                bIsNavListUpdated = false;
            } else {
                addContentFragment(fragment);
            }
            hideLoader();
        }
    }

    /**
     * Check if message received is from notification.
     */
    public final void handleNotificationIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.getString("Notification Hub"))) {
            // Add sections to navigation menu from notification received.
            mNotificationBundle = extras;
            String name = extras.getString("Notification Hub");
            String image_url = null;
            if (!TextUtils.isEmpty(extras.getString("image_notification_url"))) {
                image_url = extras.getString("image_notification_url");
            }
            String colored_notification = null;
            if (!TextUtils.isEmpty(extras.getString("colored_notification"))) {
                colored_notification = extras.getString("colored_notification");
            }
            String push_msg = null;
            if (!TextUtils.isEmpty(extras.getString("push_msg")))
                push_msg = extras.getString("push_msg");

            /*ga4 event: alert_id: push msg, alert_name: Notification Hub*/
            GA4AnalyticsHandler.INSTANCE.ga4InAppAlertEvent(this,
                    "alert_click",
                    push_msg,
                    name);

            performOnClickSseDismiss(name, push_msg);
            addNavigationFromFCM(name, image_url, colored_notification, push_msg, false);
        }
    }

    /**
     * Rebuild the navigation drawer menu from the configuration.
     */
    public final void populateNavigationMenu() {
        if (mNavigationView != null) {
            mNavigationView.getMenu().clear();
            // A null tint list keeps each icon's own colours instead of the NavigationView tint.
            mNavigationView.setItemIconTintList(null);
            List<Navigation> navigations = ConfigManager.getInstance().getConfiguration().getNavigation();
            int size = navigations.size();
            int groupId = 0;
            for (int i = 0; i < size; i++) {
                // Item id and order both equal the config index. This lets getItem(i) below and
                // updateNavigationIndex treat a menu position as a navigation position.
                mNavigationView.getMenu().add(groupId, i, i, navigations.get(i).title);
                if (!navigations.get(i).showDivider()) {
                    mNavigationView.getMenu().setGroupCheckable(groupId, true, true);
                } else {
                    // A divider closes the current group.
                    mNavigationView.getMenu().setGroupCheckable(groupId, false, false);
                    // The item that has the divider stays in the group it closes. Only the next
                    // item starts a new group id.
                    groupId++;
                }
                MenuItem menuItem = mNavigationView.getMenu().getItem(i);
                loadMenuItemIcon(menuItem, navigations.get(i).menu_icon);
                navigationItems.add(menuItem);
            }
        }
    }

    public final void openNavigationDrawer() {
        if (null != mNavDrawer) mNavDrawer.openDrawer(GravityCompat.START);
    }

    public final void pushNavigationStack(int navPos) {
        // This only pushes onto an empty stack, so at most one position is ever recorded here.
        // Later calls are ignored until popNavigationStack empties the stack.
        if (mNavigationStack.size() == 0)
            mNavigationStack.push(navPos);
    }

    /**
     * Playing short URL videos in inapp player.
     *
     * @param url
     */
    public final void playVideoFromUrl(final String url) {
        String prefixUrl = "";
        // Only the text after the first "id=" is used, up to any second "id=". For example,
        // "...?id=123" gives "123". With no "id=", an empty id is passed on.
        String[] urlParts = url.split("id=");
        if (urlParts.length > 1 && urlParts[1] != null) {
            prefixUrl = urlParts[1];
        }

        String targetUrl = UrlUtils.getVideoUrl(prefixUrl, this);

        if (!TextUtils.isEmpty(targetUrl)) {
            final String secondPathUrl = prefixUrl;
            final String finalUrl = targetUrl;
            // Finals are captured for the lambda. The launch is deferred by 150 ms on the calling
            // thread's looper.
            new Handler().postDelayed(() -> launchVideoDetail(finalUrl, secondPathUrl), 150);
        }
    }

    /**
     * Ask for the notification permission where needed, then register for push messages.
     */
    public final void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission from API 33 (Android 13). 0 is
        // PackageManager.PERMISSION_GRANTED. Older versions register without asking.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                FcmRegisterUtil.registerToGCMServer();
            } else {
                // The outcome arrives in the launcher's callback, not here.
                requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        } else {
            FcmRegisterUtil.registerToGCMServer();
        }
    }

    /**
     * Select or unselect the bottom bar tab depending on the current navigation.
     */
    public final void syncBottomBarSelection() {
        int navigationPos = getNavigationPos();
        Navigation navigation = ConfigManager.getInstance().getNavigation(navigationPos);
        LogUtils.LOGD("Thumb", "***** navigation ***** :" + (navigation == null ? "navigation is null" : navigation.title));
        // Bottom bar sync runs only at the first back stack level and only when a real tab (not
        // -1) is on top. Otherwise the current selection is left unchanged.
        if (!mBottomnavStack.isEmpty() && mBottomnavStack.lastElement() != -1 && getBackstackCount() == 1) {
            String bottomTitle = (String) BottomBarNavigationUtility.getNewInstance().getMenuTitleList()
                    .get(mBottomnavStack.lastElement());
            String title = null;
            if (navigation != null) {
                title = navigation.title;
            }
            if (TextUtils.isEmpty(title)) {
                // When the navigation is missing or has no title, the default navigation's title
                // is compared against the tab instead.
                title = ConfigManager.getInstance().getNavigation(ConfigManager.getInstance().getDefaultNavPos()).getTitle();
            }
            LogUtils.LOGD("Thumb", "***** navigation ***** :" + title + "****** Bottom Navigation ****** :" + bottomTitle);
            // Tab and navigation are matched by title, ignoring case, not by position.
            if (bottomTitle.equalsIgnoreCase(title)) {
                selectBottomBarItem(mBottomnavStack.lastElement());
                LogUtils.LOGD("Thumb", "Bottombar selected:" + mBottomnavStack.size() + ":" + bottomTitle + ":" + title + ":");
            } else {
                unselectBototmMenuTab();
                LogUtils.LOGD("Thumb", "Bottombar unselected:" + mBottomnavStack.size() + ":" + bottomTitle + ":" + title + ":");
            }
        }
    }

    public final void tintHomeUpIndicator(int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(UiUtil.getColorWrapper(this, colorRes), PorterDuff.Mode.SRC_ATOP);
        if (mDrawerToggle != null && getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    public final void popNavigationStack() {
        if (!mNavigationStack.isEmpty()) {
            mNavigationStack.pop();
        }
        // -1 marks an entry that must not drive the navigation index. After the pop, only a real
        // position on top is applied.
        if (!mNavigationStack.isEmpty() && mNavigationStack.lastElement() != -1) {
            updateNavigationIndex(mNavigationStack.lastElement());
        }
    }

    public final void closeNavigationDrawer() {
        if (null != mNavDrawer) mNavDrawer.closeDrawer(GravityCompat.START);
    }

    public final void finishWithNotificationResult(String name, String image_url, String colored_notification, String push_msg,
                                                   boolean fromDialogue, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("Notification Hub", name);
        intent.putExtra("image_notification_url", image_url);
        intent.putExtra("colored_notification", colored_notification);
        intent.putExtra("push_msg", push_msg);
        intent.putExtra("from_dialogue", fromDialogue);
        // The result is set before finish so it is delivered to the caller.
        setResult(resultCode, intent);
        finish();
    }

    public final void hideNavigationScrollBar(NavigationView navigationView) {
        if (navigationView != null) {
            // This assumes the NavigationView's first child is its NavigationMenuView.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    public final void finishWithNavigationResult(int navigationPos, int sectionPos, boolean isFromWidget) {
        Intent intent = new Intent();
        intent.putExtra("navigation_position", navigationPos);
        intent.putExtra("section_position", sectionPos);
        intent.putExtra("IS_FROM_WIDGET", isFromWidget);
        // The caller must check for this same result code to read the navigation extras.
        setResult(4444, intent);
        finish();
    }

    public final void restartAfter20MinsIfRequired() {
        if (mRestartAfter20MinsBoolean) {
            // The refresh is posted so it runs after the current message on this thread's looper.
            new Handler().post(this::refreshAfter20Mins);
        }
    }

    public final void refreshNoNetworkView() {
        if (null == mNoNetworkView) return;

        // Posting on the view runs the hide on its UI thread after pending layout work.
        mNoNetworkView.post(this::hideNoNetworkView);
    }

    public void addContentFragment(Fragment fragment) {
        FragmentManager fragMgr = getSupportFragmentManager();
        if (findViewById(R.id.container) != null) {

            // The first fragment in an empty container is not added to the back stack, so Back
            // does not return to a blank container.
            if (null == fragMgr.findFragmentById(R.id.container)) {
                FragmentHelper.replaceFragment(this, R.id.container, fragment);
            } else {
                // Fragments opened from a push message or the splash screen replace the current
                // one without a back stack entry. Every other fragment can be popped.
                if (fragment.getArguments() != null && fragment.getArguments().getBoolean("from_gcm")) {
                    FragmentHelper.replaceFragment(this, R.id.container, fragment);
                } else if (fragment.getArguments() != null && fragment.getArguments().getBoolean("from_splash")) {
                    FragmentHelper.replaceFragment(this, R.id.container, fragment);
                } else FragmentHelper.replaceAndAddToBackStack(this, R.id.container, fragment, null);
            }
        }
    }

    public void addContentFragmentWithAnimation(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        FragmentManager fragMgr = getSupportFragmentManager();
        if (findViewById(R.id.container) != null) {

            if (null == fragMgr.findFragmentById(R.id.container)) {
                FragmentHelper.replaceFragment(this, R.id.container, fragment);
            } else {
                FragmentHelper.replaceAndAddToBackStack(this, R.id.container, fragment, null, enter, exit, popEnter, popExit);
            }
        }
    }

    public void addNavigation(boolean isRefresh) {
        // Onboarding is marked complete as soon as the dialog is shown, so it appears at most
        // once. The early return skips drawer, bottom bar and intent extra handling for this call.
        if (!PreferencesManager.getInstance(this).isOnBoardingCompleted()) {
            Api api = ConfigManager.getInstance().getCustomApiObj("switchlanguage");
            if (null != api && !TextUtils.isEmpty(api.getStatus())) {
                if (api.getStatus().equalsIgnoreCase("1")) {
                    String url = api.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        showOnBoardingDialogue(url);
                        PreferencesManager.getInstance(this).setOnBoardingComplete(true);
                        return;
                    }
                }
            }
        }
        // Setup drawer toggle.
        if (isRefresh) {
            setupDrawerToggle();
            handleIntentExtras();
        }

        //Check Bottom bar conditions here
        if (!BottomBarNavigationUtility.isBottomBarEnable()) return;

        // Do not initialize the bottombar on low, medium or high density devices.
        if (ApplicationUtils.isLowMediumHighDensityDevice(this)) return;

        if (null != mBottomBar) {
            mBottomBar.setVisibility(View.VISIBLE);

            if (isRefresh) {
                // Refresh Bottom bar.
                refreshBottomBar();
            }

            // The default bottom tab is only selected outside detail pages.
            if (!isDetailPage()) {
                selectDefaultBottomNav();
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mIsFromFloatingWidget = bundle.getBoolean("is_from_floating_widget", false);
            mIsFromGenericFloatingWidget = bundle.getBoolean("is_from_generic_floating_widget", false);
            // Both widget flags are checked separately, so both launches happen if both are true.
            if (mIsFromFloatingWidget) {
                String url = ConfigManager.getInstance().getCustomApiUrl("pinDeeplink");
                launchDeepLinkingListingPage(url, "", false, false, 0, false, false);
            }
            if (mIsFromGenericFloatingWidget) {
                String appLinkUrl = bundle.getString("floating_widget_applink");
                launchDeepLinkingListingPage(appLinkUrl, "", false, false, 0, false, false);
            }
            if (bundle.getBoolean("media_notification", false))
                handleIntentDeepLink(getIntent());
        }
    }

    /**
     * Add navigation to the app from a notification.
     */
    public void addNavigationFromFCM(String name, String image_url, String colored_notification, String push_msg, boolean isFirstLaunch) {
        int navigationIndex = UrlUtils.getNavigationIndexFromFCM(name);
        String subHeader = UrlUtils.getCategory(name);
        if (!TextUtils.isEmpty(subHeader)) {
            if (subHeader.equalsIgnoreCase("settings")) {
                isDeeplinkLanguage = UrlUtils.isLanguageOpen(name);
            }
        }
        // If the navigation has a list URL but no sections yet, the sections are downloaded before
        // navigating. Otherwise the navigation happens directly.
        if (ConfigManager.getInstance().getNavigation(navigationIndex) != null && ConfigManager.getInstance().getNavigation(navigationIndex).getList() != null && (!TextUtils.isEmpty(ConfigManager.getInstance().getNavigation(navigationIndex).getList())) && ConfigManager.getInstance().getNavigation(navigationIndex).getSections() == null) {
            downloadSectionForNotification(ConfigManager.getInstance().getNavigation(navigationIndex).getList(), navigationIndex, name, image_url, colored_notification, push_msg, "", null);
        } else {
            // Live TV notifications are recognised by the localised title inside the hub name.
            // They are tracked and open the player instead of a navigation.
            if (!TextUtils.isEmpty(name) && name.contains(getString(R.string.live_tv_title))) {
                trackChartbeatScreenView(0, navigationIndex, "Live TV Detail - " + push_msg + " - " + getSecondPathSegment(name) + " - Notification Tap");

                String pushScreenName = "Live TV Detail - " + push_msg + " - " + getSecondPathSegment(name) + " - Notification Tap";
                GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), pushScreenName, "");
                GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(), "Alerts",
                        "Tap", push_msg + " - " + getSecondPathSegment(name) + " - Notification", "", "", "");
                openLiveTvPlayer(name, "Notification", false);
                return;
            }
            // The index must fall inside the current menu. A notification for a navigation missing
            // from the drawer does nothing.
            if (mNavigationView != null && navigationIndex < mNavigationView.getMenu().size()) {
                int section = UrlUtils.getSectionIndexFromGCM(name);
                updateNavigationIndex(navigationIndex);
                onNavigationItemSelected(navigationIndex, section, navigationIndex, name, image_url, colored_notification, push_msg, isFirstLaunch);
                onNavigationItemselected();
            }
        }
    }

    public synchronized void adjustContainerHolderMargins(boolean isFromVisibility) {

        mContainerHolder = findViewById(R.id.container);

        if (null == mContainerHolder) return;

        // Bottom margin only when the bottom bar is shown.
        if (!isFromVisibility || !BottomBarNavigationUtility.isBottomBarEnable() || ApplicationUtils.isLowMediumHighDensityDevice(this)) {
            // Set margin to zero.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainerHolder.getLayoutParams();
            params.bottomMargin = 0;

            mContainerHolder.setLayoutParams(params);
        } else {
            // Set margin to the bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainerHolder.getLayoutParams();
            params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_flipview_fragment);

            mContainerHolder.setLayoutParams(params);
        }
    }

    public void alertNotificationExpendedDeeplinkHandling(String name, String image_url, String colored_notification) {
        int navigationIndex = UrlUtils.getNavigationIndexFromFCM(name);
        String subHeader = UrlUtils.getCategory(name);
        if (!TextUtils.isEmpty(subHeader)) {
            if (subHeader.equalsIgnoreCase("settings")) {
                isDeeplinkLanguage = UrlUtils.isLanguageOpen(name);
            }
        }
        if (ConfigManager.getInstance().getNavigation(navigationIndex) != null && ConfigManager.getInstance().getNavigation(navigationIndex).getList() != null && (!TextUtils.isEmpty(ConfigManager.getInstance().getNavigation(navigationIndex).getList())) && ConfigManager.getInstance().getNavigation(navigationIndex).getSections() == null) {
            downloadSectionAndNavigate(ConfigManager.getInstance().getNavigation(navigationIndex).getList(), navigationIndex, name, null, null, image_url, "", null);
        } else {
            if (!TextUtils.isEmpty(name) && name.contains(getString(R.string.live_tv_title))) {
                // For a swiped Live TV alert, only the state is recorded here. No player is
                // opened.
                bIsLiveTVNotification = true;
                isSecDeeplinkOnSwipe = false;
                return;
            }
            if (mNavigationView != null && navigationIndex < mNavigationView.getMenu().size()) {
                onNotificationSwiped(navigationIndex, name, image_url, colored_notification);
            }
        }
    }

    public final void refreshAfterDelay() {
        updateNavigationState();
        try {
            // The splash fragment is removed one second after the navigation state is updated.
            new Handler().postDelayed(this::removeSplashFragment, 1000);
        } catch (IllegalStateException e) {
            LogUtils.LOGE("BaseActivity", e.getMessage());
        }
    }

    /**
     * Merge the configured preselected sections with the saved ones and register for push when they changed.
     */
    public final void updateDefaultSelectedSections() {
        String preselectedValue = ConfigManager.getInstance().getPreselectedValue(this);
        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        String selectedValues = getSelectedSectionValues(this);
        List<String> preselectedList = new ArrayList<>();
        boolean shouldRegister = false;
        if (!TextUtils.isEmpty(preselectedValue)) {
            handlePreselectedValues();
            // split(",") keeps empty middle entries, so "a,,b" also stores an empty key. The map
            // only removes duplicates: "a,b,a" becomes {a, b}.
            Collections.addAll(preselectedList, preselectedValue.split(","));
            Map<String, Boolean> map = new HashMap<>();
            for (String value : preselectedList) {
                if (map.isEmpty()) {
                    map.put(value, Boolean.TRUE);
                    continue;
                }
                if (!map.containsKey(value)) {
                    map.put(value, Boolean.TRUE);
                }
            }
            // The preselected set is saved as the default only when the user has no saved
            // selection yet. Later config changes go through the merge below.
            if (TextUtils.isEmpty(selectedValues)) {
                preferencesManager.saveHashMap(map, "default_selected_values");
                shouldRegister = true;
            }
        }
        if (!TextUtils.isEmpty(selectedValues) && !TextUtils.isEmpty(preselectedValue) && !preselectedValue.equals(selectedValues)) {
            Map savedMap = preferencesManager.getHashMap("default_selected_values");
            Log.d("BaseActivity", "sections user modified" + savedMap);
            Map mergedMap = new HashMap<>();
            if (!savedMap.isEmpty() && !preselectedList.isEmpty()) {
                // Each saved key adds every preselected value that differs from it, and the saved
                // map is laid over the result afterwards. Saved {a} with preselected [a, b] gives
                // {a, b}. Saved {a, b} with the same list also gives {a, b}, and it still sets
                // shouldRegister.
                for (Map.Entry entry : (Set<Map.Entry>) savedMap.entrySet()) {
                    for (String value : preselectedList) {
                        if (!value.equals(entry.getKey())) {
                            mergedMap.put(value, Boolean.TRUE);
                            shouldRegister = true;
                        }
                    }
                }
            }
            mergedMap.putAll(savedMap);
            preferencesManager.saveHashMap(mergedMap, "default_selected_values");
            Log.d("BaseActivity", "sections after match" + mergedMap);
        }
        if (shouldRegister) {
            ((BaseFragment.GCMListener) this).registerGCM();
        }
    }

    public void breakingNewsClicked() {
        // Ignore repeated clicks within a second.
        if (SystemClock.elapsedRealtime() - mLastClickedTime < 1000) {
            return;
        }
        mLastClickedTime = SystemClock.elapsedRealtime();
        PreferencesManager.getInstance(this).setIsFromDeepLinking(true);
    }
}
