package com.velvino.core.ui;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.Photos.ui.AlbumDetailFragment;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.flip.ui.NewsBeepDetailFragment;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.io.NewsManager;
import com.velvino.core.io.viewmodel.NotificationViewModel;
import com.velvino.core.language.LanguageListFragment;
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment;
import com.velvino.core.radio.ui.LiveRadioFragment;
import com.velvino.core.search.ui.SearchFragment;
import com.velvino.core.settings.ui.FeedBackFragment;
import com.velvino.core.settings.ui.MaterialsSettingsFragment;
import com.velvino.core.settings.ui.NotificationFragmentNew;
import com.velvino.core.shows.ui.PrimeShowsFragment;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.ui.VideosListingFragment;
import java.util.List;

/**
 * Base screen for the app; fragments reach it through the listener interfaces it implements, so it
 * routes deep links, inline stories and menu state for whatever fragment is in the container.
 */
public class BaseActivity extends InAppUpdateActivity
        implements BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType,
        ApplicationConstants.BuildType, BaseFragment.HighlightTitleListener,
        BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener,
        OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener,
        BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener,
        View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll,
        CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener,
        NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

    protected Toolbar mToolbar;
    protected int mNavigationPos;
    private int currentFragment = 0;
    public Menu menu;
    public boolean mIsFromHomeWidget;
    private AlarmManager am;
    private BroadcastReceiver br;
    private PendingIntent pi;
    private NotificationViewModel notificationViewModel;
    private Runnable mAlertRunnable;
    private Handler mAlertHandler;
    public CastContext castContext;
    private BottomSheetBehavior mBottomSheetBehaviour;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private boolean isUpdateConfig;
    private boolean mClearAllNAvigations;
    private String widgetType;


    /**
     * Rebuilds the toolbar menu from remote config and the current fragment; always returns true,
     * so the menu is always shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (getToolbarTitle() != null) {
            // The findViewById guard covers only the first check; the second is still false when
            // no fragment is found, because instanceof is false for null.
            if ((findViewById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsBeepFragment) || (getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsBeepDetailFragment)) {
                hideChromCast();

            } else if (getToolbarTitle().toString().equalsIgnoreCase(getString(R.string.chromecast_livetv)) || getToolbarTitle().toString().equalsIgnoreCase(getString(R.string.chromecast_videos))
                    || getToolbarTitle().toString().equalsIgnoreCase(getString(R.string.chromecast_tvhome))) {
                showChromeCast();
                displayChromeCast();
            } else {
                hideChromCast();
            }
        }
        // Kept in a field so later code can reach the menu after this callback returns.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        PreferencesManager.getInstance(this).getIsSubscribedUser();

        String mStrScreenshot = null;
        if (ConfigManager.getInstance().getCustomApiSections("screenshot_service") != null) {
            mStrScreenshot = ConfigManager.getInstance().getCustomApiSections("screenshot_service");
        }
        // This is a substring test, not an exact match: with a config value of "News,Videos" the
        // titles "News" and "New" both show the sticky view.
        if (!TextUtils.isEmpty(getToolbarTitle()) && !TextUtils.isEmpty(mStrScreenshot) && mStrScreenshot.contains(getToolbarTitle())) {
            showStcikyFromToolBar();
        } else {
            hideStcikyFromToolBar();
        }
        final MenuItem menuItem = menu.findItem(R.id.menu_pip);

        String strPipSections = null, strPipMode = null;

        // PiP needs Android O or newer, the device PiP feature and a toolbar; otherwise the item
        // is hidden.
        if (ApplicationUtils.isOreoAndAbove() && getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && mToolbar != null) {
            Api pipApi = ConfigManager.getInstance().getCustomApiObj("pip");
            if (pipApi != null) {
                strPipSections = pipApi.getSections();
                String status = pipApi.getStatus();
                strPipMode = pipApi.getMode();

                // PiP shows only when the status is exactly "1" (ignoring case) and the title
                // appears as a substring of the configured sections.
                if (getToolbarTitle() != null && !getToolbarTitle().equals("") && status != null && status.equalsIgnoreCase("1") && strPipSections != null && strPipSections.contains(getToolbarTitle())) {
                    // On detail pages the PiP item shows only when the screen was opened from the
                    // home widget.
                    if (!isDetailPage() || (mIsFromHomeWidget)) {
                        String icon = "";
                        // In night mode the dark icon is used, falling back to the normal icon
                        // when the dark one is empty.
                        if (PreferencesManager.getInstance(NdtvApplication.getApplication()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                            if (TextUtils.isEmpty(pipApi.getDark_icon())) {
                                icon = pipApi.getIcon();
                            } else {
                                icon = pipApi.getDark_icon();
                            }
                        } else {
                            icon = pipApi.getIcon();
                        }
                        if (!TextUtils.isEmpty(icon)) {
                            // The icon loads asynchronously with the application context; until it
                            // arrives the item keeps its menu-XML icon, and an empty icon URL
                            // leaves that icon in place.
                            Glide.with(getApplicationContext()).load(icon).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    menuItem.setIcon(resource);
                                }
                            });
                        }
                        // Visibility is set at once and does not wait for the icon load.
                        menuItem.setVisible(true);
                        // PiP auto-launches only while the first-launch flag is set and the mode
                        // is present and not "full"; an empty mode never auto-launches.
                        if (PreferencesManager.getInstance(this).isPipFirstLaunch() && !TextUtils.isEmpty(strPipMode) && !strPipMode.equalsIgnoreCase("full")) {
                            launchPip();
                        }
                    } else {
                        menuItem.setVisible(false);
                    }
                } else {
                    menuItem.setVisible(false);
                }
            } else {
                menuItem.setVisible(false);
            }
        } else {
            menuItem.setVisible(false);
        }

        MenuItem menuFlipCube = menu.findItem(R.id.menu_cube);
        Api flipCubeApi = ConfigManager.getInstance().getCustomApiObj("flipcube");
        if (flipCubeApi != null && mToolbar != null) {
            String sections = flipCubeApi.getSections();
            String status = flipCubeApi.getStatus();

            // The same status and section substring rules as PiP decide the cube item.
            if (!TextUtils.isEmpty(getToolbarTitle()) && status.equalsIgnoreCase("1") && sections.contains(getToolbarTitle())) {
                menuFlipCube.setVisible(true);
                String flipcubeIcon = "";
                if (PreferencesManager.getInstance(NdtvApplication.getApplication()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                    if (TextUtils.isEmpty(flipCubeApi.getDark_icon())) {
                        flipcubeIcon = flipCubeApi.getIcon();
                    } else {
                        flipcubeIcon = flipCubeApi.getDark_icon();
                    }
                } else {
                    flipcubeIcon = flipCubeApi.getIcon();
                }

                if (!TextUtils.isEmpty(flipcubeIcon)) {
                    {
                        Glide.with(getApplicationContext()).load(flipcubeIcon).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                menuFlipCube.setIcon(resource);
                            }
                        });
                    }
                } else {
                    // Without an icon URL the item falls back to a text title from config.
                    menuFlipCube.setTitle(flipCubeApi.getTitle());
                }

                /*To Launch Flip cube automatically for Once*/
                if (!PreferencesManager.getInstance(this).isCubeFirstLaunch()) {
                    if (NetworkUtil.isInternetOn(getApplicationContext())) {
                        // Visibility and dismiss state are reset before launching so the cube
                        // opens as shown and not dismissed.
                        PreferencesManager.getInstance(this).setCubeVisibility(true);
                        PreferencesManager.getInstance(this).setCubeDismiss(false);
                        launchCube();
                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(this, "cube_launch", "element_title", "Cube Launch");
                        PreferencesManager.getInstance(this).setCubeFirstLaunch(true);
                    } else {
                        showFeatureDisabledAlert();
                    }
                }

            } else {
                menuFlipCube.setVisible(false);
            }
        } else {
            menuFlipCube.setVisible(false);
        }

        // A stored dismiss wins over a pending inline launch; the inline branch runs only when the
        // cube was not dismissed.
        if (PreferencesManager.getInstance(this) != null && PreferencesManager.getInstance(this).isCubeDismiss()) {
            removeCube(true);
        } else if (PreferencesManager.getInstance(this) != null && PreferencesManager.getInstance(this).isCubeLaunchFromInline()) {
            /**Cube Launch from Inline**/
            PreferencesManager.getInstance(this).setCubeVisibility(true);
            PreferencesManager.getInstance(this).setCubeDismiss(false);
            // launchCubeFromInline runs on this thread's looper 400 ms later, after this method
            // has returned.
            new Handler().postDelayed(() -> launchCubeFromInline(), 400);
        }

        // This local shadows the int field of the same name; the assignments below write the field
        // through this.
        Fragment currentFragment = null;
        // The main container is checked first; play_container is used only when the main container
        // view is absent.
        if (findViewById(R.id.container) != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        } else if (findViewById(R.id.play_container) != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.play_container);
        }

        // Each fragment type is mapped to a numeric screen code stored in the field; the first
        // matching branch wins.
        if (currentFragment != null && currentFragment instanceof DetailFragment) {
            DetailFragment detailFragment = (DetailFragment) currentFragment;
            Fragment fragment = detailFragment.getCurrentFragment();
            // A detail page showing a native ad child gets its own code (27) instead of the plain
            // detail code (1).
            if (fragment != null && fragment instanceof NativeAdFragment) {
                this.currentFragment = 27;
            } else {
                this.currentFragment = 1;
            }

        } else if (currentFragment != null &&
                currentFragment instanceof AlbumDetailFragment) {
            this.currentFragment = 3;

        } else if (currentFragment != null &&
                currentFragment instanceof CommentsFragment) {
            this.currentFragment = 2;

        } else if (currentFragment != null &&
                currentFragment instanceof DeeplinkingNewsDetailFragment) {
            this.currentFragment = 4;

        } else if (currentFragment != null &&
                currentFragment instanceof DeepLinkingPhotoFragment) {
            this.currentFragment = 5;

        } else if (currentFragment != null &&
                currentFragment instanceof PrimeShowsFragment) {
            this.currentFragment = 10;

        } else if (currentFragment != null &&
                currentFragment instanceof HomeFragment) {
            this.currentFragment = 7;

        } else if (currentFragment != null &&
                currentFragment instanceof SearchFragment) {
            this.currentFragment = 9;

        } else if (currentFragment != null &&
                currentFragment instanceof VideosListingFragment) {
            this.currentFragment = 11;

        } else if (currentFragment != null &&
                currentFragment instanceof LiveRadioFragment) {
            this.currentFragment = 12;
        } else if (currentFragment != null &&
                currentFragment instanceof NewsBeepFragment) {
            this.currentFragment = 17;
        } else if (currentFragment != null &&
                currentFragment instanceof NewsDetailNativeFragment) {
            this.currentFragment = 13;
        } else if (currentFragment != null &&
                currentFragment instanceof OpinionBlogNativeFragment) {
            this.currentFragment = 14;
        } else if (currentFragment != null &&
                currentFragment instanceof CheatSheatNativeFragment) {
            this.currentFragment = 15;
        } else if (currentFragment != null &&
                currentFragment instanceof MaterialsSettingsFragment) {
            this.currentFragment = 18;
        } else if (currentFragment != null &&
                currentFragment instanceof NotificationFragmentNew) {
            this.currentFragment = 19;
        } else if (currentFragment instanceof CategoryDeeplinkFragment) {
            this.currentFragment = 28;
        } else if (currentFragment != null &&
                currentFragment instanceof FeedBackFragment) {
            this.currentFragment = 23;
        } else if (currentFragment != null &&
                currentFragment instanceof LanguageListFragment) {
            this.currentFragment = 29;
        } else if (currentFragment != null &&
                currentFragment instanceof GcmDeeplinkingFragment) {
            // A GCM deep link that wraps a photo page reuses the photo code (5); any other child
            // maps to 26.
            GcmDeeplinkingFragment gcmDeeplinkingFragment = (GcmDeeplinkingFragment) currentFragment;
            if (gcmDeeplinkingFragment.getCurrentChildFragment() instanceof DeepLinkingPhotoFragment) {
                this.currentFragment = 5;
            } else {
                this.currentFragment = 26;
            }
        } else {
            // For an unmatched or missing fragment the overflow menu is hidden and the field keeps
            // its previous code.
            showOverflowMenu(false);
        }
        return true;
    }

    @Override
    public void onDFPAdDownloaded() {
        LogUtils.LOGD("BaseActivity", "DFP DOWNLOADED");
    }

    /**
     * Releases the alarm, receiver, cast listener, pending alert callbacks and stored
     * notifications tied to this activity.
     */
    @Override
    public void onDestroy() {
        LogUtils.LOGD("BaseActivity", " I am ondestroy called baseactivity");
        super.onDestroy();
        // The alarm is cancelled and the receiver unregistered only when all three were set
        // together.
        if (am != null && pi != null && br != null) {
            am.cancel(pi);
            unregisterReceiver(br);
        }

        if (castContext != null) {
            castContext.removeCastStateListener(this);
        }

        if (notificationViewModel != null) {
            // Stored notifications are cleared every time this activity is destroyed.
            notificationViewModel.deleteAll();
        }

        if (mAlertHandler != null && mAlertRunnable != null) {
            // Passing null removes every pending callback and message on this handler, not only
            // mAlertRunnable.
            mAlertHandler.removeCallbacksAndMessages(null);
            mAlertHandler = null;
        }
        requestPermissionLauncher.unregister();
    }

    /**
     * When online, the download is retried with the same flags; there is no retry limit here, so
     * repeated failures keep retrying.
     */
    @Override
    public void onErrorConfigDownload(String Message) {
        LogUtils.LOGD("BaseActivity", "Config file Download Failed " + Message);
        if (NetworkUtil.isInternetOn(this)) {

            downloadConfig(UrlUtils.getConfigUrl(this), mClearAllNAvigations, isUpdateConfig);
        } else {
            // When offline, a configuration already held in ConfigManager is applied and saved in
            // place of the download.
            if (ConfigManager.getInstance().getConfiguration() != null) {
                setSplashAdData();
                updateComscoreStatus();
                applyChartBeatSetting();
                saveConfig(ConfigManager.getInstance().getConfiguration());
            } else {
                if (getApplicationContext() != null) {
                    Toast.makeText(getApplicationContext(), "No Connectivity",
                            Toast.LENGTH_LONG).show();
                }
                // With no configuration at all the user is told, a refresh is scheduled, and then
                // this activity finishes.
                refreshAfterDelay();
                finish();
            }
        }
    }

    /**
     * Routes a deep link to a screen. The order of the checks matters, because the first match
     * wins.
     */
    @Override
    public void onHandleDeepLink(NewsItems selectedNewsItem, String deeplinkingUrl,
                                 int headlineCount, int itemCount, boolean isNdtvNativePage, boolean showBackButton
            , boolean fromWidget, int lastviewDuration, String id, int navigationPos, boolean isDetailPage, boolean isLive,
                                 boolean isFromOffline, List<NewsItems> mediaList, String key) {
        LogUtils.LOGD("onHandleDeepLink", "onHandleDeepLink BaseActivity");
        // Game items opened from a games widget skip all URL routing.
        if (selectedNewsItem != null && !TextUtils.isEmpty(widgetType) && widgetType.equals("games")) {
            openGamePlayActivity(selectedNewsItem, headlineCount, itemCount, fromWidget);
        } else {
            showLoader();
            // -1 means no headline position and is clamped to 0 for the launch calls below.
            if (headlineCount == -1) {
                headlineCount = 0;
            }
            if (selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.id)) {
                setSelectedNewsId(selectedNewsItem.id);
            }
            // Search-tag links are checked before category lookup and always go to the category
            // deep link screen.
            if (!TextUtils.isEmpty(deeplinkingUrl) && deeplinkingUrl.contains("searchtag")) {
                hideLoader();
                redirectOnCategoryDeeplink(deeplinkingUrl, true);
            } else {
                String deeplinkCategory = ConfigManager.getInstance().getDeeplinkCategory(deeplinkingUrl);
                // An unknown category ends routing silently after hiding the loader.
                if (deeplinkCategory == null) {
                    hideLoader();
                    return;
                }
                String deeplinkingId = ConfigManager.getDeeplinkingId(deeplinkingUrl);

                // The Premium comparison ignores spaces and case, so "NDTVPremium" and "ndtv
                // premium" both match. Offline links without an id open a listing unless they are
                // Premium.
                if (isFromOffline && TextUtils.isEmpty(deeplinkingId) && !deeplinkCategory.replace(" ", "").equalsIgnoreCase("NDTV Premium".replace(" ", ""))) {
                    launchDeepLinkingListingPage(deeplinkingUrl, "", showBackButton, false, 0, false, false);
                } else if ((NewsManager.getInstance().getIsTrendingMoreClicked()) && TextUtils.isEmpty(deeplinkingId)) {

                    launchDeepLinkingListingPage(deeplinkingUrl, "", showBackButton,
                            false, headlineCount, false, false);
                    // The trending-more flag is one-shot and is cleared once it has routed a
                    // listing.
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);

                } else if (deeplinkCategory.equalsIgnoreCase("news") && !TextUtils.isEmpty(deeplinkingId)) {
                    setSelectedNewsId(deeplinkingId);
                    launchDeeplinkNews(selectedNewsItem, deeplinkingUrl, headlineCount, itemCount, deeplinkingId,
                            isNdtvNativePage, showBackButton, false, fromWidget);
                } else if (deeplinkCategory.equalsIgnoreCase("video") || deeplinkCategory.equalsIgnoreCase("videos") || deeplinkCategory.equalsIgnoreCase("वीडियो")) {
                    if (isLive) {
                        // Live items with a webkit template and a device value open the webkit
                        // player instead of the native video screen.
                        if (selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.template) && selectedNewsItem.template.equalsIgnoreCase("webkit") && !TextUtils.isEmpty(selectedNewsItem.device)) {
                            launchWebKitVOD(selectedNewsItem.device, mNavigationPos, fromWidget, showBackButton, false);
                        } else {
                            launchDeeplinkningVideo(selectedNewsItem, deeplinkingUrl, headlineCount, itemCount, showBackButton,
                                    isDetailPage, isLive, fromWidget, false, lastviewDuration, false, selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.getTitle()) ? selectedNewsItem.getTitle() : "",
                                    deeplinkingId, selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.media_ads) ? selectedNewsItem.media_ads : "",
                                    selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.show) ? selectedNewsItem.show : "",
                                    selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.getMediaCategory()) ? selectedNewsItem.getMediaCategory() : "",
                                    key
                            );
                        }
                    } else {
                        // A video link without an id opens a listing instead of a detail page.
                        if (TextUtils.isEmpty(deeplinkingId)) {
                            launchDeepLinkingListingPage(deeplinkingUrl, "", showBackButton,
                                    false, headlineCount, false, false);
                        } else {
                            launchVideoDetailBasedOnType((ConfigManager.getInstance().
                                                    getDeeplinkCategory(deeplinkingUrl) != null ?
                                            UrlUtils.getVideoUrl(deeplinkingId, this) : deeplinkingUrl),
                                    selectedNewsItem, deeplinkingUrl, headlineCount, itemCount, showBackButton, isDetailPage, isLive, fromWidget, false,
                                    lastviewDuration, false, selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.getTitle()) ? selectedNewsItem.getTitle() : "",
                                    deeplinkingId, selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.media_ads) ? selectedNewsItem.media_ads : "",
                                    selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.show) ? selectedNewsItem.show : ""
                            );
                        }
                    }
                } else if (deeplinkCategory.equalsIgnoreCase("Live TV") || deeplinkCategory.equalsIgnoreCase("लाइव टीवी")) {
                    // Item nodes are passed as a JSON string, or as an empty string when the item
                    // or nodes are null.
                    launchDeepLinkingLiveTV(deeplinkingUrl, headlineCount, itemCount, showBackButton, false, isLive, fromWidget, false, id, lastviewDuration,
                            selectedNewsItem != null && selectedNewsItem.nodes != null ? new Gson().toJson(selectedNewsItem.nodes) : "",
                            selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.thumb_image) ? selectedNewsItem.thumb_image : "",
                            selectedNewsItem != null && !TextUtils.isEmpty(selectedNewsItem.asset_key) ? selectedNewsItem.asset_key : "");
                } else if ((deeplinkCategory.equalsIgnoreCase("photo") ||
                        deeplinkCategory.equalsIgnoreCase("photos")) && !TextUtils.isEmpty(deeplinkingId)) {
                    launchDeeplinkningPhoto(selectedNewsItem, deeplinkingUrl, headlineCount, itemCount, showBackButton,
                            false, isLive, fromWidget, false, mediaList, key);
                } else if (deeplinkCategory.equalsIgnoreCase("News Beeps")) {
                    launchDeeplinkingNewsBeeps(deeplinkingUrl, showBackButton);
                } else if (deeplinkCategory.replace(" ", "").equalsIgnoreCase("NDTV Premium".replace(" ", ""))) {
                    Fragment fragment = launchNdtvPremium();
                    // The loader is hidden before the Premium fragment is added, because no later
                    // launch call is made that would hide it.
                    hideLoader();
                    addContentFragment(fragment);

                } else {
                    // Any other category opens a listing page for the URL.
                    launchDeepLinkingListingPage(deeplinkingUrl, "", showBackButton,
                            false, headlineCount, false, false);
                }

            }
        }
    }

    @Override
    public void onHandleNewsBeepsInOffline(NewsItems selectedNewsItem, int headlineCount, int itemCount,
                                           boolean isNdtvNativePage) {
        LogUtils.LOGD("onHandleNewsBeepsInOffline", "onHandleNewsBeepsInOffline BaseActivity");
        LogUtils.LOGD("Offline Mode:", "launching native pages");
        // Offline news beeps always open a native page in the main container.
        launchNativeNewsPage(selectedNewsItem, headlineCount, itemCount, isNdtvNativePage,
                false, false, false, false, false, R.id.container);
    }


    @Override
    public void onLoadNativeInlineStory(NewsItems story) {
        setInteractionCount();
        // An expanded bottom sheet is collapsed and the sticky toolbar view hidden before the
        // inline story opens over them.
        if (mBottomSheetBehaviour != null && mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
            hideStcikyFromToolBar();
        }
        showLoader();
        // -1 for both counts marks a story opened from an inline link and not from a list
        // position.
        launchNativeNewsPage(story, -1, -1,
                false, false, false, true, false, false, getCurrentContainer());
    }

    @Override
    public void onLoadNativeInlineVideoStory(NewsItems story, String fragmentTag) {
        setInteractionCount();
        showLoader();
        // Inline video stories go to play_container, and the bottom sheet is not checked here.
        launchNativeNewsPage(story, -1, -1,
                false, false, false, true, false, false, R.id.play_container);
    }


    @Override
    public void onLoadNativeVideoWebStory(Fragment fragment, String fragmentTag) {
        setInteractionCount();
        if (mBottomSheetBehaviour != null && mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
            hideStcikyFromToolBar();
        }
        showLoader();
        // The fragment is placed in play_container and added to the back stack, so Back returns to
        // the previous screen.
        FragmentHelper.replaceAndAddToBackStack(this,
                R.id.play_container, fragment, fragmentTag);
        // The loader is hidden right after the replace call, without waiting for the new fragment
        // to load.
        hideLoader();
    }

}
