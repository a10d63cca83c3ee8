package com.velvino.core.ui;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.Photos.ui.AlbumDetailFragment;
import com.velvino.core.Photos.ui.PhotoListingFragment;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.util.InterstitialAdHelper;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.mediaplayer.MediaPlayerSeekBar;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.search.ui.PhotoListingSearchFragment;
import com.velvino.core.search.ui.SearchFragment;
import com.velvino.core.search.ui.VideoListingSearchFragment;
import com.velvino.core.settings.ui.FeedBackFragment;
import com.velvino.core.settings.ui.MaterialsSettingsFragment;
import com.velvino.core.settings.ui.NotificationFragmentNew;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.MediaPlayerUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.TimeUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.video.ui.VideosListingFragment;
import com.velvino.core.views.VideoEnabledWebview;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

/**
 * Base activity that owns the bottom navigation, the podcast mini-player, the banner ad container,
 * interstitial counting and in-app WebView link handling for its fragments.
 */
public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener,
        ApplicationConstants.FragmentType, ApplicationConstants.BuildType, BaseFragment.HighlightTitleListener,
        BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface,
        BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener,
        View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener,
        UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

    protected boolean mHandleTabChange;
    private boolean isInterstitialInitialized;
    public int mLastSelectedTabPos;
    private String currentComentCount = "...";
    private String favId = "-1";
    public Menu menu;
    public TextView comentCountTxtVw;
    private SearchView searchView;
    private AppCompatImageView mPodcastFullImage;
    private AppCompatImageView mPodcastThumb;
    private RobotoRegularTextView mPodcastTitle;
    public RobotoRegularTextView mPodcastShow;
    private RobotoBoldTextView mPodcastDetailedTitle;
    private RobotoRegularTextView mPodcastPublishDate;
    /**
     * -1 means no tab has been selected yet.
     */
    public int mSelectedTabPos = -1;
    private int currentFragment = 0;
    public MediaPlayerSeekBar mPodcastSeekBar;
    public RobotoBoldTextView currentDur;
    private RobotoBoldTextView totalDur;
    private boolean mIsBottomBarEnable;
    protected BottomNavigationView mBottomBar;
    private LinearLayout mBottomContainer;
    private LinearLayout mRatingContainer;

    private LinearLayout mAdContainer;
    private boolean bIsTabUnselected;
    /**
     * Static, so it is shared across all instances; see setInteractionCount.
     */
    public static int interactionCount;
    private int adLoadFrequency = 0;
    private String navTitle;
    public boolean mIAdLoaded;

    /**
     * Sets up the config data
     *
     * @param configuration The {@link Configuration} to be saved
     */
    public void saveConfig(Configuration configuration) {

        boolean adsFetched;
        // The flag is true when no ads config is stored yet, so despite its name it means ads
        // still have to be fetched; every check below reads it that way.
        adsFetched = PreferencesManager.getInstance(this).getAdsConfig() == null;

        if (!adsFetched && !PreferencesManager.getInstance(this).getIsSubscribedUser()){
            preFetchTaboolaAds(this);
            setTaboolaCalled(true);
        }
        //Init Ads and other navigation things
        mIsBottomBarEnable = BottomBarNavigationUtility.isBottomBarEnable();
        boolean isInitRequired = false;

        // The immediate path runs only when an ads config is already stored and mIAdLoaded is
        // false. Every other case defers navigation and ad setup by 2000 ms.
        if (!mIAdLoaded && !adsFetched) {
            initHomeScreen();
            isInitRequired = true;
            launchNavigation(configuration, isInitRequired);
        } else {
            // The deferred call receives adsFetched, so full initialisation is requested only when
            // no ads config was stored.
            final boolean finalIsInitRequired = adsFetched;
            try {
                // A Handler built without a Looper binds to the calling thread and throws if that
                // thread has none. The catch only logs, and then the config is not applied at all.
                final Handler handler = new Handler();
                handler.postDelayed(() -> initNavigationAndAds(finalIsInitRequired, configuration), 2000);
            } catch (Exception e) {
                LogUtils.LOGE("BaseActivity", e.getMessage());
            }
        }
    }


    /**
     * Selects a particular item in bottom navigation bar
     *
     * @param menuPos
     */
    public void selectBottomBarItem(int menuPos) {

        LogUtils.LOGD("BaseActivity", "Force ---- selectBottomBarItem menuPos " + menuPos);
        LogUtils.LOGE("BaseActivity", "Force ---- selectBottomBarItem menuPos " + menuPos + " Current pos : " + mSelectedTabPos);

        // -1 means no tab, and the whole call is then ignored.
        if (menuPos != -1) {
            mSelectedTabPos = menuPos;
            // This is cleared before setSelectedItemId because that call notifies the selection
            // listener synchronously.
            mHandleTabChange = false;
            if (mBottomBar != null) {
                BottomBarNavigationUtility.getNewInstance().setCurrentTitle(navTitle);
                // menuPos is used as the item id here and as the menu index at getItem. Both refer
                // to the same tab only while the menu's item ids equal their positions. An index
                // at or past the menu size throws.
                mBottomBar.setSelectedItemId(menuPos);

                if (mBottomBar.getMenu() != null && mBottomBar.getMenu().size() > 0) {
                    // Restores exclusive checking for group 0 so the item can show as checked
                    // again.
                    mBottomBar.getMenu().setGroupCheckable(0, true, true);
                    mBottomBar.getMenu().getItem(menuPos).setChecked(true);
                }
                pushBottomNavPos(menuPos);
                bIsTabUnselected = false;
                hidePodcastPlayer();
            } else {
                BottomBarNavigationUtility.getNewInstance().setCurrentTitle(navTitle);
            }
        }
    }


    public void selectBottommenuTab(){
        // Assumes mBottomBar is set; unlike selectBottomBarItem, there is no null check here.
        mBottomBar.getMenu().setGroupCheckable(0, true, true);
        if (mLastSelectedTabPos != -1) {
            selectBottomBarItem(mLastSelectedTabPos);
        }
    }
    /**
     * Method to release the google analytics event
     *
     * @param sectionTitle section title
     * @param action       item tapped on
     */
    public void sendFavouriteEvent(String sectionTitle, String action) {
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(this, "favourites",
                sectionTitle, "" + action, "", "", "");
        GAAnalyticsHandler.INSTANCE.pushArticleDetails(this, "favourites",
                sectionTitle, "" + action);
    }


    /**
     * set comment count value in title bar
     */
    public void setCommentCount(String commentCount) {
        if (comentCountTxtVw != null) {
            // The count is stored only while the text view exists. Otherwise it is dropped and the
            // previous value (initially "...") stays.
            currentComentCount = commentCount;
            comentCountTxtVw.setText(currentComentCount);
        }
    }


    /**
     * sets interaction count and initializes interstitial add
     */
    public void setInteractionCount() {

        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {

            return;
        }

        // The counter is static, so it is shared by every BaseActivity instance and outlives
        // activity recreation while the process lives. Subscribed users return above and are never
        // counted.
        interactionCount++;
        Log.d("BaseActivity", "interactionCount set" + interactionCount);
        if (com.velvino.core.ads.util.AdUtils.isInteractionInterstitialAdsEnabled()) {
            adLoadFrequency = com.velvino.core.ads.util.AdUtils.getAdInitializeFrequency();
        }
        // Loading and showing use two separate frequencies. With a load frequency of 2 and a show
        // frequency of 5, loads happen at interactions 2 and 4, the ad shows at 5 and the count
        // returns to 0. The > 0 checks avoid a modulo by zero.
        if (com.velvino.core.ads.util.AdUtils.isInteractionInterstitialAdsEnabled() && interactionCount > 0 && adLoadFrequency > 0 && interactionCount % adLoadFrequency == 0) {
            // The first load in this instance goes through initInteractionInterstitialAd. Later
            // loads happen only when the helper holds no interstitial.
            if (!isInterstitialInitialized) {
                initInteractionInterstitialAd();
                LogUtils.LOGD("BaseActivity", "Interstitial Add initializing first time");
                isInterstitialInitialized = true;
            } else if (InterstitialAdHelper.getInstanceForDetail().pobInterstitial == null) {
                LogUtils.LOGD("BaseActivity", "Interstitial Add initializing");
                InterstitialAdHelper.getInstanceForDetail().loadPOBInterstitialAd(this, false);
            }
        }

        int interactionInterstitialAdsFrequency = com.velvino.core.ads.util.AdUtils.getInteractionInterstitialAdsFrequency();
        if (interactionInterstitialAdsFrequency > 0 && com.velvino.core.ads.util.AdUtils.isInteractionInterstitialAdsEnabled()) {
            if (interactionCount > 0 && interactionCount % interactionInterstitialAdsFrequency == 0) {
                LogUtils.LOGD("BaseActivity", "Interstitial Ads show called");
                InterstitialAdHelper.getInstanceForDetail().showPOBInterstitialAd();
                // After the reset, both frequencies count again from the last shown ad.
                interactionCount = 0;
            }
        }

    }

    /**
     * Set the podcast media player
     *
     * @param item     the podcast item
     * @param position the playing position of media
     */
    public void setPlayerData(NewsItems item, int position) {

        // A null item leaves the player unchanged. All player views must already be bound, because
        // none of them is null-checked.
        if (item != null) {
            /*Setting minimized player*/
            mPodcastTitle.setText(UiUtil.getFromHtml(item.title));
            /*Setting expanded player*/
            mPodcastDetailedTitle.setText(UiUtil.getFromHtml(item.title));

            if (!TextUtils.isEmpty(item.pubDate)) {
                mPodcastPublishDate.setVisibility(View.VISIBLE);
                mPodcastPublishDate.setText(TimeUtils.getUpdatedTime(item.pubDate));
            } else {
                mPodcastPublishDate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.mediaShow)) {
                mPodcastShow.setText(item.mediaShow);
                mPodcastShow.setVisibility(View.VISIBLE);
            } else {
                mPodcastShow.setVisibility(View.GONE);
            }

            Glide.with(this).load(item.getMediaThumbnail()).transform(new CenterCrop(), new RoundedCorners(18)).apply(UiUtil.getGlideRequestOption(this)).into(mPodcastThumb);

            Glide.with(this).load(item.getMediaThumbnail()).transform(new CenterCrop(), new RoundedCorners(18)).apply(UiUtil.getGlideRequestOption(this)).into(mPodcastFullImage);

            // media_duration holds seconds and is converted to milliseconds, so "120" becomes
            // 120000. A null, empty or non-numeric value throws NumberFormatException.
            long finalDuration = Long.parseLong(item.media_duration) * 1000L;

            long existingPlayingPos = MediaPlayerUtils.Companion.getLastPlayedPodcastPos(this, item.id);

            // The saved position is used unless it is zero or negative, or equals the full
            // duration (finished). In those cases the caller's position is used instead.
            if (finalDuration == existingPlayingPos || existingPlayingPos <= 0) {
                currentDur.setText(AppUtilsKt.timestampToMSS(this, position));
                mPodcastSeekBar.setProgress(position);
            } else {
                currentDur.setText(AppUtilsKt.timestampToMSS(this, existingPlayingPos));
                mPodcastSeekBar.setProgress((int) existingPlayingPos);
            }

            totalDur.setText(AppUtilsKt.timestampToMSS(this, finalDuration));

        }
    }




    public void setSelectedNewsId(String id) {
        Log.d("setSelectedNewsId", "setSelectedNewsId " + id);
        favId = id;
    }

    /**
     * set splash ad data
     */

    public void setSplashAdData() {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        ConfigManager configManager = ConfigManager.getInstance();
        boolean isSplashAdEnabled = isFlagEnabled(configManager.getSplashAdsData("ads_status"));
        String splashAdsDarkModeURL = null;
        // Night mode stores the dark-mode image URL in place of the regular one.
        if (PreferencesManager.getInstance(this).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
            splashAdsDarkModeURL = configManager.getSplashAdsDMUrl("splash_ads_image");
        } else {
            splashAdsDarkModeURL = configManager.getSplashAdsData("splash_ads_image");
        }

        preferencesManager.setSplashAdData(isSplashAdEnabled,
                configManager.getSplashAdsData("ads_startdate"),
                configManager.getSplashAdsData("ads_enddate"),
                configManager.getSplashAdsData("ads_duration"),
                configManager.getSplashAdsData("ads_frequency_cap"),
                splashAdsDarkModeURL,
                configManager.getSplashAdLocation("splash_ads_image"));

        if (!TextUtils.isEmpty(preferencesManager.getAdFrequency())) {
            int frequency = Integer.parseInt(preferencesManager.getAdFrequency());
            int launchCount = preferencesManager.getAppLaunchCount();

            // The launch count resets only once it is strictly greater than the cap. With a cap of
            // 3, a count of 3 is kept and a count of 4 becomes 0. A non-numeric cap makes parseInt
            // throw.
            if (launchCount > frequency) {
                preferencesManager.setAppLaunchCount(0);
            }
        }
    }

    /**
     * sets Status bar Parameters
     */
    public void setStatusBarParams() {
        // setStatusBarColor has no effect unless this flag is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        if (PreferencesManager.getInstance(this).getNightModeSettings("NIGHT_MODE_ENABLE_v1") //chek nightmode is enabled or not
        ) {
            // Passing 0 replaces all visibility flags, which drops the light-status-bar flag and
            // gives light icons for the dark theme.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//force dark icons
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // Substitutes an empty title so the superclass never receives null.
        if (title != null) {
            super.setTitle(title);
        } else {
            super.setTitle("");
        }

    }


    /**
     * set up web view
     */
    public void setUpWebView(VideoEnabledWebview customVideoWebView) {

        if (customVideoWebView == null) {
            return;
        }
        customVideoWebView.setVerticalScrollBarEnabled(false);
        customVideoWebView.setHorizontalScrollBarEnabled(false);
        customVideoWebView.getSettings().setDisplayZoomControls(false);
        customVideoWebView.getSettings().setJavaScriptEnabled(true);
        customVideoWebView.getSettings().setDomStorageEnabled(true);
        customVideoWebView.getSettings().setSupportZoom(false);
        customVideoWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView from starting text selection or a
                // context menu.
                return true;
            }
        });
        customVideoWebView.setLongClickable(false);
        customVideoWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        customVideoWebView.setWebViewClient(new WebViewClient() {

            // Every navigation is handed to handleWebLink after a single URL decode, and true is
            // returned even for empty URLs, so the WebView never loads them itself. If decoding
            // fails, the raw URL is passed on.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    handleWebLink(BaseActivity.this,url);
                }
                return true;
            }

            // This overload exists only from API 24. It funnels into the String version so both
            // API levels share the same handling. Empty URLs fall back to the default.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = String.valueOf(request.getUrl());
                if (!TextUtils.isEmpty(url)) {
                    return shouldOverrideUrlLoading(view, url);
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }


    /**
     * Sets the value on search view
     *
     * @param populateText Populated text
     */

    public void setValueOnSearchView(String populateText) {
        if (searchView != null) {
            searchView.setQuery(populateText, false);
        }
    }

    public void showBottomContainer() {
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showBottomMenu() {
        if (mBottomBar != null) {
            mBottomBar.setVisibility(View.VISIBLE);
        }
    }

    public void showChromeCast() {
        final Handler handler = new Handler();
        // A zero delay still posts, so updateCastState runs after the current message instead of
        // inside this call.
        handler.postDelayed(this::updateCastState, 0);
    }


    /**
     * Shows or hides the banner ad depending on the current fragment and resizes the fragment container
     * to fit in the ad when it is shown.
     **/
    @Override
    public void showIMBannerAd(boolean canShow, boolean reSize_True, boolean reSize_False) {
        // Subscribed users skip all of this, including the margin readjustment at the end.
        if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            if (mAdContainer != null) {
                mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                // The close button is hidden first and re-shown below only on photo screens.
                if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT") != null) {
                    BannerAdFragment bannerFragment = (BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT");
                    bannerFragment.hideCloseButton();
                }
                Fragment mCurrentFragment = getCurrentFragment();
                if (!isCurrentFragmentAdsEnabled()) {
                    mAdContainer.setVisibility(View.GONE);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof AdsFreeNew) {
                    hideIMBannerAd();
                } else if (mCurrentFragment != null && mCurrentFragment instanceof NewsBeepFragment) {
                    mAdContainer.setVisibility(View.GONE);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof CommentsFragment) {
                    mAdContainer.setVisibility(View.GONE);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof MaterialsSettingsFragment || mCurrentFragment instanceof NotificationFragmentNew || mCurrentFragment instanceof FeedBackFragment) {
                    mAdContainer.setVisibility(View.GONE);
                } else if (mCurrentFragment instanceof DetailFragment) {
                    Fragment currentFragment = ((DetailFragment) mCurrentFragment).getCurrentFragment();
                    // Landscape and native-ad pages hide the container and return before the
                    // margins are readjusted.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mAdContainer.setVisibility(View.GONE);
                        return;
                    }
                    if (currentFragment instanceof NativeAdFragment) {
                        mAdContainer.setVisibility(View.GONE);
                        return;
                    }
                    mAdContainer.setVisibility(View.VISIBLE);
                    LogUtils.LOGD("NDTV_BannerAdFragment", "banner ad shown");
                } else {
                    if (mCurrentFragment instanceof AlbumDetailFragment) {
                        mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        // isAdsClosed is static: once the user closes the ad, photo screens return
                        // before the container is made visible and before margins change.
                        if (BannerAdFragment.isAdsClosed) {
                            return;
                        }
                        BannerAdFragment bannerFragment = (BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT");
                        bannerFragment.showCloseButton();
                    } else if (mCurrentFragment instanceof HomeFragment) {
                        Fragment currentFragment = ((HomeFragment) mCurrentFragment).getCurrentFragment();
                        if (currentFragment instanceof PhotoListingFragment) {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                            if (BannerAdFragment.isAdsClosed) {
                                return;
                            }
                            BannerAdFragment bannerFragment = (BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT");
                            // Throws if no fragment is attached under the AD_FRAGMENT tag.
                            Objects.requireNonNull(bannerFragment);
                            bannerFragment.showCloseButton();
                        } else if (currentFragment instanceof VideosListingFragment) {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        } else if (currentFragment instanceof VideosListingFragment) {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        } else {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        }
                    } else if (mCurrentFragment instanceof SearchFragment) {
                        Fragment currentFragment = ((SearchFragment) mCurrentFragment).getCurrentFragment();
                        if (currentFragment instanceof PhotoListingSearchFragment) {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                            if (BannerAdFragment.isAdsClosed) {
                                return;
                            }
                            BannerAdFragment bannerFragment = (BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT");
                            Objects.requireNonNull(bannerFragment);
                            bannerFragment.showCloseButton();
                        } else if (currentFragment instanceof VideoListingSearchFragment) {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        } else {
                            mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        }
                    } else if (mCurrentFragment instanceof DeepLinkingPhotoFragment) {
                        mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                        if (BannerAdFragment.isAdsClosed) {
                            return;
                        }
                        BannerAdFragment bannerFragment = (BannerAdFragment) getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT");
                        Objects.requireNonNull(bannerFragment);
                        bannerFragment.showCloseButton();
                    } else {
                        mAdContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                    }
                    mAdContainer.setVisibility(View.VISIBLE);
                }
            }
            //Dimension reAdjustment in case of Ads present
            if (mAdContainer != null && mAdContainer.getVisibility() == View.VISIBLE) {
                // Margins grow by the banner height only while the container is visible.
                reAdjustContainerHolderGivenMargins(true, (int) getResources().getDimension(R.dimen.banner_ad_container_height));
            }

        }
    }

    public void showLoader() {
        ProgressBar mProgressBar = findViewById(R.id.circular_loader);

        if (mProgressBar != null) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showOverflowMenu(boolean showMenu) {
        // No-op until the options menu has been assigned.
        if (menu == null) return;

        menu.setGroupVisible(R.id.main_menu_group, showMenu);
    }

    public void showRatiings() {
        if (mRatingContainer != null) {
            mRatingContainer.setVisibility(View.VISIBLE);
            // Posted so adjustRatingsContainer runs after this call returns rather than during the
            // visibility change.
            mRatingContainer.post(() -> adjustRatingsContainer());
        }
    }



}
