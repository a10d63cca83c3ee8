/*
 * Shows a paged list of news stories for one category, or for an author byline or search, fetched
 * from a feed URL taken from the fragment arguments, and mixes DFP list ads, Taboola items or a
 * banner into that list. readArguments, run from onCreate, picks the URL and the ad mode.
 * onActivityCreated wraps the shared mNewsList in an adapter and calls downloadFeed for page 1,
 * and each RxJava response arrives in onFeedLoaded, which appends the results, places ads and
 * notifies the adapter. Scrolling calls loadNextPage, pull-to-refresh resets paging through
 * onRefreshData, and onStop disposes a running request and flags it so onResume requests it again.
 * A click hands the same list to NewsManager and opens the story as an activity or a back-stacked
 * fragment.
 */
package com.velvino.core.deeplinking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Api
import com.velvino.core.config.model.NewsFeed
import com.velvino.core.config.model.NewsItems
import com.velvino.core.deeplinking.adapter.CategoryDeeplinkAdapter
import com.velvino.core.io.NewsManager
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.HomeActivity
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.NetworkUtil
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils
import com.velvino.core.utils.getFragmentContainerId
import com.velvino.core.views.fonts.RobotoBoldTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CategoryDeeplinkFragment : RecyclerViewFragment(), RecyclerViewFragment.ListItemClickListner, TaboolaDFPAdsManager.NewsListAdListener {
    private var mFromSearch = false
    private var feedUrl : String?= null
    private var mCategoryName: String? = null
    /**
     * When true, onActivityCreated starts again from page 1. onItemClicked sets it to false so
     * that coming back from a story does not reload the list, and onActivityCreated and onResume
     * set it back to true afterwards.
     */
    private var mDownloadData = true
    /**
     * The one list that the adapter, the ad insertion code and NewsManager all work on. Stories
     * and ad items sit side by side in it, so click positions index ad rows as well.
     */
    private var mNewsList: MutableList<NewsItems>? = null
    private var mAdapter: CategoryDeeplinkAdapter? = null
    /**
     * True from downloadFeed until onFeedLoaded or onFeedError runs. loadNextPage will not start a
     * page while it is set, and onStop reads it to decide whether the page has to be requested
     * again.
     */
    private var mDownloading = false
    /**
     * The 1-based page requested last. loadNextPage raises it before the request, and onFeedError
     * lowers it again when it is above 1, so a failed page 3 leaves it at 2 and the next scroll
     * asks for page 3 again.
     */
    private var pageNum  = 0
    private var mSecPos : Int = 0
    private var mNavPos : Int = 0
    private var mContext : Context? = null
    /**
     * The activity title read in onCreate. setToolBarTitle blanks the title for a byline list when
     * this is empty.
     */
    private var mPrevTitle: String = ""
    private var bIsFromSwipe = false
    private var mEmptyTextView: TextView? = null
    private var mIsBannerAdsDisable = false
    private var mBottomBannerEnabled = false
    private var mDFPAdsEnabled = false
    private var dfpAdsKey  : String? = null
    /**
     * Ad settings from the config entry named by dfpAdsKey. Its startAt, adsFrequency, url and
     * puburl drive insertDfpAds.
     */
    private var dfpApiData  : Api? = null
    private var mIsViewShown = false
    private var bIsFromNotificationHub = false
    private var isFromByLineLink = false
    private var authorName: String? = null
    private var isFromSearchDeeplink = false
    /**
     * The subscription for the feed request in progress. It is disposed on refresh and in onStop
     * so that an old response cannot append to a list that has since been cleared.
     */
    private var disposable: Disposable? = null
    /**
     * Set in onPause only while the activity's lifecycle is at STARTED. sendToAnalytics passes it
     * to GA4 on the next resume, and it is then cleared.
     */
    private var isOnPauseCalled = false
    /**
     * Set by onStop when it cut off a download. onResume then requests the same pageNum again.
     */
    private var mResumeDownload = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter has to exist before the first response arrives, because onFeedLoaded appends
        // results only when mAdapter is non-null.
        setupAdapter()
        if(mDownloadData)
        {
            pageNum = 1
            showLoadingBar()
            downloadFeed(pageNum)
        }
        // Restored here so that a later re-creation downloads again, unless a click clears the
        // flag first.
        mDownloadData = true
        setAdRecurringPosition()
    }

    /**
     * The stored context is what the GA and ChartBeat screen-view calls in sendToAnalytics
     * receive.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try{
            mContext = context
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read first because feedUrl, the title and the ad flags decide everything
        // that follows.
        readArguments()
        setHasOptionsMenu(true)
        mPrevTitle = activity?.getTitle().toString()
        // The list is created here, before setupAdapter runs in onActivityCreated. setupAdapter
        // builds the adapter only when the list is non-null.
        mNewsList = ArrayList<NewsItems>()
        pageNum = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The search listing layout is reused. initViews hides its count label and wires
        // pull-to-refresh.
        val v: View = inflater.inflate(R.layout.fragment_search_news_listing, container, false);
        initViews(v)
        return v
    }

    override fun onDFPAdDownloaded() {
        LogUtils.LOGD("DFP DOWNLOADED","DFP DOWNLOADED")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the list that was also handed to NewsManager and the adapter.
        mNewsList?.clear()
    }

    /**
     * Item type 1003 is one of the two types removeAdItemAt treats as ad items, and such a click
     * opens the URL outside the app. Any other item opens the detail view: as Detailactiivity with
     * request code 111 under HomeActivity, or otherwise as a DetailFragment added to the back
     * stack. The fragment is added only when a container id other than -1 is found.
     */
    override fun onItemClicked(position: Int, id: String, view: View, url: String) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.setInteractionCount();
        }
        // Stops onActivityCreated from reloading page 1 when the user returns from the detail
        // view.
        mDownloadData = false
        if (mNewsList!![position].itemType == 1003) {
            openExternalLinks(url)
        }  else {
            if (activity is HomeActivity) {
                val intent = Intent(activity, com.velvino.core.nativedetail.ui.Detailactiivity::class.java)
                intent.putExtra("starting position", position)
                intent.putExtra("navigation_position", mNavPos)
                intent.putExtra("section_position", mSecPos)
                intent.putExtra("newsitem_id", id)
                intent.putExtra("is_news", true)
                intent.putExtra("current_drawer_pos",mNavPos)
                intent.putExtra("is_portrait_story", isPortraitStory(mNewsList, position))
                intent.putExtra("selected_bottom_nav_pos",(activity as BaseActivity).getActiveBottomTabPos())

                // The detail view pages through this saved list, so "starting position" has to
                // index the same list, ad items included.
                NewsManager.getInstance().saveNewsList(mNewsList)
                startActivityForResult(intent, 111)
            } else {
                val frag: Fragment = com.velvino.core.nativedetail.ui.DetailFragment()
                val bundle = Bundle()
                bundle.putInt("starting position", position)
                bundle.putString("newsitem_id", id);
                bundle.putBoolean("is_news", true)
                bundle.putBoolean("bool_frm_search", false)
                bundle.putInt("navigation_position", mNavPos)
                bundle.putInt("section_position", mSecPos)
                bundle.putBoolean("from_swipe", bIsFromSwipe)
                // This second put of the same key replaces the false put a few lines earlier, so
                // the detail fragment receives mFromSearch.
                bundle.putBoolean("bool_frm_search", mFromSearch)
                bundle.putBoolean("from_notification", bIsFromNotificationHub)
                if (activity is BaseActivity) {
                    bundle.putInt("selected_bottom_nav_pos", activity.getActiveBottomTabPos())
                }
                // Byline and search lists pass the current activity title. Category lists pass the
                // category name as the widget title instead.
                if (isFromByLineLink || isFromSearchDeeplink) {
                    bundle.putBoolean("from_by_line", true)
                    bundle.putString("title", activity?.title.toString())
                } else {
                    bundle.putBoolean("trending", true);
                    bundle.putString("widget_title", mCategoryName);
                }

                frag.arguments = bundle
                NewsManager.getInstance().saveNewsList(mNewsList)
                val containerId = getFragmentContainerId(requireActivity())
                if (containerId != -1) {
                    com.velvino.core.utils.FragmentHelper.addANDAddToBackStack(activity, containerId, frag, com.velvino.core.nativedetail.ui.DetailFragment::class.java.name)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        bIsViewVisible = false
        if (activity != null && requireActivity().lifecycle.currentState === Lifecycle.State.STARTED) {
            isOnPauseCalled = true
        }
    }

    /**
     * When online, resets paging and the DFP counters, empties the list and downloads page 1
     * again. When offline it only calls disableSwipeToRefresh.
     */
    override fun onRefreshData() {

        if (NetworkUtil.isInternetOn(activity)) {
            // Drops any response still pending so that it cannot land in the list that is about to
            // be cleared.
            disposable?.dispose()
            mCandownloadFurther = true
            pageNum = 1
            dfpListAdsCount =0
            dfpApiData?.let {
                // startAt is 1-based and the list index is 0-based, so startAt 3 puts the first
                // DFP ad at index 2.
                dfpListAdCurrentPos = it.startAt!!-1
            }
            clearNewsList()
            setAdRecurringPosition()
            this.downloadFeed(pageNum)
        } else
            disableSwipeToRefresh()
    }

    override fun onResume() {
        super.onResume()
        setVisibilyStickyScreenShotGone()
        hideLatestStoryLabel()
        LogUtils.LOGD(CategoryDeeplinkFragment.TAG, "CategoryDeeplink Resumed")
        setToolBarTitle()
        bIsViewVisible = true
        refreshTaboolaAds(true)
        // Taboola items are inserted on resume only when there are stories and mAdPosition is 4 or
        // less.
        if( mNewsList!=null && mNewsList!!.size > 0  && mAdPosition <=4 && AdUtils.isTaboolaListWidgetEnabled()) {
            insertTaboolaAds()
        }
        // Picks up the page that onStop interrupted. pageNum was already raised for that page, so
        // the same page is requested again.
        if (mResumeDownload) {
            mResumeDownload = false
            showLoadingBar()
            downloadFeed(pageNum)
        }
        // Hides a progress bar that is still showing although no download is running.
        if (mProgressBar.isShown && !mDownloading) {
            hideLoadingBar()
            stopSwipeRefresh()
        }

        mDownloadData = true

        if (activity is BaseActivity && (bIsFromSwipe || isFromByLineLink || isFromSearchDeeplink)) {
            (activity as BaseActivity).enableBackButton(true)
        }
        sendToAnalytics()
        isOnPauseCalled = false
    }

    /**
     * Disposing the request leaves onFeedLoaded and onFeedError unrun, so the loading flags are
     * cleared here by hand. Otherwise loadNextPage would stay blocked.
     */
    override fun onStop() {
        super.onStop()
        cancelBottomAds()
        if(disposable != null)
        {
            disposable!!.dispose()
        }
        if (mDownloading) {
            mDownloading = false
            mIsLoading = false
            mResumeDownload = true
        }

    }

    override fun onTaboolaAdsDownloaded() {
        LogUtils.LOGD("TABOOLA DOWNLOADED","TABOOLA DOWNLOADED")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScrollListener()
    }

    fun initViews(v: View) {
        mSwipeRefreshView = v.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        val txtFeatureStoryCount = v.findViewById<View>(R.id.search_news_count) as TextView
        txtFeatureStoryCount.visibility = View.GONE
        mEmptyTextView = v.findViewById<View>(R.id.empty_view) as TextView
        // A pull shows the spinner and then runs the same path as a manual refresh.
        mSwipeRefreshView.setOnRefreshListener { triggerRefresh(this) }
        UiUtil.applyDynamicFontSize(txtFeatureStoryCount,mEmptyTextView)
    }

    private fun triggerRefresh(fragment : CategoryDeeplinkFragment) {
        fragment.mSwipeRefreshView.isRefreshing = true
        fragment.onRefreshData()
    }

    /**
     * Builds the adapter only when both the activity and the RecyclerView exist. The adapter gets
     * the list itself, so it sees every later change to mNewsList once notified.
     */
    fun setupAdapter() {
        val activity = activity
        if (activity != null && mRecyclerView != null) {
            val mAdapter = mNewsList?.let { CategoryDeeplinkAdapter(it, activity, this, authorName) }
            this.mAdapter = mAdapter
            mRecyclerView.setAdapter(mAdapter)
        }
    }

    fun setupScrollListener() {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // loadNextPage starts a download only while mCandownloadFurther is true and no
                // download is running.
                if(canLoadMore()) {

                    showHorizontalLoader()
                    mIsLoading = true
                    LogUtils.LOGD(CategoryDeeplinkFragment.TAG, "Fetch Next Page, Page No :" + pageNum + "Total Pages:" + mTotalPageCount)
                    loadNextPage()
                    // Clears the Taboola callback listener each time the next page is fetched.
                    TaboolaDFPAdsManager.getNewsInstance().setAdCallbackListner(null);
                }
            }
        });
    }

    fun readArguments() {
        val i = arguments
        if (i != null) {
            mCategoryName = i.getString("title")
            feedUrl = i.getString("url_string")
            mNavPos = i.getInt("navigation_position")
            mSecPos = i.getInt("section_position")
            bIsFromSwipe = i.getBoolean("from_swipe")
            authorName = i.getString("author_name")
            isFromByLineLink = i.getBoolean("from_by_line")

            mFromSearch = i.getBoolean("bool_frm_search")
            bIsFromNotificationHub = i.getBoolean("from_notification")
            isFromSearchDeeplink = i.getBoolean("from_search_deeplink")

            // Byline and search lists ignore the passed URL and use the storySearchAPI URL from
            // the config. downloadFeed then adds the author name to it.
            if (isFromByLineLink || isFromSearchDeeplink) {
                feedUrl = ConfigManager.getInstance().getCustomApiUrl("storySearchAPI")
            }

            // The ad mode depends only on subscription state and config, not on these arguments.
            extractAdsStatusData();

        }
    }

    fun hideLatestStoryLabel() {
        val txtLatestStoryLabel = requireActivity().findViewById<RobotoBoldTextView>(R.id.txtLatestStory)
        txtLatestStoryLabel?.visibility = View.GONE
    }

    fun stopSwipeRefresh() {
        if (mSwipeRefreshView.isRefreshing) mSwipeRefreshView.isRefreshing = false
    }

    fun sendToAnalytics() {
        if (activity != null) {
            // For a byline or search list the screen name is the author plus " - List", so the
            // author "A" gives "A - List".
            val catName: String = if (isFromByLineLink || isFromSearchDeeplink) {
                "$authorName - List"
            } else {
                mCategoryName!!
            }
            GAAnalyticsHandler.pushScreenView(mContext, catName, "")
            if (isFromByLineLink) {
                GA4AnalyticsHandler.pushGA4ListScreenView(requireContext(), catName, "CategoryDeeplinkFragment", authorName, isOnPauseCalled)
            } else {
                GA4AnalyticsHandler.pushGA4ListScreenView(requireContext(), catName, "CategoryDeeplinkFragment", mCategoryName, isOnPauseCalled)
            }
            val strUrl = ConfigManager.getInstance().defaultWebUrl
            // ChartBeat is sent only when the config holds a default web URL.
            if (!TextUtils.isEmpty(strUrl)) {
                ChartBeatAnalyticsHandler.pushScreenView(mContext, strUrl, catName)
            }
        }
    }

    fun setToolBarTitle() {
        if (activity != null) {
            // The branches are checked in order. Coming from a swipe, or a byline list under
            // BaseActivity with no earlier title, blanks the title. DeeplinkingActivity gets an
            // empty toolbar title. Any other BaseActivity shows the author or the category.
            if ((activity is BaseActivity && isFromByLineLink && TextUtils.isEmpty(mPrevTitle)) || bIsFromSwipe) {
                activity!!.title = ""
            } else if (activity is DeeplinkingActivity) {
                (activity as DeeplinkingActivity).setToolbarTitle("")
            } else if (activity is BaseActivity) {
                if (isFromByLineLink) {
                    activity!!.title = authorName
                } else {
                    activity!!.title = mCategoryName
                }
            }
        }
    }

    fun setVisibilyStickyScreenShotGone() {
        if (activity is BaseActivity) {
            val rl = (activity as BaseActivity).getStickyScreenShot()
            if (rl != null) {
                rl.visibility = View.GONE
            }
        }
    }

    /**
     * extractAdsStatusData never turns DFP and banner on together, so at most one of those two
     * runs. Taboola insertion is checked on its own.
     */
    fun loadAds() {

        if(mNewsList == null || mNewsList!!.size == 0) return
        if(mDFPAdsEnabled && fragmentUiVisibleHint)
        {
            LogUtils.LOGD(CategoryDeeplinkFragment.TAG, "DFP List Ads load initiated ")
            insertDfpAds();
        }
        else if (mBottomBannerEnabled && fragmentUiVisibleHint) {
            LogUtils.LOGD(CategoryDeeplinkFragment.TAG, "Banner Ads load initiated ")
            loadBannerAd()
        }
        if (AdUtils.isTaboolaListWidgetEnabled()) {
            insertTaboolaAds()
        }
    }


    /**
     * Counts the DFP ads placed since the last refresh. The nth ad uses the nth entry of the
     * comma-separated url and puburl lists, and placing stops when the entries run out.
     */
    private var dfpListAdsCount = 0 // ad counter
    /**
     * The list index where the next DFP ad goes. It moves forward by adsFrequency after each
     * insert.
     */
    private var dfpListAdCurrentPos = 0

    /**
     * Walks the list's index range as it stood on entry and places an ad wherever the index equals
     * dfpListAdCurrentPos. Because that position moves forward after each insert, one pass can
     * place several ads. With startAt 3, frequency 5, 10 stories and two URLs, ads go to index 2
     * and then index 7, and the loop stops because both URLs are used.
     */
    @Synchronized fun insertDfpAds() {
        if(dfpApiData == null || TextUtils.isEmpty(dfpApiData!!.url))return;
        LogUtils.LOGD(DFP_TAG, "CategoryDeeplinkFragment DFP List Ads Section")
        val tempAdFreq = dfpApiData!!.adsFrequency!!
        val tempAdUrl = dfpApiData!!.url!!
        val tempAdPubUrl = dfpApiData!!.puburl!!

        if (TextUtils.isEmpty(tempAdUrl) || TextUtils.isEmpty(tempAdPubUrl)) return

        val adUrlListToDownload = tempAdUrl.split(",").toTypedArray()
        val adKeywordPubUrlListToDownload = tempAdPubUrl.split(",").toTypedArray()

        val newsList = mNewsList!!
        LogUtils.LOGD("DFP List Ads", "List Ads NewsList Size Before DFP:" + newsList.size)
        val indexRange: IntRange = newsList.indices
        var letter: Int = indexRange.first
        val lastLetter = indexRange.last
        while (letter <= lastLetter) {

            if(dfpListAdsCount >= adUrlListToDownload.size) {
                LogUtils.LOGD("DFP List Ads", "DFP List Ads Exhausted :" + adUrlListToDownload.size + " counter : " + dfpListAdsCount)
                break
            }

            // Any existing item of type 1005 at this index is removed first. A repeated pass
            // therefore replaces the ad at that slot instead of adding a second one.
            if(letter == dfpListAdCurrentPos)
            {
                LogUtils.LOGD("DFP List Ads", "DFP List Ads pos & url :" + dfpListAdsCount  + " size  " + adUrlListToDownload[dfpListAdsCount]+adKeywordPubUrlListToDownload[dfpListAdsCount])
                var strRONBTFUnit : String?= null
                // The first slot, startAt minus 1, is below startAt and gets the ATF unit. Later
                // slots sit further on and get the BTF unit.
                strRONBTFUnit =  if(dfpListAdCurrentPos<(dfpApiData?.startAt?:0)) activity?.resources?.getString(R.string.aps_ron_300x250_atf) else activity?.resources?.getString(R.string.aps_ron_300x250_btf)
                val adItem: NewsItems? = TaboolaDFPAdsManager.getNewsInstance().createNewsItemForDFPListAds(adUrlListToDownload[dfpListAdsCount], adKeywordPubUrlListToDownload[dfpListAdsCount], strRONBTFUnit)
                if (adItem != null) {

                    lastDfpAdObject = adItem
                    removeDfpItemAt(dfpListAdCurrentPos);
                    mNewsList?.add(dfpListAdCurrentPos, adItem)

                    LogUtils.LOGD("DFP List Ads", "DFP List Ads inserted at :"+ dfpListAdCurrentPos);
                    dfpListAdsCount = dfpListAdsCount + 1;
                    dfpListAdCurrentPos = dfpListAdCurrentPos + tempAdFreq
                }
            }


            letter++
        }
    }

    private var lastDfpAdObject : NewsItems? = null

    /**
     * After new pages are appended, the next DFP slot is worked out again from where the last
     * placed ad now sits, plus dfpAdFrequency. The recycled views are then dropped and every row
     * is rebound.
     */
    fun refreshAdapter()
    {
        if(mAdapter != null  && mRecyclerView != null)
        {
            if(mNewsList != null && mNewsList!!.size > 0 && lastDfpAdObject != null)
            {
                dfpListAdCurrentPos = lastDfpAdObject?.let { findItemPositionInNewsList(mNewsList, it) }!!.plus(dfpAdFrequency)
                LogUtils.LOGD("DFP List Ads", "List Ads DFP New Position :"+ dfpListAdCurrentPos);
            }
            mRecyclerView.recycledViewPool.clear()
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing while the fragment is hidden, while a page is loading, or while the list is
     * empty. It then fills every mAdFrequency-th slot from mAdPosition until the list ends or the
     * manager has no item left. With mAdPosition 4, frequency 6 and 8 stories, one ad goes in at
     * index 4, the list grows to 9, and the loop stops at 10.
     */
    fun insertTaboolaAds() {

        if(!fragmentUiVisibleHint)return
        if(mIsLoading) return
        if(mNewsList == null || mNewsList!!.size <=0) return
        var isAdded: Boolean = false;

        while (mAdPosition < mNewsList!!.size) {
            val taboolaItem = TaboolaDFPAdsManager.getNewsInstance().getTaboolaItem(mCategoryName, pageNum, mTotalPageCount)
            val adItem: NewsItems? = TaboolaDFPAdsManager.getNewsInstance().createNewsAdItem(taboolaItem)
            if (adItem != null) {
                // An ad of type 1003 or 1004 already at this slot is swapped out, so positions
                // that are filled again do not stack ads.
                removeAdItemAt(mAdPosition);
                mNewsList!!.add(mAdPosition, adItem)
                mAdPosition += mAdFrequency
                isAdded = true
            } else {
                break
            }
        }

        if (isAdded) {
            mAdapter?.let {
                mRecyclerView?.recycledViewPool?.clear()
                it.notifyDataSetChanged()
            }
        }
    }

    private var mCandownloadFurther: Boolean = true


    /**
     * Counts retries for a banner when the list is still empty. Each retry is delayed by 1000
     * times the count in milliseconds, so retries come after 1, 2, 3 and 4 seconds, and once the
     * count reaches 5 no more are made.
     */
    var mCountBottomAds = 1
    var mBottomAdsHandler: Handler? = null
    /**
     * Removes the pending retry and forgets the handler. onStop calls it so that no banner load
     * runs after the fragment has stopped.
     */
    fun cancelBottomAds() {
        val handler = mBottomAdsHandler
        if (handler != null) {
            mBottomAdsRunnable?.let { handler.removeCallbacks(it) }
            mBottomAdsHandler = null
            mBottomAdsRunnable = null
        }
    }

    inner class BottomAdsRunnable : Runnable {
        override fun run() {
            loadBannerAd()
        }
    }

    var mBottomAdsRunnable: BottomAdsRunnable? = null
    /**
     * Returns at once unless the fragment is visible. With the custom top ad enabled, it puts an
     * item of content type "3" at index 0 unless one is already there. Otherwise it hides the IM
     * banner and asks the listener for a banner, passing the first non-empty device value found in
     * the list, or schedules a retry when the list is empty.
     */
    fun loadBannerAd() {
        if (!uiVisibleHint) {
            return
        }

        if (AdUtils.isCustomAdsEnabled("top_dfp_ad_story_listing")) {
            val newsItem = NewsItems()
            newsItem.contentType = "3"
            newsItem.displayAds = AdUtils.getCustomAdsUnit("top_dfp_ad_story_listing")
            newsItem.pubMaticListAdUrl = AdUtils.getCustomAdsPubUnit("top_dfp_ad_story_listing")
            if (mNewsList!!.isEmpty()) {
                mNewsList!!.add(0, newsItem)
            } else if (mNewsList!![0].contentType.equals("3", true)) {
                return
            } else {
                mNewsList!!.add(0, newsItem)
            }
        } else {
            if (mAdUpdateListener != null) {
                mAdUpdateListener!!.hideIMBannerAd()
                if (mIsBannerAdsDisable) {
                    return
                }
                if (mNewsList != null && mNewsList!!.size > 0) {
                    var device = ""
                    for (i in mNewsList!!.indices) {
                        device = mNewsList!![i].device
                        if (!TextUtils.isEmpty(device)) {
                            break
                        }
                    }
                    mBottomAdsHandler = null
                    mBottomAdsRunnable = null
                    mAdUpdateListener!!.loadBannerAd(-1, -1, device, false, -1, false, false, false)
                } else {
                    if (mCountBottomAds >= 5) {
                        return
                    }
                    mBottomAdsHandler = Handler()
                    val runnable = BottomAdsRunnable()
                    mBottomAdsRunnable = runnable
                    mBottomAdsHandler!!.postDelayed(runnable, (1000 * mCountBottomAds).toLong())
                    mCountBottomAds++
                }
            }
        }
    }

    /**
     * True when the item at position has a port_image that is neither empty nor "-". The position
     * must be valid for the list.
     */
    fun isPortraitStory(newsList: List<NewsItems>?, position: Int): Boolean {
        return newsList != null && newsList.size > 0 && !TextUtils.isEmpty(newsList[position].port_image)
                && !newsList[position].port_image.equals("-", true)
    }

    fun handleBackPress(): Boolean {
        val activity = activity
        if (activity is HomeActivity) {
            // && binds tighter than ||, so this is true for a swipe, or for a byline list that did
            // not come from the notification hub.
            if (bIsFromSwipe || isFromByLineLink && !bIsFromNotificationHub) {
                return true
            }
        }
        return false
    }

    /**
     * Runs on the main thread because of observeOn in downloadFeed. Results are appended only when
     * the adapter exists, and page 1 also sets the adapter on the RecyclerView again. Ads are
     * placed for non-subscribers only, and refreshAdapter runs in every case where a feed arrived,
     * so the list is always notified after a response.
     */
    fun onFeedLoaded(newsFeed: NewsFeed?) {
        mDownloading = false
        hideLoadingBar()
        stopSwipeRefresh()
        if (newsFeed != null) {
            val newsList = newsFeed.results
            if (mAdapter != null) {
                if (newsList != null) {
                    // The feed's total is kept as the page count that the scroll listener's paging
                    // check works with.
                    mTotalPageCount = newsFeed.total
                    mNewsList?.addAll(newsList)
                    if (pageNum == 1) {
                        mRecyclerView.setAdapter(mAdapter)
                    }
                } else {
                    // A response without results shows the empty view and sets mCandownloadFurther
                    // to false. onRefreshData sets it back to true; until then paging stays stopped.
                    mEmptyTextView!!.setVisibility(View.VISIBLE)
                    mCandownloadFurther = false
                }
                mIsLoading = false
            }
            if (!com.velvino.core.utils.PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isSubscribedUser) {
                loadAds()
            }
            refreshAdapter()
        }
    }

    /**
     * Clears the loading flags so that paging is not blocked. It steps pageNum back so the next
     * scroll retries the same page, but page 1 is never lowered below 1.
     */
    fun onFeedError(error: Throwable?) {
        if (error != null) {
            LogUtils.LOGE(CategoryDeeplinkFragment.TAG, "Downloading Failure " + error.getLocalizedMessage())
        }
        mDownloading = false
        mIsLoading = false
        if (pageNum > 1) {
            pageNum = pageNum - 1
        }
        hideLoadingBar()
        stopSwipeRefresh()
    }

    /**
     * Removes the item only if it is an ad of type 1003 or 1004. An index outside the list is
     * ignored.
     */
    fun removeAdItemAt(adPos: Int) {
        if (mNewsList!!.size > 0 && adPos < mNewsList!!.size) {
            val item: NewsItems = mNewsList!![adPos]
            if (item.itemType == 1003 || item.itemType == 1004) {
                mNewsList!!.removeAt(adPos)
            }
        }
    }

    /**
     * Same guard as removeAdItemAt, but only for DFP items of type 1005.
     */
    fun removeDfpItemAt(adPos: Int) {
        if (mNewsList!!.size > 0 && adPos < mNewsList!!.size) {
            val item: NewsItems = mNewsList!![adPos]
            if (item.itemType == 1005) {
                mNewsList!!.removeAt(adPos)
            }
        }
    }

    /**
     * Asks for more Taboola items when the cached list is missing or holds 6 or fewer. This needs
     * Taboola enabled and a category name.
     */
    fun refreshTaboolaAds(isRefresh: Boolean) {
        if (AdUtils.isTaboolaListWidgetEnabled()) {
            if (!TextUtils.isEmpty(mCategoryName)) {
                val taboolaList = TaboolaDFPAdsManager.getNewsInstance().mTaboolaItemList
                if (taboolaList == null || taboolaList.size <= 6) {
                    requestTaboolaAds(mCategoryName)
                }
            }
        }
    }

    fun requestTaboolaAds(navPosition: String?) {
        LogUtils.LOGD("Taboola", "Request sent on launch, navPos:" + navPosition)
        // Requests 12 items keyed by the category name, and registers this fragment for the
        // callbacks.
        TaboolaDFPAdsManager.getNewsInstance().downloadTaboolaAds(activity, navPosition, 12)
        TaboolaDFPAdsManager.getNewsInstance().setAdCallbackListner(this)
    }

    /**
     * Raises the page number only when a request actually starts, so a blocked call leaves pageNum
     * unchanged.
     */
    fun loadNextPage() {
        if (mCandownloadFurther && !mDownloading) {
            pageNum = pageNum + 1
            showLoadingBar()
            downloadFeed(pageNum)
        }
    }

    fun showLoadingBar() {
        mProgressBar.visibility = View.VISIBLE
    }

    fun hideLoadingBar() {
        mProgressBar.visibility = View.GONE
    }

    fun clearNewsList() {
        // Clears in place so that the adapter, which holds this same list, is emptied with it.
        if (mNewsList != null && mAdapter != null) {
            mNewsList!!.clear()
            mRecyclerView?.recycledViewPool?.clear()
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Requests pages of 10 items. Byline and search URLs are built with the author name, and
     * category URLs with the category name. An empty feedUrl starts nothing and leaves the flags
     * as they were.
     */
    fun downloadFeed(pNum: Int) {
        if (!TextUtils.isEmpty(feedUrl)) {
            mDownloading = true
            mIsLoading = true
            val urlToQuery = if (isFromByLineLink || isFromSearchDeeplink) UrlUtils.buildSectionFeedUrlForByLink(feedUrl, pNum, 10, authorName) else UrlUtils.buildSectionFeedUrl(feedUrl, pNum, 10, mCategoryName)
            LogUtils.LOGD(CategoryDeeplinkFragment.TAG, "Category Mapping URL = $urlToQuery")

            val dServices: ApiService = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)
            // The network call runs on the IO scheduler and its results come back on the main
            // thread, because both handlers touch views.
            disposable =  dServices.getSectionFeedObservable(urlToQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( { response ->
                        onFeedLoaded(response)
                    }, {error ->
                        onFeedError(error)
                    })
        }
    }

    /**
     * Subscribers get no ads. Otherwise status "1" means DFP list ads, but only if the
     * "Default-listing-300x250" config entry itself has adsStatus "1". Status "2" means the bottom
     * banner, and any other value turns both off.
     */
    fun extractAdsStatusData() {
        if (com.velvino.core.utils.PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isSubscribedUser) {
            mDFPAdsEnabled = false
            mBottomBannerEnabled = mDFPAdsEnabled
        } else {
            val adsStatusString = AdUtils.getBannerDfpAdsStatusOnList()
            if (!TextUtils.isEmpty(adsStatusString) && adsStatusString.equals("1", true)) {
                mBottomBannerEnabled = false
                mDFPAdsEnabled = true
                dfpAdsKey = "Default-listing-300x250"
                dfpApiData = ConfigManager.getInstance().getCustomAdsObj(dfpAdsKey)
                if (dfpApiData != null && !TextUtils.isEmpty(dfpApiData?.adsStatus) && TextUtils.equals(dfpApiData?.adsStatus, "1")) {
                    dfpListAdCurrentPos = dfpApiData?.startAt!! - 1
                    setListDfpAdFrequency(dfpAdsKey)
                    LogUtils.LOGD("DFP List Ads", "DFP List Ads : DFP enabled $dfpAdsKey")
                } else {
                    mDFPAdsEnabled = false
                }
            } else if (!TextUtils.isEmpty(adsStatusString) && adsStatusString.equals("2", true)) {
                LogUtils.LOGD("DFP List Ads", "DFP List Ads : Banner enabled")
                mBottomBannerEnabled = true
                mDFPAdsEnabled = false
            } else {
                LogUtils.LOGD("DFP List Ads", "DFP List Ads : Both Disabled")
                mBottomBannerEnabled = false
                mDFPAdsEnabled = false
            }
        }
    }

    companion object {
        private const val DFP_TAG = "DFP List Ads"
        private val TAG = CategoryDeeplinkFragment::class.java.name

        /**
         * Sets only the keys for a category list. Byline and search lists need the Bundle
         * overload, because readArguments reads "author_name" and the byline flags from the
         * arguments.
         */
        fun newInstance(url: String, title: String, mNavPos: Int, mSecPos: Int, bIsFromSwipe: Boolean, mFromSearch: Boolean): Fragment {
            val fragment: Fragment = CategoryDeeplinkFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url_string", url)
            bundle.putInt("navigation_position", mNavPos)
            bundle.putInt("section_position", mSecPos)
            bundle.putBoolean("from_swipe", bIsFromSwipe)
            bundle.putBoolean("bool_frm_search", mFromSearch)
            fragment.setArguments(bundle)
            return fragment
        }

        fun newInstance(bundle: Bundle): Fragment {
            val fragment: Fragment = CategoryDeeplinkFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
