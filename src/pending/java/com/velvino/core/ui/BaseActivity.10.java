package com.velvino.core.ui;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.cube.CubePagerAdapter;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.language.LanguageListFragment;
import com.velvino.core.radio.ui.RadioTabsFragment;
import com.velvino.core.search.ui.SearchFragment;
import com.velvino.core.settings.ui.MaterialsSettingsFragment;
import com.velvino.core.shows.ui.PrimeShowsFragment;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.VideoEnabledWebview;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType, ApplicationConstants.BuildType, BaseFragment.HighlightTitleListener,
        BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener,
        NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {
    private static final String NATIVE_TAG;

    public final Boolean bFromRadioNotifctn = false;

    protected DrawerLayout mNavDrawer;
    protected int mNavigationPos;
    private int mSecPos;

    protected boolean bIsDrawerLocked = false;
    private VideoEnabledWebview mBookFlipCube;
    private AutoScrollViewpager mPager;
    private CubePagerAdapter mAdapter;
    private Handler mHandler;
    private Runnable mRunnable;
    private LinearLayout mAdContainer;
    private Map<String, String> mFavouriteNewsDataMap;
    public boolean mFromSearch;
    private boolean mFromNotificationHub;
    private boolean isDeeplinkLanguage;
    public TextView comentCountTxtVw;
    public ProgressBar comentProgressBar;
    private String currentComentCount = "...";
    private CubeFeed mCubeFeed;

    /**
     * Subscribed users never get a banner, so this returns before the container is touched.
     * Everyone else has the current banner hidden and cleared first, even when the checks below
     * stop a new one from loading.
     */
    @Override
    public void loadBannerAd(final int navigationId, final int adWidth, final String adUnit, final boolean isPhotos, final int adHeightNew, final boolean isLiveTv, final boolean isVideo, final boolean isHighlightPage) {
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            return;
        }
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
            mAdContainer.removeAllViews();
        }
        if (BannerAdFragment.isAdsClosed) {
            return;
        } else if (AdUtils.isBannerAdsLoading) {
            return;
        }
        // Only the latest request may post. A runnable still waiting from an earlier call is
        // cancelled, so quick navigation changes produce a single banner load.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        mHandler = new Handler();
        mRunnable = new Runnable() {

            @Override
            public void run() {
                // On a "highlights" navigation, the banner loads only when the highlight page
                // itself asks for it. A request from any other screen for that navigation is
                // dropped.
                if (ConfigManager.getInstance().getNavigation(navigationId) != null && ConfigManager.getInstance().getNavigation(navigationId).type != null &&
                        ConfigManager.getInstance().getNavigation(navigationId).type.equalsIgnoreCase("highlights") && !isHighlightPage) {
                    LogUtils.LOGD("BaseActivityBanner", "Hghlight page" + isHighlightPage);
                    return;
                }

                if (getAdContainer(BaseActivity.this) != null) {
                    getAdContainer(BaseActivity.this).setVisibility(View.GONE);
                }
                if (!isFinishing()) {
                    try {
                        LogUtils.LOGD("BaseActivityBanner ads", "Banner ads Ad called");
                        Fragment bannerAdFragment = new BannerAdFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("IS_PHOTOS", isPhotos);
                        bundle.putBoolean("IS_LIVETV", isLiveTv);
                        bundle.putBoolean("IS_VIDEO", isVideo);
                        bannerAdFragment.setArguments(bundle);
                        // commitAllowingStateLoss keeps the replace from throwing if the delayed
                        // runnable fires after the activity state was saved.
                        getSupportFragmentManager().beginTransaction().replace(R.id.adContainer, bannerAdFragment, "AD_FRAGMENT").commitAllowingStateLoss();
                        // Running pending transactions now lets findFragmentByTag below return the
                        // fragment just committed rather than null. Any exception from these steps
                        // is caught and only logged.
                        getSupportFragmentManager().executePendingTransactions();
                        ((BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT")).setAdListener(BaseActivity.this);
                        ((BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT")).loadAd(navigationId, adWidth, adUnit, adHeightNew);

                    } catch (Exception e) {
                        LogUtils.LOGE(NATIVE_TAG, e.getMessage());
                    }
                }

                // This point is reached on every path past the highlights check, including when
                // the activity is finishing or adding the fragment failed.
                setHandler(BaseActivity.this, null);
                setRunnable(BaseActivity.this, null);
            }
        };
        // The 500 ms delay means a later call within that window replaces this load.
        mHandler.postDelayed(mRunnable, 500);
    }

    public void loadCommentCount() {
        if (comentProgressBar != null && comentCountTxtVw != null) {
            // "..." is the placeholder for a count not yet known. Any other value is shown as the
            // real count.
            if (!currentComentCount.equals("...")) {
                comentCountTxtVw.setText("");
                comentCountTxtVw.setText(currentComentCount);
            } else {
                comentCountTxtVw.setText("...");
            }
            // The listener is attached only when both views are bound. Otherwise this method only
            // logs.
            comentCountTxtVw.setOnClickListener(view -> onCommentsClicked(view));
        }
        LogUtils.LOGD("BaseActivity COMMENTS COUNT :", currentComentCount);
    }

    public void lockDrawer() {
        this.bIsDrawerLocked = true;
        if (mNavDrawer != null) {
            mNavDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Returns the position of the first bottom bar title that exactly matches the navigation's
     * title. The match is case-sensitive. Returns -1 when the navigation, its title or the title
     * list is missing, or when nothing matches.
     */
    public final int getBottomBarIndex(int navigationID) {
        int itemIndex = -1;

        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getNavigation(navigationID) != null) {
            String itemTitle = ConfigManager.getInstance().getNavigation(navigationID).title;
            if (!TextUtils.isEmpty(itemTitle)) {
                List<String> bottomTitlelist = BottomBarNavigationUtility.getNewInstance().getMenuTitleList();
                if (bottomTitlelist != null) {
                    for (int i = 0; i < bottomTitlelist.size(); i++) {
                        if (itemTitle.equals(bottomTitlelist.get(i))) {
                            itemIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        return itemIndex;
    }

    public void updateComscoreStatus() {
        // Only the value "1" enables Comscore. Any other value, or null, stores false.
        boolean updateComscoreEnabled = "1".equalsIgnoreCase(ConfigManager.getInstance().getCustomApiStatus("update_comscore"));
        PreferencesManager.getInstance(this).setComscoreEnabled(updateComscoreEnabled);
    }

    public void messageDialog(Activity activity) {
        androidx.appcompat.app.AlertDialog.Builder mAlertDialog = new MaterialAlertDialogBuilder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(getResources().getString(R.string.ndtv_premium))
                .setMessage(getResources().getString(R.string.ndtv_premium_text))
                .setCancelable(false)
                .setPositiveButton("SUBSCRIBE", (dialog, which) -> onSubscribeDialogConfirmed(dialog, which))
                .setNegativeButton("DISMISS", null);
        // No dialog is shown when the container view is absent, when the given activity is
        // finishing, or when the subscription screen is already in the container. The launched
        // flag is set only when the dialog is actually shown.
        if (findViewById(R.id.container) != null) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (!activity.isFinishing() && !(fragment instanceof AdsFreeNew)) {
                mAlertDialog.show();
                PreferencesManager.getInstance(this).launchSubscriptionDialog(true);
            }
        }
    }

    /**
     * Title and URL are left empty. Positions and the search and notification flags come from the
     * activity's current state at call time.
     */
    public final Bundle buildDeepLinkArguments(String authorName, boolean fromSearchDeeplink) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url_string", "");
        bundle.putInt("navigation_position", mNavigationPos);
        bundle.putInt("section_position", mSecPos);
        bundle.putBoolean("from_swipe", false);
        bundle.putBoolean("from_by_line", false);
        bundle.putString("author_name", authorName);
        bundle.putBoolean("is_form_deep_link", true);
        bundle.putBoolean("bool_frm_search", mFromSearch);
        bundle.putBoolean("from_search_deeplink", fromSearchDeeplink);
        bundle.putBoolean("from_notification", mFromNotificationHub);
        return bundle;
    }

    public final void initCubeView() {
        mPager = (AutoScrollViewpager) findViewById(R.id.id_container);
        mBookFlipCube = findViewById(R.id.book_container);
        mAdapter = new CubePagerAdapter(getSupportFragmentManager(), mCubeFeed);
        FrameLayout mCubeContainer = (FrameLayout) findViewById(R.id.cube_container);
        if (mCubeContainer != null) {
            mCubeContainer.setVisibility(View.VISIBLE);
        }
        if (PreferencesManager.getInstance(this) != null) {
            PreferencesManager.getInstance(this).setCubeVisibility(true);
        }
        // The pager is sized to a 90dp square. The adapter is attached only when a cube feed is
        // loaded, but bounce and auto-scroll start either way.
        if (mPager != null) {
            mBookFlipCube.setVisibility(View.GONE);
            ViewGroup.LayoutParams mLayoutParams = mPager.getLayoutParams();
            mLayoutParams.height = UiUtil.convertDpTOPixel(90, this);
            mLayoutParams.width = UiUtil.convertDpTOPixel(90, this);
            mPager.setLayoutParams(mLayoutParams);
            mPager.setBackground(ContextCompat.getDrawable(this, R.drawable.shadow_cube));
            if (mCubeFeed != null) {
                mPager.setAdapter(mAdapter);
            }
            Animation animBounce = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.bounce);
            mPager.startAnimation(animBounce);
            mPager.startAutoScroll();
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    System.out.println("Cube position :" + position);

                    // A cycle ends on every multiple of (faces - 1), excluding position 0. For
                    // example, faces "5" gives cycles at positions 4, 8 and 12.
                    if (position > 0) {
                        int diff = position % (Integer.parseInt(getCubeFeed(BaseActivity.this).cube.faces) - 1);
                        System.out.println("Cube remainder :" + diff);

                        if (diff == 0) {
                            onCubeCycleCompleted(BaseActivity.this, position);
                        }
                    }

                    // Reached the last page: append the downloaded faces so scrolling continues
                    if (getPager(BaseActivity.this).getAdapter().getCount() - 1 == position) {
                        getCubeFeed(BaseActivity.this).cube.cubeface.addAll(getDownloadedCubeFeeds(BaseActivity.this));
                        getAdapter2(BaseActivity.this).notifyDataSetChanged();
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mPager.setOnTouchListener(this);
        }

        GAAnalyticsHandler.INSTANCE.cubeLaunchDismissEvents(this, "Live Cube", "Launch", "live_cube_launch", "Live Cube");
    }

    /**
     * Returns null when the navigation is unknown, and for the "browser", "share" and
     * "candprofile" types. Callers must handle a null result.
     */
    public final Fragment createNavigationFragment(int navigationPostion, int sectionPos, int currentDrawerPos, String deeplink, String type, String title, String desc,
                                                   boolean isFromDeeplink, boolean isFromGcm, boolean isFromSplash) {
        Fragment fragment = null;
        Navigation navigation = ConfigManager.getInstance().getNavigation(navigationPostion);
        // The type is read from the same navigation, so a navigation with a null type fails at the
        // first equalsIgnoreCase below.
        if (navigation == null) {
            return null;
        }
        String itemType = ConfigManager.getInstance().getNavigation(navigationPostion).type;
        Bundle mBundle = new Bundle();
        if (itemType.equalsIgnoreCase("audio")) {
            fragment = new RadioTabsFragment();
            mBundle.putInt("navigation_position", navigationPostion);
            mBundle.putInt("section_position", sectionPos);
            Navigation n2 = ConfigManager.getInstance().getNavigation(navigationPostion);
            if (n2 != null) {
                mBundle.putString("web_url", ConfigManager.getInstance().getConfiguration().getWebUrl(mNavigationPos));
                mBundle.putString("title", n2.title);
            }
            mBundle.putBoolean("from_radio_notificatio", bFromRadioNotifctn);
            fragment.setArguments(mBundle);
            unselectBototmMenuTab();
        } else if (itemType.equalsIgnoreCase("settings")) {
            fragment = MaterialsSettingsFragment.newInstance(navigationPostion, isDeeplinkLanguage, "");
            updateNavigationIndex(navigationPostion);
            unselectBototmMenuTab();
        } else if (itemType.equalsIgnoreCase("language")) {
            fragment = LanguageListFragment.Companion.newInstance(navigationPostion, false, "", "");
            updateNavigationIndex(navigationPostion);
            selectBottomBarItem(navigationPostion);
        } else if (itemType.equalsIgnoreCase("subscription")) {
            fragment = AdsFreeNew.newInstance(ConfigManager.getInstance().getConfiguration().getWebUrl(mNavigationPos));
            PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).launchSubscriptionFromDrawer(true);
            unselectBototmMenuTab();
        } else if ((!TextUtils.isEmpty(deeplink) && !itemType.equalsIgnoreCase("player")) && ((deeplink.split("/").length) > 2)) {
            fragment = GcmDeeplinkingFragment.newInstance(navigationPostion, sectionPos, deeplink, itemType, type, title, desc, isFromDeeplink, false);
            unselectMenu();
            LogUtils.LOGD("BaseActivity", "Notification Clicked");
            hideStcikyFromToolBar();
        } else if (itemType.equalsIgnoreCase("browser")) {
            unselectBototmMenuTab();
            // Browser items open outside the app, so no fragment is returned.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigManager.getInstance().getNavigation(navigationPostion).url));
            startActivity(intent);
            return null;
        } else if (itemType.equalsIgnoreCase("shows")) {
            fragment = new PrimeShowsFragment();
            if (ConfigManager.getInstance().getConfiguration() != null) {
                Navigation n2 = ConfigManager.getInstance().getNavigation(navigationPostion);
                mBundle.putString("web_url", ConfigManager.getInstance().getConfiguration().getWebUrl(ConfigManager.getInstance().getSection(sectionPos, navigationPostion), n2));
            }
            mBundle.putInt("navigation_position", navigationPostion);
            fragment.setArguments(mBundle);
            PreferencesManager.getInstance(getApplicationContext()).setIsFromNavigationDrawer("is_from_drawer", true);
            updateNavigationIndex(navigationPostion);
            unselectBototmMenuTab();
        } else {
            Navigation n2 = ConfigManager.getInstance().getNavigation(navigationPostion);
            if (itemType.equalsIgnoreCase("highlights")) {
                fragment = new NewsBeepFragment();
                mBundle.putInt("navigation_position", navigationPostion);
                mBundle.putInt("section_position", sectionPos);
                if (ConfigManager.getInstance().getConfiguration() != null) {
                    mBundle.putString("web_url", ConfigManager.getInstance().getConfiguration().getWebUrl(ConfigManager.getInstance().getSection(sectionPos, navigationPostion), n2));
                }
                fragment.setArguments(mBundle);
                forceBottomBarSelect(navigationPostion);
                expandToolbar();
                PreferencesManager.getInstance(getApplicationContext()).setIsFromNavigationDrawer("is_from_drawer", true);
            } else if (itemType.equalsIgnoreCase("share")) {
                // Share only starts the share intent and leaves the fragment null.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_message));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } else if (itemType.equalsIgnoreCase("favourite")) {
                String title_text = "";
                String url = "";
                if (ConfigManager.getInstance() != null) {
                    title_text = ConfigManager.getInstance().getConfiguration().getNavTilte(navigationPostion);
                    if (ConfigManager.getInstance().getConfiguration() != null) {
                        url = ConfigManager.getInstance().getConfiguration().getWebUrl(ConfigManager.getInstance().getSection(sectionPos, navigationPostion), n2);
                    }
                }
                fragment = SearchFragment.newInstance(title_text, true, url, mNavigationPos, mSecPos);
                PreferencesManager.getInstance(getApplicationContext()).setIsFromNavigationDrawer("is_from_drawer", true);
                updateNavigationIndex(navigationPostion);
                unselectBototmMenuTab();
                hideStcikyFromToolBar();
            } else if (itemType.equalsIgnoreCase("otherapps")) {
                fragment = OtherAppsFragment.Companion.newInstance();
                // The list value is passed through as the URL the other-apps screen loads.
                mBundle.putString("OTHER_APPS_URL", n2.getList());
                fragment.setArguments(mBundle);
                PreferencesManager.getInstance(getApplicationContext()).setIsFromNavigationDrawer("is_from_drawer", true);
                unselectBototmMenuTab();
            } else if (itemType.equalsIgnoreCase("candprofile")) {
                PreferencesManager.getInstance(getApplicationContext()).setIsFromNavigationDrawer("is_from_drawer", true);
                unselectBototmMenuTab();
            } else {
                fragment = new HomeFragment();
                mBundle.putInt("navigation_position", navigationPostion);
                mBundle.putInt("section_position", sectionPos);
                mBundle.putInt("current_drawer_pos", currentDrawerPos);
                mBundle.putBoolean("from_gcm", isFromGcm);
                mBundle.putBoolean("from_splash", isFromSplash);
                forceBottomBarSelect(navigationPostion);
                fragment.setArguments(mBundle);
                PreferencesManager.getInstance(getApplicationContext()).setIsFromNavigationDrawer("is_from_drawer", true);
                // Only the home branch tracks the notification and disables the back button when a
                // deep link is present.
                if (!TextUtils.isEmpty(deeplink)) {
                    trackGcmNotification(deeplink, desc, itemType);
                    enableBackButton(false);
                }
            }
        }
        return fragment;
    }

    /**
     * iAction 1 adds or overwrites the entry for guId, and 2 removes it. Any other value sends no
     * event and shows no toast, but the map is still stored and the icon refreshed.
     */
    public final void updateFavouriteItem(final String guId, final int iAction, final String shortIntro) {
        // The map is reloaded from preferences on every call, so changes saved elsewhere are not
        // overwritten by a stale copy.
        mFavouriteNewsDataMap = PreferencesManager.getInstance(this).loadFavoriteItems();
        if (mFavouriteNewsDataMap == null) {
            mFavouriteNewsDataMap = new HashMap<String, String>();
        }
        switch (iAction) {
            case 1:
                mFavouriteNewsDataMap.put(guId, shortIntro);
                sendFavouriteEvent("add", guId);
                Toast.makeText(this, R.string.added_to_fav, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // Removing an id that is not stored changes nothing in the map, but the "remove"
                // event and toast still fire.
                mFavouriteNewsDataMap.remove(guId);
                sendFavouriteEvent("remove", guId);
                Toast.makeText(this, R.string.removed_from_fav, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

        // The whole map is written back after every call, whether it was added to, removed from or
        // left unchanged.
        PreferencesManager.getInstance(this).storeFavouriteItems(mFavouriteNewsDataMap);

        setSelectedNewsId(guId);
        updateFavIcon();
    }
}
