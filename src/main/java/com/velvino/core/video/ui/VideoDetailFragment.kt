/*
 * Shows one video: a local player or, while a Cast session is connected, a cast screen in the
 * media container, with title, date and a collapsible description. All video data arrives through
 * the arguments in onCreate. When they carry only an id, onViewCreated fetches the item through
 * NewsManager, and onVideoAvailable copies it into the same fields. showVideo is the single point
 * that fills the views, chooses player or cast screen and sends screen views. The binding lives
 * from onCreateView to onDestroyView, so late callbacks read it through _binding with a null
 * check.
 */
package com.velvino.core.video.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.velvino.core.R
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.databinding.FragmentVideoDetailBinding
import com.velvino.core.io.NewsManager
import com.velvino.core.livetv.ui.CastScreenFragment
import com.velvino.core.ui.BackgroundVideoItem
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.ChromecastPlayFragment
import com.velvino.core.ui.PipActivity
import com.velvino.core.utils.ChromecastUtil
import com.velvino.core.utils.TimeUtils
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils
import com.velvino.core.video.dto.Videos
import com.velvino.core.video.videoplayerutil.VideoFragment
import com.velvino.core.video.videoplayerutil.ima.player.Video

/**
 * The video screen: the player on top (or the cast screen while a Cast session runs), then the
 * title, date and a description that opens on demand. A video given only by its id is fetched
 * first.
 */
class VideoDetailFragment : ChromecastPlayFragment(), BaseFragment.OnVideoItemAvailbleListener {

    /**
     * Non-null only while the view exists.
     */
    private var _binding: FragmentVideoDetailBinding? = null
    private var mVideoUrl: String? = null
    private var mVideoTitle: String? = null
    private var mVideoDesc: String? = null
    private var mVideoImage: String? = null
    private var mVideoLink: String? = null
    private var mVideoId: String? = null
    private var mPubDate: String? = null
    private var mShowAds: String? = null
    private var mContentType: String? = null
    private var mShowType: String? = null
    private var mMediaCategory: String? = null
    private var mVertical = 0
    /**
     * Start position handed to the player; a fetch does not change it.
     */
    private var mSeekTime = 0L
    /**
     * Passed to the player unchanged.
     */
    private var mFromSwipe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle leaves every field at its default, and showVideo then shows empty texts
        // and no player.
        arguments?.let {
            mVideoUrl = it.getString("video_item_path")
            mVideoTitle = it.getString("video_item_title")
            mVideoDesc = it.getString("video_item_desc")
            mVideoImage = it.getString("video_item_image")
            mVideoLink = it.getString("video_item_link")
            mVideoId = it.getString("video_item_id")
            mPubDate = it.getString("video_item_pubdate")
            mShowAds = it.getString("video_show_ads")
            mContentType = it.getString("video_content_type")
            mShowType = it.getString("video_show_type")
            mMediaCategory = it.getString("video_media_category")
            // A missing key gives 0 from getInt and getLong, and false from getBoolean.
            mVertical = it.getInt("video_vertical")
            mSeekTime = it.getLong("seektime")
            mFromSwipe = it.getBoolean("from_swipe")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoDetailBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        // Related lists are not part of this screen.
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.btnShowDesc.setOnClickListener {
            // Each click flips the description between shown and gone.
            val show = binding.videoDescription.visibility != View.VISIBLE
            binding.videoDescription.visibility = if (show) View.VISIBLE else View.GONE
        }
        // A non-empty URL plays at once; only an id-only video is fetched, with this fragment as
        // the listener that receives it.
        if (mVideoUrl.isNullOrEmpty() && !mVideoId.isNullOrEmpty()) {
            binding.progressBar.visibility = View.VISIBLE
            NewsManager.getInstance().downloadVideoItem(activity, UrlUtils.getVideoUrl(mVideoId, activity), this,
                Response.ErrorListener {
                    // The view may be gone when the error arrives, so the binding and isAdded are
                    // checked before touching views or resources.
                    _binding?.progressBar?.visibility = View.GONE
                    if (isAdded) UiUtil.showToastS(getString(R.string.network_timeout_msg))
                }, false, null)
        } else {
            showVideo()
        }
    }

    override fun onVideoAvailable(video: Videos?, isPlayedPreRollAd: Boolean, mVideoPlayContainer: FrameLayout?) {
        _binding?.progressBar?.visibility = View.GONE
        // Only the first video of the response is used; an empty or null response just hides the
        // progress bar.
        val item = video?.videoList?.firstOrNull() ?: return
        mVideoUrl = item.mediaFilePath
        mVideoTitle = item.videoTitle
        mVideoDesc = item.videoDescription
        mVideoImage = item.media_fullImage
        mVideoLink = item.link
        mVideoId = item.id
        mPubDate = item.pubDate
        mContentType = item.mediaContentType
        mShowType = item.mediaShow
        // A show-ads value from the arguments wins over the fetched one.
        if (mShowAds == null) mShowAds = item.media_ads
        showVideo()
    }

    private fun showVideo() {
        // Does nothing once the view is destroyed.
        val binding = _binding ?: return
        binding.videoTitle.text = UiUtil.getFromHtml(mVideoTitle ?: "")
        binding.videoDescription.text = UiUtil.getFromHtml(mVideoDesc ?: "")
        // The description button is hidden when there is no description to open.
        binding.btnShowDesc.visibility = if (mVideoDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.videoPubDuration.text = if (mPubDate.isNullOrEmpty()) "" else TimeUtils.getUpdatedTime(mPubDate)
        // Texts are set even without a URL, but player, cast screen and analytics need one.
        if (mVideoUrl.isNullOrEmpty()) return
        if (castSessionRunning()) {
            // With a connected session the video is loaded on the Cast device, and the cast screen
            // takes the player's place.
            playVideoRemote()
            addCastScreenFragment()
        } else {
            addVideoPlayer()
        }
        // Screen views are sent each time showVideo gets this far.
        sendChartBeatAnalytics()
        sendGA4ScreenView()
    }

    /** A Cast session is connected (never, where Google Play services are missing). */
    private fun castSessionRunning(): Boolean = try {
        // No current session gives null, and the == true comparison turns that into false.
        CastContext.getSharedInstance(requireContext().applicationContext).sessionManager.currentCastSession?.isConnected == true
    } catch (e: Exception) {
        // Any exception from the Cast framework means local playback.
        false
    }

    private fun addVideoPlayer() {
        // A player already in the container is kept, so a second showVideo or a restored fragment
        // does not stack another one.
        if (childFragmentManager.findFragmentById(R.id.media_container) != null) return
        val url = mVideoUrl ?: return
        // Any URL containing m3u8 counts as HLS, for example a path ending in index.m3u8 followed
        // by query parameters; all others count as MP4.
        val type = if (url.contains("m3u8")) Video.VideoType.HLS else Video.VideoType.MP4
        // A show-ads value of "0" means the video plays without a preroll.
        val adUrl = if (mShowAds == "0") "" else AdUtils.getVideoPreRollAdId()
        // Passes the stored fields plus fixed flags and labels, with the title given twice;
        // mSeekTime sets where playback begins.
        val player = VideoFragment.newInstance(
            url, adUrl, type, mVideoTitle, mVideoTitle, mVideoId, "", mContentType, mShowType, mVideoImage,
            mSeekTime, false, "", false, "Video - Detail", true, false, mFromSwipe, false, mVideoLink, mVideoDesc,
            "Video Detail", mMediaCategory, mVertical, ConfigManager.getInstance().defaultWebUrl
        )
        // commitAllowingStateLoss lets this run from a network callback after state is saved, at
        // the cost of the add possibly being lost then.
        childFragmentManager.beginTransaction().add(R.id.media_container, player).commitAllowingStateLoss()
    }

    /** Shows the cast screen in place of the local player while the video plays on a Cast device. */
    fun addCastScreenFragment() {
        // replace removes any local player in the container.
        childFragmentManager.beginTransaction()
            .replace(R.id.media_container, CastScreenFragment.newInstance(mVideoImage))
            .commitAllowingStateLoss()
    }

    /**
     * Same as addCastScreenFragment.
     */
    override fun addCastScreen() = addCastScreenFragment()

    /**
     * Without a URL there is nothing to cast, and null is returned.
     */
    override fun getMediaInfo(): MediaInfo? =
        if (mVideoUrl.isNullOrEmpty()) null
        else ChromecastUtil.createMediaInfo(mVideoUrl, mVideoTitle, mVideoDesc, mVideoImage, mVideoImage)

    private fun playerFragment(): VideoFragment? = childFragmentManager.findFragmentById(R.id.media_container) as? VideoFragment

    /** What background play continues: the local player's position, or the start. */
    fun getBackgroundVideoItem(): BackgroundVideoItem =
        playerFragment()?.backgroundVideoItem ?: BackgroundVideoItem(
            mVideoId, Html.fromHtml(mVideoTitle ?: "", Html.FROM_HTML_MODE_LEGACY).toString(), mVideoUrl, mVideoImage, 0L
        )

    fun getVideoTitle(): String? = mVideoTitle

    fun releaseVideoPlayer() {
        // Does nothing when the container holds no VideoFragment, for example while the cast
        // screen is shown.
        playerFragment()?.releasePlayer()
    }

    fun onPipMenuClick() {
        // Works only inside a PipActivity; elsewhere nothing happens.
        val activity = activity as? PipActivity ?: return
        // The event is sent before entering picture-in-picture.
        activity.sendPipEnterGAEvent(mVideoTitle)
        activity.enterPipMode()
    }

    fun sendChartBeatAnalytics() {
        ChartBeatAnalyticsHandler.pushScreenView(activity, mVideoLink, "Video Detail - $mVideoTitle")
    }

    fun sendGA4ScreenView() {
        GAAnalyticsHandler.pushScreenView(activity, "Video Detail - $mVideoId - $mVideoTitle", "")
        GA4AnalyticsHandler.pushGA4ScreenView(
            activity, "Video Detail - $mVideoTitle", "VideoDetailFragment", mVideoTitle, "",
            mPubDate, mVideoId, mMediaCategory, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held; later callbacks see null and skip
        // their view work.
        _binding = null
    }

    /**
     * A null bundle gives a fragment with no arguments.
     */
    companion object {
        /** [bundle] holds the video ("video_item_*" keys) as the video list or a deep link gives it. */
        fun getInstance(bundle: Bundle?): Fragment = VideoDetailFragment().apply { arguments = bundle }
    }
}
