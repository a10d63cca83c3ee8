/*
 * Lists the albums of a photo section, fetched page by page from a feed URL into the base class's
 * list mAllPhotoItemList, which the PhotoListAdapter shows. Scrolling down asks for the next page
 * when the base class's canLoadMore allows it, and pull-to-refresh or a first show starts again
 * from page 1. Each page arrives in onPhotoFeedDownloaded, which records the feed's total, adds
 * the top ad before the first page's rows, marks the rows as albums and refreshes the adapter. A
 * failed page steps the counter back, so the next scroll asks for the same page again.
 */
package com.velvino.core.Photos.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.velvino.core.Photos.dto.PhotoFeed
import com.velvino.core.Photos.io.PhotosManager
import com.velvino.core.Photos.ui.adapter.PhotoListAdapter
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.ui.BaseFragment

/**
 * The albums of a photo section, page by page from the section feed. Tapping an album downloads it
 * and opens its photos (see [PhotoListBaseFragment]).
 */
class PhotoListingFragment : PhotoListBaseFragment(), BaseFragment.PhotoFeedDownloadListener {

    /**
     * Without a feed URL, downloadPage does nothing, so the list stays empty.
     */
    private var mFeedUrl: String? = null
    private var mAdapter: PhotoListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mFeedUrl = it.getString(ARG_URL)
            mSecPos = it.getInt(ARG_SECTION_POS)
            mSecTitle = it.getString(ARG_TITLE)
            mNavPos = it.getInt(ARG_NAV_POS)
            isFromMicroTab = it.getBoolean(ARG_MICRO_TAB)
            webUrl = it.getString(ARG_WEB_URL)
        }
        mPageNum = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter wraps the same list object, so rows added to mAllPhotoItemList appear after
        // notifyDataSetChanged.
        mAdapter = PhotoListAdapter(mAllPhotoItemList, mSecTitle, activity, this)
        mRecyclerView.adapter = mAdapter
        enableSwipeToRefresh(true)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count; with page 2 loaded, this asks for page 3.
                if (dy > 0 && canLoadMore()) downloadPage(mPageNum + 1)
            }
        })
        // Coming back from an album keeps the list that is already loaded.
        if (mAllPhotoItemList.isEmpty() || mDownloadData) {
            // Cleared before page 1 is requested, so a forced reload does not add a second copy of
            // the rows.
            mAllPhotoItemList.clear()
            downloadPage(1)
        }
        mDownloadData = true
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            GAAnalyticsHandler.pushScreenView(it, "Photos - $mSecTitle", "")
            ChartBeatAnalyticsHandler.pushScreenView(it, webUrl, "Photos - $mSecTitle")
        }
    }

    override fun onRefreshData() {
        mAllPhotoItemList.clear()
        // The adapter is told about the emptied list before page 1 is fetched again.
        mAdapter?.notifyDataSetChanged()
        downloadPage(1)
    }

    private fun downloadPage(page: Int) {
        val url = mFeedUrl
        // Returns without a request, and without touching mIsLoading, when there is no URL or the
        // fragment is detached.
        if (url.isNullOrEmpty() || activity == null) return
        mIsLoading = true
        // The page number is set when the request is made, so the failure handler knows which page
        // to step back from.
        mPageNum = page
        showHorizontalLoader()
        PhotosManager.getsInstance().downloadPhotosList(url, page, requireActivity(), this,
            BaseFragment.OnDownloadFailedListner { error -> onPageDownloadFailed(error) })
    }

    /** Only a failed feed page rewinds the counter; a failed album download leaves it. */
    private fun onPageDownloadFailed(error: VolleyError) {
        // Page 3 failing sets mPageNum to 2, so the next scroll requests page 3 again; a failed
        // page 1 stays at 1.
        if (mPageNum > 1) mPageNum -= 1
        onDownloadFailed(error)
    }

    override fun onPhotoFeedDownloaded(photoFeed: PhotoFeed) {
        mIsLoading = false
        hideHorizontalLoader()
        if (mSwipeRefreshView != null) mSwipeRefreshView.isRefreshing = false
        // When detached, the loading flag and spinners are still reset, but no rows are added.
        if (activity == null) return
        // " 120 " parses to 120; a null or non-numeric total gives 0.
        mTotalPageCount = photoFeed.total?.trim()?.toIntOrNull() ?: 0
        // The top ad is added only with page 1, before that page's rows, and page 1 is always
        // requested into a list that was just cleared.
        if (mPageNum == 1) addTopDFPAd(mAdapter, fragmentUiVisibleHint)
        photoFeed.results?.forEach {
            // Album rows are type 2, which opens the album on a tap.
            it.itemType = 2
            mAllPhotoItemList.add(it)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears the loading flag and the refresh spinner before the base class handles the error.
     */
    override fun onDownloadFailed(error: VolleyError) {
        mIsLoading = false
        if (mSwipeRefreshView != null) mSwipeRefreshView.isRefreshing = false
        super.onDownloadFailed(error)
    }

    companion object {
        private const val ARG_URL = "url_string"
        private const val ARG_SECTION_POS = "section_position"
        private const val ARG_TITLE = "title"
        private const val ARG_NAV_POS = "navigation_position"
        private const val ARG_MICRO_TAB = "is_from_micro_tab"
        private const val ARG_WEB_URL = "web_url"

        fun newInstance(
            url: String?, sectionPos: Int, title: String?, navPos: Int,
            isFromMicroTab: Boolean, webUrl: String?
        ): PhotoListingFragment = PhotoListingFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putInt(ARG_SECTION_POS, sectionPos)
                putString(ARG_TITLE, title)
                putInt(ARG_NAV_POS, navPos)
                putBoolean(ARG_MICRO_TAB, isFromMicroTab)
                putString(ARG_WEB_URL, webUrl)
            }
        }
    }
}
