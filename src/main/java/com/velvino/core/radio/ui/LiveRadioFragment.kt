/*
 * Rebuilds its section from the arguments, gives a view model the shared media service connection,
 * and requests the section's schedule feed once the view exists. The view model's UI state drives
 * the loader, the schedule list and a timeout toast. Its playback state and current radio both
 * feed updatePlayState, which compares the playing item's id with this station's stream URL. The
 * play button builds a one-item playlist for the station and hands it to the view model. The
 * binding exists only between onCreateView and onDestroyView, so helpers check it before use.
 */
package com.velvino.core.radio.ui

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.config.model.Section
import com.velvino.core.databinding.LiveRadioBinding
import com.velvino.core.io.viewmodel.LiveRadioViewModel
import com.velvino.core.livetv.dto.LiveTv
import com.velvino.core.livetv.dto.Program
import com.velvino.core.mediaplayer.services.MediaPlayerServiceConnection
import com.velvino.core.radio.adapter.LiveRadioAdapter
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils

/**
 * A live radio station: the show on air with a play/pause button, and the shows coming up, from
 * the section's schedule feed. The station plays in the background media service.
 */
class LiveRadioFragment : BaseFragment(), BaseFragment.LiveTvItemClickListner {

    private var _binding: LiveRadioBinding? = null
    private lateinit var viewModel: LiveRadioViewModel
    /**
     * Set directly by newInstance on the first instance; after re-creation it is null until
     * onCreate looks it up again.
     */
    private var mSection: Section? = null
    private var mNavPos = 0
    private var mWebUrl: String? = null
    private var mNavigationTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNavPos = arguments?.getInt(ARG_NAV_POS) ?: 0
        mWebUrl = arguments?.getString(ARG_WEB_URL)
        val navigation = ConfigManager.getInstance().getNavigation(mNavPos)
        mNavigationTitle = navigation?.title
        // After a re-creation the section is found again in its navigation entry by title.
        if (mSection == null) {
            val title = arguments?.getString(ARG_SECTION_TITLE)
            // When no section of that navigation entry has the stored title, mSection stays null:
            // no schedule is fetched and the play button does nothing.
            mSection = navigation?.sections?.firstOrNull { it.title == title }
        }
        viewModel = ViewModelProvider(this).get(LiveRadioViewModel::class.java)
        // Done here so the connection is in place before onViewCreated observes playback state.
        viewModel.initializeServiceConnection(MediaPlayerServiceConnection.getInstance(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LiveRadioBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.playPauseIv.setOnClickListener { togglePlay() }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.progressBar.visibility = if (state.showProgress) View.VISIBLE else View.GONE
            state.showSuccess?.getContentIfNotHandled()?.let { showSchedule(it) }
            if (state.showError?.getContentIfNotHandled() == true && activity != null) {
                Toast.makeText(requireContext(), R.string.network_timeout_msg, Toast.LENGTH_SHORT).show()
            }
        }
        // Both sources lead to the same update because the button depends on which item is playing
        // as well as on the playback state.
        viewModel.playbackState.observe(viewLifecycleOwner) { updatePlayState() }
        viewModel.currentPlayingRadio.observe(viewLifecycleOwner) { updatePlayState() }
        val section = mSection ?: return
        // A null or empty scheduleUrl falls back to the section URL. When both are empty, no
        // request is made and only the controls show.
        val scheduleUrl = if (section.scheduleUrl.isNullOrEmpty()) section.url else section.scheduleUrl
        if (!scheduleUrl.isNullOrEmpty()) {
            viewModel.showUiState(showProgress = true)
            viewModel.fetchNewsFeedForWeb(scheduleUrl)
        }
    }

    /** The first programme is on air; the others are listed as coming up. */
    private fun showSchedule(liveTv: LiveTv) {
        val binding = _binding ?: return
        val section = mSection ?: return
        val programs = liveTv.live?.schedule?.program ?: return
        val onAir = programs.first()
        // A null name shows as empty text; the name may carry HTML markup.
        binding.nowPlayingText.text = UiUtil.getFromHtml(onAir.name ?: "")
        // The image falls back to the thumbnail when it is null or empty.
        Glide.with(this).load(if (onAir.image.isNullOrEmpty()) onAir.thumb else onAir.image)
            .apply(UiUtil.getGlideRequestOption(requireContext())).into(binding.showImage)
        val rows = ArrayList<Program>()
        // Example: four programmes give a header, three upcoming rows and the bottom row; a single
        // programme gives only the bottom row.
        if (programs.size > 1) {
            rows.add(Program(type = RADIO_UPCOMING_HEADER))
            rows.addAll(programs.drop(1))
        }
        rows.add(Program(type = BOTTOM_TABOOLA))
        binding.recyclerView.adapter = LiveRadioAdapter(rows, requireContext(), this, section, mNavigationTitle ?: "", SHOW_MORE_COUNT)
    }

    /** The station as a playable item: its stream, named after the section. */
    private fun stationItem(): NewsItems? {
        val section = mSection ?: return null
        if (section.playUrl.isNullOrEmpty()) return null
        return NewsItems().apply {
            // The stream URL serves as the id, so updatePlayState matches this station exactly
            // when the service plays this stream.
            id = section.playUrl
            title = section.title ?: ""
            mediaFilePath = section.playUrl
            // The show name on screen at tap time travels with the item; before the schedule
            // loads, it is whatever the text view holds.
            mediaShow = _binding?.nowPlayingText?.text?.toString()
            link = mWebUrl
        }
    }

    private fun togglePlay() {
        val station = stationItem() ?: return
        // Taps made before the service connection reports true are dropped.
        if (viewModel.serviceConnectionCallbackStatus.value != true) return
        viewModel.togglePlayRadio(listOf(station), station, mNavigationTitle, mSection?.title, _binding!!.equalizerView)
    }

    private fun updatePlayState() {
        val binding = _binding ?: return
        // Requires both: when another station is playing, this button still shows play.
        val playingHere = viewModel.currentPlayingRadio.value?.id == stationItem()?.id && viewModel.getRadioIsPlaying()
        binding.playPauseIv.setImageResource(if (playingHere) R.drawable.pause_radio_white else R.drawable.play_radio_white)
        if (playingHere) binding.equalizerView.animateBars() else binding.equalizerView.stopBars()
        val buffering = viewModel.playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING
        // This replaces the visibility the UI state observer set, and shows the loader only while
        // this station is the one buffering.
        binding.progressBar.visibility = if (playingHere && buffering) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Example: navigation "Audio" and section "Live" give the screen name "Audio - Live".
            GAAnalyticsHandler.pushScreenView(it, "$mNavigationTitle - ${mSection?.title}", "")
            ChartBeatAnalyticsHandler.pushScreenView(it, mWebUrl, "$mNavigationTitle - ${mSection?.title}")
        }
    }

    override fun onLiveTvItemClicked(position: Int, type: String?) {}

    /** A tapped recommendation in the bottom Taboola row: [url] opens in the app when supported. */
    override fun onLiveTvItemClicked(sharedView: View?, selectItem: Program?, url: String?) {
        if (url.isNullOrEmpty()) return
        if (UrlUtils.isDomainSupported(url)) {
            // Links on supported domains open inside the app through the inline story API for that
            // URL; any other link opens externally.
            handleStoryInlineLinks(url, UrlUtils.getInlineStoryAPI(url), "TABOOLA OC TAP ")
        } else {
            openExternalLinks(url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Helpers that run after this see a null binding and return.
        _binding = null
    }

    companion object {
        const val RADIO_UPCOMING_HEADER = "radio_upcoming_header"
        const val BOTTOM_TABOOLA = "radio_bottom_taboola"
        private const val ARG_NAV_POS = "navigation_position"
        private const val ARG_SECTION_TITLE = "section_title"
        private const val ARG_WEB_URL = "web_url"
        private const val SHOW_MORE_COUNT = 5

        @JvmStatic
        fun newInstance(section: Section, navigationPos: Int, webUrl: String?): LiveRadioFragment =
            LiveRadioFragment().apply {
                // The section object lives only in the field; the bundle keeps its title, so it
                // can be found again after re-creation.
                mSection = section
                arguments = Bundle().apply {
                    putInt(ARG_NAV_POS, navigationPos)
                    putString(ARG_SECTION_TITLE, section.title)
                    putString(ARG_WEB_URL, webUrl)
                }
            }
    }
}
