/*
 * Shows one live TV channel as a page of a channel pager: onCreate copies the arguments written by
 * getInstance into fields, onViewCreated builds the tabs, and onResume puts either a player or the
 * cast screen into the media container. mCurrentUrl and mCurrentTitle hold what that player shows.
 * refreshPlayer and onVideoAvailable change them, remove the old child and add a new one, because
 * addVideoPlayFragment does nothing while the container is occupied. The quality sheet instead
 * swaps the stream inside the running player. getMediaInfo reads the same fields, so a cast
 * session gets whatever the local player last held.
 */
package com.velvino.core.livetv.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.velvino.core.R
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.SectionItem
import com.velvino.core.databinding.FragmentVideoDetailBinding
import com.velvino.core.databinding.VideoQualityDialogListRowBinding
import com.velvino.core.io.NewsManager
import com.velvino.core.livetv.adapter.LiveTvSectionPagerAdapter
import com.velvino.core.ui.BackgroundVideoItem
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.ChromecastPlayFragment
import com.velvino.core.ui.PipActivity
import com.velvino.core.utils.ChromecastUtil
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils
import com.velvino.core.video.dto.Videos
import com.velvino.core.video.videoplayerutil.VideoFragment
import com.velvino.core.video.videoplayerutil.ima.player.Video
import android.widget.FrameLayout

/**
 * One live TV channel: its stream in the player on top (or the cast screen while casting), the
 * show now on air, and tabs from the "livetv-stream" configuration (schedule, upcoming shows).
 * A video picked in a tab plays in the same player until the channel is refreshed.
 */
class LiveTvSectionFragment : ChromecastPlayFragment(), BaseFragment.OnVideoItemAvailbleListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the methods called from outside check it
     * for null because they can run while no view exists.
     */
    private var _binding: FragmentVideoDetailBinding? = null
    private var mTitle: String? = null
    private var mScheduleUrl: String? = null
    private var mPlayUrl: String? = null
    private var mHdPlayUrl: String? = null
    private var mNavPos = 0
    /**
     * Passed to the pager adapter and used as the index into each upcoming-show tab's channel
     * list.
     */
    private var mChannelPos = 0
    private var mShareUrl: String? = null
    private var mWebLink: String? = null
    private var mAssetKey: String? = null
    private var mImageUrl: String? = null
    private var mGaType: String? = null
    /** What the player plays: the channel stream, or a video picked in a tab. */
    private var mCurrentUrl: String? = null
    private var mCurrentTitle: String? = null
    /**
     * Set only by setNowPlayingVideoTitle and used only as the subtitle of the cast media info.
     */
    private var mNowPlaying: String? = null
    /**
     * Kept so that dismissBottomSheet can close the sheet on entering PiP and when the view is
     * destroyed.
     */
    private var qualityDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written in getInstance; without arguments the strings stay
        // null and both positions stay 0.
        arguments?.let {
            mTitle = it.getString("title")
            mScheduleUrl = it.getString("schedule_url")
            mPlayUrl = it.getString("play_url")
            mHdPlayUrl = it.getString("hd_play_url")
            mNavPos = it.getInt("navigation_position")
            mChannelPos = it.getInt("section_position")
            mShareUrl = it.getString("share_url")
            mWebLink = it.getString("web_link")
            mAssetKey = it.getString("asset_key")
            mImageUrl = it.getString("image_url")
            mGaType = it.getString("ga_type")
        }
        // A page always starts on the channel stream, not on a tab video.
        mCurrentUrl = mPlayUrl
        mCurrentTitle = mTitle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoDetailBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        binding.videoTitle.text = UiUtil.getFromHtml(mTitle ?: "")
        binding.btnShowDesc.visibility = View.GONE
        binding.videoDescription.visibility = View.GONE
        // Example: with 3 channels in an upcoming-show tab, pages 0 to 2 keep that tab and page 3
        // drops it, while tabs of other types stay on every page.
        var tabs: List<SectionItem> = ConfigManager.getInstance().getCustomApiObj("livetv-stream")?.tabs
            // Upcoming-show tabs need a channel at this page's index.
            ?.filter { it.type != "upcomingshow" || mChannelPos < it.channels.size } ?: emptyList()
        // Without configured tabs, the channel's own schedule is the only tab.
        if (tabs.isEmpty() && !mScheduleUrl.isNullOrEmpty()) tabs = listOf(SectionItem(mTitle, "schedule", mScheduleUrl))
        // Without tabs the strip and pager are hidden and no adapter is set, but onResume still
        // adds the player.
        if (tabs.isEmpty()) {
            binding.tabLayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
            return
        }
        // The adapter gets the channel stream mPlayUrl, not mCurrentUrl, so the tabs do not follow
        // a picked video.
        binding.viewPager.adapter = LiveTvSectionPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, tabs, mTitle, mPlayUrl, mNavPos, mChannelPos)
        // Tab titles are read from the same list by position, so the list must not change after
        // attach.
        TabLayoutMediator(binding.slidingTab, binding.viewPager) { tab, position -> tab.text = tabs[position].title }.attach()
    }

    /** Only the page on screen is resumed by the channel pager, so only it plays. */
    override fun onResume() {
        super.onResume()
        addVideoPlayFragment()
    }

    /** Adds the player for the current stream, or the cast screen while a Cast session runs. */
    fun addVideoPlayFragment() {
        // Returns while the container holds a player or cast screen, so repeated resumes never
        // stack players; callers that switch streams remove the child first.
        if (_binding == null || childFragmentManager.findFragmentById(R.id.media_container) != null) return
        val url = mCurrentUrl
        if (url.isNullOrEmpty()) return
        // While casting, the stream is sent to the receiver through the inherited playVideoRemote
        // and the cast screen takes the player's place.
        if (castSessionRunning()) {
            playVideoRemote()
            addCastScreenFragment()
            return
        }
        // Both channel streams count as live, so a switch to HD keeps the live ad and DAI
        // settings; a tab video does not.
        val live = url == mPlayUrl || url == mHdPlayUrl
        val subscribed = PreferencesManager.getInstance(requireContext()).getIsSubscribedUser()
        // Subscribers get an empty ad id; otherwise live streams use the live TV pre-roll id and
        // tab videos use the video pre-roll id.
        val adUrl = if (subscribed) "" else if (live) AdUtils.getLiveTvPreRollAdId() else AdUtils.getVideoPreRollAdId()
        // A null asset key becomes empty, and a non-empty key also sets the boolean flag that
        // precedes it in the player arguments.
        val daiKey = if (live && !subscribed) mAssetKey ?: "" else ""
        // The type is HLS whenever "m3u8" appears anywhere in the URL, and MP4 otherwise.
        val player = VideoFragment.newInstance(
            url, adUrl, if (url.contains("m3u8")) Video.VideoType.HLS else Video.VideoType.MP4, mTitle, mCurrentTitle,
            mTitle, "", "", "", mImageUrl, 0L, !TextUtils.isEmpty(daiKey), daiKey, false, "Live TV", true, false,
            false, true, mShareUrl, "", mGaType, "", 0, mWebLink
        )
        childFragmentManager.beginTransaction().add(R.id.media_container, player).commitAllowingStateLoss()
    }

    /** Goes back to the channel stream with a fresh player. */
    fun refreshPlayer() {
        mCurrentUrl = mPlayUrl
        mCurrentTitle = mTitle
        removePlayer()
        addVideoPlayFragment()
    }

    private fun removePlayer() {
        val child = childFragmentManager.findFragmentById(R.id.media_container) ?: return
        (child as? VideoFragment)?.releasePlayer()
        childFragmentManager.beginTransaction().remove(child).commitNowAllowingStateLoss()
    }

    fun resetScroll() {
        _binding?.viewPager?.setCurrentItem(0, false)
    }

    /**
     * Pauses only a VideoFragment; the cast screen is left as it is.
     */
    fun onPauseVideoOnPageChange() {
        (childPlayerFragment as? VideoFragment)?.pause()
    }

    /** Plays a video picked in one of the tabs, fetched by its id. */
    fun downloadVideoItemData(videoId: String?) {
        // The fetched item comes back through onVideoAvailable because this fragment is passed as
        // the listener; the error toast shows only while the fragment is still added.
        if (videoId.isNullOrEmpty()) return
        NewsManager.getInstance().downloadVideoItem(activity, UrlUtils.getVideoUrl(videoId, activity), this,
            Response.ErrorListener { if (isAdded) UiUtil.showToastS(getString(R.string.network_timeout_msg)) }, false, null)
    }

    override fun onVideoAvailable(video: Videos?, isPlayedPreRollAd: Boolean, mVideoPlayContainer: FrameLayout?) {
        // Only the first video of the response is used; a missing or empty file path leaves the
        // current player running.
        val item = video?.videoList?.firstOrNull() ?: return
        if (item.mediaFilePath.isNullOrEmpty()) return
        mCurrentUrl = item.mediaFilePath
        mCurrentTitle = item.videoTitle
        removePlayer()
        addVideoPlayFragment()
    }

    /**
     * replace rather than add, so the cast screen takes over the container whatever it holds.
     */
    fun addCastScreenFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.media_container, CastScreenFragment.newInstance(mImageUrl))
            .commitAllowingStateLoss()
    }

    override fun addCastScreen() = addCastScreenFragment()

    /**
     * Returns null when there is no stream; the programme on air becomes the subtitle and the
     * channel image is passed for both images.
     */
    override fun getMediaInfo(): MediaInfo? =
        if (mCurrentUrl.isNullOrEmpty()) null
        else ChromecastUtil.createMediaInfo(mCurrentUrl, mCurrentTitle, mNowPlaying, mImageUrl, mImageUrl)

    /**
     * Any exception while getting the shared CastContext counts as no session, so the local player
     * is used.
     */
    private fun castSessionRunning(): Boolean = try {
        CastContext.getSharedInstance(requireContext().applicationContext).sessionManager.currentCastSession?.isConnected == true
    } catch (e: Exception) {
        false
    }

    /**
     * Outside a PipActivity nothing happens; the quality sheet is closed before the window
     * shrinks.
     */
    fun onPipMenuClick() {
        val activity = activity as? PipActivity ?: return
        dismissBottomSheet()
        activity.sendPipEnterGAEvent(titleForPIPGA)
        activity.enterPipMode()
    }

    fun dismissBottomSheet() {
        qualityDialog?.dismiss()
        qualityDialog = null
    }

    /** The stream choices of the channel: the adaptive stream and, when there is one, the HD one. */
    fun selectLiveTvVideoQuality() {
        // No sheet opens while the container holds the cast screen or nothing.
        val player = childPlayerFragment as? VideoFragment ?: return
        // The linked map keeps insertion order, so Auto always comes first; if the HD URL equals
        // the play URL, only Auto is offered.
        val choices = linkedMapOf("Auto" to mPlayUrl)
        if (!mHdPlayUrl.isNullOrEmpty() && mHdPlayUrl != mPlayUrl) choices["HD"] = mHdPlayUrl
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val dialog = BottomSheetDialog(requireContext())
        choices.forEach { (label, url) ->
            val row = VideoQualityDialogListRowBinding.inflate(layoutInflater, list, false).root
            // While a tab video plays, neither row is marked.
            row.text = if (url == mCurrentUrl) "$label ✓" else label
            row.setOnClickListener {
                dialog.dismiss()
                // Picking the current or a null stream only closes the sheet; otherwise
                // mCurrentUrl follows, so getMediaInfo and later players use the new stream.
                if (!url.isNullOrEmpty() && url != mCurrentUrl) {
                    mCurrentUrl = url
                    player.changeVideoQuality(url)
                }
            }
            list.addView(row)
        }
        dialog.setContentView(list)
        dialog.show()
        qualityDialog = dialog
    }

    /** Shows the programme on air under the player. */
    fun setNowPlayingVideoTitle(title: String?, image: String?) {
        mNowPlaying = title
        // An empty image keeps the previous one, which the cast screen and media info use.
        if (!image.isNullOrEmpty()) mImageUrl = image
        _binding?.videoPubDuration?.text = UiUtil.getFromHtml(title ?: "")
    }

    val backgroundVideoItem: BackgroundVideoItem?
        get() = (childPlayerFragment as? VideoFragment)?.backgroundVideoItem

    val titleForPIPGA: String?
        get() = mTitle

    val keyForPipGA: String?
        get() = "channel_name"

    fun releaseVideoPlayer() {
        (childPlayerFragment as? VideoFragment)?.releasePlayer()
    }

    /**
     * Null once detached, because childFragmentManager throws when the fragment is not attached.
     */
    val childPlayerFragment: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.media_container) else null

    fun getIsVideoPlaying(): Boolean = (childPlayerFragment as? VideoFragment)?.isPlaying() == true

    override fun onDestroyView() {
        super.onDestroyView()
        // The sheet is closed before the binding goes, so it cannot outlive the view.
        dismissBottomSheet()
        _binding = null
    }

    companion object {
        /**
         * @param hdPlayUrl the channel's HD stream, offered in the quality choice
         * @param gaType    analytics type of the live TV entry
         */
        fun getInstance(
            title: String?, scheduleUrl: String?, playUrl: String?, navigationPos: Int, sectionPos: Int,
            shareUrl: String?, webLink: String?, assetKey: String?, imageUrl: String?, hdPlayUrl: String?,
            gaType: String?
        ): LiveTvSectionFragment = LiveTvSectionFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("schedule_url", scheduleUrl)
                putString("play_url", playUrl)
                putInt("navigation_position", navigationPos)
                putInt("section_position", sectionPos)
                putString("share_url", shareUrl)
                putString("web_link", webLink)
                putString("asset_key", assetKey)
                putString("image_url", imageUrl)
                putString("hd_play_url", hdPlayUrl)
                putString("ga_type", gaType)
            }
        }
    }
}
