/*
 * Shows one section's paged news feed in a RecyclerView and places ads, widgets and a
 * latest-stories pill among its rows. loadFeed starts a NewsFeedHandler download, first fetching
 * cricket matches on page 1 when the section has a priority widget. onReceiveResult then reads the
 * section's rows from the database, and populateListFromCursor builds items past the rows already
 * shown, filters them through seenIdentifiers, inserts ads and merges them into mNewsList before
 * updateAdapter. Ad placement shares the counters adCount, dfpAdPosition, dfpAdIndex and
 * mAdPosition, which clearNewsList resets on refresh. Multi-tab instances get their items as a
 * JSON argument and load no feed.
 */
package com.velvino.core.ui;

import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.utility.TopAdsUtility;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.FirebaseAnalyticsHelper;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.config.model.MatchesModel;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsFeed;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.db.NewsDatabase;
import com.velvino.core.io.DetachableResultReceiver;
import com.velvino.core.io.NewsFeedHandler;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.provider.util.ContentProviderUtils;
import com.velvino.core.ui.adapters.NewsListAdapter;
import com.velvino.core.ui.adapters.SliderHolder;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.OnSwipeTouchListener;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.taboola.android.tblnative.TBLRecommendationItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the receiver, click, ad-manager and sensor listener interfaces, so the download
 * receiver, adapter rows, the Taboola manager and the rotation sensor all call back into this one
 * instance.
 */
public class NewsListingFragment extends RecyclerViewFragment implements DetachableResultReceiver.Receiver, RecyclerViewFragment.ListItemClickListner, BaseFragment.OnClickOfNewsWidget, TaboolaDFPAdsManager.NewsListAdListener, SensorEventListener,
        RecyclerViewFragment.InLineClickListener, View.OnClickListener, BaseFragment.OnInlinelinkClickListner, BaseFragment.InlineLiveTVHeadlineClickListener {
    private static final String TAG = "NewsListFragment";
    private static final String TABOOLA_TAG = "Taboola";
    private static final String DFP_TAG = "DFP List Ads";
    /**
     * Content URL handed to loadBannerAd when bottom banners are requested for this list.
     */
    private static final String AD_BANNER_CONTENT_URL = "www.velvino.com/news";
    private final boolean isDtypeAnimOn = true;
    /**
     * Screen key pushed to ChartBeat from onResume when the section config has a tab list; set
     * from outside through setPageView.
     */
    private String pageView;
    /**
     * Feed address from the url_string argument; onRefreshData only reloads when it is non-empty,
     * so multi-tab instances, which have none, never download.
     */
    protected String mFeedUrl;
    protected String mOrder;
    private String mSecTitle;
    private String mNavTitle;
    /**
     * Strip ad unit id, read in onCreate only when strip ads are enabled; showTopAds does nothing
     * while it is empty.
     */
    protected String mStripAdsId;
    /**
     * Handler and runnable for the delayed top-ad retry that loadTopAds schedules while the list
     * is still empty; cancelAdTasks removes the pending runnable and clears both.
     */
    private Handler mTopAdsHandler;
    private Runnable mTopAdsRunnable;
    /**
     * Created in onViewCreated, given this fragment as receiver in onActivityCreated before the
     * first loadFeed, and given a null receiver again in onDestroyView.
     */
    private DetachableResultReceiver mReciever;
    /**
     * Stories returned by the latest poll after removeDuplicatesFromList; replaced on every
     * successful poll and cleared on dismiss and on pull-to-refresh.
     */
    private ArrayList<NewsItems> mLatestStoriesList;
    /**
     * Stories accumulated across pill taps, newest first and capped at
     * latest_story_max_item_count; it becomes the sublist of the hiddenlist row.
     */
    private ArrayList<NewsItems> mUpdatedLatestStoriesList;
    /**
     * The single hiddenlist row, reused on every tap so row 0 can be replaced in place rather than
     * a second row added.
     */
    private NewsItems mLatestStoryNewsItem;
    private NewsListAdapter mAdapter;
    private Section mSection;
    protected boolean isTopAdsEnable;
    private String mType;
    /**
     * dfpAdIndex counts ad units used so far; dfpAdPosition starts at startAt - 1
     * (extractAdsStatusData, clearNewsList) and is also re-derived by updateAdapter from the last
     * inserted DFP row.
     */
    public int dfpAdIndex = 0;
    public int dfpAdPosition = 0;
    /**
     * Both flags are set true at the end of onResume and false in onPause.
     */
    public boolean isResumed = true;
    public boolean isActive = true;
    /**
     * Keeps loadFeed from fetching matches again: the match callbacks set it and call loadFeed
     * once more, which then downloads the feed; onRefreshData resets it so page 1 fetches matches
     * again.
     */
    private boolean isPriorityWidgetFetched = false;
    public String webUrl;
    /**
     * Cricket rows built by addCricketWidgets; buildNewsItemsFromCursor puts them at the head of
     * page 1 and then empties this list, so they are shown once per fetch.
     */
    private final ArrayList<NewsItems> priorityWidget = new ArrayList<>();
    /**
     * Default cap of 25, overwritten from config at the start of every fetchLatestStories call.
     */
    private int latest_story_max_item_count = 25;
    private boolean isLatestStoryEnabled;
    /**
     * latestStoryScrollOffset sums the absolute vertical scroll while the pill is visible; the
     * threshold is set in readArguments to twice the screen height. Example: on a 2000 px tall
     * screen the pill slides away once more than 4000 px have been scrolled.
     */
    public int latestStoryScrollOffset = 0;
    public int latestStoryScrollThreshold = 0;
    /**
     * Latest-stories polling interval in milliseconds, used with postDelayed; a value of zero or
     * less means readArguments and onResume never start polling.
     */
    private long refreshRate;
    /**
     * Set when onPause hides a visible pill, so the next onResume shows it again before polling
     * restarts.
     */
    private boolean isLatestStoryHideOnPause = false;
    /**
     * Set by updateVerticalNavigation when the first row's first sublist item has a vertical
     * layout; the first scroll with movement then brings the search view and tabs back and clears
     * it.
     */
    private boolean isHideSubNav;
    private String templateType;
    /**
     * Keys (identifier or id) of items already placed in the list; removeDuplicatesFromList drops
     * any item whose key is here. Cleared by clearNewsList and onDestroy.
     */
    public ArrayList<String> seenIdentifiers = new ArrayList<>();
    /**
     * True only when onPause ran while the activity was still STARTED; passed to the GA4 list
     * screen view and reset at the end of onResume and on pull-to-refresh.
     */
    private boolean isOnPauseCalled = false;
    private String mMultiTabWidgetType;
    private String mMultiTabWidgetTitle;
    private String mMultiTabWidgetSecTitle;
    /**
     * True between onResume and onPause; handed to the adapter and read by canShowAds.
     */
    private boolean bIsViewVisible;
    /**
     * Lets onResume pass visibility to the adapter once per view; onViewCreated and onStop reset
     * it.
     */
    private boolean isFakeResume;
    /**
     * Stays false until populateListFromCursor has run for a non-subscriber, so onResume inserts
     * no ads before the first page is in place.
     */
    private boolean withAdsBool;
    /**
     * Sensor objects stay null unless initGyroscope finds the config flag set, so onResume and
     * onPause skip registration for everyone else.
     */
    private SensorManager mSensorManager = null;
    private Sensor mRotationVector = null;
    public int tiltX = 0;
    public int tiltY = 0;


    /**
     * Builds a feed-backed instance; every value goes into the arguments bundle that readArguments
     * reads in onCreate, so nothing depends on fields set before the fragment is added.
     */
    public static NewsListingFragment newInstance(String url, int secPos, String secName, String order, int navigationPosition, String type, int selectedDrawerPos, boolean showtTaboola, String topAdId, String topPubAdId, String webUrl) {
        NewsListingFragment fragment = new NewsListingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_string", url);
        bundle.putInt("section_position", secPos);
        bundle.putString("section_name", secName);
        bundle.putString("order", order);
        bundle.putInt("navigation_position", navigationPosition);
        bundle.putString("type", type);
        bundle.putInt("current_drawer_pos", selectedDrawerPos);
        bundle.putString("ad_unit_id", topAdId);
        bundle.putString("pub_ad_unit_id", topPubAdId);
        bundle.putString("web_url", webUrl);
        bundle.putBoolean("showtaboola", showtTaboola);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Builds a multi-tab instance whose items travel as a Gson JSON string; readArguments parses
     * it back into mNewsList with a TypeToken, and isFromMultiTab makes the lifecycle methods skip
     * feed loading, swipe refresh and the receiver.
     */
    public static NewsListingFragment newInstance(List<NewsItems> list, String secName, boolean showtTaboola, boolean isFromMultiTab,
                                                  String templateType, int navigationPosition, int secPosition,String widgetType,String widgetTitle,String widgetSecName) {
        NewsListingFragment fragment = new NewsListingFragment();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String listItems = gson.toJson(list);
        bundle.putString("key_news_list", listItems);
        bundle.putString("section_name", secName);
        bundle.putBoolean("showtaboola", showtTaboola);
        bundle.putBoolean("isFromMultiTab", isFromMultiTab);
        bundle.putInt("navigation_position", navigationPosition);
        bundle.putInt("section_position", secPosition);
        bundle.putString("key_template_type", templateType);
        bundle.putString("multi_tab_widget_type", widgetType);
        bundle.putString("multi_tab_widget_title", widgetTitle);
        bundle.putString("multi_tab_widget_sec_name", widgetSecName);
        LogUtils.LOGD(TAG, "templateType......"+templateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isVideoPauseOrStop;
    /**
     * Polling handler; null means polling is stopped, which is how onResume decides whether to
     * restart it after onPause cleared it.
     */
    private Handler mLatestStoryHandler;
    private Runnable mRunnable;


    /**
     * Key of this section's list-ad config; onRefreshData passes it to setListDfpAdFrequency again
     * before reloading.
     */
    private String dfpAdsKey;
    /**
     * Last DFP row inserted by loadDfpListAds; updateAdapter uses its current index to re-derive
     * dfpAdPosition after rows shift.
     */
    private NewsItems lastDfpAdObject;
    /**
     * Config object with the ad unit list, publisher unit list, start position and frequency for
     * list DFP ads; null when the section has no such config.
     */
    private Api dfpApiData;

    /**
     * Subscription of the latest-stories request; each fetchLatestStories call replaces it and
     * onStop disposes it if it is still running.
     */
    private Disposable disposable;

    /* Variable for ads count in list */
    public int adCount = 0;
    /**
     * Item list shared by reference with NewsListAdapter, which gets it in updateAdapter; in
     * multi-tab mode readArguments replaces it with the list parsed from the arguments.
     */
    private List<NewsItems> mNewsList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Ordered set used to drop equal items while keeping first-seen order; appendNewsItems adds to
     * it without clearing, the dedupe methods clear it first, and onRefreshData replaces it.
     */
    private LinkedHashSet<NewsItems> mNewsHashSet = new LinkedHashSet<>();

    /**
     * Set while a top ad request is out; both banner callbacks and cancelAdTasks clear it.
     */
    private boolean mIsAdsCalled;
    /**
     * Retry counters: mCountBottomAds drives loadBannerAds delays up to its limit of 5,
     * mCountTopAds the loadTopAds delays up to its limit of 3.
     */
    private int mCountBottomAds = 1;
    private int mCountTopAds = 1;

    /**
     * Section title from config, matched against TopAdsUtility's selected sections in addition to
     * the title passed to loadTopAds.
     */
    private String mSectionForAdsTitle = "";
    /**
     * Set when loadBannerAds goes ahead; the delayed loadTopAdsIfIdle posted by onResume only
     * shows top ads while it is false. onCreate and onPause reset it.
     */
    private boolean mISBannerAdIScalled = false;
    /**
     * The top_ad row that wraps the loaded strip ad view; null when no strip ad is shown.
     */
    private NewsItems mNewsTopAdView = null;

    /* For videos */
    private MediaPlayer mediaPlayer;

    /**
     * Set only by extractAdsStatusData, which never leaves both true.
     */
    private boolean mDFPAdsEnabled;
    private boolean mBottomBannerEnabled;
    /**
     * The download in flight; onStop cancels it and onReceiveResult drops it, while onRefreshData
     * drops it before starting page 1 again.
     */
    private NewsFeedHandler mHandler;
    private int mSecPos;
    private int mNavigationPos;
    private String topAd;
    private String topPubAdId;
    /**
     * Set by loadFeed so onActivityCreated does not download again when the view is rebuilt; a
     * click on a photo deeplink clears it so the feed reloads on return.
     */
    private boolean mIsAlreadyLoaded;
    /**
     * Handler of the delayed loadBannerAds retry; cancelAdTasks removes its messages.
     */
    private Handler mBottomAdsHandler;
    /**
     * Kept so setupRecyclerListeners, which runs after every page, can remove the previous
     * listener before adding a new one.
     */
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachListener;

    /**
     * Called by {@link DetachableResultReceiver} when the feed download finishes;
     * the downloaded items are then read from the database into the list.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        LogUtils.LOGD("Feed", "onReceiveResult for page " + mPageNum + " of " + mFeedUrl);

        // The pull-to-refresh spinner is stopped as soon as any result arrives, whether the
        // download succeeded or not.
        if (isRefreshing())
            disableSwipeToRefresh();

        // A non-zero result code is the success path; a totalCount of -1 keeps the previous total
        // so paging still has a bound.
        if (resultCode != 0) {
            if (resultData != null && resultData.getInt("totalCount") != -1) {
                mTotalPageCount = resultData.getInt("totalCount");
            }

            // Config version checks run only for the default navigation/section pair, so a single
            // feed triggers them rather than every tab.
            String defaultNav = ConfigManager.getInstance().getDefaultNav();
            if (resultData != null) {
                //check for configuration data refresh from API
                String nav_sec = mNavTitle + "/" + mSecTitle;


                // The version arrives as a string and is parsed as a float; checkForConfigRefresh
                // compares it with the saved value.
                if (!TextUtils.isEmpty(resultData.getString("config_version")) && nav_sec.equalsIgnoreCase(defaultNav)) {
                    float latestVersion = Float.parseFloat(resultData.getString("config_version"));
                    checkForConfigRefresh(latestVersion);
                }
            }
        } else {
            // Failure path: the loader goes away, and the timeout toast appears only when the
            // device is online, this tab is visible and the adapter has no rows, so an offline
            // user or a filled list sees nothing.
            hideHorizontalLoader();
            if (getActivity() != null) {
                if (NetworkUtil.isInternetOn(getActivity()) && getUiVisibleHint()) {
                    if (mAdapter != null && mAdapter
                            .getItemCount() == 0) {
                        UiUtil.showToastS(getString(R.string.network_timeout_msg));
                    }
                }
            }

            if (isRefreshing()) {
                disableSwipeToRefresh();
            }
        }

        // Runs on both paths, so rows already stored for the section are still shown after a
        // failed download.
        try {
            bIsListLoading = false;
            // Falls back to the application context when the fragment is detached, since the
            // database only needs some context.
            Cursor newsResult = queryNewsCursor(getContext() != null ? getContext() : NdtvApplication.getApplication());
            populateListFromCursor(newsResult);
            mIsLoading = false;
        } catch (IndexOutOfBoundsException ex) {
            LogUtils.LOGE(TAG, "Exception caught " + ex.getMessage());
        }

        // free the handler for fresh data download
        mHandler = null;
    }

    /**
     * Requests Taboola items only when the bottom Taboola widget is off, the list widget is
     * enabled and a section title is given. A request goes out when the shared pool has no list
     * yet or holds 6 or fewer items, so it is refilled before it runs dry.
     */
    public final void loadTaboolaAds(String navPos, boolean reloadOnFailure, TaboolaDFPAdsManager.NewsListAdListener httpAds) {

        if (!showTaboolaBottom && AdUtils.isTaboolaListWidgetEnabled() && !TextUtils.isEmpty(navPos)) {
            if (TaboolaDFPAdsManager.getNewsInstance().mTaboolaItemList == null) {
                requestTaboolaAds(mSecTitle);
            } else if (TaboolaDFPAdsManager.getNewsInstance().mTaboolaItemList != null
                    && TaboolaDFPAdsManager.getNewsInstance().mTaboolaItemList.size() <= 6) {
                requestTaboolaAds(mSecTitle);
            }
        }
    }

    //latest Story
    private void hideLatestStory() {
        // Posted from onPause 200 ms later; the flag makes onResume show the pill again.
        mLatestStory.setVisibility(View.GONE);
        isLatestStoryHideOnPause = true;
    }

    /**
     * Shows top ads only when no bottom banner was requested since the last reset of
     * mISBannerAdIScalled.
     */
    private void loadTopAdsIfIdle() {
        if (!mISBannerAdIScalled) {
            showTopAds();
        }
    }


    public final void fetchLatestStories() {
        String latestStoryApiUrl = ConfigManager.getInstance().getLatestStoryApiUrl();
        latest_story_max_item_count = ConfigManager.getInstance().getLatestStoryMaxLimit();

        // Without a stored previous-update time no poll is made; the pill's dismiss paths store
        // one through setLatestStoryPrevUpdateTime.
        if (getActivity() == null || TextUtils.isEmpty(latestStoryApiUrl) || TextUtils.isEmpty(PreferencesManager.getInstance(getActivity()).getLatestStoryPrevUpdateTime()))
            return;

        if (!NetworkUtil.isInternetOn(getActivity())) {
            return;
        }
        // Example: with a cap of 25 the template's @size is replaced by 25 and @page by 1, and
        // @timestamp by the stored time string unchanged.
        latestStoryApiUrl = latestStoryApiUrl.replace("@page", "1").replace("@size", "" + latest_story_max_item_count).replace("@timestamp", PreferencesManager.getInstance(getActivity()).getLatestStoryPrevUpdateTime());

        LogUtils.LOGD(TAG, "latestStoryUrl = " + latestStoryApiUrl);
        // The request runs on the RxJava io scheduler and delivers on the main thread, so
        // onLatestStoriesLoaded can touch views; the map step passes the feed through unchanged
        // and errors only reach onLatestStoriesError.
        disposable = RetrofitInstance.getRetrofitInstance()
                .create(ApiService.class)
                .getLatestStories(latestStoryApiUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(latestStoriesEntityModel -> passThroughFeed(latestStoriesEntityModel))
                .subscribe(this::onLatestStoriesLoaded, this::onLatestStoriesError);
    }


    /**
     * Starts one page download, or for page 1 of a section with the priority widget the matches
     * fetch first, whose callbacks call loadFeed again once isPriorityWidgetFetched is set.
     */
    public final void loadFeed() {
        if (getActivity() != null) {
            if (mSection != null && mSection.isPrioirtyWidgetenabled() && mPageNum == 1 && !isPriorityWidgetFetched) {
                fetchMatchesWidget();
            } else {
                mIsLoading = true;
                mIsAlreadyLoaded = true;
                // The section key passed here is the same nav-plus-section concatenation that
                // queryNewsCursor uses to select rows; mReciever gets the result in
                // onReceiveResult.
                mHandler = new NewsFeedHandler(mReciever,
                        getActivity(), mFeedUrl, mPageNum, true, mNavTitle + mSecTitle, 0);
                mHandler.downloadFeed();
                LogUtils.LOGD(TAG, mFeedUrl + " -- Request sent to download:" + mSecTitle + "section :" + mNavTitle + "/" + mSecTitle);
            }
        } else
            LogUtils.LOGD(TAG, "Feed download Request not sent context is null");
    }

    /**
     * Asks the shared Taboola manager for items for this section, passing 12 as the count
     * argument, and registers this fragment for its callbacks, which only log.
     */
    public final void requestTaboolaAds(String secTitle) {
        LogUtils.LOGD(TABOOLA_TAG, "Request sent on launch, navPos:" + secTitle);
        TaboolaDFPAdsManager.getNewsInstance().downloadTaboolaAds(getActivity(), secTitle,12);
        TaboolaDFPAdsManager.getNewsInstance().setAdCallbackListner(NewsListingFragment.this);
    }


    @Override
    public void onTaboolaAdsDownloaded() {
        LogUtils.LOGD("TABOOLA DOWNLOADED", "TABOOLA DOWNLOADED");
    }

    @Override
    public void onDFPAdDownloaded() {
        LogUtils.LOGD("DFP DOWNLOADED", "DFP DOWNLOADED");
    }

    /**
     * First tick comes 5 seconds after the call. While mNewsList is empty the runnable reposts
     * itself every 5 seconds; once rows exist it polls and reposts at refreshRate. Example:
     * refreshRate 60000 with a loaded list polls at 5 s, 65 s, 125 s and so on until onPause
     * removes the runnable and nulls the handler.
     */
    public final void startLatestStoryPolling() {
        if (mLatestStoryHandler == null) {
            mLatestStoryHandler = new Handler();
        }

        // The runnable is stored in mRunnable as it is posted, since it reposts itself by that
        // field and onPause removes it by reference.
        mLatestStoryHandler.postDelayed(mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mNewsList != null && !mNewsList.isEmpty()) {
                    fetchLatestStories();
                    mLatestStoryHandler.postDelayed(mRunnable, refreshRate);
                } else {
                    mLatestStoryHandler.postDelayed(mRunnable, 5000);
                }
            }
        }, 5000);
    }


    /**
     * Called after every populateListFromCursor. Installs a one-shot global layout listener that
     * fires the ready callback and removes itself, and a child attach listener that stops inline
     * video when its row leaves the window.
     */
    public final void setupRecyclerListeners() {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mRecycelrViewReadyCallback != null)
                    mRecycelrViewReadyCallback.onLayoutReady();
                mRecycelrViewReadyCallback = null;
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Assigned after the layout listener is registered but before any layout pass can run on
        // the main thread, so the first layout finds it and then nulls it.
        mRecycelrViewReadyCallback = new RecyclerViewFragment.RecyclerViewReadyCallback() {
            @Override
            public void onLayoutReady() {
            }
        };
        // Without this removal each loaded page would stack another detach listener on the
        // RecyclerView.
        if (mChildAttachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachListener);
        }
        mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                PlayerView playerView = view.findViewById(R.id.thumb_video_layout);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                PlayerView playerView = view.findViewById(R.id.thumb_video_layout);
                // stop inline playback once the item leaves the window
                if (playerView != null) {
                    if (playerView.getPlayer() != null) {
                        playerView.getPlayer().stop();
                        System.out.println("STOPPED ******" + "video url :");
                    }
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    public final void setupLatestStoryClicks() {
        if (mLatestStory != null) {
            mLatestStory.setOnClickListener(this);
            if (getActivity() != null) {
                mLatestStory.setOnTouchListener(new OnSwipeTouchListener(getActivity()){

                    @Override
                    public void onSwipeLeft() {
                        if(getActivity() != null && getActivity() instanceof BaseActivity)
                        {
                            ((BaseActivity)getActivity()).setInteractionCount();
                        }
                        // Only a visible pill is dismissed, so repeated swipe events do not replay
                        // the animation or store the time again.
                        if(mLatestStory.getVisibility() == View.VISIBLE) {
                            PreferencesManager.getInstance(getActivity()).setLatestStoryPrevUpdateTime();
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                            mLatestStory.startAnimation(animation);
                            mLatestStory.setVisibility(View.GONE);
                            latestStoryScrollOffset = 0;
                        }


                    }

                    @Override
                    public void onSwipeRight() {
                        if(getActivity() != null && getActivity() instanceof BaseActivity)
                        {
                            ((BaseActivity)getActivity()).setInteractionCount();
                        }
                        if(mLatestStory.getVisibility() == View.VISIBLE) {
                            PreferencesManager.getInstance(getActivity()).setLatestStoryPrevUpdateTime();
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
                            mLatestStory.startAnimation(animation);
                            mLatestStory.setVisibility(View.GONE);
                            latestStoryScrollOffset = 0;
                        }


                    }

                    // Same dismissal as the scroll threshold, with the slide-to-top animation.
                    @Override
                    public void onSwipeTopBottom() {
                        slideUpLatestStoryView();
                    }
                });
            }
        }
    }

    /**
     * First call, while the RecyclerView has no adapter, builds NewsListAdapter over mNewsList and
     * attaches it; later calls pass the list to updateNewsList. Any exception there is logged and
     * the method returns before the DFP position is recomputed.
     */
    public final void updateAdapter() {
        try {
            // clearNewsList detaches the adapter with setAdapter(null), so after a refresh this
            // branch builds a fresh adapter.
            if (mRecyclerView != null && mRecyclerView.getAdapter() == null) {
                if (getActivity() == null) {
                    return;
                }
                mAdapter = new NewsListAdapter(mNewsList, getActivity(), this, NewsListingFragment.this, mNavTitle, getActivity(), mRecyclerView, mSecTitle, NewsListingFragment.this, NewsListingFragment.this, mNavigationPos,mSecPos, isFromMultiTab,templateType,mMultiTabWidgetType,mMultiTabWidgetTitle,mMultiTabWidgetSecTitle);
                // The adapter gets a lambda, so the child fragment manager is fetched when the
                // adapter needs it, not when it is built.
                mAdapter.setMultiTabFragmentManager(() -> childFragmentManager());
                mAdapter.setIsVisible(bIsViewVisible);
                mRecyclerView.setAdapter(mAdapter);
                if (mNewsList != null && mNewsList.size() > 0) {
                    hideHorizontalLoader();
                }
            } else {
                mAdapter.updateNewsList(mNewsList);
            }
        } catch (Exception ex) {
            LogUtils.LOGD("NewsListAdapter Error", ex.getMessage());
            return;
        }


        try {
            // Rows added since the last DFP ad shift its index, so the next position is the ad's
            // current index plus the frequency. Example: last DFP row now at 12 with
            // dfpAdFrequency 5 gives dfpAdPosition 17.
            if (mNewsList != null && mNewsList.size() > 0 && lastDfpAdObject != null) {
                dfpAdPosition = findItemPositionInNewsList(mNewsList, lastDfpAdObject) + dfpAdFrequency;
                LogUtils.LOGD(DFP_TAG, "List Ads DFP New Position :" + dfpAdPosition);
            }
        } catch (Exception ex) {
            LogUtils.LOGD("NewsListAdapter Error", ex.getMessage());
        }
    }

    /**
     * Shows the pill with a slide-in from the top and logs Firebase, GA and GA4 display events.
     */
    public final void showLatestStoryWidget() {
        //to check we are not repeating dismiss and display events multiple times on single swipe down
        if (mLatestStory.getVisibility() != View.VISIBLE)
        {
            // The events sit inside the visibility check, so a poll that finds the pill already
            // showing logs nothing.
            Bundle bundle = new Bundle();
            bundle.putString("pill_display","pill_display");
            FirebaseAnalyticsHelper.getInstance(getActivity()).logEvent("pill_display",bundle);

            GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),getString(R.string.latest_widget),"View",getString(R.string.latest_widget),"","","");
            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(getActivity(),"latest_story_display","element_title","Latest Stories");
            mLatestStory.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
            mLatestStory.startAnimation(animation);
        }

    }

    /**
     * Requests a strip ad for the top of the list. It returns when strip ads are off or neither
     * the given title nor mSectionForAdsTitle is among TopAdsUtility's selected sections.
     */
    public final void loadTopAds(final String title) {

        if (!isTopAdsEnable)
            return;

        if (!TopAdsUtility.getSelectedSection(getContext()).contains(title) && !TopAdsUtility.getSelectedSection(getContext()).contains(mSectionForAdsTitle)) {
            return;
        }

        String contentUrl = "";
        String sectionName = "";
        // The content URL is the first non-empty device value in the list; the request is only
        // made once the list has rows.
        if (mNewsList != null && mNewsList.size() > 0) {
            for (NewsItems newsItem : mNewsList) {
                contentUrl = newsItem.device;
                if (!TextUtils.isEmpty(contentUrl)) {
                    break;
                }
            }

            mTopAdsHandler = null;
            mCountTopAds = 1;
            mIsAdsCalled = true;
            // Ad section name is the navigation title, plus "/" and the given title when that is
            // non-empty. Example: navigation "World" and title "Asia" give "World/Asia".
            Navigation nav = ConfigManager.getInstance().getNavigation(mNavigationPos, getActivity());
            if (nav != null && !TextUtils.isEmpty(nav.title)) {
                sectionName = nav.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    sectionName += "/" + title;
                }
            }
            final String finalContentUrl = contentUrl;
            // The listener runs when the ad loads or fails; a loaded ad becomes a top_ad row at
            // index 0.
            TopAdsUtility.loadIMBannerAd(mStripAdsId, contentUrl, sectionName, new TopAdsUtility.AdListener() {
                @Override
                public void loadBannerAd(AdManagerAdView publisherAdView) {

                    // Selection is checked again when the ad arrives, and a section that is no
                    // longer selected gets no row and the adapter hides the slot.
                    if (!TopAdsUtility.getSelectedSection(getContext()).contains(title) && !TopAdsUtility.getSelectedSection(getContext()).contains(mSectionForAdsTitle)) {
                        mNewsTopAdView = null;
                        mAdapter.shouldHideTopAd();
                    } else {

                        // An Android view can have only one parent, so the ad view is removed from
                        // any previous container before a row wraps it.
                        if (publisherAdView != null && publisherAdView.getParent() != null) {
                            ((ViewGroup) publisherAdView.getParent()).removeView(publisherAdView);
                        }

                        mNewsTopAdView = new NewsItems();
                        mNewsTopAdView.contentType = "top_ad";
                        mNewsTopAdView.publisherAdView = publisherAdView;

                        // An existing top_ad row at index 0 is replaced rather than stacked, and
                        // nothing is inserted into an empty list.
                        if (mNewsList.size() > 0) {
                            if (mNewsList.get(0).contentType.equalsIgnoreCase("top_ad")) {
                                mNewsList.remove(0);
                            }
                            mNewsList.add(0, mNewsTopAdView);
                            mAdapter.setTopAdVisibility(true);
                        }
                    }

                    mIsAdsCalled = false;
                }

                @Override
                public void loadBannerAdFailed() {
                    mAdapter.shouldHideTopAd();
                    mIsAdsCalled = false;
                    mNewsTopAdView = null;
                    GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(), "adfail", "TStopad  - Banner", "TStopad banner ad called, Content Url:" + finalContentUrl);
                }
            }, getActivity());

        } else if (TextUtils.isEmpty(contentUrl)) {

            // With an empty list the strip ad is retried later; once mCountTopAds reaches 3 the
            // slot is hidden instead.
            if (mCountTopAds >= 3) {
                mAdapter.shouldHideTopAd();
                return;
            }

            // Delay grows with the counter: 1000 ms on the first retry, 2000 ms on the second.
            mTopAdsHandler = new Handler();
            mTopAdsRunnable = new TopAdsRunnable();
            mTopAdsHandler.postDelayed(mTopAdsRunnable, 1000 * mCountTopAds);
            mCountTopAds++;
        }

    }

    /**
     * Rebuilds mNewsList through the cleared hash set, keeping the first of any equal items in
     * order, then discards pooled view holders and rebinds every row.
     */
    public final void dedupeNewsList() {

        ArrayList<NewsItems> lastItemList = new ArrayList<>(mNewsList);

        addContinueWatchingWidget(lastItemList);
        // The set is cleared first so it holds only the current rows, unlike appendNewsItems,
        // which keeps adding to it.
        mNewsHashSet.clear();
        mNewsHashSet.addAll(mNewsList);
        mNewsList.clear();
        mNewsList.addAll(mNewsHashSet);

        if (mRecyclerView != null && mAdapter != null) {
            // Pooled holders are dropped before the full notifyDataSetChanged, so every row gets a
            // newly bound holder.
            mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild and full rebind as dedupeNewsList, used after the hiddenlist row is added,
     * replaced or removed.
     */
    public final void dedupeNewsListAndNotify() {

        ArrayList<NewsItems> lastItemList = new ArrayList<>(mNewsList);
        if (lastItemList.size() > 1)
            addContinueWatchingWidget(lastItemList);
        mNewsHashSet.clear();
        mNewsHashSet.addAll(mNewsList);
        mNewsList.clear();
        mNewsList.addAll(mNewsHashSet);

        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Turns the section's priority widget items into _cricket rows with link, full title and left
     * title position filled. An item of type "L" is skipped when there are no matches; every other
     * item is added. Example: an "L" item with an empty match list is skipped, a non-"L" item is
     * added either way.
     */
    public void addCricketWidgets(ArrayList<MatchItemModel> matches){
        for (NewsItems item : mSection.getPrioritywidget()) {

            if(!(item.type.equalsIgnoreCase("L") && matches.size() <1)){
                item.contentType = "_cricket";
                item.link = item.url;
                item.full_title = item.title;
                item.title_position = "left";
                item.hideForPremium= "0";

                priorityWidget.add(item);
            }


        }
    }

    /**
     * Saves the reported config version and downloads the config again when it is newer than the saved one.
     *
     * @param configVersion
     */

    public final void checkForConfigRefresh(float configVersion) {
        // Returns when there is no activity or preference store to compare against.
        if (getActivity() == null || PreferencesManager.getInstance(getActivity()) == null) {
            return;
        }
        // A saved version of 0 means none was stored yet: the reported one is only saved, with no
        // download.
        if (PreferencesManager.getInstance(getActivity()).getSavedConfigVersion() == 0F) {
            PreferencesManager.getInstance(getActivity()).saveConfigVersion(configVersion);
            return;
        }

        LogUtils.LOGD(TAG, "1. Force Config version old checkForConfigRefresh :" + PreferencesManager.getInstance(getActivity()).getSavedConfigVersion());
        // Example: saved 3.0 and reported 3.5 saves 3.5 and downloads the fallback config;
        // reported 3.0 or lower does nothing. The new version is saved even when the host is not a
        // BaseActivity and no download starts.
        if (configVersion > PreferencesManager.getInstance(getActivity()).getSavedConfigVersion()) {
            PreferencesManager.getInstance(getActivity()).saveConfigVersion(configVersion);
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).downloadConfig(UrlUtils.getFallbackConfig(getActivity()), true, false);
                LogUtils.LOGD(TAG, "2. Force Config Update checkForConfigRefresh :" + configVersion);
            }
            LogUtils.LOGD(TAG, "3. Force Config Update checkForConfigRefresh :" + configVersion);
        }
    }

    /**
     * Inserts a Continue Watching row built from the saved viewing log into the given list, only
     * for page 1 of the first section under the news or videos navigation title. Expired log
     * entries are left out and adCount grows by one so the cursor offset ignores the row.
     */
    public final synchronized void addContinueWatchingWidget(ArrayList<NewsItems> lastItemList) {

        Api continueWatchingExpiry = ConfigManager.getInstance().getCustomApiObj("continuewatch-expire");
        NewsItems continueList;
        // Only the first section of the news navigation on page 1 qualifies; the log is reversed
        // so the newest entry comes first.
        if (getContext() != null && mPageNum == 1 && mSecPos == 0 && mNavTitle.equalsIgnoreCase(getContext().getResources().getString(R.string.news_title))) {
            List<NewsItems> listitems = PreferencesManager.getInstance(getActivity()).loadSharedPreferencesLogList();
            continueList = new NewsItems();
            continueList.contentType = "trending";
            continueList.title = "Continue Watching";

            if (listitems.size() > 0) {
                Collections.reverse(listitems);
                // The expiry comes from the url field of the continuewatch-expire config, in
                // milliseconds; a non-numeric value makes Integer.parseInt throw. Example:
                // 86400000 keeps only entries watched within the last day; zero or no config keeps
                // all.
                if (continueWatchingExpiry != null && !TextUtils.isEmpty(continueWatchingExpiry.getUrl()) && Integer.parseInt(continueWatchingExpiry.getUrl()) > 0) {
                    for (int i = 0; i < listitems.size(); i++) {
                        if (System.currentTimeMillis() - listitems.get(i).continueWatchingExpiryTime > Integer.parseInt(continueWatchingExpiry.getUrl()))
                            continueList.sublist.remove(listitems.get(i));
                        else
                            continueList.sublist.add(listitems.get(i));
                    }
                } else
                    continueList.sublist.addAll(listitems);
                int index = Math.min(9, lastItemList.size());
                // Inserted at index 9, or at the end when the list holds fewer than 9 items.
                lastItemList.add(index, continueList);
                // Counting the row as an ad keeps buildNewsItemsFromCursor's offset (adapter rows
                // minus adCount) aligned with the cursor.
                adCount += 1;
            }
        }else if(getContext() != null && mPageNum == 1 && mSecPos==0 && mNavTitle.equalsIgnoreCase(getContext().getResources().getString(R.string.videos_title))){
            // For the videos navigation the row goes to index 2, or 3 when a top DFP unit is
            // configured because that page-1 ad row can take index 0.
            int index = 2;
            if(!TextUtils.isEmpty(topAd)){
                index = 3;
            }
            List<NewsItems> listitems = PreferencesManager.getInstance(getActivity()).loadSharedPreferencesLogList();
            continueList = new NewsItems();
            continueList.contentType = "trending";
            continueList.title = "Continue Watching";

            if(listitems.size()>0){
                Collections.reverse(listitems);
                if(continueWatchingExpiry!=null && !TextUtils.isEmpty(continueWatchingExpiry.getUrl()) && Integer.parseInt(continueWatchingExpiry.getUrl())>0){
                    for(int i=0;i<listitems.size();i++){
                        if(System.currentTimeMillis()-listitems.get(i).continueWatchingExpiryTime>Integer.parseInt(continueWatchingExpiry.getUrl()))
                            continueList.sublist.remove(listitems.get(i));
                        else
                            continueList.sublist.add(listitems.get(i));
                    }
                }else
                    continueList.sublist.addAll(listitems);

                // Clamped to the list size, so a short list gets the row at its end.
                lastItemList.add(Math.min(index, lastItemList.size()),continueList);
                adCount+=1;
            }
        }


    }

    /**
     * Copies the arguments into fields, resolves the web URL (argument, then the navigation's
     * config, then the default) and, for feed instances, loads section config, latest-story
     * polling and ad settings.
     */
    public final void readArguments() {

        Bundle args = getArguments();
        if (args != null) {
            mFeedUrl = args.getString("url_string");
            mSecTitle = args.getString("section_name");
            mOrder = args.getString("order");
            mSelectedDrawerPos = args.getInt("current_drawer_pos");
            mSecPos = args.getInt("section_position");
            mNavigationPos = args.getInt("navigation_position");
            mType = args.getString("type");
            showTaboolaBottom = args.getBoolean("showtaboola");
            topAd = args.getString("ad_unit_id");
            topPubAdId = args.getString("pub_ad_unit_id");
            webUrl = args.getString("web_url");
            // Each fallback applies only when the previous source left the URL empty.
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = ConfigManager.getInstance().getConfiguration().getWebUrl(mNavigationPos);
            }
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = ConfigManager.getInstance().getDefaultWebUrl();
            }
            LogUtils.LOGD("WEB URL", " WEB URL =" + webUrl);

            if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getConfiguration() != null) {
                // The navigation title comes from config by position, not from the arguments, and
                // is part of the database section key.
                mNavTitle = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPos);
            }
            isFromMultiTab = args.getBoolean("isFromMultiTab");
            // Multi-tab items arrive as JSON and become mNewsList directly; non-subscribers get
            // recurring Taboola ads inserted at once when none are counted yet.
            if(isFromMultiTab){
                String newsList = args.getString("key_news_list");
                templateType = args.getString("key_template_type");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<NewsItems>>() {
                }.getType();
                mNewsList = gson.fromJson(newsList, listType);
                // Subscriber status is read through the application context since it is a global
                // preference.
                if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() && mNewsList!=null && mNewsList.size()> 0 && adCount==0 && AdUtils.isTaboolaListWidgetEnabled() ) {

                    insertRecurringTaboolaAds(mNewsList);
                }
            }
            mMultiTabWidgetType = args.getString("multi_tab_widget_type");
            mMultiTabWidgetTitle = args.getString("multi_tab_widget_title");
            mMultiTabWidgetSecTitle = args.getString("multi_tab_widget_sec_name");
        }

        // Feed instances only: reads the section config, which supplies the ads title, the
        // latest-story switch and the DFP key.
        if(!isFromMultiTab){
            if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getConfiguration() != null && ConfigManager.getInstance().getSection(mSecPos, mNavigationPos) != null) {
                mSection = ConfigManager.getInstance().getSection(mSecPos, mNavigationPos);
                mSectionForAdsTitle = mSection.getTitle();

                // Latest stories need both the global latestStoriesWidget config and the section
                // flag.
                Api latestStoryWidget = ConfigManager.getInstance().getCustomApiObj("latestStoriesWidget");
                if (mSection != null && latestStoryWidget != null && mSection.isLatestStoryEnabled()) {
                    isLatestStoryEnabled = mSection.isLatestStoryEnabled();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Uses the activity's display metrics, so the threshold is in screen pixels:
                    // twice the height.
                    latestStoryScrollThreshold = displayMetrics.heightPixels * 2;

                    refreshRate = ConfigManager.getInstance().getLatestStoryApiRefreshInterval();
                    // Polling starts here at creation; onPause stops it and onResume restarts it
                    // when the handler is null.
                    if (refreshRate > 0)
                        startLatestStoryPolling();
                }
                LogUtils.LOGD(TAG, "ADS TITLE :" + mSectionForAdsTitle);
            }
            // Runs after mSection is set, since the DFP key is looked up with the section.
            extractAdsStatusData();

        }

    }

    private int mSelectedDrawerPos;
    private boolean showTaboolaBottom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first because the ad, feed and polling setup below and in later
        // callbacks use the fields it fills.
        readArguments();
        mISBannerAdIScalled = false;
        if (getActivity() != null)
            ((BaseActivity) getActivity()).enableBackButton(false);
        isTopAdsEnable = AdUtils.isStripAdsEnabled();
        if (isTopAdsEnable)
            mStripAdsId = AdUtils.getStripAdsId();
        // Starts in the loading state, so insertTaboolaAds waits until a first result has been
        // placed.
        mIsLoading = true;
        // Reads config to decide whether to set up the rotation vector sensor and updates the
        // shared availability flag.
        initGyroscope();
    }

    /**
     * Attaches an adapter first so multi-tab items show at once; feed instances then bind the
     * receiver, start page 1 unless already loaded, reset the ad position and wire the pill.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For feed instances mNewsList is usually still empty here; the adapter shares the list
        // and receives rows as pages arrive.
        updateAdapter();
        if (!isFromMultiTab) {
            enableSwipeToRefresh(true);
            mPageNum = 1;
            if (mAdapter != null) {
                mAdapter.setIsVisible(true);
            }
            // The receiver must be bound before loadFeed, since the download reports through it.
            mReciever.setReceiver(this);
            // A view rebuilt from the back stack keeps its list, so no loader or new download.
            if (!mIsAlreadyLoaded) {
                showHorizontalLoader();
                bIsListLoading = true;
                loadFeed();
            }
            setAdRecurringPosition();
            setupLatestStoryClicks();
        }
    }

    /**
     * The host activity must implement BannerAdFragment.AdListener; otherwise attaching fails with
     * a ClassCastException naming that interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {

            try {
                mAdUpdateListener = (BannerAdFragment.AdListener) context;
            } catch (Exception e) {
                throw new ClassCastException("Implement " + BannerAdFragment.AdListener.class.getSimpleName());
            }
        }
    }

    /**
     * Counts the interaction, then opens the widget link in a webkit view for this navigation.
     */
    @Override
    public void onItemClicked(String dataList) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        loadWidgetWebkit(dataList, mNavigationPos);
    }

    /**
     * Feed instances get a new receiver per view, backed by a Handler on the main thread, and a
     * new scroll listener.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!isFromMultiTab){
            // Created per view because onDestroyView unbinds the old one.
            this.mReciever = new DetachableResultReceiver(new Handler());
            isFakeResume = false;
            setupScrollListener();
        }
    }

    /**
     * One scroll listener does three jobs: slides the pill away past the threshold, loads the next
     * page when canLoadMore allows, and restores the sub-navigation hidden for vertical layouts.
     */
    public final void setupScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                  super.onScrolled(recyclerView, dx, dy);
                  // Offsets are summed only while the pill is visible, and the hide paths reset
                  // them.
                  if (isLatestStoryEnabled && mLatestStory != null && mLatestStory.getVisibility() == View.VISIBLE) {
                      // Hide floater with scrolled offset
                      latestStoryScrollOffset += Math.abs(dy);
                      if (latestStoryScrollOffset > latestStoryScrollThreshold) {
                          slideUpLatestStoryView();
                      }
                  }

                  // Loading state and page number change before loadFeed so the next scroll event
                  // does not ask for the same page again.
                  if (canLoadMore()) {
                      showHorizontalLoader();
                      mIsLoading = true;
                      mPageNum++;
                      LogUtils.LOGD(TAG, "Fectch Next Page, Page No :" + mPageNum + "Total Pages:" + mTotalPageCount + "list size :" + mNewsList.size());
                      bIsListLoading = true;
                      loadFeed();
                      // The Taboola callback listener is cleared while the next page downloads.
                      if (AdUtils.isTaboolaListWidgetEnabled())
                          TaboolaDFPAdsManager.getNewsInstance().setAdCallbackListner(null);
                  }
                  // The first real scroll undoes updateVerticalNavigation: the search view, pager
                  // swiping and tab layout come back.
                  if (isHideSubNav && dy != 0 && getActivity() != null && getActivity() instanceof BaseActivity) {
                      isHideSubNav = false;
                      ((BaseActivity) getActivity()).showSearchTextView();
                      Fragment currentFragment = null;
                      if (getActivity().findViewById(R.id.container) != null) {
                          currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                      }

                      if (currentFragment instanceof HomeFragment) {
                          HomeFragment h = (HomeFragment) currentFragment;
                          h.enablePagerSwipe();
                          h.showTabLayout();
                      }
                  }
              }
          }
        );
    }

    /**
     * When the first row's first sublist item has type "vertical", hides the search view and, if
     * the container holds a HomeFragment, stops pager swiping and hides its tabs.
     */
    public final void updateVerticalNavigation() {
        if (!mNewsList.isEmpty() && mNewsList.get(0).sublist != null && mNewsList.get(0).sublist.size() > 0) {
            String layoutType = mNewsList.get(0).sublist.get(0).type;
            // The flag set here is what the scroll listener and onResume check later.
            if (!TextUtils.isEmpty(layoutType) && layoutType.equalsIgnoreCase("vertical") && getActivity() != null && getActivity() instanceof BaseActivity) {
                isHideSubNav = true;

                ((BaseActivity) getActivity()).hideSearchTextView();

                Fragment currentFragment = null;
                if (getActivity().findViewById(R.id.container) != null) {
                    currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                }

                if (currentFragment instanceof HomeFragment) {
                    HomeFragment h = (HomeFragment) currentFragment;
                    h.disablePagerSwipe();
                    h.hideTabLayout();
                }
            }
        }
    }


    /**
     * Fetches match data for the priority widget. Both callbacks set isPriorityWidgetFetched and
     * call loadFeed, so the feed still downloads when the matches request fails; Retrofit runs
     * them on the main thread on Android.
     */
    public void fetchMatchesWidget() {
        RetrofitInstance.getRetrofitInstance().create(ApiService.class)
        .getMatchesDetail(mSection.getMatchUrl()).enqueue(new Callback<MatchesModel>() {
            @Override
            public void onResponse(Call<MatchesModel> call, Response<MatchesModel> response) {
                if(response.body()!=null && response.body().getMatches()!=null) {
                    ArrayList<MatchItemModel> matches = response.body().getMatches();
                    LogUtils.LOGD("fetchMatchDate", "" + matches.size());

                    addCricketWidgets(matches);
                }
                // Both callbacks delegate here, so no result means no priority rows.
                isPriorityWidgetFetched = true;
                loadFeed();
            }

            @Override
            public void onFailure(Call<MatchesModel> call, Throwable t) {
                LogUtils.LOGD("fetchMatchDate", "Home Matches widget data fetch failed.");
                isPriorityWidgetFetched = true;
                loadFeed();
            }
        });
    }



    /**
     * Turns the section's cursor into rows for the current page. On page 1 the pending priority
     * rows come first and, when both top ad ids are set, a top_ad_DFP row is put before them. Feed
     * rows start at the adapter's row count minus adCount, i.e. after the ones already shown.
     */
    public final synchronized ArrayList<NewsItems> buildNewsItemsFromCursor(Cursor cursor) {
        ArrayList<NewsItems> list = new ArrayList<>();

        //fetching priority widget list
        if(!priorityWidget.isEmpty() && mPageNum == 1){
            // Emptied after use, so a later page or refresh without a new match fetch gets no
            // cricket rows.
            list.addAll(priorityWidget);
            priorityWidget.clear();
        }
        // Inserted at index 0, ahead of the priority rows.
        if (mPageNum == 1 && !TextUtils.isEmpty(topAd) && !TextUtils.isEmpty(topPubAdId)) {
            NewsItems newsItems = new NewsItems();
            newsItems.contentType = "top_ad_DFP";
            newsItems.displayAds = topAd;
            newsItems.pubMaticListAdUrl = topPubAdId;
            list.add(0, newsItems);
        }
        // Example: an adapter with 27 rows and adCount 3 starts at cursor row 24; a cursor of 24
        // rows then adds nothing.
        int lastItemPosition = 0;

        // Before the adapter exists the read starts at row 0.
        if (mAdapter != null) {
            lastItemPosition = mAdapter.getItemCount();
            lastItemPosition = lastItemPosition - adCount;
        }
        // Counted before feed rows are added, so only the priority and top ad rows raise adCount
        // here.
        adCount += list.size();

        try {
            // Rows are only read when the start lies inside the cursor; otherwise just the extra
            // rows are returned.
            if (cursor != null && !cursor.isClosed() && lastItemPosition < cursor.getCount()) {

                // Each column is read by name with getColumnIndex, so the query must keep
                // returning every column (SELECT *).
                cursor.moveToPosition(lastItemPosition);
                NewsItems item = null;
                while (!cursor.isAfterLast()) {
                    item = new NewsItems();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.thumb_image = cursor.getString(cursor.getColumnIndex("thumb_image"));
                    item.updatedAt = cursor.getString(cursor.getColumnIndex("updated_at"));
                    item.pubDate = cursor.getString(cursor.getColumnIndex("pubdate"));
                    item.story_image = cursor.getString(cursor.getColumnIndex("story_image"));
                    item.device = cursor.getString(cursor.getColumnIndex("device"));
                    item.link = cursor.getString(cursor.getColumnIndex("link"));
                    item.type = cursor.getString(cursor.getColumnIndex("type"));
                    item.category = cursor.getString(cursor.getColumnIndex("category"));
                    item.identifier = cursor.getString(cursor.getColumnIndex("identifier"));
                    item.applink = cursor.getString(cursor.getColumnIndex("applink"));
                    item.description = cursor.getString(cursor.getColumnIndex("description"));
                    item.by_line = cursor.getString(cursor.getColumnIndex("by_line"));
                    item.video_id = cursor.getString(cursor.getColumnIndex("video_id"));
                    item.template = cursor.getString(cursor.getColumnIndex("template"));
                    item.designation = cursor.getString(cursor.getColumnIndex("designation"));
                    item.full_title = cursor.getString(cursor.getColumnIndex("full_title"));
                    item.image_caption = cursor.getString(cursor.getColumnIndex("image_caption"));
                    item.excerpt = cursor.getString(cursor.getColumnIndex("excerpt"));
                    item.highlights = cursor.getString(cursor.getColumnIndex("highlights"));
                    item.deeplink = cursor.getString(cursor.getColumnIndex("deeplink"));
                    item.place = cursor.getString(cursor.getColumnIndex("place"));
                    item.big_image = cursor.getString(cursor.getColumnIndex("bigImage"));
                    item.displayAds = cursor.getString(cursor.getColumnIndex("display_ads"));
                    item.enableComments = cursor.getString(cursor.getColumnIndex("enable_comments"));
                    item.enableShare = cursor.getString(cursor.getColumnIndex("enable_share"));
                    item.videourl = cursor.getString(cursor.getColumnIndex("videourl"));
                    item.height = cursor.getString(cursor.getColumnIndex("height"));
                    item.custom_label = cursor.getString(cursor.getColumnIndex("custom_label"));
                    item.morelink = cursor.getString(cursor.getColumnIndex("morelink"));
                    item.nodeType = cursor.getString(cursor.getColumnIndex("nodeType"));
                    item.itemViewType = cursor.getString(cursor.getColumnIndex("app_itemtype"));
                    item.dtypeBelowText = cursor.getString(cursor.getColumnIndex("dtype_below_text"));
                    item.dataList = cursor.getString(cursor.getColumnIndex("feed_url"));
                    item.statusCode = cursor.getString(cursor.getColumnIndex("status_color_code"));
                    item.widgetType = cursor.getString(cursor.getColumnIndex("widget_type"));
                    item.port_image = cursor.getString(cursor.getColumnIndex("port_image"));
                    item.sectionlink = cursor.getString(cursor.getColumnIndex("sectionlink"));
                    item.moretext = cursor.getString(cursor.getColumnIndex("moretext"));
                    item.title_position = cursor.getString(cursor.getColumnIndex("title_pos"));
                    item.readin = cursor.getString(cursor.getColumnIndex("hindi_ct_id"));
                    item.churl = cursor.getString(cursor.getColumnIndex("CHURL"));
                    item.icon = cursor.getString(cursor.getColumnIndex("ICON"));
                    item.rss = cursor.getString(cursor.getColumnIndex("RSS"));
                    item.asset_key = cursor.getString(cursor.getColumnIndex("DAI_asset_key"));
                    item.feed_type = cursor.getString(cursor.getColumnIndex("FeedType"));
                    item.hindi_name = cursor.getString(cursor.getColumnIndex("HindiName"));
                    item.viewTypeNW = cursor.getString(cursor.getColumnIndex("view_type"));
                    item.mediaFilePath = cursor.getString(cursor.getColumnIndex("mediaFilePath"));
                    item.showexcerpt = cursor.getInt(cursor.getColumnIndex("showExcerpt"));
                    item.hideForPremium = cursor.getString(cursor.getColumnIndex("hideForPremium"));
                    item.inlineLink = cursor.getString(cursor.getColumnIndex("inlineLink"));
                    item.categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
                    item.hideHeroImage = cursor.getString(cursor.getColumnIndex("hideheroimage"));
                    item.byLineHtml = cursor.getString(cursor.getColumnIndex("by_line_html"));
                    item.hideHeroImage = cursor.getString(cursor.getColumnIndex("hideheroimage"));
                    item.vertical = cursor.getInt(cursor.getColumnIndex("vertical"));
                    item.imageCredit = cursor.getString(cursor.getColumnIndex("imageCredit"));
                    item.track = cursor.getInt(cursor.getColumnIndex("track"));
                    item.firstPubDate = cursor.getString(cursor.getColumnIndex("firstPubDate"));

                    // The breaking_trending column carries the JSON array for every widget
                    // sublist; multitabs has a column of its own.
                    String json = cursor.getString(cursor.getColumnIndex("breaking_trending"));
                    String multiJson = cursor.getString(cursor.getColumnIndex("multitabs"));
                    item.clickDetail = cursor.getString(cursor.getColumnIndex("clickdetail"));

                    // A null or empty type falls through to the default case.
                    String itemType = !TextUtils.isEmpty(item.type) ? item.type : "";
                    // Each widget type sets contentType to the same name and parses the JSON
                    // column into a new sublist with Gson; the adapter chooses a layout from
                    // contentType.
                    switch (itemType) {
                        case "breakingWidget":
                            item.contentType = "breakingWidget";
                            item.sublist = new ArrayList<>();
                            NewsItems[] listArray = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> newsItems = Arrays.asList(listArray);

                            item.sublist.addAll(newsItems);

                            list.add(item);
                            break;
                        case "trending":
                            item.contentType = "trending";
                            item.sublist = new ArrayList<>();
                            NewsItems[] tListArray = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> tNewsItems = Arrays.asList(tListArray);

                            item.sublist.addAll(tNewsItems);

                            list.add(item);
                            break;
                        case "slidertype":
                            item.contentType = "slidertype";
                            item.sublist = new ArrayList<>();
                            NewsItems[] slideValues = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> slidesValue = Arrays.asList(slideValues);

                            item.sublist.addAll(slidesValue);

                            list.add(item);
                            break;
                        case "twoimage":
                            item.contentType = "twoimage";
                            item.sublist = new ArrayList<>();
                            NewsItems[] twoimages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> twoimagesList = Arrays.asList(twoimages);

                            item.sublist.addAll(twoimagesList);

                            list.add(item);
                            break;
                        case "twonhalfimage":
                            item.contentType = "twonhalfimage";
                            item.sublist = new ArrayList<>();
                            NewsItems[] twonhalfimages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> twonhalfimagesList = Arrays.asList(twonhalfimages);

                            item.sublist.addAll(twonhalfimagesList);

                            list.add(item);
                            break;
                        case "numberlist":
                            item.contentType = "numberlist";
                            item.sublist = new ArrayList<>();
                            NewsItems[] numberlistImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> numberList = Arrays.asList(numberlistImages);

                            item.sublist.addAll(numberList);

                            list.add(item);
                            break;
                        case "storylist":
                            item.contentType = "storylist";
                            item.sublist = new ArrayList<>();
                            NewsItems[] storylistImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> storyList = Arrays.asList(storylistImages);

                            item.sublist.addAll(storyList);

                            list.add(item);
                            break;
                        case "oneplustwo":
                            item.contentType = "oneplustwo";
                            item.sublist = new ArrayList<>();
                            NewsItems[] oneplustwoImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> oneplustwoList = Arrays.asList(oneplustwoImages);

                            item.sublist.addAll(oneplustwoList);

                            list.add(item);
                            break;
                        case "categorylist":
                            item.contentType = "categorylist";
                            item.sublist = new ArrayList<>();
                            NewsItems[] categoryImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> categoryList = Arrays.asList(categoryImages);

                            item.sublist.addAll(categoryList);

                            list.add(item);
                            break;
                        case "discoverwidget":
                            item.contentType = "discoverwidget";
                            item.sublist = new ArrayList<>();
                            NewsItems[] discoverImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> discoverList = Arrays.asList(discoverImages);

                            item.sublist.addAll(discoverList);

                            list.add(item);
                            break;

                        case "threeimage":
                            item.contentType = "threeimage";
                            item.sublist = new ArrayList<>();
                            NewsItems[] threeImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> threeList = Arrays.asList(threeImages);

                            item.sublist.addAll(threeList);

                            list.add(item);
                            break;
                        case "featured":
                            item.contentType = "featured";
                            item.sublist = new ArrayList<>();
                            NewsItems[] featuredImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> featuredList = Arrays.asList(featuredImages);

                            item.sublist.addAll(featuredList);

                            list.add(item);
                            break;
                        case "webstories":
                            item.contentType = "webstories";
                            item.sublist = new ArrayList<>();
                            NewsItems[] webStoriesImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> webStoriesList = Arrays.asList(webStoriesImages);

                            item.sublist.addAll(webStoriesList);

                            list.add(item);
                            break;
                        case "twonhalfverticalvideo":
                            item.contentType = "twonhalfverticalvideo";
                            item.sublist = new ArrayList<>();
                            NewsItems[] twonhalfVerticalVideoImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> twonhalfVerticalVideoList = Arrays.asList(twonhalfVerticalVideoImages);

                            item.sublist.addAll(twonhalfVerticalVideoList);

                            list.add(item);
                            break;
                        case "shortvideo":
                            item.contentType = "shortvideo";
                            item.sublist = new ArrayList<>();
                            NewsItems[] videoImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> videoList = Arrays.asList(videoImages);

                            item.sublist.addAll(videoList);

                            list.add(item);
                            break;
                        case "onepluslist":
                            item.contentType = "onepluslist";
                            item.sublist = new ArrayList<>();
                            NewsItems[] onepluslistImages = new GsonBuilder().create().fromJson(json, NewsItems[].class);
                            List<NewsItems> onepluslistList = Arrays.asList(onepluslistImages);

                            item.sublist.addAll(onepluslistList);

                            list.add(item);
                            break;
                        // The multitabs case reads its own JSON column and fills the multitabs
                        // list instead of sublist.
                        case "multitabs":
                            item.contentType = "multitabs";
                            item.multitabs = new ArrayList<>();
                            NewsItems[] multitabList = new GsonBuilder().create().fromJson(multiJson, NewsItems[].class);
                            List<NewsItems> multitabsList = Arrays.asList(multitabList);

                            item.multitabs.addAll(multitabsList);

                            list.add(item);
                            break;
                        // Rows without a big image (null, empty or "-") become headline,
                        // webpage_news (nodeType containing "webpage"), news (type story) or
                        // other; rows with one become big_image. Example: type story with
                        // big_image "-" gives news; the same row with an image URL gives
                        // big_image.
                        default:
                            if (item.big_image == null || item.big_image.isEmpty() || item.big_image.equals("-"))
                                if (itemType.equalsIgnoreCase("headline")) {
                                    item.contentType = "headline";
                                } else if (!TextUtils.isEmpty(item.nodeType) && item.nodeType.contains("webpage")) {
                                    item.contentType = "webpage_news";
                                } else if (itemType.equalsIgnoreCase("story")) {
                                    item.contentType = "news";
                                } else {
                                    item.contentType = "other";
                                }
                            else
                                item.contentType = "big_image";
                            list.add(item);
                    }

                    // Advances after every row, so the loop ends at the cursor's end.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any read or parse failure ends the loop; the rows built up to that point are still
            // returned.
            LogUtils.LOGD("Fill List", e.getMessage());
        } finally {
            // The cursor is always closed here, so callers hand over ownership and must not reuse
            // it.
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    /**
     * Returns every column of the rows stored under this navigation-plus-section key, binding the
     * key as a query argument; on failure the exception goes to Crashlytics and null is returned,
     * which populateListFromCursor treats as nothing to show.
     */
    public final Cursor queryNewsCursor(Context context) {

        Cursor c = null;
        String sectionTitle = mNavTitle + mSecTitle;
        try {
            c = NewsDatabase.getInstance(context).getReadableDatabase().rawQuery("SELECT * FROM NewsItems where section=?", new String[]{sectionTitle});
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logException(e);
        }
        return c;
    }


    /**
     * Builds the Taboola feed row for this section, or returns null when no feed id is configured,
     * which the insert methods take as no widget.
     */
    public final NewsItems createTaboolaBottomItem() {
        String tabFeedId = AdUtils.getTaboolaFeedId(mSection);
        if (!TextUtils.isEmpty(tabFeedId)) {
            NewsItems taboolaItem = new NewsItems();
            taboolaItem.type = tabFeedId;
            taboolaItem.contentType = "taboola_ad_bottom";
            // itemType 1003 is what removeTaboolaAdAt and onItemClicked recognise as a Taboola
            // row.
            taboolaItem.itemType = 1003;
            return taboolaItem;
        }
        return null;
    }

    /**
     * Used by the scroll threshold and the vertical swipe: a visible pill slides up, the
     * previous-update time is stored and the offset resets.
     */
    public final void slideUpLatestStoryView() {
        if (mLatestStory.getVisibility() == View.VISIBLE) {
            PreferencesManager.getInstance(getActivity()).setLatestStoryPrevUpdateTime();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_top);
            mLatestStory.startAnimation(animation);
            mLatestStory.setVisibility(View.GONE);
            latestStoryScrollOffset = 0;
        }
    }

    /**
     * Dismissing the stories clears both story lists, hides the pill, removes the hiddenlist row
     * and scrolls back to the top.
     */
    @Override
    public void onClickDismiss() {

        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).setInteractionCount();
        }
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),getString(R.string.latest_widget),"Dismiss",getString(R.string.latest_widget),"","","");
        // Both lists are emptied so the next tap starts a new merge instead of stacking onto
        // dismissed stories.
        if (mLatestStoriesList != null && !mLatestStoriesList.isEmpty())
            mLatestStoriesList.clear();
        if (mUpdatedLatestStoriesList != null && !mUpdatedLatestStoriesList.isEmpty())
            mUpdatedLatestStoriesList.clear();

        mLatestStory.setVisibility(View.GONE);
        latestStoryScrollOffset = 0;
        // Removes the latest-stories row, which showLatestStories places at index 0 and a top ad
        // can push down.
        for (int i = 0; i < mNewsList.size(); i++) {
            if ("hiddenlist".equalsIgnoreCase(mNewsList.get(i).contentType)) {
                mNewsList.remove(i);
                break;
            }
        }
        // Removing the row does not notify the adapter by itself; the rebuild does a full rebind.
        dedupeNewsListAndNotify();
        if(mAdapter!=null)
            mRecyclerView.scrollToPosition(0);
    }

    /**
     * Only the latest-story pill has a click handler here; it logs GA, Firebase and GA4 tap events
     * before merging the stories into the list.
     */
    @Override
    public void onClick(View view) {
        // Handle clicks for views.
        if (view.getId() == R.id.txtLatestStory && getActivity() != null) {

            if(getActivity() != null && getActivity() instanceof BaseActivity){
                ((BaseActivity)getActivity()).setInteractionCount();
            }
            GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),getString(R.string.latest_widget),"Tap",getString(R.string.latest_widget),"","","");
            Bundle bundle = new Bundle();
            bundle.putString("pill_click","pill_click");
            FirebaseAnalyticsHelper.getInstance(getActivity()).logEvent("pill_click",bundle);
            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(getActivity(),"latest_story_click","element_title","Latest Stories");
            showLatestStories();
        }
    }

    /**
     * Merges the polled stories into the hiddenlist row at the top. Nothing happens without an
     * adapter or polled stories. Ads are taken out of the row's sublist, the list is capped, the
     * row is placed at index 0, DFP and Taboola items are put back in, and the pill is hidden.
     */
    public final void showLatestStories() {
        if (mAdapter != null && mLatestStoriesList != null && !mLatestStoriesList.isEmpty()) {
            if (mLatestStoryNewsItem == null)
                mLatestStoryNewsItem = new NewsItems();

            if (mUpdatedLatestStoriesList == null)
                mUpdatedLatestStoriesList = new ArrayList<>();

            if (mLatestStoriesList == null)
                mLatestStoriesList = new ArrayList<>();

            // New stories go to the front, so the accumulated list stays newest first.
            mUpdatedLatestStoriesList.addAll(0, mLatestStoriesList);

            // The row's sublist is mUpdatedLatestStoriesList itself, so ads from the previous tap
            // are taken out before new ones go in.
            if (!mNewsList.isEmpty() && mNewsList.get(0).contentType.equalsIgnoreCase("hiddenlist")) {

                for (int i = 0; i < mNewsList.get(0).sublist.size(); i++) {
                    removeDfpAdFromList(mNewsList.get(0).sublist, i);
                }

                for (int i = 0; i < mNewsList.get(0).sublist.size(); i++) {
                    removeTaboolaAdFromList(mNewsList.get(0).sublist, i);
                }
            }

            //merge the new stories with the previous ones, trimmed to the configured maximum
            if (mUpdatedLatestStoriesList.size() > latest_story_max_item_count) {
                // Example: 20 kept stories plus 10 new with a cap of 25 makes 30, and the 5 at the
                // tail, the oldest, are removed.
                mUpdatedLatestStoriesList.subList(latest_story_max_item_count, mUpdatedLatestStoriesList.size()).clear();
            }

            // The same row object is reused, so replacing index 0 keeps a single hiddenlist row.
            mLatestStoryNewsItem.sublist = mUpdatedLatestStoriesList;
            mLatestStoryNewsItem.contentType = "hiddenlist";
            mLatestStoryNewsItem.title = ConfigManager.getInstance().getLatestStoryTitle();
            // Only index 0 is checked; a hiddenlist row at any other index is not replaced and a
            // new one is added.
            if (!mNewsList.isEmpty() && mNewsList.get(0).contentType.equalsIgnoreCase("hiddenlist")) {
                mNewsList.set(0, mLatestStoryNewsItem);
            } else {
                mNewsList.add(0, mLatestStoryNewsItem);
            }

            // DFP ads go in before Taboola items, both inside the row's sublist.
            loadLatestStoryDfpAds(mNewsList.get(0).sublist);

            insertTaboolaIntoStoryList(mNewsList.get(0).sublist);

            dedupeNewsListAndNotify();
            // Jumping to position 1 first keeps the smooth scroll to 0 short even from far down
            // the list.
            if (mLayoutManager.getItemCount() >= 1)
                mRecyclerView.scrollToPosition(1);

            mRecyclerView.smoothScrollToPosition(0);

            mLatestStory.setVisibility(View.GONE);
            // Stores a new previous-update time, which the next fetchLatestStories sends as
            // @timestamp.
            PreferencesManager.getInstance(getActivity()).setLatestStoryPrevUpdateTime();
            latestStoryScrollOffset = 0;
        }

    }

    /**
     * Stores the ChartBeat key used in onResume for sections with a tab list.
     */
    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    /**
     * Sends the screen view with the resolved web URL and the given key; nothing is sent while
     * detached.
     */
    public void pushScreenViewForChartBeat(String viewKey) {
        if (getActivity() != null) {
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl,viewKey);
        }
    }

    /**
     * Handles a poll result: repeats of rows already shown are removed and the pill text shows the
     * count, or the pill is hidden when nothing new remains or the result is empty.
     */
    public final void onLatestStoriesLoaded(NewsFeed latestStories) {
        if (latestStories != null && latestStories.getResults() != null) {
            if (mLatestStoriesList != null)
                mLatestStoriesList.clear();

            // The cast needs the feed's results to be an ArrayList.
            mLatestStoriesList = (ArrayList<NewsItems>) (latestStories.getResults());
            if (!mLatestStoriesList.isEmpty()) {
                // isLatest true filters against seenIdentifiers without adding to it, so a story
                // in the pill does not block the same story when a feed page brings it.
                mLatestStoriesList = removeDuplicatesFromList(mLatestStoriesList, true);
                if (mLatestStoriesList.size() > 0) {
                    int size = mLatestStoriesList.size();
                    // Example with a cap of 25: one story gives "1" plus the singular label, 30
                    // gives "25+ " plus the plural label, 12 gives "12" plus the plural label.
                    if (size == 1) {
                        mLatestStory.setText(size + getString(R.string.latest_story));
                    } else if (size > latest_story_max_item_count) {
                        mLatestStory.setText(latest_story_max_item_count + "+ " + getString(R.string.latest_stories));
                    } else {
                        mLatestStory.setText(size + getString(R.string.latest_stories));
                    }
                    showLatestStoryWidget();
                    latestStoryScrollOffset = 0;
                }else
                    mLatestStory.setVisibility(View.GONE);
            } else {
                mLatestStory.setVisibility(View.GONE);
            }
        } else {
            mLatestStory.setVisibility(View.GONE);
        }
    }

    /**
     * A failed poll only logs; the pill keeps its state and the next tick tries again.
     */
    public final void onLatestStoriesError(Throwable throwable) {
        LogUtils.LOGD(TAG, "Latest story widget data fetch failed.");
    }

    /**
     * Drops items already seen, keyed by identifier for webpage and story items and by id for the
     * rest. Children of a row are filtered one by one, and a row left with no children is removed.
     * Rows typed featured or oneplustwo, or with no type, keep repeated children. When isLatest is
     * false new non-empty keys are recorded.
     */
    public ArrayList<NewsItems> removeDuplicatesFromList(ArrayList<NewsItems> list, boolean isLatest) {
        if (!list.isEmpty()) {
            try {
                for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                    if (list.get(listIndex).sublist != null && list.get(listIndex).sublist.size() > 0) {
                        List<NewsItems> sublist = list.get(listIndex).sublist;
                        for (int listIdx = 0; listIdx < sublist.size(); listIdx++) {

                            // An item counts as webpage or story if either its nodes type or its
                            // own type says so.
                            if (sublist.get(listIdx).nodes != null && !TextUtils.isEmpty(sublist.get(listIdx).nodes.getType()) && (sublist.get(listIdx).nodes.getType().equalsIgnoreCase("webpage") || sublist.get(listIdx).nodes.getType().equalsIgnoreCase("story"))
                                    || !TextUtils.isEmpty(sublist.get(listIdx).type) && (sublist.get(listIdx).type.equalsIgnoreCase("webpage") || sublist.get(listIdx).type.equalsIgnoreCase("story"))) {

                                // Example: identifier "a1" recorded on page 1 makes a child "a1"
                                // on page 2 be removed from its row.
                                if (!seenIdentifiers.contains(sublist.get(listIdx).identifier)) {
                                    if(!isLatest && !TextUtils.isEmpty(sublist.get(listIdx).identifier))
                                        seenIdentifiers.add(sublist.get(listIdx).identifier);
                                } else {
                                    // The indexes step back after each removal so the next
                                    // element, now at the same index, is still checked.
                                    if (!TextUtils.isEmpty(list.get(listIndex).type) && !list.get(listIndex).type.equalsIgnoreCase("featured") && !list.get(listIndex).type.equalsIgnoreCase("oneplustwo")) {
                                        list.get(listIndex).sublist.remove(listIdx);
                                        listIdx--;
                                        if (list.get(listIndex).sublist.isEmpty()) {
                                            list.remove(listIndex);
                                            listIndex--;
                                        }

                                    }
                                }

                            } else {
                                // Other children are matched by id instead.
                                if (!seenIdentifiers.contains(sublist.get(listIdx).id)) {
                                    if(!isLatest && !TextUtils.isEmpty(sublist.get(listIdx).id))
                                        seenIdentifiers.add(sublist.get(listIdx).id);
                                } else {
                                    if (!TextUtils.isEmpty(list.get(listIndex).type) && !list.get(listIndex).type.equalsIgnoreCase("featured") && !list.get(listIndex).type.equalsIgnoreCase("oneplustwo")) {
                                        list.get(listIndex).sublist.remove(listIdx);
                                        listIdx--;
                                        if (list.get(listIndex).sublist.isEmpty()) {
                                            list.remove(listIndex);
                                            listIndex--;
                                        }

                                    }
                                }
                            }
                        }

                    } else {
                        // Flat rows follow the same key rule, and a repeated flat row is always
                        // removed whatever its type.
                        if (!TextUtils.isEmpty(list.get(listIndex).type) && (list.get(listIndex).type.equalsIgnoreCase("webpage") || list.get(listIndex).type.equalsIgnoreCase("story"))) {

                            if (!seenIdentifiers.contains(list.get(listIndex).identifier)) {
                                if(!isLatest && !TextUtils.isEmpty(list.get(listIndex).identifier))
                                    seenIdentifiers.add(list.get(listIndex).identifier);
                            } else {
                                // Stepping back keeps the loop from skipping the row that moves
                                // into this index.
                                list.remove(listIndex);
                                listIndex--;
                            }


                        } else {
                            if (!seenIdentifiers.contains(list.get(listIndex).id)) {
                                if(!isLatest && !TextUtils.isEmpty(list.get(listIndex).id))
                                    seenIdentifiers.add(list.get(listIndex).id);
                            } else {
                                list.remove(listIndex);
                                listIndex--;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On an exception the list is returned as far as it was filtered, and the
                // exception goes to Crashlytics.
                e.printStackTrace();
                CrashlyticsHandler.Companion.getInstance().logException(e);
            }
        }
        return list;
    }

    /**
     * Pausing marks the fragment inactive, stops the sensor and polling, resets the banner flag
     * and slider progress, and hides a visible pill shortly after.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.LOGD("CheckGA", "onPause " + mSecTitle+getActivity().getLifecycle().getCurrentState());
        mISBannerAdIScalled = false;
        // Only a pause while the activity is still STARTED is recorded, and the next GA4 list
        // screen view reports it.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
            isOnPauseCalled = true;
        }

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        isResumed = false;
        isActive = false;
        bIsViewVisible = false;
        SliderHolder.Companion.clearProgressbar();
        // Hidden 200 ms later, and the flag set then lets onResume show it again.
        if (isLatestStoryEnabled && mLatestStory != null && mLatestStory.getVisibility() == View.VISIBLE) {
            Handler handler = new Handler();
            handler.postDelayed(() -> hideLatestStory(), 200);
        }
        // Nulling the handler is how onResume knows it has to restart polling.
        if (mLatestStoryHandler != null) {
            mLatestStoryHandler.removeCallbacks(mRunnable);
            mLatestStoryHandler = null;
        }
    }

    /**
     * The receiver gets a null receiver so download results arriving after the view is gone do not
     * reach onReceiveResult.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReciever != null) {
            mReciever.setReceiver(null);
        }
    }

    /**
     * Clears the list and seen keys and stops and releases the media player when one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNewsList != null) {
            mNewsList.clear();
        }
        seenIdentifiers.clear();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * After VideoFragment reports a deletion, removes the video with the stored id from each
     * Continue Watching row and resets the stored id so it is removed once.
     */
    public final void removeDeletedVideos(){
        try {
            // Rows are found by the title "Continue Watching", the same title
            // addContinueWatchingWidget gives them.
            if(VideoFragment.Companion.isDeleted() && mNewsList != null){
                for(int k = 0; k < mNewsList.size(); k++){
                    if(!TextUtils.isEmpty(mNewsList.get(k).getTitle())
                            && mNewsList.get(k).getTitle().equalsIgnoreCase("Continue Watching")){
                        for(int l = 0; l < mNewsList.get(k).sublist.size(); l++){
                            if(VideoFragment.Companion.getSVideoId().equalsIgnoreCase(mNewsList.get(k).sublist.get(l).id)){
                                mNewsList.get(k).sublist.remove(l);
                                // The id is reset after the first match, so any later Continue
                                // Watching row is compared with the empty id.
                                VideoFragment.Companion.setSVideoId("");
                                break;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
        }
    }

    /**
     * Screen name is "<nav> - <section>" plus the given suffix. Example: navigation World, section
     * Asia and suffix " - Pull to Refresh" give "World - Asia - Pull to Refresh".
     */
    public void sendToAnalytics(String captureToDeeplink){
        if (getActivity() != null) {
            // The same name goes to GA and to GA4, which also receives the pause flag.
            String screenname=mNavTitle+" - "+mSecTitle+captureToDeeplink;
            LogUtils.LOGD("CheckGA", screenname+" ="+isOnPauseCalled);

            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenname, "");
            GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(),screenname,NewsListingFragment.class.getSimpleName(),mNavTitle, isOnPauseCalled);
        }
    }
    /**
     * Resuming restores the title and navigation chrome, then loads ads once a page is in place,
     * restarts polling and timers, sends screen views and resets the pause flag last.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGD("CheckGA", "onResume " + mSecTitle+isOnPauseCalled+getActivity().getLifecycle().getCurrentState());
        // Multi-tab instances stop here; the host handles their chrome and analytics.
        if (isFromMultiTab) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideShowSearchView(mNavTitle);
            ((BaseActivity) getActivity()).hidePodcastPlayer();
        }

        try {
            if (ConfigManager.getInstance() != null) {
                Navigation nav = ConfigManager.getInstance().getNavigation(mNavigationPos);
                if (nav != null && getActivity() != null) {
                    getActivity().setTitle(nav.getTitle());
                }
            }
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logException(e);
        }

        bIsViewVisible = true;
        LogUtils.LOGD(TAG, " onResume");

        // Tops up the shared Taboola pool for this section if it runs low.
        loadTaboolaAds(mSecTitle, true, this);

        // Ads wait for withAdsBool, which populateListFromCursor sets. Passing mNewsList itself
        // gives loadDfpListAds a page offset of 0 and a dedupe after insertion.
        if (mNewsList != null && mNewsList.size() > 0 && withAdsBool) {
            if (mDFPAdsEnabled) {
                LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
                loadDfpListAds(mNewsList, true);
            } else if (mBottomBannerEnabled) {
                LogUtils.LOGD(TAG, "Banner Ads load initiated ");
                loadBannerAds();
            }
        }

        // Recurring Taboola items go in only while no ad has been counted yet.
        if (mNewsList != null && mNewsList.size() > 0 && adCount == 0 && withAdsBool && AdUtils.isTaboolaListWidgetEnabled()) {
            insertTaboolaAds();
        }
        UiUtil.hideProgressBar(mProgressBar);
        // Adapter visibility is set once per view; onStop clears isFakeResume.
        if (getUiVisibleHint() && !isFakeResume) {
            isFakeResume = true;
            if (mAdapter != null) {
                mAdapter.setIsVisible(bIsViewVisible);
            }
        }
        // When bottom banners are off, any banner shown by the host is hidden.
        if (!mBottomBannerEnabled && mAdUpdateListener != null) {
            LogUtils.LOGD(TAG, "Banner Ads hidden ");
            hideBannerIf();
        }
        if (getActivity() != null)
            ((BaseActivity) getActivity()).enableBackButton(false);
        // Top ads are tried 1 second later, and only if no bottom banner was requested by then.
        Handler handler = new Handler();
        handler.postDelayed(() -> loadTopAdsIfIdle(), 1000);
        isResumed = true;
        isActive = true;

        // Done on each resume so a video deleted on another screen leaves Continue Watching.
        removeDeletedVideos();

        // The rotation sensor is registered with a 2000 microsecond sampling period and
        // unregistered in onPause.
        if (mRotationVector != null && mSensorManager != null)
            mSensorManager.registerListener(this, mRotationVector, 2000);

        ConfigManager.getInstance().getCustomApiObj("sse");


        // Polling restarts only when onPause stopped it; a pill hidden by onPause is shown again
        // first.
        if (isLatestStoryEnabled && refreshRate > 0) {
            if (mLatestStoryHandler == null) {
                if (isLatestStoryHideOnPause) {
                    if (mLatestStory != null) {
                        mLatestStory.setVisibility(View.VISIBLE);
                        isLatestStoryHideOnPause = false;
                    }
                }
                startLatestStoryPolling();
            }
        }

        startSliderTimers();

        //to show bottom navigation on return
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).slideUpBottomNavigation();
        }

        //screen name for chartbeat and analytics
        if (ConfigManager.getInstance().getSection(mSecPos, mNavigationPos) != null) {
            // Sections without a tab list push "<nav> - <section>" to ChartBeat and GA; tabbed
            // sections push pageView to ChartBeat only.
            Section section = ConfigManager.getInstance().getSection(mSecPos, mNavigationPos);
            if (section != null && section.getTabList() == null) {
                pushScreenViewForChartBeat(mNavTitle + " - " + mSecTitle);
                sendToAnalytics("");
            } else
                pushScreenViewForChartBeat(pageView);
        }

        //setting the subnav visibility again because onpause can change the state

        if(isHideSubNav){
            // Vertical sub-navigation is re-applied 100 ms later, since pausing can restore the
            // normal chrome.
            Handler handler1 = new Handler();
            handler1.postDelayed(() -> refreshVerticalNavigation(), 100);

        }
        // Reset last, after sendToAnalytics has used it.
        isOnPauseCalled=false;
    }

    private void refreshVerticalNavigation(){
        updateVerticalNavigation();
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        event.sensor.getType();
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        // Remap coordinate system
        float[] remappedR = new float[16];
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, remappedR);

        // Convert to orientations
        float[] orientations = new float[5];
        SensorManager.getOrientation(remappedR, orientations);

        if (mAdapter == null || mLayoutManager == null) {
            return;
        }

        try {
            for (int counter = 0; counter < mLayoutManager.getItemCount(); counter++) {
                mRecyclerView.findViewHolderForAdapterPosition(counter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Stopping cancels the page download and the latest-stories request, cancels ad retries and
     * releases the shared inline player.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGD(TAG, " onStop");
        LogUtils.LOGD("CheckGA", "onStop " + mSecTitle);
        // Makes the next onResume pass visibility to the adapter again.
        isFakeResume = false;
        // A cancelled download keeps its handler reference until the next result or refresh
        // replaces it.
        if (mHandler != null) {
            mHandler.cancelRequest();
        }


        // Disposing keeps a late latest-stories result from touching views after stop.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Pending banner and top ad retries are removed so they cannot fire while stopped.
        cancelAdTasks();
        InlineVideoViewHolder.Companion.releaseCurrentPlayer();
    }

    /*For Refreshing the list on pull down*/
    @Override
    public void onRefreshData() {
        // A new set means items from before the refresh cannot come back through appendNewsItems.
        mNewsHashSet = new LinkedHashSet<>();
        // Offline, the spinner is simply stopped and the list kept.
        if (NetworkUtil.isInternetOn(getActivity())) {
            isOnPauseCalled=false;
            sendToAnalytics(" - Pull to Refresh");
            mPageNum = 1;
            mHandler = null;
            // Counters are reset before loadFeed so page 1 places ads from the configured start
            // again.
            clearNewsList();
            hideBannerIf();
            showTopAds();
            setAdRecurringPosition();
            showHorizontalLoader();
            bIsListLoading = true;
            isPriorityWidgetFetched = false;
            // Re-applies the DFP frequency from the section config before the reload.
            if(!TextUtils.isEmpty(dfpAdsKey))
                setListDfpAdFrequency(dfpAdsKey);
            // Instances with no feed URL clear their list but download nothing.
            if(!TextUtils.isEmpty(mFeedUrl)){
                loadFeed();
            }

            // Old stories are dropped and a visible pill is hidden, storing a new previous-update
            // time so the next poll starts from now.
            if (mLatestStoriesList != null && !mLatestStoriesList.isEmpty())
                mLatestStoriesList.clear();
            if (mUpdatedLatestStoriesList != null && !mUpdatedLatestStoriesList.isEmpty())
                mUpdatedLatestStoriesList.clear();

            if (mLatestStory != null && mLatestStory.getVisibility() == View.VISIBLE) {
                mLatestStory.setVisibility(View.GONE);
                latestStoryScrollOffset = 0;
                PreferencesManager.getInstance(getActivity()).setLatestStoryPrevUpdateTime();
            }
        } else {
            disableSwipeToRefresh();
        }
    }

    /*DFP Implementation for List Ads*/

    public final synchronized void insertAdsIntoList(ArrayList<NewsItems> newsItems) {
        // Ads are placed in this page's items before they are appended, so Taboola positions are
        // relative to the page. Nothing is placed until the list has been populated once, or while the
        // fragment is not visible.
        LogUtils.LOGD(TAG, "list size:" + newsItems.size() + "page No :" + mPageNum + "Db count :" + "title = " + mSecTitle + getFragmentUiVisibleHint() + " : nvigation :" + mNavTitle);
        // Nothing is inserted until populateListFromCursor has set withAdsBool.
        if (withAdsBool) {
            if (mDFPAdsEnabled && getFragmentUiVisibleHint()) {
                LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
                loadDfpListAds(newsItems, false);
            } else if (mBottomBannerEnabled && getFragmentUiVisibleHint()) {
                LogUtils.LOGD(TAG, "Banner Ads load initiated ");
                loadBannerAds();
            }

            if (AdUtils.isTaboolaListWidgetEnabled() && getFragmentUiVisibleHint()) {
                // A Taboola item goes in at every index i > 0 divisible by 4, while the page grows
                // with each insert. Example: a 10-row page gets items at 4 and 8 and ends with 12
                // rows.
                for (int i = 0; i < newsItems.size(); i++) {
                    // The index is checked against the growing page, so the loop reaches new
                    // positions as items are added.
                    if (i > 0 && i % 4 == 0) {
                        TBLRecommendationItem tblRecommendationItem = TaboolaDFPAdsManager.getNewsInstance().getTaboolaItem(mSecTitle, mPageNum, mTotalPageCount);
                        NewsItems adNewsItem = TaboolaDFPAdsManager.getNewsInstance().createNewsAdItem(tblRecommendationItem);
                        if (adNewsItem != null) {
                            // An old Taboola item at this index is removed first, so repeated
                            // passes do not leave two.
                            removeTaboolaAdFromList(newsItems, i);
                            newsItems.add(i, adNewsItem);
                            adCount++;
                            mAdPosition = mAdPosition + mAdFrequency;
                        }
                    }

                   // Storylist rows get Taboola items inside their own sublist by the same
                   // every-fourth-index rule.
                   if (newsItems.get(i).type != null && newsItems.get(i).type.equalsIgnoreCase("storylist")) {
                        insertTaboolaIntoStoryList(newsItems.get(i).sublist);
                    }
                }
                LogUtils.LOGD(TAG, "list size after taboola:" + newsItems.size() + "page No :" + mPageNum + "Db count :" + mSecTitle + " : nvigation :" + mNavTitle);
            }
        }
        // The page is appended whether or not any ad was placed.
        appendNewsItems(newsItems);
    }

    /**
     * Places Taboola items at every index i > 0 divisible by 4 inside a sublist when the
     * story-list widget is enabled; adCount is left unchanged because these items sit inside one
     * row.
     */
    public final void insertTaboolaIntoStoryList(List<NewsItems> newsItems) {
        if (AdUtils.isTaboolaStoryListWidgetEnabled()) {
            for (int i = 0; i < newsItems.size(); i++) {
                if (i > 0 && i % 4 == 0) {
                    TBLRecommendationItem tblRecommendationItem = TaboolaDFPAdsManager.getNewsInstance().getTaboolaItem(mSecTitle, mPageNum, mTotalPageCount);
                    NewsItems adNewsItem = TaboolaDFPAdsManager.getNewsInstance().createNewsAdItem(tblRecommendationItem);
                    if (adNewsItem != null) {
                        removeTaboolaAdFromList(newsItems, i);
                        newsItems.add(i, adNewsItem);
                    }
                }
            }
        }
    }

    /**
     * dfpAdPosition is an index into the shown list, a page not yet appended being offset by the
     * rows already shown, and dfpAdIndex picks the next entry of
     * the comma-separated ad unit list. Both persist across pages until clearNewsList resets them.
     * Example: startAt 3 and frequency 5 place ads at indices 2, 7 and 12 while units remain.
     */
    public final void loadDfpListAds(List<NewsItems> newsItemList, boolean reload) {
        // Works only when the section's DFP config has a unit list and publisher units; both are
        // split on commas and used in step by dfpAdIndex.
        if (dfpApiData != null && !TextUtils.isEmpty(dfpApiData.getUrl())) {
            LogUtils.LOGD(TAG, "DFP List Ads Section : " + mSectionForAdsTitle);
            int adFrequency = dfpApiData.getAdsFrequency();
            String dfpUrl = dfpApiData.getUrl();
            String dfpPubUrl = dfpApiData.getPubUrl();
            // Example: with 20 rows shown and dfpAdPosition 22, the ad goes at index 2 of the new
            // page; called with mNewsList itself the offset is 0.
            int pageOffset = newsItemList == mNewsList ? 0 : mNewsList.size();
            boolean isAdAdded = false;
            if (!TextUtils.isEmpty(dfpUrl) && !TextUtils.isEmpty(dfpPubUrl)) {
                String[] splitUrl = dfpUrl.split(",");
                String[] splitPubUrl = dfpPubUrl.split(",");

                for (int i = 0; i < newsItemList.size(); i++) {

                    // Once every unit has been used no more DFP ads are placed until clearNewsList
                    // resets the index.
                    if (dfpAdIndex >= splitUrl.length) {
                        LogUtils.LOGE(DFP_TAG, "DFP List Ads Exhausted :" + splitUrl.length + " counter : " + dfpAdIndex);
                        break;
                    }

                    // A position is filled once, then moves on by the config frequency.
                    if (i + pageOffset == dfpAdPosition) {
                        LogUtils.LOGD(DFP_TAG, "DFP List Ads pos & url :" + dfpAdIndex + " size  " + splitUrl[dfpAdIndex] + splitPubUrl[dfpAdIndex]);
                        String size = "";
                        // Positions before startAt get the above-the-fold size string, later ones
                        // below-the-fold. Example: startAt 3 puts the first ad at 2, which is
                        // above the fold; the one at 7 is below.
                        if (dfpAdPosition < dfpApiData.getStartAt()) {
                            size = getResources().getString(R.string.aps_ron_300x250_atf);
                        } else {
                            size = getResources().getString(R.string.aps_ron_300x250_btf);
                        }
                        NewsItems dfpNewsItem = TaboolaDFPAdsManager.getNewsInstance().createNewsItemForDFPListAds(splitUrl[dfpAdIndex], splitPubUrl[dfpAdIndex], size);
                        if (dfpNewsItem != null) {
                            lastDfpAdObject = dfpNewsItem;
                            // Any DFP row already at that index of mNewsList is removed first, so
                            // a reload replaces rather than stacks.
                            removeDfpAdAt(dfpAdPosition);
                            newsItemList.add(i, dfpNewsItem);
                            LogUtils.LOGE(DFP_TAG, "List Ads inserted at :" + dfpAdPosition);
                            dfpAdIndex++;
                            adCount++;
                            // Advances by the config frequency; updateAdapter later re-derives the
                            // position from lastDfpAdObject.
                            dfpAdPosition = dfpAdPosition + adFrequency;
                            isAdAdded = true;
                        }
                    }
                }
                // The reload path changed mNewsList in place, so it is rebuilt and rebound; the
                // page path is merged later by appendNewsItems.
                if (isAdAdded && reload) {
                    dedupeNewsList();
                }
            }
        }
    }

    /**
     * Places DFP ads inside the latest-stories sublist from their own config: first at startAt -
     * 1, then every frequency, starting from the first unit on every call. Subscribers get none.
     */
    public final void loadLatestStoryDfpAds(List<NewsItems> newsItemList) {
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            return;
        }
        String adsStatusOnList = AdUtils.getBannerDfpAdsStatusOnList();
        // List ads must be in DFP mode ("1") and the latest-story ad config must exist and have
        // status "1".
        if (!TextUtils.isEmpty(adsStatusOnList) && adsStatusOnList.equalsIgnoreCase("1")) {
            String latestStoryDfpAdKey = ConfigManager.getInstance().getLatestStoryDfpAdKey();
            if (latestStoryDfpAdKey == null) {
                return;
            }
            Api latestStoriesAdsObj = ConfigManager.getInstance().getCustomAdsObj(latestStoryDfpAdKey);

            if (latestStoriesAdsObj != null && latestStoriesAdsObj.getAdsStatus().equalsIgnoreCase("1")) {

                // Example: startAt 3 and frequency 5 place ads at 2, 7, 12 while units last; the
                // first is above the fold, the rest below.
                int latestStoryDfpAdPosition = latestStoriesAdsObj.getStartAt() - 1;
                LogUtils.LOGD(TAG, "DFP List Ads : DFP enabled " + latestStoryDfpAdKey);
                int adFrequency = latestStoriesAdsObj.getAdsFrequency();
                String dfpUrl = latestStoriesAdsObj.getUrl();
                String dfpPubUrl = latestStoriesAdsObj.getPubUrl();
                if (!TextUtils.isEmpty(dfpUrl) && !TextUtils.isEmpty(dfpPubUrl)) {
                    String[] splitUrl = dfpUrl.split(",");
                    String[] splitPubUrl = dfpPubUrl.split(",");
                    // A local counter, so each tap starts from the first unit.
                    int dfpAdCounter = 0;

                    for (int i = 0; i < newsItemList.size(); i++) {

                        if (dfpAdCounter >= splitUrl.length) {
                            LogUtils.LOGE(DFP_TAG, "DFP List Ads Exhausted :" + splitUrl.length + " counter : " + dfpAdCounter);
                            break;
                        }

                        // Only the current target position takes an ad, after an existing DFP item
                        // there is removed.
                        if (i == latestStoryDfpAdPosition) {
                            LogUtils.LOGD(DFP_TAG, "DFP List Ads pos & url :" + dfpAdCounter + " size  " + splitUrl[dfpAdCounter] + splitPubUrl[dfpAdCounter]);
                            String size = "";
                            // The first position, startAt - 1, is always above the fold; later
                            // ones are below.
                            if (latestStoryDfpAdPosition < latestStoriesAdsObj.getStartAt()) {
                                size = getResources().getString(R.string.aps_ron_300x250_atf);
                            } else {
                                size = getResources().getString(R.string.aps_ron_300x250_btf);
                            }
                            NewsItems dfpNewsItem = TaboolaDFPAdsManager.getNewsInstance().createNewsItemForDFPListAds(splitUrl[dfpAdCounter], splitPubUrl[dfpAdCounter], size);
                            if (dfpNewsItem != null) {
                                // Removing first keeps repeated taps from stacking ads.
                                removeDfpAdFromList(newsItemList, latestStoryDfpAdPosition);
                                newsItemList.add(latestStoryDfpAdPosition, dfpNewsItem);
                                LogUtils.LOGE(DFP_TAG, "List Ads inserted in latest story at :" + latestStoryDfpAdPosition);
                                dfpAdCounter++;
                                latestStoryDfpAdPosition = latestStoryDfpAdPosition + adFrequency;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used after a page has been merged; passing mNewsList gives loadDfpListAds an offset of 0.
     */
    public final synchronized void loadBottomAdsIfEnabled(List<NewsItems> mNewsList) {
        if (mDFPAdsEnabled && getFragmentUiVisibleHint()) {
            LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
            loadDfpListAds(mNewsList, false);
        } else if (mBottomBannerEnabled && getFragmentUiVisibleHint()) {
            LogUtils.LOGD(TAG, "Banner Ads load initiated ");
            loadBannerAds();
        }
    }

    /**
     * Resets every ad counter to its starting value, detaches the adapter so updateAdapter builds
     * a new one, and forgets all seen keys before page 1 reloads.
     */
    public final void clearNewsList() {
        dfpAdIndex = 0;
        lastDfpAdObject = null;
        if (dfpApiData != null) {
            // The DFP position only resets when list DFP config exists.
            dfpAdPosition = dfpApiData.getStartAt() - 1;
        }
        adCount = 0;
        if (mNewsList != null) {
            if (mAdapter != null) {
                mAdapter.clearNewsList(mNewsList);
                mAdapter.setTopAdVisibility(false);
                // Detaching the adapter is what sends updateAdapter down its build branch.
                mRecyclerView.setAdapter(null);
            }
        }
        // Clearing the keys lets page 1 bring back items shown before the refresh.
        seenIdentifiers.clear();
    }

    /**
     * Merges a page into mNewsList through the ordered set. The set is not cleared here, so a
     * repeated item keeps its first position. Example: list [A, B] and page [B, C] give [A, B, C].
     */
    public final void appendNewsItems(ArrayList<NewsItems> list) {
        // The Continue Watching row is added to the page before the merge, so it lands at its
        // index among the page's rows.
        addContinueWatchingWidget(list);
        mNewsList.addAll(list);
        // The set carries every item since the last refresh or dedupe, so its order becomes
        // mNewsList's order.
        mNewsHashSet.addAll(mNewsList);
        mNewsList.clear();
        mNewsList.addAll(mNewsHashSet);
    }

    /**
     * Handles one downloaded page: build rows from the cursor, drop repeats, add ads unless the
     * user subscribes, merge into mNewsList, update the adapter, and reattach the recycler
     * listeners.
     */
    public final void populateListFromCursor(Cursor cr) {

        // A null cursor from a failed query leaves the list as it is.
        if (cr == null) {
            return;
        }
        LogUtils.LOGD(TAG, "1. Actual Custor Count:" + cr.getCount());
        LogUtils.LOGD(TAG, "4. Actual Ad  Count:" + adCount);
        LogUtils.LOGD(TAG, "----------------------------------------------------");
        // The builder closes the cursor, so it is not used after this line.
        ArrayList<NewsItems> newsItems = buildNewsItemsFromCursor(cr);

        LogUtils.LOGD(TAG, "Adapter News List Size before :" + newsItems.size());

        // isLatest false records the page's new keys, so later pages and polls skip them.
        if(!newsItems.isEmpty()){
            newsItems = removeDuplicatesFromList(newsItems, false);
        }

        LogUtils.LOGE(TAG, "Adapter News List Size after:" + newsItems.size());

        // Subscribers get the page without any ads.
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            appendNewsItems(newsItems);
        } else {
            // With the bottom Taboola widget on, the page is merged first, then DFP or banner ads
            // run over the whole list and the Taboola widget row goes at the end.
            if (showTaboolaBottom) {
                appendNewsItems(newsItems);
                loadBottomAdsIfEnabled(mNewsList);
                // Inserted at index mNewsList.size(), after the last row.
                insertTaboolaTopWidget(mNewsList.size());
                withAdsBool = true;
            } else {
                // The flag is set before insertAdsIntoList, which checks it, so ads go into this
                // first page too.
                withAdsBool = true;
                if (newsItems.size()>0) {
                    insertAdsIntoList(newsItems);
                    // mTotalPageCount is compared with an item count here. Example with a page
                    // size of 20 and a total of 45: page 2 gives 40 < 45, so more is left; page 3
                    // gives 60 >= 45, so this is the last page and the bottom widget is appended.
                    boolean isDataLeft = mPageNum * UrlUtils.getDefaultPageSize() < mTotalPageCount;

                    // Only the last page gets the Taboola bottom widget.
                    if (!isDataLeft) {
                        insertTaboolaBottomWidget(mNewsList.size());
                    }
                }
            }
        }

        // The adapter is only touched when there is something to show.
        if (mNewsList.size() >0) {
            updateVerticalNavigation();
            updateAdapter();
        }

        hideHorizontalLoader();
        // Called on every page; the method removes its own previous detach listener.
        setupRecyclerListeners();
    }

    /**
     * Chooses one list ad mode. Subscribers get none. Status "1" with a section config means DFP,
     * but only if the section's ad config also has status "1", which then sets the start position
     * and frequency. Status "2" means bottom banners; anything else means none.
     */
    public final void extractAdsStatusData() {
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            mBottomBannerEnabled = false;
            mDFPAdsEnabled = false;
            return;
        }
        String adsStatusOnList = AdUtils.getBannerDfpAdsStatusOnList();
        // Banners are switched off as soon as DFP mode is chosen, even when the section's ad
        // config then turns DFP off too.
        if (!TextUtils.isEmpty(adsStatusOnList) && adsStatusOnList.equalsIgnoreCase("1") && mSection != null) {
            mDFPAdsEnabled = true;
            mBottomBannerEnabled = false;

            dfpAdsKey = ConfigManager.getInstance().getDfpAdsKey(mNavigationPos, mSection);
            dfpApiData = ConfigManager.getInstance().getCustomAdsObj(dfpAdsKey);

            if (dfpApiData != null && !TextUtils.isEmpty(dfpApiData.getAdsStatus())) {
                // dfpAdPosition is zero-based: startAt 3 puts the first ad at index 2.
                if (TextUtils.equals(dfpApiData.getAdsStatus(), "1")) {
                    mDFPAdsEnabled = true;
                    dfpAdPosition = dfpApiData.getStartAt() - 1;
                    setListDfpAdFrequency(dfpAdsKey);
                    LogUtils.LOGD(TAG, "DFP List Ads : DFP enabled " + dfpAdsKey);
                } else {
                    mDFPAdsEnabled = false;
                }
            } else {
                mDFPAdsEnabled = false;
            }
        } else if (!TextUtils.isEmpty(adsStatusOnList) && adsStatusOnList.equalsIgnoreCase("2")) {
            // Banner mode needs no section config.
            LogUtils.LOGD(TAG, "DFP List Ads : Banner enabled");
            mBottomBannerEnabled = true;
            mDFPAdsEnabled = false;
        } else {
            LogUtils.LOGD(TAG, "DFP List Ads : Both Disabled");
            mBottomBannerEnabled = false;
            mDFPAdsEnabled = false;
        }
    }

    /**
     * Places Taboola items into the whole list at mAdPosition and every mAdFrequency after,
     * stopping when the pool returns no item. Runs only when no load is pending and the list has
     * rows, and rebuilds the list if anything was added.
     */
    public final synchronized void insertTaboolaAds() {
        if (!mIsLoading && mNewsList != null && mNewsList.size() > 0) {
            boolean isAdAdded = false;
            // Example: mAdPosition 4, frequency 5 and 16 rows put items at 4, 9 and 14; the list
            // grows to 19 and the next position, 19, ends the loop.
            while (mAdPosition < mNewsList.size()) {
                LogUtils.LOGD("Taboola", "existing list" + mSecTitle + mNewsList.get(mAdPosition).title + "Size:" + mNewsList.size());
                TBLRecommendationItem item = TaboolaDFPAdsManager.getNewsInstance().getTaboolaItem(mSecTitle, mPageNum, mTotalPageCount);
                NewsItems adNewsItem = TaboolaDFPAdsManager.getNewsInstance().createNewsAdItem(item);
                if (adNewsItem != null) {
                    // An old Taboola item at the target index is removed first, so the row count
                    // does not double on repeat calls.
                    removeTaboolaAdAt(mAdPosition);
                    mNewsList.add(mAdPosition, adNewsItem);
                    LogUtils.LOGD("Taboola", "Ad inserted at position:" + mAdPosition);
                    adCount++;
                    mAdPosition = mAdPosition + mAdFrequency;
                    isAdAdded = true;
                } else
                    break;
            }
            // Rebuilds and rebinds only when something changed.
            if (isAdAdded) {
                dedupeNewsList();
            }
        }
    }

    /**
     * Places recurring Taboola items into the given list, starting from the position
     * setAdRecurringPosition sets and stepping by mAdFrequency until the list ends or the pool is
     * empty; used for multi-tab lists before they are shown.
     */
    public final synchronized void insertRecurringTaboolaAds(List<NewsItems> list) {
        if (list != null && list.size() > 0) {
            // The position is reset first, so each call starts from the configured first slot.
            setAdRecurringPosition();
            while (mAdPosition < list.size()) {
                TBLRecommendationItem item = TaboolaDFPAdsManager.getNewsInstance().getTaboolaItem(mSecTitle, mPageNum, mTotalPageCount);
                NewsItems adNewsItem = TaboolaDFPAdsManager.getNewsInstance().createNewsAdItem(item);
                if (adNewsItem != null) {
                    // The Taboola check runs on mNewsList, which in readArguments is the same list
                    // passed in.
                    removeTaboolaAdAt(mAdPosition);
                    list.add(mAdPosition, adNewsItem);
                    adCount++;
                    mAdPosition = mAdPosition + mAdFrequency;
                } else
                    break;
            }
        }
    }

    /**
     * Adds the Taboola feed row at the given index when a feed id is configured and the view is
     * visible by canShowAds; nothing goes into an empty list.
     */
    public final void insertTaboolaTopWidget(int pos) {
        NewsItems taboolaItem = createTaboolaBottomItem();
        if (taboolaItem != null && canShowAds()) {
            // An older Taboola row at that index is removed first.
            removeTaboolaAdAt(pos);
            if (mNewsList != null && mNewsList.size() > 0) {
                mNewsList.add(pos, taboolaItem);
                LogUtils.LOGD(TABOOLA_TAG, " Ad Inserted " + mSecTitle + mNewsList.get(pos).title + "Size:" + mNewsList.size());
            }
        }
    }

    /**
     * Same as the top widget, but visibility is checked with getFragmentUiVisibleHint.
     */
    public final void insertTaboolaBottomWidget(int pos) {
        NewsItems taboolaItem = createTaboolaBottomItem();
        if (taboolaItem != null && getFragmentUiVisibleHint()) {
            removeTaboolaAdAt(pos);
            if (mNewsList.size() > 0) {
                mNewsList.add(pos, taboolaItem);
                LogUtils.LOGD(TABOOLA_TAG, " Taboola Bottom Widget Inserted " + mSecTitle + mNewsList.get(pos).title + "Size:" + mNewsList.size());
            }
        }
    }

    /**
     * True when resumed or when the parent reports the tab as visible.
     */
    public final boolean canShowAds() {
        return bIsViewVisible || getUiVisibleHint();
    }

    /**
     * Requests the bottom banner when this tab is visible and no top DFP unit is set. With an
     * empty list it retries after 1, 2, 3 and 4 seconds and stops once the counter reaches 5.
     */
    public final void loadBannerAds() {
        if (!getUiVisibleHint()) {
            return;
        }
        // A configured top DFP unit takes the place of the bottom banner.
        if (!TextUtils.isEmpty(topAd)) {
            return;
        }
        mISBannerAdIScalled = true;
        // With rows present the banner loads with the fixed content URL and the retry counter
        // resets.
        if (mNewsList != null && mNewsList.size() > 0) {
            mBottomAdsHandler = null;
            loadBannerAd(mNavigationPos, mSecPos, AD_BANNER_CONTENT_URL, false, -1, false, false, false);
            mCountBottomAds = 1;
        } else {
            if (mCountBottomAds >= 5) {
                return;
            }
            // retry until the list has items
            mBottomAdsHandler = new Handler();
            // The delay is taken before the increment: counter 1 waits 1000 ms, then becomes 2.
            mBottomAdsHandler.postDelayed(() -> loadBannerAds(), mCountBottomAds++ * 1000);
        }
    }

    /**
     * Shows the strip ad when strip ads are on and an id exists, resetting the retry counter so
     * retries start again from 1.
     */
    public final void showTopAds() {
        if (isTopAdsEnable && !TextUtils.isEmpty(mStripAdsId)) {
            if (mCountTopAds > 1) {
                mCountTopAds = 1;
            }
            loadTopAds(mSectionForAdsTitle);
        }
    }

    /**
     * Passes the current list to an attached adapter again.
     */
    public void startEnterTransition(int position) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mAdapter.updateNewsList(mNewsList);
        }
    }

    /**
     * Routes a row click by its kind: DFP (1005) and Taboola (1003) rows open in-app or external
     * content; custom rows with a data link are marked read and opened externally; rows with an
     * app link other than "-" go to the deeplink listener; other rows open the detail screen
     * unless they are webpage_news with a view type.
     */
    @Override
    public void onItemClicked(final int position, final String tAGInstance, View paletteView, String url) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        // Both ad kinds are handled the same way, through showInAppContent.
        if (mNewsList.get(position).itemType == 1005) {
            showInAppContent(url);
        } else if (mNewsList.get(position).itemType == 1003) {
            showInAppContent(url);
        } else {
            // check for priority customlist
            if (mNewsList != null && (mNewsList.get(position).itemViewType != null && mNewsList.get(position).itemViewType.equalsIgnoreCase("custom") && !TextUtils.isEmpty(mNewsList.get(position).dataList))) {

                // Marks the item read in the content provider before opening its link.
                if (!TextUtils.isEmpty(mNewsList.get(position).id))
                    ContentProviderUtils.updateReadStatus(getActivity(), mNewsList.get(position).id);
                openExternalLinks(mNewsList.get(position).dataList);

            } else {
                try {
                    mDetailActiivtyListner = (BaseFragment.OnAddDetailActivityListener) getActivity();
                } catch (ClassCastException e1) {
                    LogUtils.LOGD(getClass().getName(), e1.getMessage());
                }
                // "-" is taken as no app link, so such rows fall to the detail branch.
                if (!TextUtils.isEmpty(mNewsList.get(position).applink) && !mNewsList.get(position).applink.equals("-")) {
                    if (mDeeplinkListener != null) {
                        if (!TextUtils.isEmpty(mNewsList.get(position).id))
                            ContentProviderUtils.updateReadStatus(getActivity(), mNewsList.get(position).id);
                        String category = ConfigManager.getInstance().getDeeplinkCategory(url);
                        // A photo deeplink clears mIsAlreadyLoaded, so the feed downloads again
                        // when the view is rebuilt after returning.
                        if (!TextUtils.isEmpty(category) && category.equalsIgnoreCase("photo")) {
                            mIsAlreadyLoaded = false;
                        }
                        mDeeplinkListener.onHandleDeepLink(mNewsList.get(position), mNewsList.get(position).applink, mNavigationPos, mSecPos, true, false, false, position, mNewsList.get(position).link, position, false, false, false, null, null);
                    }
                } else if (mNewsList.get(position).itemViewType == null || TextUtils.isEmpty(mNewsList.get(position).contentType) || !mNewsList.get(position).contentType.equalsIgnoreCase("webpage_news")) {
                    // The detail screen receives the whole mNewsList and the clicked position.
                    if (mDetailActiivtyListner != null) {
                        mDetailActiivtyListner.onLaunchNewsDetail(mNewsList, tAGInstance, paletteView, position, mNavigationPos, mSecPos, mSelectedDrawerPos);
                    }
                }
            }
        }
    }

    /**
     * Links on a supported domain are loaded through the inline story API; any other link opens
     * externally.
     */
    public final void showInAppContent(String linkUrl) {
        LogUtils.LOGD(mNavigationPos + " : NewsListingFragment ", "showInAppContent :" + linkUrl);
        // The API address is derived from the link by UrlUtils.
        if (UrlUtils.isDomainSupported(linkUrl)) {
            String inlineStoryAPI = UrlUtils.getInlineStoryAPI(linkUrl);
            LogUtils.LOGD(linkUrl + " :TaboolaBaseFragment", " showInAppContent :" + inlineStoryAPI);
            handleStoryInlineLinks(linkUrl, inlineStoryAPI, "TABOOLA OC TAP ");
        } else {
            openExternalLinks(linkUrl);
        }
    }

    @Override
    public void onDeeplinkStoryClicked(String linkUrl) {

    }

    /**
     * In multi-tab mode a video item opens in a webkit view when its template is webkit and it has
     * a device link, otherwise in the video detail; everything else opens the trending detail.
     */
    @Override
    public void onClickOfNewsTrending(String url, List<NewsItems> sublist, NewsItems newsItem, String tag, View iView, int pos, List<NewsItems> multitabs,String secName) {
        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).setInteractionCount();
        }
        // The first condition dereferences sublist, so callers must pass a non-null sublist with
        // an item at pos.
        if (isFromMultiTab && !TextUtils.isEmpty(sublist.get(pos).type) && sublist.get(pos).type.equalsIgnoreCase("video")) {
            if (!TextUtils.isEmpty(sublist.get(pos).template) && sublist.get(pos).template.equalsIgnoreCase("webkit") && !TextUtils.isEmpty(sublist.get(pos).device)) {
                loadVideoWebkit(mNewsList.get(pos).device, mNavigationPos, false, false, false);
            } else {
                openVideoDetail(sublist, pos, mSecPos, mNavigationPos);
            }
        } else {
            // The detail listener is set on an earlier row click, and the call is skipped while it
            // is null.
            if (mDetailActiivtyListner != null) {
                mDetailActiivtyListner.onLaunchTrendingDetail(url, sublist, newsItem, tag, iView, pos, mNavigationPos, mSecPos, false, false, false, mSelectedDrawerPos,multitabs,secName);
            }
        }
    }

    /**
     * Records the widget tag on the activity, then routes the item as a deeplink with that tag.
     */
    @Override
    public void onClickOfNewsThreeImage(String url, List<NewsItems> sublist, NewsItems newsItem, String tag, View iView, int pos,String secName) {
        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).setWidgetType(tag);
            ((BaseActivity)getActivity()).setInteractionCount();
        }
        // The listener is called without a null check, so it has to be set before this widget can
        // be clicked.
        mDeeplinkListener.onHandleDeepLink(newsItem, newsItem.applink, mNavigationPos, mSecPos, true, false, false, pos, newsItem.link, pos, false, false, false, null, tag);

    }

    /**
     * Opens the one-plus-two detail with the sublist and section name when the detail listener is
     * set.
     */
    @Override
    public void onClickOfOnePlusTwo(String url, List<NewsItems> sublist, NewsItems newsItem, String tag, View iView, int pos,String secName) {
        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).setInteractionCount();
        }
        if (mDetailActiivtyListner != null) {
            mDetailActiivtyListner.onLaunchOnePlusTwoDetail(url, sublist, newsItem, tag, iView, pos, mNavigationPos, mSecPos, false, false, false, mSelectedDrawerPos,secName);
        }
    }

    /**
     * Opens the web story detail for the tapped item when the detail listener is set.
     */
    @Override
    public void onClickOfWebStoryWidget(String url, List<NewsItems> sublist, NewsItems newsItem, String tag, View iView, int pos) {
        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).setInteractionCount();
        }
        if (mDetailActiivtyListner != null) {
            mDetailActiivtyListner.onLaunchWebStoryDetail(url, sublist, newsItem, tag, iView, pos, mNavigationPos, mSecPos, false, false, false, mSelectedDrawerPos);
        }
    }

    /**
     * Opens the shorts viewer for the tapped item when the detail listener is set.
     */
    @Override
    public void onClickOfShortsVideoWidget(String url, List<NewsItems> sublist, NewsItems newsItem, String tag, View iView, int pos) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        if (mDetailActiivtyListner != null) {
            mDetailActiivtyListner.onLaunchShortsDetail(url, sublist, newsItem, tag, iView, pos, mNavigationPos, mSecPos, false, false, false, mSelectedDrawerPos);
        }

    }

    /**
     * Hands the link to the deeplink listener with no item and position -1, flagged as an inline
     * link.
     */
    @Override
    public void onInlineHeadlineClicked(String linkUrl) {
        if (mDeeplinkListener != null) {
            mDeeplinkListener.onHandleDeepLink(null, linkUrl, mNavigationPos, mSecPos, false, false, true, -1, null, -1, false, false, false, null, null);
        }
    }

    /**
     * Hides the banner and removes pending banner and top ad retries so nothing loads after
     * onStop.
     */
    public final void cancelAdTasks() {
        hideBannerIf();
        mIsAdsCalled = false;
        // removeCallbacksAndMessages(null) clears every pending loadBannerAds retry on that
        // handler.
        if (mBottomAdsHandler != null) {
            mBottomAdsHandler.removeCallbacksAndMessages(null);
            mBottomAdsHandler = null;
        }
        // The top ad runnable is removed by reference, then both fields are cleared.
        if (mTopAdsHandler != null) {
            if (mTopAdsRunnable != null) {
                mTopAdsHandler.removeCallbacks(mTopAdsRunnable);
            }
            mTopAdsHandler = null;
            mTopAdsRunnable = null;
        }
    }

    /**
     * Removes the row at pos from mNewsList only if it is a Taboola row (itemType 1003 or 1004);
     * out-of-range indexes and other rows are left alone, so callers may call it before any
     * insert.
     */
    public final void removeTaboolaAdAt(int pos) {
        if (mNewsList != null && mNewsList.size() > 0 && pos < mNewsList.size() && (mNewsList.get(pos).itemType == 1003 || mNewsList.get(pos).itemType == 1004))
            mNewsList.remove(pos);
    }

    /**
     * Same rule for any given list.
     */
    public final void removeTaboolaAdFromList(List<NewsItems> newsItem, int pos) {
        if (newsItem != null && newsItem.size() > 0 && pos < newsItem.size() && (newsItem.get(pos).itemType == 1003 || newsItem.get(pos).itemType == 1004))
            newsItem.remove(pos);
    }

    /**
     * Removes a DFP row (itemType 1005) from mNewsList at pos; any other index or row is left.
     */
    public final void removeDfpAdAt(int pos) {
        if (mNewsList != null && mNewsList.size() > 0 && pos < mNewsList.size() && mNewsList.get(pos).itemType == 1005)
            mNewsList.remove(pos);
    }

    /**
     * Same DFP rule for any given list.
     */
    public final void removeDfpAdFromList(List<NewsItems> newsItem, int pos) {
        if (newsItem != null && newsItem.size() > 0 && pos < newsItem.size() && newsItem.get(pos).itemType == 1005)
            newsItem.remove(pos);
    }


    /**
     * Calls the shared slider timer start once for each bound SliderHolder; unbound positions
     * return no holder and are skipped.
     */
    public final void startSliderTimers(){
        if(mRecyclerView!=null && mRecyclerView.getAdapter()!=null){
            for(int i=0;i<mAdapter.getItemCount();i++){
                // findViewHolderForAdapterPosition only returns holders currently laid out.
                if(mRecyclerView.findViewHolderForAdapterPosition(i) instanceof SliderHolder){
                    SliderHolder.Companion.startTimer();
                }
            }
        }
    }

    /**
     * Sets up the rotation vector sensor when the custom API url for iselection is "1" and records
     * in BaseFragment.ISGYRO_AVILBLE whether the device has one. Any other value clears the flag;
     * no config leaves it unchanged.
     */
    public final void initGyroscope(){
        try{
            if( ConfigManager.getInstance()!=null && !TextUtils.isEmpty(ConfigManager.getInstance().getCustomApiUrl("iselection"))){
                String url=ConfigManager.getInstance().getCustomApiUrl("iselection");
                // The flag is compared as the string "1".
                if(url.equals("1")){
                    mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                    mRotationVector = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                    BaseFragment.ISGYRO_AVILBLE = mRotationVector!=null;
                }else{
                    BaseFragment.ISGYRO_AVILBLE = false;
                }

            }
        }catch (NullPointerException e){
            e.printStackTrace();
            // A NullPointerException, for example with no activity, clears the flag instead of
            // failing onCreate.
            BaseFragment.ISGYRO_AVILBLE = false;
        }
    }


    /**
     * Identity mapping used in the latest-stories stream; the feed passes through unchanged.
     */
    public static NewsFeed passThroughFeed(NewsFeed items) throws Throwable {
        return items;
    }

    /**
     * Scheduled by loadTopAds while the list is empty; it calls showTopAds, which tries again.
     */
    public class TopAdsRunnable implements Runnable {

        @Override
        public void run() {
            showTopAds();
        }
    }

    /**
     * Inline link callbacks from the adapter have no action in this list.
     */
    @Override
    public void onAlbumInlineLinkClicked(Albums album) {

    }

    @Override
    public void onVideoInlineLinkClicked(Videos videos) {

    }

    @Override
    public void onDeviceLinkClicked(String linkUrl,String type, NewsItems newsItems) {

    }

    @Override
    public void onEmbedLinkClicked(String string) {

    }

    @Override
    public void onWapStoryLinkClicked(String url) {

    }

    @Override
    public void onNativeInlineLinkClicked(NewsItems newsItems) {

    }

    /**
     * Wrapped so the adapter's lambda reads the child fragment manager when it runs.
     */
    private FragmentManager childFragmentManager() {
        return getChildFragmentManager();
    }
}
