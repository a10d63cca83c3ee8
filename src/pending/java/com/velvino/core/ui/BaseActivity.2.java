package com.velvino.core.ui;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.Photos.ui.AlbumDetailFragment;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.nativedetail.io.NativeStoryManager;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;
import java.util.Map;

public class BaseActivity extends InAppUpdateActivity implements
        BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType, ApplicationConstants.BuildType,
        BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener,
        BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener,
        BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener
        , ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener,
        NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

    private static final String NATIVE_TAG;
    protected Toolbar mToolbar;
    private SearchView searchView;
    protected BottomNavigationView mBottomBar;

    protected int mNavigationPos;
    protected DrawerLayout mNavDrawer;

    private String alertMessage;
    private String alertNav;

    public Menu menu;

    public CastContext castContext;
    private boolean mRestartAfter20MinsBoolean = false;
    private Bundle mNotificationBundle = null;
    private int mBreakingNewsId;
    /**
     * -1 means no bottom tab has been selected yet. Drawer close compares this value with
     * mLastSelectedTabPos.
     */
    public int mSelectedTabPos = -1;
    public int mLastSelectedTabPos;
    public boolean castActive;
    private ActionBarDrawerToggle mDrawerToggle;

    private ImageView mFavView;

    private FrameLayout mNoNetworkView;
    private StyledTextView mConnectivityText;
    private LinearLayout mRatingContainer;
    private ActivityResultLauncher<String> requestPermissionLauncher;


    /**
     * Restarts into HomeActivity with "app_refresh" set. The needs-refresh flag is cleared first
     * so the new instance does not trigger another restart. A stored notification bundle is copied
     * onto the restart intent so a pending notification still reaches the new task.
     */
    private void refreshAfter20Mins() {
        LogUtils.LOGD("BaseActivity", "20 min refresh called");
        NdtvApplication.getApplication().setNeedsRefresh(false);
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("app_refresh", true);
        if (mNotificationBundle != null) {
            i.putExtras(mNotificationBundle);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The zero transitions are set both before and after finish() so neither the close nor the
        // relaunch animates.
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        startActivity(i);
        mRestartAfter20MinsBoolean = false;
        refreshBottomBar();
    }

    /**
     * A push alert is matched against the stored bottom-alert id, built as "<nav>_<message>". For
     * example, nav "home" and message "Hi" give "home_Hi". On a match only a log line is written,
     * so an alert already on the bottom bar is not shown again. The message and nav fields are
     * stored on the activity whether or not the alert matches.
     */
    private void handleNotificationIntent2(Intent intent) {
        if (intent != null) {
            String actionname = intent.getAction();
            String alertMsg = intent.getExtras().getString("message");
            String alertNav = intent.getExtras().getString("Notification Hub");
            String gcm_story_image_url = intent.getExtras().getString("gcm_story_image_url");
            String gcm_story_title = intent.getExtras().getString("title");
            this.alertMessage = alertMsg;
            this.alertNav = alertNav;
            String bottomAlertStringId = PreferencesManager.getInstance(this).getBottomAlertStringId();
            LogUtils.LOGD("BaseActivity", bottomAlertStringId + "BaseExtendedServer" + " xxx Flavour Action **********  :" + alertNav + "_" + alertMsg);
            if (bottomAlertStringId.equalsIgnoreCase(alertNav + "_" + alertMsg)) {
                LogUtils.LOGD("BaseActivity", bottomAlertStringId + "BaseExtendedServer" + " Flavour connection live data " + alertNav + "_" + alertMsg);
            } else {
                mBreakingNewsId = intent.getExtras().getInt("gcm_notificatiion_id");
                // Only these six breaking-news actions raise the alert, compared ignoring case.
                // Any other action only records the notification id.
                if ("Breaking_News".equalsIgnoreCase(actionname) || "Breaking_Hindi".equalsIgnoreCase(actionname) || "Breaking_Prime".equalsIgnoreCase(actionname) || "Breaking_Profit".equalsIgnoreCase(actionname)
                        || "breaking_cricket_en".equalsIgnoreCase(actionname) || "breaking_cricket_hi".equalsIgnoreCase(actionname)) {
                    // The push text is stored in ConfigManager before the alert is shown, so
                    // readers of that text see the same message.
                    ConfigManager.getInstance().setPushNewsMessageText(alertMsg);
                    showBreakingAlert(alertMsg, alertNav, mBreakingNewsId, gcm_story_image_url, "", "", gcm_story_title);
                }
            }
        }
    }

    /**
     * Taboola ads are prefetched only when asked for and only for users who are not subscribed.
     * The home screen is set up before navigation is launched with this config.
     */
    private void initNavigationAndAds(boolean callTaboola, Configuration config) {

        if (callTaboola && !PreferencesManager.getInstance(this).getIsSubscribedUser()) {
            preFetchTaboolaAds(this);
            setTaboolaCalled(true);
        }
        initHomeScreen();
        launchNavigation(config, true);
    }


    private void launchLiveTvActivity(int position) {
        Intent intent = new Intent(this, LiveTvActivity.class);
        intent.putExtra("navigation_position", position);
        // Request code 333 is shared by every LiveTvActivity launch in this class.
        startActivityForResult(intent, 333);
        // Detail and deep-linked album screens close themselves after starting live TV, so back
        // does not return to them.
        if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) finish();
    }

    /**
     * castActive is only ever raised here, never cleared. Any state other than
     * NO_DEVICES_AVAILABLE sets it, CONNECTED included.
     */
    private void updateCastState() {
        if (castContext == null) {
            return;
        }

        if (castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            castActive = true;
        }
        if (castContext.getCastState() == CastState.CONNECTED) {
            castActive = true;
        }
    }

    private void showNoNetworkView() {
        mConnectivityText.setText(getResources().getString(R.string.no_network_toast));
        mNoNetworkView.setVisibility(View.VISIBLE);
        LogUtils.LOGD("nonetwork height", "no network container height " + mNoNetworkView.getHeight());
        // The margin uses the view's last laid-out height. Right after it turns VISIBLE from GONE,
        // that height can still be 0 until the next layout pass.
        reAdjustContainerHolderGivenMargins(true, mNoNetworkView.getHeight());
    }

    private void showPoorNetworkView() {
        LogUtils.LOGD("nonetwork height", "no network container height " + mNoNetworkView.getHeight());
        mConnectivityText.setText(getResources().getString(R.string.poor_network_toast));
        mNoNetworkView.setVisibility(View.VISIBLE);
        reAdjustContainerHolderGivenMargins(true, mNoNetworkView.getHeight());
    }

    private void adjustRatingsContainer() {
        LogUtils.LOGD("ratings height", "ratingsContainer height " + mRatingContainer.getHeight());
        // The content container is offset by the ratings bar's current height, the same way the
        // network banner offsets it.
        reAdjustContainerHolderGivenMargins(true, mRatingContainer.getHeight());
    }

    private void initChartBeat() {
        if (PreferencesManager.getInstance(this).isChartBeatEnabled()) {
            Log.d("ChartBeatAnalytics", "initChartBeat BaseActivity");
            ChartBeatAnalyticsHandler.INSTANCE.initCbHandler(NdtvApplication.getApplication());
        }
    }

    public final void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mNavDrawer, mToolbar, R.string.openDrawer,
                R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // When an ad fragment is showing, closing the drawer reselects the navigation item
                // and turns the back arrow off.
                if (isAdFragment(BaseActivity.this)) {
                    onNavigationItemselected();
                    enableBackButton(false);
                } else if (isMoreClicked(BaseActivity.this)) {
                    // After "more" was tapped, the bottom tab is reselected and the flag cleared
                    // only if the selection did not change while the drawer was open.
                    if (mSelectedTabPos == mLastSelectedTabPos) {
                        unselectBototmMenuTab();
                        selectBottommenuTab();
                        BaseActivity.setMoreClicked(BaseActivity.this, false);
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Drawer opens are not counted as interactions on the very first launch.
                if (!isVeryFirstLaunch()) {
                    setInteractionCount();
                }

                // Errors from hiding the keyboard are swallowed so the drawer still opens.
                try {
                    ApplicationUtils.hideSoftKeyboard(BaseActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        if (mNavDrawer != null) {
            // The toggle sync is posted so it runs after the drawer has laid out. With no drawer,
            // the toggle is built but never attached.
            mNavDrawer.post(BaseActivity.this::syncDrawerToggle);
            mNavDrawer.addDrawerListener(mDrawerToggle);
        }
    }

    /**
     * Fallback order: a native template opens in R.id.container. A "webkit" item with a device URL
     * opens that URL as the story id. Anything else, a null result or a download failure opens the
     * caller's item and storyId. Without a NativeStoryManager, the item opens directly with no
     * download.
     */
    public final void openNewsItem(final NewsItems newsItem, final String storyId, final int bannerPosition, final int listItemPosition, final String nativeNewsItemUrl,
                                   final boolean isExpandable, final boolean isHyperLink, final boolean isSlider, final boolean croutonShow, final boolean floatingBannerShow, final boolean linkShow) {

        final NativeStoryManager nativeStoryManager = NativeStoryManager.getInstance();
        if (nativeStoryManager != null) {
            if (newsItem != null) {
                if (!TextUtils.isEmpty(newsItem.id))
                    setSelectedNewsId(newsItem.id);
            }
            nativeStoryManager.downloadNativeNewsItem(this, nativeNewsItemUrl, new BaseFragment.NativeNewsItemDownloadListener() {
                @Override
                public void onNativeNewsItmDownloaded(NativeNewsItem nativeNewsItem) {
                    if (nativeNewsItem != null) {
                        NewsItems mNewsItem = nativeNewsItem.entry;
                        // The downloaded entry is kept in NdtvApplication.newsItemsTemp even when
                        // it is null.
                        NdtvApplication.newsItemsTemp = mNewsItem;
                        if (mNewsItem != null) {
                            if (!mNewsItem.template.equalsIgnoreCase("webkit")) {
                                BaseActivity.this.launchNativeNewsPage(mNewsItem,
                                        bannerPosition, listItemPosition, isExpandable,
                                        isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, R.id.container);
                            } else if (!TextUtils.isEmpty(mNewsItem.device)) {
                                launchNewsItem(BaseActivity.this, mNewsItem, mNewsItem.device, null, null, null, bannerPosition, listItemPosition, isExpandable, isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, false);
                            } else {
                                launchNewsItem(BaseActivity.this, newsItem, storyId, null, null, null, bannerPosition, listItemPosition, isExpandable, isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, false);
                            }
                        } else {
                            launchNewsItem(BaseActivity.this, newsItem, storyId, null, null, null, bannerPosition, listItemPosition, isExpandable, isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, false);
                        }

                    } else {
                        launchNewsItem(BaseActivity.this, newsItem, storyId, null, null, null, bannerPosition, listItemPosition, isExpandable, isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, false);
                    }
                }

                @Override
                public void onDownloadFailed(VolleyError error) {
                    LogUtils.LOGD(NATIVE_TAG, error.toString());
                    launchNewsItem(BaseActivity.this, newsItem, storyId, null, null, null, bannerPosition, listItemPosition, isExpandable, isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, false);
                }
            });
        } else {
            openNewsItemDirect(newsItem, storyId, null, null, null, bannerPosition, listItemPosition, isExpandable, isHyperLink, isSlider, croutonShow, floatingBannerShow, linkShow, false);
        }


    }

    public final void refreshBottomBar() {
        // The cached bottom-bar items are cleared first so the bar is rebuilt from current data
        // instead of the old instance.
        BottomBarNavigationUtility.getNewInstance().clearInstance();
        createBottomBarItem(mBottomBar);
    }


    public final void setupFavMenuItem() {
        // menu must already be inflated and hold menu_item_fav with an action view containing
        // img_fav_icon.
        MenuItem favMenuItem = menu.findItem(R.id.menu_item_fav);
        favMenuItem.setVisible(true);
        mFavView = (ImageView) favMenuItem.getActionView().findViewById(R.id.img_fav_icon);
        mFavView.setOnClickListener(BaseActivity.this::onHeaderActionClicked);
        updateFavIcon();
    }

    public final void addToFavourites() {
        Fragment mDetailFragment;
        // R.id.container is checked before R.id.play_container, so the main content fragment wins
        // when both exist.
        if (findViewById(R.id.container) != null) {
            mDetailFragment = getSupportFragmentManager().findFragmentById(
                    R.id.container);
        } else if (findViewById(R.id.play_container) != null) {
            mDetailFragment = getSupportFragmentManager().findFragmentById(
                    R.id.play_container);
        } else {
            mDetailFragment = null;
            Toast.makeText(BaseActivity.this, "Not able to add as favourite.", Toast.LENGTH_SHORT).show();
        }
        Map<String, String> mFavouriteItems = PreferencesManager.getInstance(
                this).loadFavoriteItems();
        String mNewsItemId = "";
        String mNewsItemType = "";
        String mPhotoId = "";
        if (mDetailFragment instanceof DetailFragment) {
            DetailFragment detailFragment = (DetailFragment) mDetailFragment;
            mNewsItemId = detailFragment.getNewsItemID();
            mNewsItemType = detailFragment.getNewsItemType();
        } else if (mDetailFragment instanceof NewsDetailNativeFragment) {
            NewsDetailNativeFragment newsDetailNativeFragment = (NewsDetailNativeFragment) mDetailFragment;
            mNewsItemId = newsDetailNativeFragment.getNewsItemId();
            mNewsItemType = newsDetailNativeFragment.getNewsItemIdentifier();
        } else if (mDetailFragment instanceof DeeplinkingNewsDetailFragment) {
            DeeplinkingNewsDetailFragment detailFragment = ((DeeplinkingNewsDetailFragment) mDetailFragment);
            if (detailFragment.getNewsItem() != null) {
                mNewsItemId = String.valueOf(detailFragment.getNewsItem().id);
                mNewsItemType = String.valueOf(detailFragment.getNewsItem().identifier);
            }
        } else if (mDetailFragment instanceof GcmDeeplinkingFragment) {
            GcmDeeplinkingFragment detailFragment = (GcmDeeplinkingFragment) mDetailFragment;
            mNewsItemId = detailFragment.getItemID();
            mNewsItemType = detailFragment.getItemType();
        } else if (mDetailFragment instanceof DeepLinkingPhotoFragment) {
            DeepLinkingPhotoFragment detailFragment = (DeepLinkingPhotoFragment) mDetailFragment;
            mPhotoId = detailFragment.getAlbumID();
            mNewsItemType = detailFragment.getPhotoItemType();
        } else if (mDetailFragment instanceof AlbumDetailFragment) {
            AlbumDetailFragment albumDetailFragment = (AlbumDetailFragment) mDetailFragment;
            mPhotoId = albumDetailFragment.getAlbumID();
            mNewsItemType = albumDetailFragment.getPhotoItemType();
        }
        // A news id wins over a photo id. The literal text "null" counts as missing, because
        // String.valueOf(null) produces it for deep-linked items.
        if (TextUtils.isEmpty(mNewsItemId) || mNewsItemId.equalsIgnoreCase("null")) {
            if (TextUtils.isEmpty(mPhotoId) || mPhotoId.equalsIgnoreCase("null")) {
                Toast.makeText(BaseActivity.this, "Not able to add as favourite.", Toast.LENGTH_SHORT).show();
            } else {
                updateFavouritePhoto(mPhotoId, mNewsItemType);
            }
        } else {
            updateFavouriteState(mNewsItemId, mFavouriteItems, mNewsItemType);
        }
    }


    public final void handleIntentExtras() {
        // A relaunch from recents ignores the extras, so an old notification is not replayed and
        // only the navigation is restored.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            selectNavigationFromIntent();
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (!TextUtils.isEmpty(extras.getString("Notification Hub"))) {
                    String navTo = extras.getString("Notification Hub");
                    // Empty extras become null before being passed to the deep-link handler.
                    String imgUrl = TextUtils.isEmpty(extras.getString("image_notification_url")) ? null : extras.getString("image_notification_url");
                    String colorVal = TextUtils.isEmpty(extras.getString("colored_notification")) ? null : extras.getString("colored_notification");
                    String message = TextUtils.isEmpty(extras.getString("push_msg")) ? null : extras.getString("push_msg");
                    handleFcmDeeplink(navTo, imgUrl, colorVal, message);

                    //ga4 event
                    GA4AnalyticsHandler.INSTANCE.ga4InAppAlertEvent(this, "alert_click", message, navTo);
                } else {
                    selectNavigationFromIntent();
                }
            } else {
                selectNavigationFromIntent();
            }
        }
    }

    public final void openLiveTvAtPosition(int nvPos) {
        closeNavigationDrawer();
        Intent intent = new Intent(this, LiveTvActivity.class);
        intent.putExtra("navigation_position", nvPos);
        startActivityForResult(intent, 333);
        if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) finish();
    }

    public final void openLiveTvPlayer(String nvPos, String type, boolean isFromGcm) {
        final Intent intent = new Intent(this, LiveTvActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("live_tv_name", getSecondPathSegment(nvPos));
        int finalNav = ConfigManager.getInstance().getNavigationIndexBasedOnType("player");
        // With no "player" navigation entry (-1), index 0 is used.
        if (finalNav == -1) finalNav = 0;
        // The notification flag is also set when the user is already on the player section, so
        // LiveTvActivity treats this like a deep link.
        if (isFromGcm || mNavigationPos == finalNav) {
            bundle.putBoolean("from_deeplinked_notification", true);
        }
        bundle.putInt("navigation_position", finalNav);
        bundle.putString("ga_type", type);
        intent.putExtras(bundle);
        hideLoader();
        startActivityForResult(intent, 333);
        if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) finish();
    }

    public final void registerPermissionLauncher() {
        // AndroidX requires registerForActivityResult to run before the activity is started, so
        // this must be called early in creation. The permission result goes to
        // registerToGcmServer.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), BaseActivity::registerToGcmServer);
        registerForNotifications();
    }

    public final void showNewsBeepFragment(int navPosition, int naviPosition, boolean isFromGcm) {
        Fragment fragment = new NewsBeepFragment();
        Bundle bundle = new Bundle();
        // The same extras layout is used for navigation position, section position and
        // notification source.
        bundle.putInt("navigation_position", navPosition);
        bundle.putInt("section_position", naviPosition);
        bundle.putBoolean("from_notification", isFromGcm);
        fragment.setArguments(bundle);
        hideLoader();
        addContentFragment(fragment);

    }

    public final void expandSearchView() {

        // The search view expands only when online. Offline, the search text view is hidden
        // instead.
        if (NetworkUtil.isInternetOn(this)) {
            searchView.onActionViewExpanded();
            EditText searchText = searchView.findViewById(R.id.search_src_text);
            searchText.setPadding(0, 0, 0, 0);
            searchText.setHintTextColor(UiUtil.getColorWrapper(BaseActivity.this, R.color.grey));
            searchText.setTextColor(UiUtil.getColorWrapper(BaseActivity.this, R.color.grey));
            //replace magnifier icon
            AppCompatImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
            if (searchIcon != null) {
                searchIcon.setImageDrawable(ContextCompat.getDrawable(BaseActivity.this, R.drawable.ic_search));
            }

            ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
            if (searchCloseIcon != null) {
                searchCloseIcon.setColorFilter(ContextCompat.getColor(searchView.getContext(), R.color.grey));
            }
            // The stored query is restored without submitting it. clearFocus keeps the soft
            // keyboard from opening.
            searchView.setQuery(getQueryText(), false);
            searchView.clearFocus();
            setupSearchListeners();
        } else {
            LogUtils.LOGD("BaseActivity", "Offline Mode");
            hideSearchTextView();
        }
    }

    public final void launchPip() {
        // "full" mode opens fullscreen PiP without a connectivity check. Every other mode needs
        // the network, or the feature-disabled alert is shown.
        if (ConfigManager.getInstance().getCustomApiObj("pip") != null && ConfigManager.getInstance().getCustomApiObj("pip").getMode() != null && ConfigManager.getInstance().getCustomApiObj("pip").getMode().equalsIgnoreCase("full")) {
            launchPipFromToolbar(ConfigManager.getInstance().getCustomApiObj("pip").getTitle(), "fullscreen_pip", ConfigManager.getInstance().getCustomApiObj("pip").getCastImage());
        } else {
            if (NetworkUtil.isInternetOn(getApplicationContext())) {
                launchPipFromToolbar(ConfigManager.getInstance().getCustomApiObj("pip").getTitle(), "PIP", ConfigManager.getInstance().getCustomApiObj("pip").getCastImage());
            } else {
                showFeatureDisabledAlert();
            }
        }
    }

    public final void setupSearchListeners() {
        searchView.setQueryHint(getString(R.string.search_hint));

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }

        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                updateQueryText(BaseActivity.this, query);
                submitSearchQuery(BaseActivity.this, query);
                // Returning false lets SearchView run its default submit handling after the query
                // is stored and sent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (TextUtils.isEmpty(newText)) {
                    // This handler runs on the main looper. Posting delays storing the cleared
                    // query until the current text-change event has finished.
                    final Handler handler = new Handler(new Handler(Looper.getMainLooper()).getLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateQueryText(BaseActivity.this, newText);
                        }
                    });
                }
                return false;
            }
        });
    }


}
