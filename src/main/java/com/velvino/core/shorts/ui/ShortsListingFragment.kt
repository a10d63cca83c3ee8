package com.velvino.core.shorts.ui

import androidx.recyclerview.widget.RecyclerView
import com.velvino.core.config.model.NewsFeed
import com.velvino.core.io.Result
import com.velvino.core.shorts.ui.adapter.ShortsAdapter
import com.velvino.core.webstory.WebStoriesFragment

/**
 * The "shortvideo" section: a two-column grid of short vertical videos from the section's feed,
 * page by page. A tap opens ShortsPlayActivity with the list, starting at the tapped video.
 */
class ShortsListingFragment : WebStoriesFragment() {

    private var mPageTitle: String? = null

    override fun createAdapter(): RecyclerView.Adapter<*> {
        mPageTitle = arguments?.getString("shorts_page_title")
        return ShortsAdapter(mItems, requireActivity(), this, mPageTitle, false, mNavTitle, mSecTitle)
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Result<NewsFeed> =
        repository.getShortsVideoData(mFeedUrl, page, pageSize)

    companion object {
        @JvmStatic
        fun newInstance(url: String?, secPos: Int, secName: String?, order: String?, navigationPosition: Int, type: String?,
                        selectedDrawerPos: Int, showTaboola: Boolean, topAdId: String?, webUrl: String?,
                        shortsPageTitle: String?): ShortsListingFragment =
            ShortsListingFragment().apply {
                arguments = buildArguments(url, secPos, secName, order, navigationPosition, type, selectedDrawerPos,
                    showTaboola, topAdId, webUrl).apply { putString("shorts_page_title", shortsPageTitle) }
            }
    }
}
