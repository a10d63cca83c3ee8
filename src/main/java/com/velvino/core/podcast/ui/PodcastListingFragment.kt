/*
 * Lists a podcast section's episodes, with a leading strip row of half-heard ones. onCreate reads
 * the arguments and takes the shared service connection. onViewCreated wires scroll paging,
 * pull-to-refresh, the mini-player and two LiveData observers. load fetches one page in the view's
 * lifecycle scope, then refreshRows recomputes continueListening from saved positions and rebinds
 * everything. The adapter puts the strip at position 0 only while continueListening is non-empty,
 * shifting every episode down by one. playOrPause either toggles the current episode or hands the
 * whole list to the service.
 */
package com.velvino.core.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.databinding.ItemViewPodcastBinding
import com.velvino.core.databinding.ListLayoutBinding
import com.velvino.core.io.DataRepository
import com.velvino.core.io.Result
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.mediaplayer.services.MediaPlayerServiceConnection
import com.velvino.core.podcast.adapter.ContinueListeningAdapter
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.MediaPlayerUtils
import com.velvino.core.utils.TimeUtils
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils
import com.velvino.core.utils.timestampToMSS
import kotlinx.coroutines.launch

/**
 * The episodes of a podcast section, page by page, with a "continue listening" strip of the
 * episodes left half-heard. A tap plays the episode (or pauses it when it is the one playing) in
 * the background media service; the activity's mini-player follows it.
 */
class PodcastListingFragment : BaseFragment(), RecyclerViewFragment.ContinueListeningItemClickListener {

    private var _binding: ListLayoutBinding? = null
    private val episodes = ArrayList<NewsItems>()
    private var continueListening = ArrayList<NewsItems>()
    private var mTitle: String? = null
    private var mUrl: String? = null
    private var mNavPos = 0
    private var mWebUrl: String? = null
    /**
     * Last page that loaded successfully; the next scroll asks for page + 1.
     */
    private var page = 1
    /**
     * Set while a request runs, so scroll and refresh never start a second one.
     */
    private var loading = false
    /**
     * True after a page returned fewer items than the page size; this stops scroll paging.
     */
    private var lastPage = false
    private val adapter = EpisodeAdapter()
    private lateinit var connection: MediaPlayerServiceConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTitle = it.getString(ARG_TITLE)
            mUrl = it.getString(ARG_URL)
            mNavPos = it.getInt(ARG_NAV_POS)
            mWebUrl = it.getString(ARG_WEB_URL)
        }
        // Must run before onViewCreated, which uses the lateinit connection.
        connection = MediaPlayerServiceConnection.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListLayoutBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only on downward scroll. itemCount includes the strip row, so with a strip and
                // 20 episodes (21 rows), seeing row 19 loads the next page.
                if (dy > 0 && !loading && !lastPage && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
                    load(page + 1)
                }
            }
        })
        // Page 1 replaces the list on success. If a load is already running, that load clears the
        // spinner when it ends.
        binding.swipeContainer.setOnRefreshListener { load(1) }
        (activity as? BaseActivity)?.let { PodcastMiniPlayer.bindTo(it, connection) }
        // Either change recomputes the strip and rebinds, so play/pause icons follow the service.
        connection.currentPlayingEpisode.observe(viewLifecycleOwner) { refreshRows() }
        connection.playbackState.observe(viewLifecycleOwner) { refreshRows() }
        // Episodes live in the fragment, so a recreated view reuses them instead of reloading.
        if (episodes.isEmpty()) load(1) else refreshRows()
    }

    private fun load(pageNum: Int) {
        val url = mUrl
        // Without a URL nothing loads and the empty view stays as inflated.
        if (url.isNullOrEmpty() || loading) return
        loading = true
        val pageSize = UrlUtils.getDefaultPageSize()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = DataRepository(RetrofitInstance.getRetrofitInstance().create(ApiService::class.java))
                .getPodcastData(url, pageNum, pageSize)
            // Reset before the view check, so a result arriving after onDestroyView still frees
            // later loads.
            loading = false
            // The view may be gone by the time the result arrives.
            val binding = _binding ?: return@launch
            binding.swipeContainer.isRefreshing = false
            if (result is Result.Success) {
                val items = result.data.results.orEmpty()
                // Page 1 (first load or refresh) replaces the list; later pages append.
                if (pageNum == 1) episodes.clear()
                episodes.addAll(items)
                page = pageNum
                // For example, a page size of 10 with 7 items returned ends paging. A successful
                // page 1 recomputes the flag.
                lastPage = items.size < pageSize
            } else if (episodes.isEmpty()) {
                binding.emptyView.setText(R.string.network_timeout_msg)
            }
            binding.emptyView.visibility = if (episodes.isEmpty()) View.VISIBLE else View.GONE
            refreshRows()
        }
    }

    /** Episodes started but not finished, by their saved position. */
    private fun refreshRows() {
        // Null once detached, for example when an observer or load fires late.
        val context = context ?: return
        continueListening = ArrayList(episodes.filter {
            val saved = MediaPlayerUtils.getLastPlayedPodcastPos(context, it.id)
            // media_duration is read as seconds. Missing or non-numeric gives 0, and the empty
            // range then keeps the episode out.
            val length = (it.media_duration?.toLongOrNull() ?: 0L) * 1000L
            // For "300", length is 300000 ms: a saved 0 (not started) or 300000 (at end) is
            // excluded, and 120000 is included.
            saved in 1 until length
        })
        // The whole list is rebound because the strip appearing or vanishing shifts every
        // position.
        adapter.notifyDataSetChanged()
    }

    private fun playOrPause(item: NewsItems) {
        // Taps are ignored until the service reports it is connected.
        if (connection.serviceConnectionCallback.value != true) return
        // Tapping the current episode toggles it according to the playback state.
        if (item.id == connection.currentPlayingEpisode.value?.id) {
            if (PodcastMiniPlayer.isPlaying(connection.playbackState.value)) connection.transportControls.pause()
            else connection.transportControls.play()
            return
        }
        val navigationTitle = ConfigManager.getInstance().getNavigation(mNavPos)?.title
        // The service gets the whole episode list, then playFromMediaId picks the tapped one by
        // id.
        connection.playPodcast(episodes, navigationTitle, mTitle, "Podcast")
        connection.transportControls.playFromMediaId(item.id, null)
        GAAnalyticsHandler.pushTapEventAction(requireContext(), "Podcast", "Play", "${item.id} - ${item.title}", "", "", "")
    }

    override fun onContinueListeningItemClick(position: Int, newsItems: List<NewsItems>, sourceList: List<NewsItems>) {
        // getOrNull ignores a position the list no longer has.
        newsItems.getOrNull(position)?.let { playOrPause(it) }
    }

    /** The strip's adapter removed an item from [continueListening]; its progress is forgotten. */
    override fun onContinueListeningItemDelete() {
        val context = context ?: return
        // An episode that is half-heard by its saved position yet absent from continueListening is
        // the one taken out. Saving position 0 for it keeps refreshRows from adding it back.
        episodes.filter { episode ->
            continueListening.none { it.id == episode.id } &&
                MediaPlayerUtils.getLastPlayedPodcastPos(context, episode.id) in 1 until (episode.media_duration?.toLongOrNull() ?: 0L) * 1000L
        }
            .forEach { MediaPlayerUtils.savePlayedPodcastInfo(context, it, 0L, false) }
        refreshRows()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Sent on every resume, not only on first show.
            GAAnalyticsHandler.pushScreenView(it, "Podcast - $mTitle", "")
            ChartBeatAnalyticsHandler.pushScreenView(it, mWebUrl, "Podcast - $mTitle")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending loads see null and skip the view.
        _binding = null
    }

    /** The continue-listening strip (when there is one) and then the episodes. */
    private inner class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Evaluated on each call, so the row count follows refreshRows.
         */
        private fun hasStrip() = continueListening.isNotEmpty()

        /**
         * For example, 20 episodes plus the strip gives 21 rows.
         */
        override fun getItemCount() = episodes.size + if (hasStrip()) 1 else 0

        override fun getItemViewType(position: Int) = if (hasStrip() && position == 0) TYPE_STRIP else TYPE_EPISODE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_STRIP) {
                // The strip is a horizontal RecyclerView built in code, held by a plain anonymous
                // holder.
                val strip = RecyclerView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                }
                object : RecyclerView.ViewHolder(strip) {}
            } else {
                EpisodeHolder(ItemViewPodcastBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val playingId = connection.currentPlayingEpisode.value?.id
            val playing = PodcastMiniPlayer.isPlaying(connection.playbackState.value)
            if (holder is EpisodeHolder) {
                // Subtracts one while the strip sits at position 0.
                holder.bind(episodes[position - if (hasStrip()) 1 else 0], playingId, playing)
            } else {
                (holder.itemView as RecyclerView).adapter = ContinueListeningAdapter(
                    requireContext(), playingId, playing, continueListening, episodes, this@PodcastListingFragment
                )
            }
        }
    }

    private inner class EpisodeHolder(val binding: ItemViewPodcastBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NewsItems, playingId: String?, playing: Boolean) {
            val context = binding.root.context
            binding.itemTitle.text = UiUtil.getFromHtml(item.title)
            binding.itemDesc.text = UiUtil.getFromHtml(item.description ?: "")
            binding.itemDate.text = if (item.pubDate.isNullOrEmpty()) "" else TimeUtils.getUpdatedTime(item.pubDate)
            val lengthMs = (item.media_duration?.toLongOrNull() ?: 0L) * 1000L
            binding.itemDuration.text = if (lengthMs > 0) timestampToMSS(context, lengthMs) else ""
            val saved = MediaPlayerUtils.getLastPlayedPodcastPos(context, item.id)
            // Long arithmetic: a saved 90000 ms of 300000 ms shows 30 percent. Unknown length
            // shows 0.
            binding.circularProgress.progress = if (lengthMs > 0) (saved * 100 / lengthMs).toInt() else 0
            binding.playPause.setImageResource(
                if (item.id == playingId && playing) R.drawable.pause_radio_white else R.drawable.play_radio_white
            )
            Glide.with(context).load(item.getMediaThumbnail()).transform(CenterCrop(), RoundedCorners(18))
                .apply(UiUtil.getGlideRequestOption(context)).into(binding.itemThumbnail)
            // The tap goes through the same toggle logic as the strip.
            binding.itemLayout.setOnClickListener { playOrPause(item) }
        }
    }

    companion object {
        private const val TYPE_STRIP = 0
        private const val TYPE_EPISODE = 1
        private const val ARG_TITLE = "title"
        private const val ARG_URL = "url_string"
        private const val ARG_NAV_POS = "navigation_position"
        private const val ARG_SECTION_POS = "section_position"
        private const val ARG_WEB_URL = "web_url"

        /**
         * onCreate reads these keys back, so the names must stay in step.
         */
        fun newInstance(title: String?, url: String?, navigationPos: Int, sectionPos: Int, webUrl: String?): PodcastListingFragment =
            PodcastListingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_URL, url)
                    putInt(ARG_NAV_POS, navigationPos)
                    putInt(ARG_SECTION_POS, sectionPos)
                    putString(ARG_WEB_URL, webUrl)
                }
            }
    }
}
