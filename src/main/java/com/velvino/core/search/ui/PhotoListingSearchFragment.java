/*
 * Shows photo search results, or the user's saved favourite photos, in a swipe-to-refresh list,
 * with ads mixed in. onCreate reads the arguments and ad settings, onActivityCreated builds the
 * adapter and starts the first fetch, and downloadFeed or downloadFavourites build a URL for
 * fetchSearchResults. That request runs on an IO thread and reports on the main thread to
 * handleFeedDownloaded or handleDownloadError, which append to the list held by the base class and
 * then insert ads. onStop drops any fetch in flight and flags it, so onResume fetches that page
 * again.
 */
package com.velvino.core.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.dto.PhotoFeed;
import com.velvino.core.Photos.dto.PhotoFeedItem;
import com.velvino.core.Photos.ui.PhotoListBaseFragment;
import com.velvino.core.Photos.ui.adapter.PhotoListAdapter;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.io.GsonObjectRequest;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

public class PhotoListingSearchFragment extends PhotoListBaseFragment {

   private static final String TAG = PhotoListingSearchFragment.class.getCanonicalName();
   private static final String FIRE_LOG_TAG = "Search_Photos";
   private static final String LOG_TAG = "Search - Photos";
   private final boolean isViewShown = false;
   /**
    * Holds a pending banner retry; cancelBannerAdTimer sets it and bottomAdsRunnable back to null.
    */
   public Handler adHandler;
   public BottomAdsRunnable bottomAdsRunnable;
   /**
    * Starts at 1 and is multiplied by 1000 to give the retry delay in milliseconds in
    * loadBannerAd.
    */
   public int adRetryCount = 1;
   /**
    * Index into the comma-separated ad codes for the next DFP ad; reset to 0 by clearNewsList.
    */
   public int dfpAdIndex = 0;
   /**
    * Zero-based list index where the next DFP ad goes; it starts at the configured startAt minus
    * one and advances by the ad frequency after each insertion.
    */
   public int nextAdPosition = 0;
   private String mSearchText;
   private String mFeedUrl;
   private PhotoListAdapter mAdapter;
   private TextView mPhotoSearchCount;
   private TextView mEmptyView;
   /**
    * True from the start of a request until its result or error arrives; onResume hides the
    * loading UI only while this is false.
    */
   private boolean mDownloading;
   private boolean mCandownloadFurther = true;
   private boolean isFromFavourites;
   private String mSecTitle;
   private String webUrl;
   /**
    * Passed to the GA4 screen view on the next resume, then cleared.
    */
   private boolean isOnPauseCalled = false;
   private String dfpAdsKey;
   private Api dfpApiData;
   private boolean mBottomBannerEnabled;
   private boolean mDFPAdsEnabled;
   /**
    * Subscription of the current fetch; fetchSearchResults disposes any earlier live one, so at
    * most one fetch delivers results.
    */
   private Disposable disposable;
   /**
    * Performance trace of the fetch held in disposable; stopped by whoever disposes that fetch.
    */
   private Trace mSearchTrace;
   /**
    * Set by onStop when it disposes a live fetch; onResume clears it and refetches mPageNum.
    */
   private boolean mFetchInterrupted;
   private GsonObjectRequest<PhotoFeed> gsonRequest;
   private NewsItems lastDfpAdObject;

   public PhotoListingSearchFragment() {
   }

   /**
    * Stores the values under the same keys that onCreate reads back; a null webUrl falls back to
    * the configured default web URL there.
    */
   public static Fragment newInstance(String searchText, boolean isFavourite, String webUrl) {
      Fragment fragment = new PhotoListingSearchFragment();
      Bundle args = new Bundle(1);
      args.putString("SEARCH_TEXT", searchText);
      args.putBoolean("IS_FAVOURITE", isFavourite);
      args.putString("web_url", webUrl);
      fragment.setArguments(args);

      return fragment;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * Sets the keywords used for the photo search.
    *
    * @param searchText: Keywords entered by user for searching
    */
   public void setSearchText(String searchText) {
      // Only the field changes; no new fetch starts, and onCreate overwrites it with the
      // SEARCH_TEXT argument.
      mSearchText = searchText;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Bundle args = getArguments();
      // Arguments must be set, as newInstance does; without them getArguments returns null and
      // this line throws.
      mSearchText = args.getString("SEARCH_TEXT");
      isFromFavourites = args.getBoolean("IS_FAVOURITE");
      webUrl = args.getString("web_url", ConfigManager.getInstance()
              .getDefaultWebUrl());
      mSecTitle = "Photos";
      // URL template whose "@search" placeholder downloadFeed fills with the search text.
      mFeedUrl = ConfigManager.getInstance().getCustomApiUrl("photoSearchAPI");
      mPageNum = 1;
      setMAllPhotoItemList(new ArrayList<PhotoFeedItem>());
      // Must run before any fetch so nextAdPosition and dfpApiData are ready when the first page
      // arrives.
      extractAdsStatusData();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      View inflatedView = inflater.inflate(R.layout.fragment_search_photo_listing, container, false);

      bindViews(inflatedView);

      return inflatedView;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // handleFeedDownloaded ignores results while mAdapter is null, so the adapter is built
      // before any download starts.
      setPhotoAdapter();
      enableSwipeToRefresh(true);
      if (!isFromFavourites) {
         // The search fetch is gated by the inherited download flag, which is set true afterwards;
         // favourites are always fetched.
         if (getMDownloadData()) {
            mPageNum = 1;
            showLoadingBar();
            if (!isFromFavourites) {
               downloadFeed(mPageNum);
            }
         }
      } else {
         downloadFavourites(mPageNum);
      }
      setMDownloadData(true);
   }

   @Override
   public void onPause() {
      super.onPause();
      // The flag is only recorded when the host activity's lifecycle state is STARTED at this
      // point.
      if (getActivity() != null && getActivity().getLifecycle().getCurrentState().equals
              (Lifecycle.State.STARTED)) {
         isOnPauseCalled = true;
      }
   }

   @Override
   public void onRefreshData() {

      // A refresh restarts from page 1 with an empty list and a reset ad cursor, then reapplies
      // the ad frequency for the same key.
      mPageNum = 1;
      clearNewsList();

      if (!TextUtils.isEmpty(dfpAdsKey)) {
         setListDfpAdFrequency(dfpAdsKey);
      }

      if (!isFromFavourites) {
         downloadFeed(mPageNum);
      } else {
         downloadFavourites(mPageNum);
      }
   }

   @Override
   public void onResume() {
      super.onResume();

      // mPageNum is unchanged since the interrupted request, so the same page is requested again.
      if (mFetchInterrupted) {
         mFetchInterrupted = false;
         if (!isFromFavourites) {
            downloadFeed(mPageNum);
         } else {
            downloadFavourites(mPageNum);
         }
      }
      // While a fetch is still running the loading UI stays; handleFeedDownloaded or
      // handleDownloadError hides it.
      if (!mDownloading) {
         hideLoadingBar();
         hideRefreshIndicator();
         updateSearchCountHeader();
      }
      if (getActivity() != null) {
         String screenName = PhotoListingSearchFragment.LOG_TAG + " - " + mSearchText;
         GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
         GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), "Search Screen - Photos",
                 "PhotoListingSearchFragment", "Search Screen", isOnPauseCalled);
         ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl,
                 screenName);
      }
      isOnPauseCalled = false;
      // Ads are placed again on resume without the visibility check used after a download.
      if (getMAllPhotoItemList().size() > 0) {
         insertAdsInFeedListOnResume();
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      if (gsonRequest != null) {
         gsonRequest.cancel();
      }
      // Prevents a queued banner retry from running after the fragment stops.
      cancelBannerAdTimer();

      // Disposing drops a result that would otherwise arrive after the views stop. Resume fetches
      // the interrupted page again.
      if (disposable != null && !disposable.isDisposed()) {
         disposable.dispose();
         if (mSearchTrace != null) {
            mSearchTrace.stop();
         }
         mFetchInterrupted = true;
      }
   }

   /**
    * The adapter wraps the very list returned by getMAllPhotoItemList, so later adds and clears
    * show after notifyDataSetChanged; with no RecyclerView, mAdapter stays null.
    */
   public void setPhotoAdapter() {

      if (mRecyclerView != null) {
         mAdapter = new PhotoListAdapter(getMAllPhotoItemList(), mSecTitle, getActivity(), this);
         mRecyclerView.setAdapter(mAdapter);
      }
   }

   public final void downloadFavourites(int pageNum) {

      Map<String, String> favs = PreferencesManager.getInstance(getActivity())
              .loadFavoritePhotos();

      // With no favourites the empty message shows and nothing is fetched.
      if (favs == null || favs.size() == 0) {
         showEmptyView();
         mEmptyView.setText(R.string.please_add_favourite_photo);

         hideLoadingBar();
         hideRefreshIndicator();

         return;
      } else {
         mEmptyView.setVisibility(View.GONE);
      }
      // counter reaches favs.size() only on the last entry, which is the one appended without a
      // trailing comma.
      int counter = 0;
      StringBuilder builder = new StringBuilder();

      for (Map.Entry<String, String> entry : favs.entrySet()) {
         String key = entry.getKey();
         String value = entry.getValue();
         counter++;
         String commaOrNot = ",";
         if (counter == favs.size()) {
            commaOrNot = "";        // last one - so no comma
         }

         builder.append(key + commaOrNot);
         Log.d("downloadFavourites", "downloadFavourites   key " + key + " value " + value);

      }
      if (favs.size() > 0 && counter > 0) {

         String favouritesUrl = ConfigManager.getInstance().getFavouritesUrl("photo");
         if (!TextUtils.isEmpty(favouritesUrl)) {
            // Flags are set before the request so onResume keeps the loading UI until the result
            // arrives.
            mDownloading = true;
            mIsLoading = true;

            String url = favouritesUrl;
            url = url.replace("@ids", builder);
            url = url.replace("@page", String.valueOf(pageNum));
            url = url.replace("@size", "" + ConfigManager.getInstance().getDeafaultPageSize());

            LogUtils.LOGD(TAG, "Downloading Favourite News========================  " + url);
            fetchSearchResults(url);
         }
      }
   }

   public void downloadFeed(int pageNum) {
      if (!TextUtils.isEmpty(mFeedUrl)) {
         mDownloading = true;
         mIsLoading = true;
         String finalUrl = UrlUtils.getFinalUrl(new String[]{"@search"}, new String[]{mSearchText}
                 , mFeedUrl, getActivity(), String.valueOf(pageNum));
         LogUtils.LOGD("Searching Photo", finalUrl);

         fetchSearchResults(finalUrl);
      }
   }

   /**
    * Drops cached view holders before a full rebind; mAdapter must be non-null here or this
    * throws.
    */
   public final void refreshList() {
      if (mRecyclerView != null) {
         mRecyclerView.getRecycledViewPool().clear();
      }
      mAdapter.notifyDataSetChanged();
   }

   public final void hideRefreshIndicator() {
      // mSwipeRefreshView comes from bindViews, so this needs the view to be created.
      if (mSwipeRefreshView.isRefreshing()) {
         mSwipeRefreshView.setRefreshing(false);
      }
   }

   public final void bindViews(View inflatedView) {
      mPhotoSearchCount = (TextView) inflatedView.findViewById(R.id.search_photo_count);
      mEmptyView = (TextView) inflatedView.findViewById(R.id.empty_view);
      mSwipeRefreshView = (SwipeRefreshLayout) inflatedView.findViewById(R.id.swipe_container);
   }

   /**
    * Removes the queued retry and nulls both fields so the next loadBannerAd posts a fresh one;
    * adRetryCount is left as is.
    */
   public final void cancelBannerAdTimer() {
      if (adHandler != null) {
         if (bottomAdsRunnable != null) {
            adHandler.removeCallbacks(bottomAdsRunnable);
         }
         adHandler = null;
         bottomAdsRunnable = null;
      }
   }

   /**
    * Walks the list and inserts one ad at each index equal to nextAdPosition, pairing the i-th ad
    * code with the i-th pub code; with startAt 3 and frequency 5, ads go at indices 2, 7, 12 until
    * the codes run out. An insert shifts later items by one, and since the size is read on each
    * pass the loop also covers the grown list. The cursor persists between calls, so a later page
    * continues from where the last ad went.
    */
   public final synchronized void insertDfpListAds(ArrayList<PhotoFeedItem> newsList) {

      LogUtils.LOGD(TAG, "PhotoListingSearchFragment DFP List Ads Section");

      // Without an ad URL no ads are placed and the cursor stays as it was.
      if (dfpApiData == null || TextUtils.isEmpty(dfpApiData.getUrl())) {
         return;
      }

      int listInterval = dfpApiData.getAdsFrequency();

      String urlStr = dfpApiData.getUrl();
      String pubUrlStr = dfpApiData.getPubUrl();

      String[] arrayAdCodes;
      String[] arrayPubCodes;
      if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(pubUrlStr)) {
         arrayAdCodes = urlStr.split(",");
         arrayPubCodes = pubUrlStr.split(",");
      } else {
         return;
      }

      LogUtils.LOGD(TAG, "List Ads NewsList Size Before DFP:" + newsList.size());

      PhotoFeedItem feedNewsItem;
      for (int nIndex = 0; nIndex < newsList.size(); nIndex++) {
         // Stops once every configured ad code has been used; dfpAdIndex is only reset by
         // clearNewsList.
         if (dfpAdIndex >= arrayAdCodes.length) {
            LogUtils.LOGE(TAG, "DFP List Ads Exhausted :" + arrayAdCodes.length + " counter : " +
                    dfpAdIndex);
            break;
         }

         if (nIndex == nextAdPosition) {

            LogUtils.LOGD(TAG, "DFP List Ads pos & url :" + dfpAdIndex + " size  " +
                    arrayAdCodes[dfpAdIndex] + " , " + arrayPubCodes[dfpAdIndex]);

            // ads before the configured start position are above the fold
            String adSize = nextAdPosition < dfpApiData.getStartAt()
                    ? getResources().getString(R.string.aps_ron_300x250_atf)
                    : getResources().getString(R.string.aps_ron_300x250_btf);

            // An item is inserted, and the cursor advanced, only when the manager returns a
            // non-null item; otherwise the same position is tried again on the next call.
            TaboolaDFPAdsManager taboolaDFPAdsManager = TaboolaDFPAdsManager.getNewsInstance();
            feedNewsItem = taboolaDFPAdsManager.createPhotoFeedItemForDFPListAds(arrayAdCodes
                    [dfpAdIndex], arrayPubCodes[dfpAdIndex], adSize);
            if (feedNewsItem != null) {
               lastDfpAdObject = feedNewsItem;
               // Removes an ad already at this position before inserting, so repeated calls such
               // as on resume do not stack two ads in one slot.
               removeAdItemAt(nextAdPosition);
               newsList.add(nextAdPosition, feedNewsItem);
               LogUtils.LOGD(TAG, "List Ads inserted at :" + nextAdPosition);
               dfpAdIndex++;
               nextAdPosition += listInterval;
            }

         }
      }
   }

   /**
    * Only an item with itemType 1005 is removed; feed items are given type 2 in
    * handleFeedDownloaded and are never removed here.
    */
   public final void removeAdItemAt(int pos) {
      if (getMAllPhotoItemList().size() > 0 && pos < getMAllPhotoItemList().size()) {
         PhotoFeedItem feedItem = getMAllPhotoItemList().get(pos);
         if (feedItem.itemType == 1005) {
            getMAllPhotoItemList().remove(pos);
         }
      }
   }

   /**
    * Favourites never show the header; a zero total from the last response replaces the header
    * with the empty view.
    */
   public final void updateSearchCountHeader() {
      if (getActivity() != null && !isFromFavourites) {
         mPhotoSearchCount.setVisibility(View.VISIBLE);
         mPhotoSearchCount.setText(MessageFormat.format(getActivity().getString(R.string
                 .photo_video_search_header_text), mSearchText));
         if (mTotalPageCount == 0) {
            showEmptyView();
            mPhotoSearchCount.setVisibility(View.GONE);
         }
      }
   }

   /**
    * The new params give a bottom margin of twice the action bar height, e.g. 112 px for a 56 px
    * bar; they are applied only when the theme resolves actionBarSize and suit a LinearLayout
    * parent.
    */
   public final void showEmptyView() {
      mEmptyView.setVisibility(View.VISIBLE);
      if (isFromFavourites) {
         mEmptyView.setText(R.string.please_add_favourite_photo);
      }

      TypedValue tv = new TypedValue();
      if (getActivity() != null && getActivity().getTheme().resolveAttribute(android.R.attr
              .actionBarSize, tv, true)) {
         int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                 .getDisplayMetrics());
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                 .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         layoutParams.setMargins(0, 0, 0, actionBarHeight * 2);
         mEmptyView.setLayoutParams(layoutParams);
      }
   }

   /**
    * Does nothing while mAdapter is null, leaving both the list and the ad cursor as they were.
    */
   public final void clearNewsList() {
      if (getMAllPhotoItemList() != null && mAdapter != null) {
         dfpAdIndex = 0;
         if (dfpApiData != null) {
            nextAdPosition = dfpApiData.getStartAt() - 1;
         }
         getMAllPhotoItemList().clear();

         if (mRecyclerView != null) {
            mRecyclerView.getRecycledViewPool().clear();
         }
         mAdapter.notifyDataSetChanged();
      }
   }

   public final void showLoadingBar() {
      mProgressBar.setVisibility(View.VISIBLE);
   }

   public final void hideLoadingBar() {
      mProgressBar.setVisibility(View.GONE);

   }

   /**
    * Subscribed users get no ads. Status "1" enables list DFP ads, but only if the resolved ad
    * object also has status "1"; status "2" enables the bottom banner; anything else turns both
    * off.
    */
   public final void extractAdsStatusData() {

      NdtvApplication ndtvApplication = NdtvApplication.getApplication();
      boolean isLoggedIn = PreferencesManager.getInstance(ndtvApplication.getApplicationContext()).getIsSubscribedUser();
      if (isLoggedIn) {
         mBottomBannerEnabled = false;
         mDFPAdsEnabled = false;
         return;
      }
      String listAdsStatus = AdUtils.getBannerDfpAdsStatusOnList();
      if (!TextUtils.isEmpty(listAdsStatus) && listAdsStatus.equalsIgnoreCase("1")) {
         mDFPAdsEnabled = true;
         mBottomBannerEnabled = false;
         // Section and navigation positions come from the base class.
         Section section = ConfigManager.getInstance().getSection(getMSecPos(), getMNavPos());
         if (section != null) {
            dfpAdsKey = resolveDfpAdsKey(getMNavPos(), section);
         } else {
            dfpAdsKey = "Default-listing-300x250";
         }
         dfpApiData = ConfigManager.getInstance().getCustomAdsObj(dfpAdsKey);

         if (dfpApiData == null || TextUtils.isEmpty(dfpApiData.getAdsStatus())) {
            mDFPAdsEnabled = false;
            return;
         }

         if (TextUtils.equals(dfpApiData.getAdsStatus(), "1")) {
            nextAdPosition = dfpApiData.getStartAt() - 1;
            setListDfpAdFrequency(dfpAdsKey);
            LogUtils.LOGD(TAG, "DFP List Ads : DFP enabled " + dfpAdsKey);
         } else {
            mDFPAdsEnabled = false;
         }
      } else if (!TextUtils.isEmpty(listAdsStatus) && listAdsStatus.equalsIgnoreCase("2")) {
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
    * Uses the section's child id first, then the navigation's parent id, then
    * "Default-listing-300x250"; getNavigation must return non-null for navPos.
    */
   public final String resolveDfpAdsKey(int navPos, Section section) {
      String dfpAdsChildId = section.getDfpAdsChildId();
      if (TextUtils.isEmpty(dfpAdsChildId)) {
         String dfpAdsParentId = ConfigManager.getInstance().getNavigation(navPos).getDfpAdsParentId();
         return TextUtils.isEmpty(dfpAdsParentId) ? "Default-listing-300x250" : dfpAdsParentId;
      }
      return dfpAdsChildId;
   }

   public final void insertAdsInFeedList() {
      // Ads are placed only while the fragment is marked visible; the list is rebound in every
      // case.
      if (mDFPAdsEnabled && getFragmentUiVisibleHint() && getMAllPhotoItemList().size() > 0) {
         LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
         insertDfpListAds(getMAllPhotoItemList());
      } else if (mBottomBannerEnabled && getFragmentUiVisibleHint()) {
         LogUtils.LOGD(TAG, "Banner Ads load initiated ");
         loadBannerAd();
      }
      refreshList();
   }

   public final void insertAdsInFeedListOnResume() {

      // No visibility check here; loadBannerAd still returns early when the fragment is not
      // visible.
      if (mDFPAdsEnabled) {
         LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
         insertDfpListAds(getMAllPhotoItemList());
      } else if (mBottomBannerEnabled) {
         LogUtils.LOGD(TAG, "Banner Ads load initiated ");
         loadBannerAd();
      }
      refreshList();
   }

    /**
     * The banner uses the first list item's link; when it is empty, retries wait 1, 2, 3 and 4
     * seconds for adRetryCount 1 to 4, and at 5 the pending retry is cancelled instead.
     */
    public void loadBannerAd() {

        if (!getFragmentUiVisibleHint()) {
            return;
        }

        if (mAdUpdateListener != null) {

            mAdUpdateListener.hideIMBannerAd();
            String slikeId = "";
            if (getMAllPhotoItemList() != null && getMAllPhotoItemList().size() > 0) {
                slikeId = getMAllPhotoItemList().get(0).link;
            }
            if (TextUtils.isEmpty(slikeId)) {
                // no link yet: retry with a growing delay, at most four times
                if (adRetryCount >= 5) {
                    cancelBannerAdTimer();
                } else {
                    // Handler() binds to the calling thread's looper, which is the main thread on
                    // these paths, so the retry runs there.
                    adHandler = new Handler();
                    bottomAdsRunnable = new BottomAdsRunnable();
                    adHandler.postDelayed(bottomAdsRunnable, adRetryCount * 1000);
                    adRetryCount++;
                }
            } else {
                if (mAdUpdateListener != null) {
                    mAdUpdateListener.loadBannerAd(-1, -1, slikeId, true, -1, false, false,
                            false);
                }
            }
        }
    }

    /**
     * Each call starts a new trace and disposes any earlier live fetch, stopping that fetch's
     * trace, so only the latest request changes the list. The request runs on an IO thread; the
     * map step and both callbacks run on the main thread, and each callback stops the trace it was
     * given.
     */
    public final void fetchSearchResults(String url) {

       Trace trace = FirebasePerformance.getInstance().newTrace("photos_search_download_time_start");
       trace.start();
       if (disposable != null && !disposable.isDisposed()) {
          disposable.dispose();
          if (mSearchTrace != null) {
             mSearchTrace.stop();
          }
       }
       mSearchTrace = trace;
       disposable = RetrofitInstance.getRetrofitInstance().create(ApiService.class).getSearchPhotosList(url)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .map(searchResponse -> mapFeed(searchResponse))
               .subscribe(searchResultObject -> onSearchFeedReceived(trace, searchResultObject), error -> onSearchFeedError(trace,error));
    }

    /**
     * Returns the feed unchanged.
     */
    public static PhotoFeed mapFeed(PhotoFeed feed) throws Throwable {
       return feed;
    }

    private void onSearchFeedReceived(Trace trace, PhotoFeed feed) throws Throwable {
       handleFeedDownloaded(feed, trace);
    }

    private void onSearchFeedError(Trace trace, Throwable error) throws Throwable {
       handleDownloadError(error, trace);
    }

    /**
     * Existing results stay on screen after an error; the empty view appears only when nothing is
     * shown yet, or always for favourites.
     */
    public final void handleDownloadError(Throwable error,Trace trace) {
       trace.stop();
       LogUtils.LOGD(TAG, "Data Downloaded Error " + error.getLocalizedMessage());
       mDownloading = false;
       mIsLoading = false;
       hideLoadingBar();
       hideRefreshIndicator();
       if (getMAllPhotoItemList() == null || getMAllPhotoItemList().isEmpty() || isFromFavourites) {
          showEmptyView();
          mCandownloadFurther = false;
       }
    }

    /**
     * The response total must be a numeric string, or parseInt throws on the main thread. Each
     * result is typed 2 and appended after any top ad, then ads are inserted. When mAdapter is
     * null the response is dropped and only the trace is stopped.
     */
    public final void handleFeedDownloaded(PhotoFeed response, Trace trace) {
       LogUtils.LOGD(TAG, "Data Downloaded");
       mDownloading = false;
       if(mAdapter != null) {
          hideLoadingBar();
          hideRefreshIndicator();

          if (response != null && response.getResults() != null) {
             mTotalPageCount = Integer.parseInt(response.getTotal());
             addTopDFPAd(mAdapter, getFragmentUiVisibleHint());
             for(PhotoFeedItem news : response.getResults()) {
                news.itemType = 2;
                getMAllPhotoItemList().add(news);
             }

             insertAdsInFeedList();

             if (isFromFavourites && getMAllPhotoItemList().isEmpty()) {
                showEmptyView();
             }

             if (getActivity() != null) {
                updateSearchCountHeader();
             }
          } else {
             showEmptyView();
             mCandownloadFurther = false;
          }

          mIsLoading = false;
       }
       trace.stop();
    }

   /**
    * Posted to adHandler to run loadBannerAd again after the retry delay; as an inner class it
    * keeps a reference to the fragment.
    */
   public class BottomAdsRunnable implements Runnable {
      @Override
      public void run() {
         loadBannerAd();
      }
   }
}
