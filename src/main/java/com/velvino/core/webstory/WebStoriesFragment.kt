/*
 * Shows a feed in a two-column staggered grid, loaded page by page. onCreate reads the feed URL,
 * titles and positions from the arguments, onViewCreated sets up the adapter and a scroll listener
 * that asks loadPage for the next page at the bottom, and onRefreshData starts over from page 1.
 * Each load runs as a coroutine of the view's lifecycle, appends to mItems, updates the paging
 * state and then calls showState to stop the loaders and toggle the empty view. createAdapter and
 * fetchPage are open, so a subclass can reuse this flow with other cards and another endpoint.
 */
package com.velvino.core.webstory

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsFeed
import com.velvino.core.config.model.NewsItems
import com.velvino.core.io.DataRepository
import com.velvino.core.io.Result
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.LogUtils
import com.velvino.core.webstory.adapter.WebStoriesAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The "webstories" section: a two-column grid of web-story cards from the section's feed, loaded
 * page by page. A tap opens the story in the detail screen with the whole list.
 * ShortsListingFragment shows the shorts section the same way.
 */
open class WebStoriesFragment : RecyclerViewFragment(), BaseFragment.OnClickOfNewsWidget {

    /**
     * Grows page by page and is cleared only in onRefreshData; it lives with the fragment
     * instance, so a recreated view reuses it without fetching.
     */
    protected val mItems = ArrayList<NewsItems>()
    protected var mFeedUrl: String = ""
    protected var mSecTitle: String = ""
    protected var mNavTitle: String = ""
    protected var mNavPos = 0
    protected var mSecPosition = 0
    protected var mDrawerPos = 0
    protected var mWebUrl: String = ""
    protected val repository = DataRepository(RetrofitInstance.getRetrofitInstance().create(ApiService::class.java))
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mEmptyView: TextView? = null
    private var mLoadJob: Job? = null
    /**
     * Recomputed after each successful page and cleared on a failed one; once false, only
     * onRefreshData lets loading resume.
     */
    private var mCanLoadMore = true
    /**
     * Set in onPause and handed to the GA4 screen view in onResume, which then clears it, so that
     * call learns whether this resume follows a pause.
     */
    private var isOnPauseCalled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mFeedUrl = it.getString("url_string").orEmpty()
            mSecPosition = it.getInt("section_position")
            mSecTitle = it.getString("section_name").orEmpty()
            mNavPos = it.getInt("navigation_position")
            mDrawerPos = it.getInt("current_drawer_pos")
            mWebUrl = it.getString("web_url").orEmpty()
        }
        // An absent config or navigation leaves the title empty.
        mNavTitle = ConfigManager.getInstance()?.getNavigation(mNavPos)?.title.orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEmptyView = view.findViewById(R.id.empty_view)
        // StaggeredGridLayoutManager is not a LinearLayoutManager, so WebStoriesHolder's
        // horizontal check is false here and cards fill their column.
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = createAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll that reaches the bottom (canScrollVertically(1) false),
                // with no load running and more expected, asks for the next page; after page 2 it
                // requests page 3.
                if (dy > 0 && mCanLoadMore && !mIsLoading && !recyclerView.canScrollVertically(1)) {
                    loadPage(mPageNum + 1)
                }
            }
        })
        enableSwipeToRefresh(true)
        // A recreated view that kept its items skips fetching and only clears the loading state;
        // an empty list starts from page 1.
        if (mItems.isEmpty()) onRefreshData() else {
            mIsLoading = false
            hideHorizontalLoader()
        }
    }

    protected open fun createAdapter(): RecyclerView.Adapter<*> =
        WebStoriesAdapter(mItems, requireActivity(), this, mNavTitle, requireActivity(), mRecyclerView, mSecTitle, null)

    protected open suspend fun fetchPage(page: Int, pageSize: Int): Result<NewsFeed> =
        repository.getWebStoriesData(mFeedUrl, page, pageSize)

    override fun onRefreshData() {
        // Clearing and notifying before the load keeps old rows from showing while page 1 arrives.
        mItems.clear()
        mAdapter?.notifyDataSetChanged()
        mCanLoadMore = true
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        // With no feed URL nothing is requested; showState stops the loaders and shows the empty
        // view if no items exist.
        if (mFeedUrl.isEmpty()) {
            showState()
            return
        }
        mIsLoading = true
        showHorizontalLoader()
        // The previous job is cancelled before a new one starts, so a refresh replaces a pending
        // next-page load.
        mLoadJob?.cancel()
        // viewLifecycleOwner's scope is cancelled when the view is destroyed, ending the load with
        // it.
        mLoadJob = viewLifecycleOwner.lifecycleScope.launch {
            val pageSize = ConfigManager.getInstance().getDeafaultPageSize()
            when (val result = fetchPage(page, pageSize)) {
                is Result.Success -> {
                    // mPageNum moves only on success, so a failed page is not counted as loaded.
                    mPageNum = page
                    mTotalPageCount = result.data.total
                    val results = result.data.results.orEmpty()
                    mItems.addAll(results)
                    // The total is compared with the item count: 40 items of 45 keeps paging, 45
                    // of 45 or an empty page stops it.
                    mCanLoadMore = results.isNotEmpty() && mItems.size < mTotalPageCount
                }
                is Result.Error -> {
                    LogUtils.LOGE(LOG_TAG, "Page $page failed: ${result.exception.message}")
                    // A failed page stops paging until a refresh; items already shown stay.
                    mCanLoadMore = false
                }
            }
            mIsLoading = false
            // The whole grid is redrawn after every load, whether it succeeded or failed.
            mAdapter?.notifyDataSetChanged()
            showState()
        }
    }

    private fun showState() {
        hideHorizontalLoader()
        // Also stops the pull-to-refresh spinner if it is showing, whichever path ended the load.
        if (mSwipeRefreshView?.isRefreshing == true) mSwipeRefreshView.isRefreshing = false
        mEmptyView?.setText(R.string.no_items_found)
        mEmptyView?.visibility = if (mItems.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        val screenName = "$mNavTitle - $mSecTitle"
        GAAnalyticsHandler.pushScreenView(activity, screenName, "")
        GA4AnalyticsHandler.pushGA4ListScreenView(activity, screenName, javaClass.simpleName, mFeedUrl, isOnPauseCalled)
        ChartBeatAnalyticsHandler.pushScreenView(activity, mWebUrl, screenName)
        isOnPauseCalled = false
    }

    override fun onPause() {
        super.onPause()
        isOnPauseCalled = true
    }

    private fun countInteraction() {
        (activity as? BaseActivity)?.setInteractionCount()
    }

    override fun onClickOfWebStoryWidget(shortsTitle: String?, widgetNewsItems: List<NewsItems>?, newsItems: NewsItems?,
                                         sectionTitle: String?, articleImage: View?, headerRow: Int) {
        // Each launch first counts an interaction on the hosting BaseActivity, then hands the
        // tapped item, its widget list and this section's navigation, section and drawer positions
        // to the detail listener; nothing opens while that listener is null.
        countInteraction()
        mDetailActiivtyListner?.onLaunchWebStoryDetail(shortsTitle, widgetNewsItems, newsItems, sectionTitle, articleImage,
            headerRow, mNavPos, mSecPosition, false, false, false, mDrawerPos)
    }

    override fun onClickOfShortsVideoWidget(shortsTitle: String?, widgetNewsItems: List<NewsItems>?, newsItems: NewsItems?,
                                            sectionTitle: String?, articleImage: View?, headerRow: Int) {
        countInteraction()
        mDetailActiivtyListner?.onLaunchShortsDetail(shortsTitle, widgetNewsItems, newsItems, sectionTitle, articleImage,
            headerRow, mNavPos, mSecPosition, false, false, false, mDrawerPos)
    }

    // The grid only holds stories or shorts; the other widget callbacks never come from its adapters.
    override fun onClickOfOnePlusTwo(shortsTitle: String?, widgetNewsItems: List<NewsItems>?, newsItems: NewsItems?,
                                     sectionTitle: String?, articleImage: View?, headerRow: Int, fragmentTag: String?) {
    }

    override fun onClickOfNewsTrending(shortsTitle: String?, widgetNewsItems: List<NewsItems>?, newsItems: NewsItems?,
                                       sectionTitle: String?, articleImage: View?, headerRow: Int,
                                       trendingList: List<NewsItems>?, fragmentTag: String?) {
    }

    override fun onClickOfNewsThreeImage(shortsTitle: String?, widgetNewsItems: List<NewsItems>?, newsItems: NewsItems?,
                                         sectionTitle: String?, articleImage: View?, headerRow: Int, fragmentTag: String?) {
    }

    override fun onClickDismiss() {
    }

    companion object {
        private const val LOG_TAG = "WebStoriesFragment"

        @JvmStatic
        fun newInstance(url: String?, secPos: Int, secName: String?, order: String?, navigationPosition: Int, type: String?,
                        selectedDrawerPos: Int, showTaboola: Boolean, topAdId: String?, webUrl: String?): WebStoriesFragment =
            WebStoriesFragment().apply {
                arguments = buildArguments(url, secPos, secName, order, navigationPosition, type, selectedDrawerPos,
                    showTaboola, topAdId, webUrl)
            }

        /** The argument keys of NewsListingFragment, so sections are read the same way. */
        @JvmStatic
        fun buildArguments(url: String?, secPos: Int, secName: String?, order: String?, navigationPosition: Int, type: String?,
                           selectedDrawerPos: Int, showTaboola: Boolean, topAdId: String?, webUrl: String?) = Bundle().apply {
            // These keys must match the ones onCreate reads, or the fragment starts with an empty
            // feed URL and zero positions.
            putString("url_string", url)
            putInt("section_position", secPos)
            putString("section_name", secName)
            putString("order", order)
            putInt("navigation_position", navigationPosition)
            putString("type", type)
            putInt("current_drawer_pos", selectedDrawerPos)
            putBoolean("showtaboola", showTaboola)
            putString("ad_unit_id", topAdId)
            putString("web_url", webUrl)
        }
    }
}
