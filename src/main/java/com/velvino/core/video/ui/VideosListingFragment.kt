/*
 * Shows a paged list of videos fetched with Retrofit from the URL in the fragment arguments, with
 * pull-to-refresh and load-more on scroll. load() requests one page and cancels any request still
 * running. Its callback merges the page into the shared videos list, then onLoaded() updates the
 * spinner, empty view and adapter. page, total and loading hold the paging state that the scroll
 * listener reads to decide when to fetch the next page.
 */
package com.velvino.core.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.model.NewsItems
import com.velvino.core.databinding.FragmentVideosListBinding
import com.velvino.core.deeplinking.adapter.CategoryDeeplinkAdapter
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.UrlUtils
import com.velvino.core.video.dto.Videos
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The videos of a video section (or of a show), page by page. A tap opens the video screen with
 * the list, so the viewer can go on to the next videos; a cast button shows when a Cast device
 * is around.
 */
class VideosListingFragment : BaseFragment(), RecyclerViewFragment.ListItemClickListner {

    private var _binding: FragmentVideosListBinding? = null
    /**
     * Backing list of the adapter, changed in place so notifyDataSetChanged picks up the change;
     * it outlives the view, so a recreated view reuses it without refetching.
     */
    private val videos = ArrayList<NewsItems>()
    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mNavPos = 0
    private var mSecPos = 0
    private var mWebUrl: String? = null
    /**
     * The last page that loaded successfully; total is the item count the server reported, used to
     * tell whether more pages exist.
     */
    private var page = 1
    private var total = 0
    private var loading = false
    /**
     * The single request in flight; load() and onDestroyView() cancel it so a stale page cannot
     * land after a newer one or after the view is gone.
     */
    private var call: Call<Videos?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mUrl = it.getString("video_list_url")
            mTitle = it.getString("title")
            mNavPos = it.getInt("navigation_position")
            mSecPos = it.getInt("section_position")
            mWebUrl = it.getString("web_url")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideosListBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = CategoryDeeplinkAdapter(videos, requireActivity(), this, null)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // More pages exist while the loaded pages cannot cover total: with a page size of
                // 10, page 2 and total 25, 20 < 25 so page 3 is fetched; after it, 30 < 25 is
                // false.
                val more = page * UrlUtils.getDefaultPageSize() < total
                // Only a downward scroll with no load running, once the last visible row is among
                // the last two rows, fetches the next page.
                if (dy > 0 && more && !loading && layoutManager.findLastVisibleItemPosition() >= videos.size - 2) load(page + 1)
            }
        })
        // Refresh reloads page 1; the old rows stay until the new page arrives, since the list is
        // cleared only on success.
        binding.swipeContainer.setOnRefreshListener { load(1) }
        try {
            CastButtonFactory.setUpMediaRouteButton(requireContext().applicationContext, binding.mediaRouteButton)
        } catch (e: Exception) {
            // Without Google Play services there is no casting; the button stays hidden.
            binding.mediaRouteButton.visibility = View.GONE
        }
        if (videos.isEmpty()) load(1)
    }

    private fun load(pageNum: Int) {
        val url = mUrl
        if (url.isNullOrEmpty()) return
        loading = true
        if (pageNum == 1) _binding?.loadingIndicators?.visibility = View.VISIBLE
        call?.cancel()
        call = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)
            .getVideosList(UrlUtils.buildUrl(url, pageNum, UrlUtils.getDefaultPageSize().toString()))
        call?.enqueue(object : Callback<Videos?> {
            override fun onResponse(call: Call<Videos?>, response: Response<Videos?>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Page 1 replaces the list and later pages append; a failed response leaves
                    // list, page and total untouched, so the next scroll retries the same page.
                    if (pageNum == 1) videos.clear()
                    body.videoList?.let { videos.addAll(it) }
                    total = body.total
                    page = pageNum
                }
                // Retrofit gives no body for an unsuccessful response, so failed is true then and
                // an empty list shows the timeout message.
                onLoaded(body == null)
            }

            override fun onFailure(call: Call<Videos?>, t: Throwable) {
                // A cancelled call was replaced or its view destroyed; reporting it would hide the
                // spinner of the newer request.
                if (!call.isCanceled) onLoaded(true)
            }
        })
    }

    private fun onLoaded(failed: Boolean) {
        loading = false
        val binding = _binding ?: return
        binding.loadingIndicators.visibility = View.GONE
        binding.swipeContainer.isRefreshing = false
        binding.emptyView.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        // An empty list after a failure shows the timeout message; an empty list after a
        // successful load shows the no-items message.
        if (videos.isEmpty()) binding.emptyView.setText(if (failed) R.string.network_timeout_msg else R.string.no_items_found)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** Redraws the rows, e.g. after coming back from a video (watched marks, favourites). */
    fun updateList() {
        _binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onItemClicked(position: Int, id: String?, view: View?, url: String?) {
        (activity as? BaseActivity)?.setInteractionCount()
        if (position !in videos.indices) return
        // Rows of itemType 1003 go to openExternalLinks with the tapped url; any other row opens
        // the video detail with the whole list, this position and the section and navigation
        // positions.
        if (videos[position].itemType == 1003) openExternalLinks(url) else openVideoDetail(videos, position, mSecPos, mNavPos)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            GAAnalyticsHandler.pushScreenView(it, "Videos - $mTitle", "")
            ChartBeatAnalyticsHandler.pushScreenView(it, mWebUrl, "Videos - $mTitle")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        call?.cancel()
        // Reset here because the cancelled call's onFailure will not clear it, and a recreated
        // view must be able to page again.
        loading = false
        _binding = null
    }

    companion object {
        @JvmStatic
        fun getInstance(
            videoListUrl: String?, title: String?, navigationPos: Int, sectionPos: Int,
            webUrl: String?, isPrimeVideo: Boolean
        ): VideosListingFragment = VideosListingFragment().apply {
            arguments = Bundle().apply {
                putString("video_list_url", videoListUrl)
                putString("title", title)
                putInt("navigation_position", navigationPos)
                putInt("section_position", sectionPos)
                putString("web_url", webUrl)
                putBoolean("is_prime_video", isPrimeVideo)
            }
        }
    }
}
