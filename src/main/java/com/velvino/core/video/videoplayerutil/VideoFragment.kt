/*
 * Plays one video inside a fragment. It reads playback, ad and analytics settings from its
 * arguments, then either builds an ExoPlayer with an IMA preroll loader or hands a live stream to
 * a DaiVideoPlayer with server-side ads. Setup runs in a fixed order: onCreate fills the fields,
 * onViewCreated wires the controls and builds the IMA loader, then requestAds waits for a DTB bid,
 * a failure or a 3000 ms timeout before preparePlayer may build anything. onStart also calls
 * preparePlayer, which returns early until adLoaded is true. Player and ad callbacks feed
 * Comscore, GA and GA4 events and switch the seek, fullscreen and share controls between ad and
 * content states. onStop saves progress into the continue-watching list and releases the player.
 */
package com.velvino.core.video.videoplayerutil

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteButton
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.bumptech.glide.Glide
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.ComscoreVideoAnalytics
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.databinding.FragmentVideoBinding
import com.velvino.core.fcm.GcmDeeplinkingFragment
import com.velvino.core.livetv.ui.LiveTvActivity
import com.velvino.core.nativedetail.ui.embeds.NativeFullScreenVideoDisplayActivity
import com.velvino.core.share.ShareItem
import com.velvino.core.ui.BackgroundVideoItem
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.PipActivity
import com.velvino.core.ui.uiUtil.ShareUtil
import com.velvino.core.utils.addOrUpdateUriParameter
import com.velvino.core.utils.replaceParamValue
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.CrashlyticsHandler
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.video.ui.VideoPlayActivity
import com.velvino.core.video.videoplayerutil.ima.player.Video
import com.velvino.core.views.fonts.RobotoBoldTextView
import kotlin.jvm.JvmStatic
import java.io.IOException
import java.util.HashMap

class VideoFragment : Fragment() {
    /**
     * Player view from the binding, assigned in onViewCreated, so any method that reads it earlier
     * throws. The DAI path hands the same view to DaiVideoPlayer.
     */
    private lateinit var mPlayerView: StyledPlayerView

    /**
     * Non-null only after setupDaiPlayer runs. The pause, mute, release and resume paths act on it
     * as well as on mPlayer, and getPlayer prefers it.
     */
    private var daiVideoPlayer: DaiVideoPlayer? = null

    /**
     * Preroll ad tag URL. onCreate fills its description placeholder, a successful DTB bid adds
     * cust_params to it, and onActivityResult clears it to empty after the fullscreen activity
     * returns.
     */
    private var mAdUrl: String = ""
    private lateinit var mVideoId: String
    private lateinit var mVideoChannelId: String
    private lateinit var mVideoContentType: String
    private lateinit var mVideoShowType: String
    private lateinit var mVideoUrl: String
    private lateinit var mVideoImage: String
    private lateinit var mVideoTitle: String
    private lateinit var mChannelName: String
    /**
     * Asset key for the live stream request. preparePlayer takes the DAI path only when
     * isDaiEnabled is true and this key is non-empty.
     */
    private lateinit var mDaiAssestKey: String
    private var webUrl: String? = null
    /**
     * Changed only by the in-place branch of toggleFullscreen. setMarginOnMediaContainer reads it,
     * so it must be updated before that call.
     */
    var isFullscreen = false
    /**
     * Start position in ms for the next player build. It comes from the arguments and is refreshed
     * in onPause, before opening fullscreen, and from the fullscreen result.
     */
    private var mSeekTime: Long = 0
    private var mVideoDetail: String? = null
    /**
     * Screen tag copied into pv as the GA page label. updateContinueWatching writes the list only
     * when this equals "Video Detail".
     */
    private var mGAVideoTAGKey: String = ""

    private lateinit var mPlayer: ExoPlayer
    /**
     * False until content first starts, so the first content start sends GA4 "Play" and later
     * starts send "Resume". The ad COMPLETED handler also sets it.
     */
    private var isVideoResumed = false
    private var isFromVideoLiveTvDetail = false
    private var mIsDetailFragment = false
    private var mIsEmbed = false
    /**
     * Gate for preparePlayer. It is set true when the DTB bid succeeds, fails or times out, or at
     * once when no bid is needed; until then preparePlayer builds nothing.
     */
    var adLoaded: Boolean = false
    private lateinit var mVideoType: Video.VideoType
    /**
     * Set only when the fullscreen activity returns OK. While it is false, autoplaying detail
     * players are muted and show the unmute button.
     */
    private var unmute = false
    /**
     * While true, the player never autoplays and onResume does not start it. playVideoAfterExpand
     * clears it.
     */
    private var bIsFromSwipe = false

    /**
     * Replaced by initAnalytics, which runs in onCreate and again each time playback ends, so each
     * playthrough reports to a new instance.
     */
    private lateinit var analytics: ComscoreVideoAnalytics
    /**
     * Built once in onViewCreated and shared by every player that preparePlayer builds. It is
     * given each new player before prepare and released in onDestroyView.
     */
    private lateinit var adsLoader: ImaAdsLoader
    private var isDaiEnabled = false
    private var isPipMenuClicked = false
    /**
     * Main-thread handler that runs the 3000 ms bid timeout. onDestroyView removes its pending
     * callbacks.
     */
    private val adTimeoutHandler = Handler(Looper.getMainLooper())

    private var mShareUrl = ""
    private var mGAType: String? = null
    private var mediaCategory: String? = null
    /**
     * Zero means the video is not vertical. Only then does in-place fullscreen switch the resize
     * mode to fill.
     */
    private var mVideoVertical: Int = 0

    //get fav and share button
    private var mFavourite: ImageView? = null
    /**
     * Looked up only for HLS streams in setupCastAndShare, and shown and made clickable only for
     * subscribed users. It is null otherwise, so every use goes through ?.
     */
    private var txtVideoQuality: RobotoBoldTextView? = null


    /**
     * Backing field for binding. It is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentVideoBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding: FragmentVideoBinding get() = _binding!!

    /**
     * GA page label copied from mGAVideoTAGKey by initAnalytics. It goes to play, pause and
     * consumption events and to DaiVideoPlayer; GA4 events send "PIP" instead while
     * picture-in-picture is on.
     */
    var pv: String = ""

    //variables for player events
    private val analyticsListener = object : AnalyticsListener {
        // Runs for both ad and content playback. On start it hides the spinner and turns on the
        // controller, which onViewCreated switched off so no controls show before playback. GA
        // events fire only for content, while Comscore hears every start and pause. On stop it
        // tells an end from a pause by the playback state.
        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            super.onIsPlayingChanged(eventTime, isPlaying)
            // The screen stays on only while something is playing.
            mPlayerView.keepScreenOn = isPlaying
            if (isPlaying) {
                binding.playerProgress.visibility = View.GONE
                mPlayerView.useController = true
                // Ad playback is reported through handleAdEvent, so the content GA events skip it
                // here.
                if (!mPlayer.isPlayingAd) {
                    if (isVideoResumed) {
                        sendVideoInteractionGA4("Resume")
                    } else {
                        isVideoResumed = true
                        sendVideoInteractionGA4("Play")
                    }
                    sendPlayPauseEvent(pv, "Play", "play")

                }
                analytics.notifyPlay()
                // Marks this fragment's tag as the current video fragment each time playback
                // starts.
                UiUtil.setCurrentVideoFragmentTag(tag)
            } else {
                // STATE_ENDED means the media ran out, not that the user paused.
                if (mPlayer.playbackState == Player.STATE_ENDED) {
                    analytics.notifyEnd()
                    // Starts a new analytics instance, so a replay is reported as a fresh
                    // playback.
                    initAnalytics()
                    if (!mPlayer.isPlayingAd) {
                        // Completion goes out as "=100" to legacy GA and "100" to GA4.
                        // trackPlaybackProgress covers only partial watches.
                        sendVideoConsumptionGA("=100")
                        sendVideoConsumptionGA4("100")
                    }
                } else {
                    analytics.notifyPause()
                    if (!mPlayer.isPlayingAd) {
                        sendPlayPauseEvent(pv, "Pause ", "pause")
                    }

                }
            }
        }


        // Hides the spinner when a load fails. The isAdded check and the catch keep a late
        // callback, after binding is gone, from crashing.
        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
            try {
                if (isAdded) {
                    binding.playerProgress.visibility = View.GONE
                }
            } catch (e: Exception) {
                CrashlyticsHandler.getInstance().logException(e)
            }
        }

        // Hides the spinner on a fatal player error. The view check avoids touching binding after
        // onDestroyView.
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            super.onPlayerError(eventTime, error)
            if (view != null) {
                binding.playerProgress.visibility = View.GONE
            }
        }

        // Seeks, skips, removals and internal jumps reach Comscore as a seek. Automatic
        // transitions, where playback moves on by itself, are not reported.
        override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
            super.onPositionDiscontinuity(eventTime, reason)
            if (reason != Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                analytics.notifySeek()
                return
            }
        }
    }

    /**
     * Shared by the ExoPlayer and the DAI player. When a player becomes ready while this fragment
     * is hidden or its view is not shown, it is paused at once, so only a visible fragment plays.
     */
    private val playerListener =
        object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                if (state == Player.STATE_READY && !isVisible) {
                    pause()
                }
            }
        }

    /**
     * Reports any IMA ad error to GA as a preroll failure, with the screen tag and the current ad
     * URL.
     */
    private fun handlePrerollAdFail(event : AdErrorEvent){
        GAAnalyticsHandler.prerollAdFailEvents(
            activity,
            "adfail",
            "$mGAVideoTAGKey -  Preroll", mAdUrl, "pre_roll_ad_fail"

        )
    }

    /**
     * Receives IMA events from the loader built in onViewCreated. It keeps Comscore switched
     * between ad and content metadata and sends the preroll GA events. It also hides the seek,
     * fullscreen and share controls from ad start until all ads complete.
     */
    private fun handleAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.PAUSED -> {
                // The user paused from the ad UI; the controller is shown so the play button can
                // be reached.
                mPlayerView.player?.pause()
                if (!mPlayerView.isControllerFullyVisible) {
                    mPlayerView.showController()
                }
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                val adId = event.ad.adId

                // IMA gives the ad duration in seconds, so a 15-second ad is passed here as 15000
                // ms.
                analytics.setAdvertisementMetadata(
                    adId,
                    211,
                    event.ad.duration * 1000
                )
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                // Content is about to resume, so Comscore switches back to content metadata.
                analytics.setContentMetaData()
            }
            AdEvent.AdEventType.SKIPPED -> {
                sendPlayPauseEvent(
                    "Preroll",
                    "Skip",
                    "skip"
                )
                // Comscore is told that playback continues after the skip.
                analytics.notifyPlay()
            }
            AdEvent.AdEventType.STARTED -> {
                sendPlayPauseEvent(
                    "Preroll",
                    "Play",
                    "play"
                )
                // Passing true also hides fullscreen and share. Only restoreControls shows them
                // again, on ALL_ADS_COMPLETED.
                configureControlsForAd(true)
            }
            AdEvent.AdEventType.COMPLETED -> {
                analytics.notifyPlay()

                // Once the player is back on content, the content Play events fire here. Setting
                // isVideoResumed makes the next onIsPlayingChanged start send "Resume" rather than
                // a second "Play".
                if (!mPlayer.isPlayingAd) {
                    sendPlayPauseEvent(pv, "Play", "play")
                    isVideoResumed = true
                    sendVideoInteractionGA4("Play")
                }
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                restoreControls()
            }
            // A tap on the ad toggles the controller. If an ad is playing, the tap also pauses it.
            AdEvent.AdEventType.TAPPED -> {
                if (mPlayerView.isControllerFullyVisible) {
                    mPlayerView.hideController()
                } else {
                    mPlayerView.showController()
                }
                val isPlayingAd = mPlayerView.player?.isPlayingAd ?: false
                if (isPlayingAd) {
                    mPlayer.pause()
                }
            }
            else -> {}
        }
    }

    companion object {
        const val DESCRIPTION_URL = "description_url"
        /**
         * Placeholder that replaceDescriptionUrl looks for in the ad URL and replaces with the
         * share URL.
         */
        const val DESCRIPTION_PARAM = "[description_url]"
        /**
         * Process-wide values, set when updateContinueWatching removes a finished video; sVideoId
         * holds that video's id. Nothing in this class resets them.
         */
        var isDeleted: Boolean = false
        var sVideoId: String = ""

        /**
         * Network constants
         */
        const val BANDWIDTH_FRACTION = 0.5f
        /**
         * These values go to AdaptiveTrackSelection for detail players. It needs 10000 ms buffered
         * before switching up, switches down only with less than 15000 ms buffered, keeps 20000 ms
         * after a discard, and counts half the estimated bandwidth. The first value also sets the
         * seek forward and back steps, so changing it changes both.
         */
        const val MIN_DURATION_FOR_QUALITY_INCREASE_MS = 10000
        const val MAX_DURATION_FOR_QUALITY_DECREASE_MS = 15000
        const val MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 20000
        /**
         * Detail-player buffer sizes in ms: keep 2000 to 5000 ms buffered, start playback after
         * 1500 ms, and resume after a rebuffer at 2000 ms.
         */
        const val MIN_BUFFER_DURATION = 2000
        const val MAX_BUFFER_DURATION = 5000
        const val MIN_PLAYBACK_START_BUFFER = 1500
        const val MIN_PLAYBACK_RESUME_BUFFER = 2000

        /**
         * Packs every setting into the fragment arguments, which survive recreation. Each key must
         * match the one onCreate reads, including the leading space in the channel-name key.
         */
        @JvmStatic
        fun newInstance(
            videoUrl: String?, adUrl: String?, videoType: Video.VideoType, channelName: String?,
            videoTitle: String?, videoId: String?, videoChannelId: String?, videoContentType: String?,
            videoShowType: String?, videoImage: String?, seektime: Long, isDaiEnabled: Boolean, daiAssetKey: String?,
            pipMenuClick: Boolean, gaTagScreenName: String?, isDetailFragment: Boolean, isEmbed: Boolean,bIsFromSwipe: Boolean,isFromVideoLiveTvDetail: Boolean,
            shareUrl: String?, mVideoDetail: String?, gaType: String?, mediaCategory: String?, vertical: Int, webUrl: String?
        ): VideoFragment {
            val videofragment = VideoFragment()
            val args = Bundle()
            args.putString("play_url", videoUrl)
            args.putString("pre_roll_ad_id", adUrl)
            // Stored as a Serializable; onCreate casts it back to Video.VideoType.
            args.putSerializable("Type", videoType)
            args.putString(" live_tv_channel_name", channelName)
            args.putString("video_title", videoTitle)
            args.putString("video_id", videoId)
            args.putString("video_channel_id", videoChannelId)
            args.putString("video_content_type", videoContentType)
            args.putString("video_show_type", videoShowType)
            args.putString("video_image", videoImage)
            args.putLong("video_seek_time", seektime)
            args.putBoolean("isDai_enabled", isDaiEnabled)
            args.putString("daiAssest_Key", daiAssetKey)
            args.putBoolean("video_pip_click", pipMenuClick)
            args.putString("GA_VIDEO_TAG", gaTagScreenName)
            args.putBoolean("is_detail_fragment", isDetailFragment)
            args.putBoolean("is_embed", isEmbed)
            args.putBoolean("from_swipe", bIsFromSwipe)
            args.putBoolean("from_video_live_tv_detail", isFromVideoLiveTvDetail)
            args.putString("share_url", shareUrl)
            args.putString("video_detail", mVideoDetail)
            args.putString("ga_type", gaType)
            args.putString("video_media_category", mediaCategory)
            args.putInt("video_vertical", vertical)
            args.putString("web_url", webUrl)
            videofragment.arguments = args
            return videofragment
        }
    }

    /**
     * Tap on the autoplay overlay. It hides the overlay and poster, shows the spinner until
     * onIsPlayingChanged hides it, and starts the ExoPlayer; the DAI player is not touched.
     */
    private fun onAutoplayClick(fragment: VideoFragment, view: View) {
        fragment.binding.autoplay.visibility = View.GONE
        fragment.binding.videoImage.visibility = View.GONE
        fragment.binding.playerProgress.visibility = View.VISIBLE
        fragment.mPlayer.playWhenReady = true
    }

    /**
     * Does nothing without a share URL. Live (HLS) streams use the live TV share sheet and other
     * videos use the video one.
     */
    private fun onShareClick(fragment: VideoFragment, view: View) {
        if (!TextUtils.isEmpty(fragment.mShareUrl)) {
            if (fragment.mVideoType === Video.VideoType.HLS) {
                fragment.shareLiveTvItem()
            } else {
                fragment.shareVideoItem()
            }
        }
    }

    /**
     * Only the two player activities handle picture-in-picture; any other host ignores the tap.
     */
    private fun onPipClick(fragment: VideoFragment, view: View) {
        val activity = fragment.activity
        if (activity != null) {
            if (activity is LiveTvActivity) {
                activity.onPipMenuClick()
            } else if (activity is VideoPlayActivity) {
                activity.onPipMenuClick()
            }
        }
    }

    private fun onFavouriteClick(fragment: VideoFragment, view: View) {
        fragment.toggleFavourite()
    }

    /**
     * Quality choice exists only under LiveTvActivity, matching the quality label that is set up
     * for HLS.
     */
    private fun onQualityClick(fragment: VideoFragment, view: View) {
        if (fragment.activity is LiveTvActivity) {
            (fragment.activity as LiveTvActivity).selectLiveTvVideoQuality()
        }
    }

    /**
     * Hides the button and sets full volume on both players.
     */
    private fun onUnmuteClick(fragment: VideoFragment, view: View) {
        fragment.binding.buttonUnmute.visibility = View.GONE
        // mPlayer is lateinit and may not exist yet, for example when only the DAI player is used.
        if (fragment::mPlayer.isInitialized) {
            val audioComponent = fragment.mPlayer.audioComponent
            audioComponent?.volume = 1f
        }
        fragment.daiVideoPlayer?.unMute()
    }


    private fun onFullscreenClick(fragment: VideoFragment, view: View) {
        fragment.toggleFullscreen()
    }

    /**
     * Runs 3000 ms after the bid request. If no callback has set adLoaded by then, it stops the
     * request and prepares with the ad URL as it stands, without bid parameters.
     */
    private fun onAdRequestTimeout(fragment: VideoFragment, loader: DTBAdRequest) {
        if (!fragment.adLoaded) {
            loader.stop()
            fragment.adLoaded = true
            fragment.preparePlayer()
        }
    }

    // Supplies the IMA ads loader to the media source factory
    private fun getAdsLoader(fragment: VideoFragment, config: MediaItem.AdsConfiguration): AdsLoader {
        // Every media item gets the same loader, whatever its ads configuration.
        return fragment.adsLoader
    }

    /**
     * Keeps the continue-watching list in preferences for the video detail screen, ordered oldest
     * first. An unfinished video is updated or appended at the end with its position and duration,
     * and a finished one is removed. releasePlayer calls it before releasing, while position and
     * duration can still be read.
     */
    fun updateContinueWatching() {
        //if detail fragment return
        if (mIsDetailFragment) {
            return
        }

       if (!::mPlayer.isInitialized) {
            return
        }
        val currentTime: Long =   mPlayer.currentPosition
        val totalTime: Long = mPlayer.duration

        // Only the "Video Detail" tag records progress; every other tag skips the list.
        if (mGAVideoTAGKey.equals("Video Detail", ignoreCase = true)) {
            val logArrayList =
                PreferencesManager.getInstance(activity).loadSharedPreferencesLogList()

            //Remove first entry when the list holds 10 or more items
            if (logArrayList.size >= 10) {
                // Drops the oldest entry to make room, so 10 stored items become 9 before this
                // video is added. The trim is kept only if one of the saves below runs.
                logArrayList.removeAt(0)
            }

            //add/update velue here
            if (mVideoId.isNotEmpty()) {
                // An id of "-" counts as no id.
                if (!mVideoId.equals("-", ignoreCase = true)) {
                    var isFound = false
                    if (logArrayList.size > 0) {
                        // Looks items up by videoIdCW, while the delete step below matches on id.
                        for (item in logArrayList) {
                            val videoID = item.videoIdCW
                            if (videoID.equals(mVideoId, ignoreCase = true)) {
                                //update time
                                if (currentTime != -1L) {
                                    item.seekPosition = mPlayer.currentPosition
                                    item.totalVideoTime = mPlayer.duration
                                    item.type = "video"
                                    item.id = mVideoId
                                    item.media_fullImage = mVideoImage
                                    item.title = mVideoTitle
                                    item.applink = "ndtv://category=videos&subcategory=featured&id=$mVideoId"
                                    item.continueWatchingExpiryTime = System.currentTimeMillis()
                                    // Moving the item to the end keeps the most recent video last.
                                    // The loop breaks at once because the list was changed during
                                    // iteration.
                                    logArrayList.removeAt(logArrayList.indexOf(item))
                                    logArrayList.add(item)
                                    PreferencesManager.getInstance(activity).saveSharedPreferencesLogList(logArrayList)
                                    isFound = true
                                    break
                                }
                            }
                        }

                        //if not found than add new entry
                        if (!isFound) {
                            // A video sitting exactly at its end is not added; the delete step
                            // handles it.
                            if (currentTime != -1L && currentTime != totalTime) {
                                val itemNew = NewsItems()
                                itemNew.type = "video"
                                itemNew.id = mVideoId
                                itemNew.setVideoId(mVideoId)
                                itemNew.seekPosition = mPlayer.currentPosition
                                itemNew.totalVideoTime = mPlayer.duration
                                itemNew.media_fullImage = mVideoImage
                                itemNew.title = mVideoTitle
                                itemNew.applink = "ndtv://category=videos&subcategory=featured&id=$mVideoId"
                                itemNew.continueWatchingExpiryTime = System.currentTimeMillis()
                                logArrayList.add(itemNew)
                                PreferencesManager.getInstance(activity)
                                    .saveSharedPreferencesLogList(logArrayList)
                            }
                        }
                    } else {
                        // When the list is empty, only the end-position check applies.
                        if (currentTime != totalTime) {
                            val itemNewnew = NewsItems()
                            itemNewnew.id = mVideoId
                            itemNewnew.setVideoId(mVideoId)
                            itemNewnew.seekPosition = mPlayer.currentPosition
                            itemNewnew.totalVideoTime = mPlayer.duration
                            itemNewnew.media_fullImage = mVideoImage
                            itemNewnew.title = mVideoTitle
                            itemNewnew.type = "video"
                            itemNewnew.applink = "ndtv://category=videos&subcategory=featured&id=$mVideoId"
                            itemNewnew.continueWatchingExpiryTime = System.currentTimeMillis()
                            logArrayList.add(itemNewnew)
                            PreferencesManager.getInstance(activity).saveSharedPreferencesLogList(logArrayList)
                        }
                    }
                }
            }
            //delete completed
            if (mVideoId.isNotEmpty()) {
                // Finished means a positive duration and a position at or past it, for example
                // 120000 of 120000 ms. The list is saved even when no entry matched, which also
                // keeps the trim above.
                if (!mVideoId.equals("-", ignoreCase = true) && (totalTime >= 1) && (totalTime <= currentTime)) {
                    for (items in logArrayList) {
                        if (mVideoId.equals(items.id, ignoreCase = true)) {
                            logArrayList.remove(items)
                            // The companion fields record which video was just removed.
                            isDeleted = true
                            sVideoId = mVideoId
                            break
                        }
                    }
                    PreferencesManager.getInstance(activity).saveSharedPreferencesLogList(logArrayList)
                }
            }
        }
    }

    /**
     * Sends a legacy GA event. The label joins title, id, category and GA type with " - " and
     * skips empty parts: title "Budget", id "12", no category and type "news" give "Budget - 12 -
     * news". Ad events pass "Preroll" as the category.
     */
    fun sendPlayPauseEvent(category:String, action: String, firebaseName: String) {
        val title=StringBuilder( mVideoTitle) // Using StringBuilder for better performance in concatenation

       if ( mVideoId.isNotEmpty()) {
            title.append(" - ").append( mVideoId)
        }

        if (!TextUtils.isEmpty(mediaCategory)) {
            title.append(" - ").append(mediaCategory)
        }

        if (!TextUtils.isEmpty(mGAType)) {
            title.append(" - ").append(mGAType)
        }

        val finalTitle = title.toString() // Convert StringBuilder back to String

        GAAnalyticsHandler.playPauseVideoEvents(
            activity, category, action, finalTitle, firebaseName
        )
    }

    /**
     * Builds the live TV share item from the decoded share URL as link, the title also used as
     * category, the detail text as description, and the type "player".
     */
    fun shareLiveTvItem() {
        val shareItem = ShareItem()

        val url = mShareUrl
        val description = mVideoDetail

        if (!TextUtils.isEmpty(url)) {
            shareItem.link = ApplicationUtils.decodeString(url)
        }

        if (!TextUtils.isEmpty(mVideoTitle)) {
            shareItem.title = mVideoTitle
        }

        shareItem.itemType = "player"
        shareItem.desc = description
        shareItem.category = mVideoTitle

        ShareUtil.shareLiveTvPLayItem(activity, shareItem)
    }
    /**
     * Sends the GA4 interaction event. Live streams put the bare title in the first title slot and
     * leave the second empty; other videos do the reverse with "title - id". The screen label is
     * "PIP" while the host is a PipActivity with picture-in-picture on, and pv otherwise.
     */
    fun sendVideoInteractionGA4(interaction_type : String) {
        var titleA  = ""
        var titleB  = ""
        var eventCategory = ""
        if (mVideoType === Video.VideoType.HLS) {
            titleA = mVideoTitle
        } else {
            titleB = "$mVideoTitle - $mVideoId"
        }
        if (!TextUtils.isEmpty(mediaCategory)) {
            eventCategory = mediaCategory ?: ""
        }
        if (activity is PipActivity && ((activity as PipActivity).isPipEnabled)) {
            GA4AnalyticsHandler.playPauseVideoEvents(
                requireContext(),"video_interaction", interaction_type, titleA, "PIP", titleB, eventCategory, ""
            )
        } else {
            GA4AnalyticsHandler.playPauseVideoEvents(
                requireContext(),"video_interaction", interaction_type, titleA, pv, titleB, eventCategory, ""
            )
        }
    }
    /**
     * Sends the GA4 consumption event. Its label is "title - id", or the title alone when there is
     * no id, and its value is a bucket such as "25" or "100". The screen label follows the same
     * picture-in-picture rule as sendVideoInteractionGA4.
     */
    fun sendVideoConsumptionGA4(time: String) {
        var title = mVideoTitle

       if ( mVideoId.isNotEmpty()) {
            title += " - $mVideoId"
        }
        if (activity is PipActivity && ((activity as PipActivity).isPipEnabled)) {
            //send event
            GA4AnalyticsHandler.sendVideoAudioConsumptionGA(
                requireContext(),"video_interaction","PIP", title,time,"", mediaCategory
            )
        } else {
            GA4AnalyticsHandler.sendVideoAudioConsumptionGA(
                requireContext(),"video_interaction",pv, title,time,"", mediaCategory
                )
        }
    }
    /**
     * Sends the legacy GA consumption event. The bucket, such as "<50" or "=100", is the action,
     * and the label adds id, category and GA type to the title.
     */
    fun sendVideoConsumptionGA(time: String) {
        var title = mVideoTitle

       if ( mVideoId.isNotEmpty()) {
            title += " - $mVideoId"
        }

        if (!TextUtils.isEmpty(mediaCategory)) {
            title += " - $mediaCategory"
        }

        if (!TextUtils.isEmpty(mGAType)) {
            title += " - $mGAType"
        }

        GAAnalyticsHandler.playPauseVideoEvents(
            activity, "Video Consumption", time, title, ""
        )
    }

    /**
     * Passing true lets the player manage audio focus itself, pausing or lowering its volume when
     * another app takes focus.
     */
    fun configureAudioAttributes(player: ExoPlayer) {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(1) // media
            .setContentType(1) // speech
            .build()

        player.setAudioAttributes(audioAttributes, true)
    }

    /**
     * Decides whether the player starts on its own and sets the overlay, poster, unmute button and
     * mute state to match. Embedded and swipe-in players wait for a tap, detail players follow the
     * autoplay preference unless picture-in-picture is enabled in config, and all others autoplay.
     * It is called after prepare, from onResume and from playVideoAfterExpand.
     */
    fun updatePlayWhenReady() {
        if (mIsDetailFragment) {
            // A detail player inside a parent that is not yet resumed leaves playWhenReady as it
            // is.
            val parent = parentFragment
            if (parent != null) {
                val state = parent.lifecycle.currentState
                if (!state.isAtLeast(Lifecycle.State.RESUMED)) {
                    return
                }
            }
        }

        if (!::mPlayer.isInitialized) { // Check if mPlayer is initialized
            return
        }

        if (mIsEmbed || bIsFromSwipe) {
            mPlayer.playWhenReady = false
        } else if (mIsDetailFragment) {
            val isAutoPlay = PreferencesManager.getInstance(context).getAutoplay() && !ConfigManager.getInstance().isPipEnabled
            mPlayer.playWhenReady = isAutoPlay
        } else {
            mPlayer.playWhenReady = true
        }

        // When not autoplaying, the autoplay overlay replaces the spinner. On detail screens the
        // poster loads behind it, but only non-subscribers see it.
        if (!mPlayer.playWhenReady) {
            binding.playerProgress.visibility = View.GONE
            binding.autoplay.visibility = View.VISIBLE
            if (mIsDetailFragment) {
                val context = context
                if (context != null) {
                    Glide.with(context).load(mVideoImage).into(binding.videoImage)
                    val isSubscribedUser =  PreferencesManager.getInstance(context).isSubscribedUser
                    if (!isSubscribedUser) {
                        binding.videoImage.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // On an autoplaying detail player, the button lets the user undo the mute applied
            // below.
            if (mIsDetailFragment && !unmute) {
                binding.buttonUnmute.visibility = View.VISIBLE
            }
        }

        // Set on every call, so each call replaces the previous listener.
        binding.autoplay.setOnClickListener { view -> onAutoplayClick(this@VideoFragment, view) }


        // Detail autoplay starts silent unless unmute was set by returning from fullscreen.
        if (!unmute && mIsDetailFragment && !mIsEmbed) {
            if (mPlayer.playWhenReady) {
                mPlayer.audioComponent?.volume = 0f
            }
        }

    }

    /**
     * Hides the seek bar, the time and the fast-forward and rewind buttons. With true, used at ad
     * start, it also hides fullscreen and share; with false, used for live and embedded players,
     * those two stay as they are. restoreControls undoes it.
     */
    fun configureControlsForAd(isAdStart: Boolean) {
        // Hide the progress bar.
        val progressView = mPlayerView.findViewById<View>(R.id.exo_progress)
        progressView.visibility = View.INVISIBLE // Use INVISIBLE to hide without affecting layout

        // Hide the time bar.
        val timeView = mPlayerView.findViewById<View>(R.id.exo_time)
        timeView.visibility = View.INVISIBLE // Use INVISIBLE to hide without affecting layout

        if (isAdStart) {
            // Hide the full screen button if an ad is playing.
            val fullscreenButton = mPlayerView.findViewById<View>(R.id.exo_fullscreen)
            fullscreenButton.visibility = View.INVISIBLE // Use INVISIBLE to hide without affecting layout

            // Hide the share button if an ad is playing.
            val shareButton = mPlayerView.findViewById<View>(R.id.mShareContainer)
            shareButton.visibility = View.INVISIBLE // Use INVISIBLE to hide without affecting layout
        }

        // Set the fast forward button visibility.
        mPlayerView.setShowFastForwardButton(false) // Hide the fast forward button

        // Set the rewind button visibility.
        mPlayerView.setShowRewindButton(false) // Hide the rewind button
    }

    /**
     * Runs on ALL_ADS_COMPLETED. Fullscreen and share are shown again in every case. Live (HLS)
     * streams stop there, so their seek controls stay hidden as onViewCreated set them.
     */
    fun restoreControls() {
        // Show the full screen button.
        val fullscreenButton = mPlayerView.findViewById<View>(R.id.exo_fullscreen)
        fullscreenButton.visibility = View.VISIBLE // Use VISIBLE to show without affecting layout

        // Show the share button.
        val shareButton = mPlayerView.findViewById<View>(R.id.mShareContainer)
        shareButton.visibility = View.VISIBLE // Use VISIBLE to show without affecting layout

        if (mVideoType === Video.VideoType.HLS) {
            return
        }

        // Show the progress bar.
        val progressView = mPlayerView.findViewById<View>(R.id.exo_progress)
        progressView.visibility = View.VISIBLE // Use VISIBLE to show progress bar

        // Show the time bar.
        val timeView = mPlayerView.findViewById<View>(R.id.exo_time)
        timeView.visibility = View.VISIBLE // Use VISIBLE to show time bar

        // Set the fast forward button visibility.
        mPlayerView.setShowFastForwardButton(true) // Show the fast forward button

        // Set the rewind button visibility.
        mPlayerView.setShowRewindButton(true) // Show the rewind button
    }

    /**
     * Copies the arguments into fields, then builds the analytics object and fills the ad URL's
     * description placeholder. Both steps read those fields, so they must come after the copying.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        if (args != null) {
            mVideoUrl = args.getString("play_url", "")!!
            mAdUrl = args.getString("pre_roll_ad_id", "") ?: ""
            // Cast back from the Serializable that newInstance stored.
            mVideoType = args.getSerializable("Type") as Video.VideoType
            mChannelName = args.getString(" live_tv_channel_name", "")
            mVideoTitle = args.getString("video_title", "")
            mVideoId = args.getString("video_id", "")
            mVideoChannelId = args.getString("video_channel_id", "")
            mVideoContentType = args.getString("video_content_type", "")
            mVideoShowType = args.getString("video_show_type", "")
            mVideoImage = args.getString("video_image", "")
            mSeekTime = args.getLong("video_seek_time", 0)
            isDaiEnabled = args.getBoolean("isDai_enabled", false)
            mDaiAssestKey = args.getString("daiAssest_Key", "")
            isPipMenuClicked = args.getBoolean("video_pip_click", false)
            mGAVideoTAGKey = args.getString("GA_VIDEO_TAG", "")
            mIsDetailFragment = args.getBoolean("is_detail_fragment", false)
            mIsEmbed = args.getBoolean("is_embed", false)
            bIsFromSwipe = args.getBoolean("from_swipe")
            isFromVideoLiveTvDetail = args.getBoolean("from_video_live_tv_detail", false)
            mShareUrl = args.getString("share_url", "")
            mVideoDetail = args.getString("video_detail")
            mGAType = args.getString("ga_type")
            mediaCategory = args.getString("video_media_category")
            mVideoVertical = args.getInt("video_vertical")
            // Falls back to the configured default web URL when the key is missing or holds null.
            webUrl = args.getString("web_url", ConfigManager.getInstance().getDefaultWebUrl())
        }
        initAnalytics()

        replaceDescriptionUrl()
    }

    /**
     * The binding lives only until onDestroyView; onViewCreated takes the player view from it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    /**
     * Wires the player view and its buttons for the kind of screen and builds the IMA loader with
     * a timeout from config. It ends by starting the ad request that gates preparePlayer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPlayerView = binding.playerView
        // The controller stays off until onIsPlayingChanged reports playback, so no controls show
        // while loading.
        mPlayerView.useController = false
       // With a SurfaceView, the video surface is drawn above other surface views in the window
       // but still under the window's own views.
       if (mPlayerView.videoSurfaceView is SurfaceView) {
            (mPlayerView.videoSurfaceView as SurfaceView).setZOrderMediaOverlay(true)
        }

        val fullscreenButton = mPlayerView.findViewById<View>(R.id.exo_fullscreen) as ImageButton

        fullscreenButton.visibility = View.VISIBLE
        fullscreenButton.setOnClickListener { view -> onFullscreenClick(this@VideoFragment, view) }

        binding.buttonUnmute.setOnClickListener { view -> onUnmuteClick(this@VideoFragment, view) }

        // Live streams hide the seek controls
        if (mVideoType === Video.VideoType.HLS) {
            configureControlsForAd(false)
        }

        // Show cast and share only for video and live TV detail
        if (isFromVideoLiveTvDetail) {
            setupCastAndShare()
        }



        // Detail and embedded players never show share, picture-in-picture or cast, even if
        // setupCastAndShare showed them just above.
        if (mIsDetailFragment || mIsEmbed) {
            val shareButton = mPlayerView.findViewById<View>(R.id.share) as ImageView
            shareButton.visibility = View.GONE

            val pipButton = mPlayerView.findViewById<View>(R.id.pip) as ImageView
            pipButton.visibility = View.GONE

            val castButton = mPlayerView.findViewById<View>(R.id.media_route_button)
            castButton.visibility = View.GONE
        }

        // Embedded players lose unmute and fullscreen and keep their seek controls hidden.
        if (mIsEmbed) {
            binding.buttonUnmute.visibility = View.GONE
            fullscreenButton.visibility = View.GONE
            configureControlsForAd(false)
        }


        // The timeout is read from config under a live or VOD key, with default "4". The same
        // number is passed to the ad preload, VAST load and media load timeouts, which take
        // milliseconds.
        val apsPrerollTimeout: Int = if (mVideoType === Video.VideoType.HLS) {
            ConfigManager.getInstance().getCustomAdsApiTimeout("livetv_preroll_ads_delay", "4")
        } else {
            ConfigManager.getInstance().getCustomAdsApiTimeout("vod_preroll_ads_delay", "4")
        }

        // One loader per view. Its error and event listeners route to handlePrerollAdFail and
        // handleAdEvent.
        adsLoader = ImaAdsLoader.Builder(requireContext())
            .setAdPreloadTimeoutMs(apsPrerollTimeout.toLong())
            .setVastLoadTimeoutMs(apsPrerollTimeout)
            .setMediaLoadTimeoutMs(apsPrerollTimeout)
            .setAdErrorListener {event ->
                handlePrerollAdFail(event)
            }
            .setAdEventListener { event ->
                handleAdEvent(event)
            }
            .build()

        // Must come last: it may call preparePlayer at once, and that needs the player view and
        // adsLoader set above.
        requestAds()
    }

    /**
     * Only hosts that are a BaseActivity get the share row; other hosts keep the layout's
     * defaults. Picture-in-picture shows only in the two player activities, and cast shows only
     * when a device may be available. The row then holds the quality label for live streams or the
     * favourite star for other videos.
     */
    fun setupCastAndShare() {
        if (activity is BaseActivity) {
            (mPlayerView.findViewById<View>(R.id.mShareContainer) as LinearLayout).visibility = View.VISIBLE

            mFavourite = mPlayerView.findViewById<View>(R.id.fav) as ImageView?

            val pipButton = mPlayerView.findViewById<View>(R.id.pip) as ImageView
            if (activity is VideoPlayActivity || activity is LiveTvActivity) {
                pipButton.visibility = View.VISIBLE
            } else {
                pipButton.visibility = View.GONE
            }

            val shareButton = mPlayerView.findViewById<View>(R.id.share) as ImageView
            val castButton = mPlayerView.findViewById<View>(R.id.media_route_button) as MediaRouteButton
            // Binds the route button to the cast framework before its visibility is decided below.
            CastButtonFactory.setUpMediaRouteButton(requireContext(), castButton)

            if (!"india".equals("kindlendtv", ignoreCase = true)) {
                // Without Play services there is no cast context, as in BaseActivity: no devices then.
                val castContext = runCatching { CastContext.getSharedInstance(requireContext()) }.getOrNull()
                updateCastButtonVisibility(castButton, castContext?.castState ?: CastState.NO_DEVICES_AVAILABLE)
            }

            shareButton.setOnClickListener { view -> onShareClick(this@VideoFragment, view) }
            pipButton.setOnClickListener { view -> onPipClick(this@VideoFragment, view) }

            if (mVideoType === Video.VideoType.HLS) {
                mFavourite?.visibility = View.GONE
                txtVideoQuality = mPlayerView.findViewById<View>(R.id.txtVideoQuality) as RobotoBoldTextView?
                val isSubscribed = PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()) .isSubscribedUser

               // Only subscribers see the quality label and can tap it.
               if (isSubscribed) {
                    txtVideoQuality?.visibility = View.VISIBLE
                    setVideoQualityText()
                    txtVideoQuality?.setOnClickListener { view ->
                        onQualityClick(this@VideoFragment, view)
                    }
                }
            } else {
                mFavourite?.visibility = View.VISIBLE
                // Draws the star from the stored favourites before the click handler is attached.
                updateFavouriteIcon()
                mFavourite?.setOnClickListener { view -> onFavouriteClick(this@VideoFragment, view) }
            }
        }
    }

    /**
     * Calls preparePlayer on every start. It does nothing until the ad gate opens. After onStop
     * has released the player, it builds a new one that seeks to the position saved in onPause.
     */
    override fun onStart() {
        super.onStart()

        preparePlayer()
    }

    /**
     * Builds the video share item. The link and title are decoded and stripped of HTML markup, and
     * the video id is attached.
     */
    fun shareVideoItem() {
        val shareItem = ShareItem()

        val url = mShareUrl
        val description = mVideoDetail

        if (!TextUtils.isEmpty(url)) {
            shareItem.link = Html.fromHtml(ApplicationUtils.decodeString(url)).toString()
        }

        if (!TextUtils.isEmpty(mVideoTitle)) {
            shareItem.title = Html.fromHtml(mVideoTitle).toString()
        }

        shareItem.desc = description
        shareItem.itemID = mVideoId

        ShareUtil.shareVideoPLayItem(activity, shareItem)
    }


    /**
     * Reapplies the autoplay rules and restarts playback. Swipe-in players, detail players without
     * autoplay or with picture-in-picture enabled, and embedded players stay paused.
     */
    override fun onResume() {
        super.onResume()
        updatePlayWhenReady()
        UiUtil.setCurrentVideoFragmentTag(tag)
        // Resumes the view's video surface, matching the onPause call.
        mPlayerView.onResume()


        if (this.bIsFromSwipe) {
            return
        }
        if (mIsDetailFragment && (!PreferencesManager.getInstance(context).getAutoplay() || ConfigManager.getInstance().isPipEnabled)
        ) {
            return
        }
        if (!mIsEmbed) {
            if (::mPlayer.isInitialized) {
                mPlayer.play()
            }
            daiVideoPlayer?.player?.play() // Resume DAI playback
        }
    }

    /**
     * Saves the position so a rebuilt player can seek back to it, then pauses both players.
     */
    override fun onPause() {
        super.onPause()

        // Reads 0 when no player is attached.
        mSeekTime = (mPlayerView.player?.currentPosition) ?: 0

        mPlayerView.onPause()
        if (::mPlayer.isInitialized) {
            mPlayer.pause()
        }
        daiVideoPlayer?.pause() // Pause DAI playback
    }

    /**
     * Sends partial-watch progress for content, then releases everything. Both the progress check
     * and the continue-watching write in releasePlayer read the player, so they must run before
     * the release.
     */
    override fun onStop() {
        super.onStop()

        if (::mPlayer.isInitialized) {

            if (!mPlayer.isPlayingAd) {
                trackPlaybackProgress()
            }

        }


        mPlayerView.onPause()
        releasePlayer()

    }

    /**
     * Removes a pending bid timeout, which would otherwise call preparePlayer after the view is
     * gone, then releases the ad loaders. binding is cleared last, and any later access to it
     * throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adTimeoutHandler.removeCallbacksAndMessages(null)
        releaseAdsLoader()
        _binding = null
    }

    /**
     * Pauses both players; playerListener also uses it.
     */
    fun pause() {
        if (::mPlayer.isInitialized) {
            mPlayer.pause()
        }
        daiVideoPlayer?.pause() // Pause DAI playback
    }

    /**
     * Resumes whatever player is attached to the view. After releasePlayer nothing is attached, so
     * the call does nothing.
     */
    fun resume() {
        mPlayerView.player?.play()
    }

    /**
     * Detail screens open a separate fullscreen activity. Elsewhere it switches in place:
     * orientation, system bars, the 220dp or wrap-content height, side margins, resize mode and
     * the deep-link toolbar all change together, and isFullscreen tracks the state.
     */
    fun toggleFullscreen() {
        if (mIsDetailFragment){
            openFullscreenActivity()
            return
        }

        var resizePlayerView : StyledPlayerView = binding.playerView
        // When a DAI player view exists, it takes the resize mode instead of the binding's view.
        if(daiVideoPlayer!=null && daiVideoPlayer?.playerView!=null){
            resizePlayerView = daiVideoPlayer?.playerView!!
        }

        if (isFullscreen) {
            (mPlayerView.findViewById<View>(R.id.exo_fullscreen) as ImageButton).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_baseline_fullscreen_24
                )
            )
            showSystemBars()
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            isFullscreen = false
            // isFullscreen is already false here, so no margin is applied.
            setMarginOnMediaContainer(false)
            // At a screen density of 3.0, the 220dp height comes to 660 pixels.
            binding.videoLayout.layoutParams = binding.videoLayout.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Back to the 220dp that fragment_video.xml gives the video layout.
                height = (220 * resources.displayMetrics.density).toInt()
            }
            resizePlayerView.resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_FIT

            val activity : FragmentActivity?  = activity
            if (activity != null && activity.findViewById<View?>(R.id.expandedViewContainer) != null) {
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.expandedViewContainer)
                if (fragment != null && fragment is GcmDeeplinkingFragment) {
                   fragment.showToolbar()
                }
            }
        } else {
            (mPlayerView.findViewById<View>(R.id.exo_fullscreen) as ImageButton).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_baseline_fullscreen_exit_24
                )
            )
            hideSystemBars()
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isFullscreen = true
            // isFullscreen was set just above, so 48dp side margins apply.
            setMarginOnMediaContainer(true)
            binding.videoLayout.layoutParams = binding.videoLayout.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // FILL ignores the aspect ratio, so vertical videos keep their current resize mode.
            if (mVideoVertical == 0) {
                resizePlayerView.resizeMode =
                    AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
            val activity : FragmentActivity? = activity
            if (activity != null && activity.findViewById<View?>(R.id.expandedViewContainer) != null) {
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.expandedViewContainer)
                if (fragment != null && fragment is GcmDeeplinkingFragment) {
                    fragment.hideToolbar()
                }
            }

        }
    }

    /**
     * Hands the video to a fullscreen activity with the content position, which excludes ad time.
     * Request code 999 matches onActivityResult, which seeks back to the returned position.
     */
    fun openFullscreenActivity() {
            mSeekTime = (mPlayerView.player?.contentPosition) ?: 0
            val intent = Intent(
                requireActivity().applicationContext,
                NativeFullScreenVideoDisplayActivity::class.java
            )
            intent.putExtra("play_url", mVideoUrl)
            intent.putExtra("video_image", mVideoImage)
            intent.putExtra("play_position", mSeekTime)
            intent.putExtra("video_title", mVideoTitle)
            intent.putExtra("ga_type", mGAType)
            intent.putExtra("video_media_category", mediaCategory)
            intent.putExtra("video_vertical", mVideoVertical)
            intent.putExtra("web_url", webUrl)
            requireActivity().startActivityForResult(
                intent,
                999
            )
    }

    /**
     * Reports how far content got when the fragment stops, in quarter buckets. Live streams and
     * positions at 0 or at the end are skipped; onIsPlayingChanged reports the end. Legacy GA gets
     * the upper bound of the bucket and GA4 the lower bound.
     */
    fun trackPlaybackProgress() {
        if (!TextUtils.isEmpty(mVideoType.toString())) {
            if (mVideoType != Video.VideoType.HLS) {
                var currentTime: Long
                var totalTime: Long
                var percent = 0

                currentTime = mPlayer.currentPosition
                totalTime = mPlayer.duration

                if (currentTime > 0 && totalTime > 0 && currentTime < totalTime) {
                    // Integer percent: 130000 of 400000 ms gives 32, sent as "<50" and "25".
                    percent = ((currentTime * 100) / totalTime).toInt()


                    if (percent < 25) {
                        sendVideoConsumptionGA("<25")
                        sendVideoConsumptionGA4("<25")
                    } else if (percent < 50) {
                        sendVideoConsumptionGA("<50")
                        sendVideoConsumptionGA4("25")
                    } else if (percent < 75) {
                        sendVideoConsumptionGA("<75")
                        sendVideoConsumptionGA4("50")
                    } else if (percent < 100) {
                        sendVideoConsumptionGA("<100")
                        sendVideoConsumptionGA4("75")
                    }
                }
            }
        }
    }

    /**
     * Plays a live stream with server-side ads. The DAI player renders into the same views, and
     * DaiAdsWrapper requests the stream for the asset key with the plain video URL set as
     * fallback. No ExoPlayer is built on this path, so mPlayer may stay uninitialized.
     */
    fun setupDaiPlayer() {
        daiVideoPlayer = DaiVideoPlayer(
            binding.videoLayout.context,
            binding.playerView,
            binding.autoplay,
            mVideoId,
            mChannelName,
            mGAVideoTAGKey,
            analytics,
            binding.playerProgress,
            null,
            null,
            mGAType,
            mediaCategory,
            mChannelName,
            pv,
            playerListener
        );

        // The DAI player starts with its controls disabled.
        daiVideoPlayer?.enableControls(false)

        val dAIAdWrapper = DaiAdsWrapper(
            requireContext(),
            daiVideoPlayer, // Pass DaiVideoPlayer
            binding.adUiContainer,
            mAdUrl
        )

        dAIAdWrapper.setFallbackUrl(mVideoUrl)
        // Prepare the content for playback
        val imaSdkFactory = ImaSdkFactory.getInstance()
        // The asset key goes in with null as the API key.
        dAIAdWrapper.requestAndPlayAds(
            imaSdkFactory.createLiveStreamRequest(mDaiAssestKey, null)
        )

        // Detail screens start the stream muted, as with ExoPlayer.
        if (mIsDetailFragment) {
            daiVideoPlayer?.mute()
        }
    }

    /**
     * Undoes hideSystemBars: the window fits the system bars again and they are shown.
     */
    fun showSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().getWindow(), true)
        WindowInsetsControllerCompat(
            requireActivity().getWindow(), requireActivity().getWindow().decorView
        ).show(WindowInsetsCompat.Type.systemBars())
    }


    /**
     * Builds a new ExoPlayer for the current URL with the IMA preroll, or hands off to DAI, then
     * applies the autoplay rules. It is called from onStart, from each ad request outcome and from
     * changeVideoQuality. Any earlier ExoPlayer is released first, so repeat calls replace the
     * player rather than add one.
     */
    fun preparePlayer() {
        //Fragment should be attached to perform media load
        if (!isAdded) {
            // Bid callbacks and the timeout can arrive after detach; this stops work then.
            return
        }

        //If Prepare Ad is not loaded yet
        if (!adLoaded) {
            return
        }

        if (isDaiEnabled && mDaiAssestKey.length > 0) {
            // The DAI path returns here without building an ExoPlayer.
            setupDaiPlayer()
            return
        }

        // Release the previous player if one exists
        if (::mPlayer.isInitialized) {
            mPlayer.release()
        }

        // Create media item using original video URL
        val mediaUri = Uri.parse(mVideoUrl)
        val adUri = Uri.parse(mAdUrl)
        // The ads configuration makes the media source factory route this item through the IMA
        // loader.
        val mediaItem = MediaItem.Builder()
            .setUri(mediaUri)
            .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adUri).build())
            .build()
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(requireContext(), getString(R.string.app_name)))
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        // Returns the single shared loader for the item's ads configuration.
        mediaSourceFactory.setAdsLoaderProvider { config ->
            this@VideoFragment.getAdsLoader(
                this@VideoFragment,
                config!!
            )
        }
        // Ad overlays are drawn over the player view.
        mediaSourceFactory.setAdViewProvider(mPlayerView)

        var exoplayerBuilder = ExoPlayer.Builder(requireContext())


        // Only detail players get the custom adaptive track selection, the short buffers and a
        // bandwidth estimate seeded for country code "IN". Other players use ExoPlayer's defaults.
        if (mIsDetailFragment) {
            val bandwidthMeter = DefaultBandwidthMeter.Builder(requireContext())
                .setInitialBitrateEstimate("IN")
                .build()

            val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(
                MIN_DURATION_FOR_QUALITY_INCREASE_MS,
                MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
                BANDWIDTH_FRACTION
            )
            val trackSelectorAbr = DefaultTrackSelector(requireContext(), adaptiveTrackSelectionFactory)
            // Time thresholds are prioritized, so the buffer durations take precedence over the
            // byte target.
            val loadControlAbr = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, 16))
                .setBufferDurationsMs(
                    MIN_BUFFER_DURATION,
                    MAX_BUFFER_DURATION,
                    MIN_PLAYBACK_START_BUFFER,
                    MIN_PLAYBACK_RESUME_BUFFER
                )
                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
            exoplayerBuilder
                .setTrackSelector(trackSelectorAbr)
                .setLoadControl(loadControlAbr)
                .setBandwidthMeter(bandwidthMeter)
        }

        exoplayerBuilder
            .setSeekForwardIncrementMs(MIN_DURATION_FOR_QUALITY_INCREASE_MS.toLong())
            .setSeekBackIncrementMs(MIN_DURATION_FOR_QUALITY_INCREASE_MS.toLong())


        exoplayerBuilder
            .setMediaSourceFactory(mediaSourceFactory)

        // Build the ExoPlayer instance
        mPlayer = exoplayerBuilder.build()

        // Call the function to configure audio
        configureAudioAttributes(mPlayer)

        // Set player to player view
        mPlayerView.player = mPlayer

        // Set player to adLoader
        adsLoader.setPlayer(mPlayer)

        // Add analytics listener to track playback events
        mPlayer.addAnalyticsListener(analyticsListener)

        //add player listener
        mPlayer.addListener(playerListener)

        // Update player with new media item for mVideoUrl
        mPlayer.setMediaItem(mediaItem)

        // Seeks to the saved position only for URLs without "m3u8" and only when the time is
        // positive. HLS streams start from the default position.
        if (!mVideoUrl.contains("m3u8") && mSeekTime > 0) {
            mPlayer.seekTo(mSeekTime)
        }

        // Prepare the player to get ready
        mPlayer.prepare()

        // Autoplay and mute rules apply after prepare, because they need the built player.
        updatePlayWhenReady()
    }

    /**
     * Swaps in a new stream URL and rebuilds the player. releasePlayer also records
     * continue-watching before the old player goes.
     */
    fun changeVideoQuality(url: String) {
        mVideoUrl = url
        releasePlayer()
        preparePlayer()
    }

    /**
     * Adds or removes this video in the stored favourites, a map from id to title. An empty id,
     * the text "null" or an empty title shows a toast instead.
     */
    fun toggleFavourite() {
        var mDataMap: MutableMap<String, String>? =
            PreferencesManager.getInstance(activity).loadFavoriteVideoItems()

        if (mDataMap == null) {
            mDataMap = HashMap()
        }
        if (mVideoId.isNotEmpty() && !mVideoId.equals(
                "null",
                ignoreCase = true
            ) && !TextUtils.isEmpty(mVideoTitle)
        ) {
            updateFavouriteMap(mVideoId, mDataMap)
        } else {
            Toast.makeText(activity, "Not able to add as favourite.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a filled star when the id is a key in the stored map and an outline otherwise, both
     * tinted white. It runs during setup and after each toggle.
     */
    fun updateFavouriteIcon() {
        var mDataMap: MutableMap<String, String>? =
            PreferencesManager.getInstance(activity).loadFavoriteVideoItems()

        if (mDataMap == null) { //when no content available
            mDataMap = HashMap()
        }

        if (mDataMap.containsKey(mVideoId)) {
            mFavourite?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_star_black_24dp,
                    null
                )
            )
            mFavourite?.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    com.velvino.core.R.color.white
                )
            )
        } else {
            mFavourite?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_star_border_black_24dp,
                    null
                )
            )
            mFavourite?.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    com.velvino.core.R.color.white
                )
            )
        }
    }

    /**
     * Removes the id if present, otherwise stores it with the current title. It reports the change
     * through the host BaseActivity, saves the map and redraws the star. The host must be a
     * BaseActivity, which setupCastAndShare checks before wiring the star.
     */
    fun updateFavouriteMap(newsItemID: String?, mDataMap: MutableMap<String, String>?) {
        if (mDataMap != null && !mDataMap.isEmpty() && mDataMap.containsKey(newsItemID)) {
            mDataMap.remove(newsItemID)
            (activity as BaseActivity).sendFavouriteEvent(
                "remove",
                newsItemID
            )
            Toast.makeText(activity, R.string.removed_from_fav, Toast.LENGTH_SHORT).show()
        } else {
            mDataMap!!.put(newsItemID!!, mVideoTitle)
            (activity as BaseActivity).sendFavouriteEvent(
                "add",
                newsItemID
            )
            Toast.makeText(activity, R.string.added_to_fav, Toast.LENGTH_SHORT).show()
        }

        PreferencesManager.getInstance(activity).storeFavouriteVideoItems(mDataMap)

        updateFavouriteIcon()
    }

    fun setMarginOnMediaContainer(isMarginAdded: Boolean) {
        // Set the desired margin values in dp
        val isMarginRequired: Boolean = isMarginAdded && isFullscreen

        // Side margins of 48dp apply only when requested and already fullscreen, so callers set
        // isFullscreen first. Top and bottom margins stay 0.
        val margin = if (isMarginRequired) 48f else 0f

        // Create a new FrameLayout.LayoutParams with the new margin values
        val layoutParams = FrameLayout.LayoutParams(binding.videoContainer.layoutParams).apply {
            setMargins(ApplicationUtils.convertDpToPixel(margin, activity).toInt(), 0, ApplicationUtils.convertDpToPixel(margin, activity).toInt(), 0)
        }

        // Set the new layout parameters to the videoContainer
        binding.videoContainer.layoutParams = layoutParams
    }



    /**
     * Shows the stored quality position as a label: 0 is Auto, 1 LQ, 2 MQ and 3 HQ, and any other
     * value leaves the text unchanged. It returns early while the label exists but is not attached
     * to a window.
     */
    fun setVideoQualityText() {
        if (txtVideoQuality != null && !txtVideoQuality!!.isAttachedToWindow) {
            return
        }
        val videoQPos =
            PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext())
                .selectedVideoQualityPos
        when (videoQPos) {
            0 -> txtVideoQuality?.text = "Auto"
            1 -> txtVideoQuality?.text = "LQ"
            2 -> txtVideoQuality?.text = "MQ"
            3 -> txtVideoQuality?.text = "HQ"
        }
    }

    /**
     * Live streams are measured by channel name and other videos by video id. pv is refreshed from
     * the screen tag on every call.
     */
    fun initAnalytics() {
        pv = mGAVideoTAGKey
        analytics = if (mVideoType === Video.VideoType.HLS) {
            ComscoreVideoAnalytics(mChannelName, true)
        } else {
            ComscoreVideoAnalytics(mVideoId, false)
        }
    }

    /**
     * Only the no-devices state hides the button; every other cast state shows it.
     */
    fun updateCastButtonVisibility(mediaRouteButton: MediaRouteButton, castState: Int) {
        if (CastState.NO_DEVICES_AVAILABLE == castState) {
            mediaRouteButton.visibility = View.GONE
        } else {
            mediaRouteButton.visibility = View.VISIBLE
        }
    }

    /**
     * Runs once in onCreate, before any ad request. It needs both an ad URL and a share URL;
     * otherwise mAdUrl stays as given.
     */
    fun replaceDescriptionUrl() {
        // Check if mAdUrl is not empty and mShareUrl is available
        if (mAdUrl.length > 0 && mShareUrl.length > 0) {
            // Replace the DESCRIPTION_PARAM in mAdUrl with mShareUrl
            mAdUrl = replaceParamValue(mAdUrl, DESCRIPTION_PARAM, mShareUrl)
        }
    }

    /**
     * Non-subscribers with an ad URL get a DTB video bid first; success, failure or the 3000 ms
     * timeout each set adLoaded and call preparePlayer. Subscribers and empty ad URLs open the
     * gate and prepare at once.
     */
    fun requestAds() {
        if (!PreferencesManager.getInstance(context).isSubscribedUser) {
            if (mAdUrl.isNotEmpty()) {
                val adLoader = DTBAdRequest()

                val bidSlotName: String? = context?.resources?.getString(R.string.aps_preroll_livetv_vod)
                // Requests a 320 by 480 video slot under the preroll slot name from resources.
                adLoader.setSizes(DTBAdSize.DTBVideo(320, 480, bidSlotName))

                adLoader.loadAd(object : DTBAdCallback {
                    // A failed bid still lets playback start, with the ad URL unchanged.
                    override fun onFailure(adError: AdError) {
                        LogUtils.LOGD("APP", "Failed to get the video ad from Amazon" + adError.message)
                        adLoaded = true
                        preparePlayer()
                    }

                    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                        LogUtils.LOGD("APP", "Got the video ad from Amazon" + dtbAdResponse)
                        val customParams = dtbAdResponse.defaultVideoAdsRequestCustomParams
                        adLoaded = true

                        // Use a StringBuilder for efficient string manipulation
                        val customParamsString = StringBuilder()
                        // Bid parameters become a query-style string: a=1 and b=2 give "a=1&b=2&"
                        // before the trailing "&" is removed.
                        customParams?.forEach { (key, value) ->
                            customParamsString.append(key).append("=").append(value).append("&")
                        }

                        // Remove the last "&" character
                        val lastSeparator = customParamsString.lastIndexOf("&")
                        if (lastSeparator >= 0) {
                            customParamsString.deleteCharAt(lastSeparator)
                        }
                        // Stored as the cust_params value on the ad URL, either added or replacing
                        // an existing value.
                        mAdUrl = addOrUpdateUriParameter(mAdUrl, "cust_params", customParamsString.toString())
                        preparePlayer()
                    }
                })

                // Stop waiting for the bid after 3 seconds
                adTimeoutHandler.postDelayed({ onAdRequestTimeout(this, adLoader) }, 3000)
                // Returning here leaves the gate closed until a callback or the timeout opens it.
                return
            }
        }

        // Subscribed user or no ad url: prepare player without a bid
        adLoaded = true
        preparePlayer()
    }

    /**
     * Tears down in order: it saves continue-watching while the position can still be read,
     * releases DAI, detaches the ads loader and the view, then releases ExoPlayer. The lateinit
     * checks let it run before any player exists. mPlayer stays set to the released instance.
     */
    fun releasePlayer() {
        updateContinueWatching()
        daiVideoPlayer?.release()

       if (::adsLoader.isInitialized) {
            adsLoader.setPlayer(null)
        }
        if (::mPlayerView.isInitialized) {
            mPlayerView.player = null
        }
       if (::mPlayer.isInitialized) {
            mPlayer.release()
        }
    }

    /**
     * Releases the IMA loader and empties its ad container, then releases the DAI loader;
     * onDestroyView runs it.
     */
    fun releaseAdsLoader() {
       if (::adsLoader.isInitialized) {
            adsLoader.release()
            val adView = adsLoader.adDisplayContainer
            adView?.getAdContainer()?.removeAllViews()

        }
        daiVideoPlayer?.releaseAdsLoader()
    }

    /**
     * Reads the player attached to the view, so it returns false after releasePlayer.
     */
    fun isPlaying(): Boolean {
        return mPlayerView.player != null && mPlayerView.player!!.isPlaying
    }

    /**
     * Sets the volume on the ExoPlayer directly and mutes the DAI player too.
     */
    fun mute() {
        if (::mPlayer.isInitialized) {
            mPlayer.volume = 0f
        }
        daiVideoPlayer?.mute()
    }

    /**
     * Prefers the DAI player whenever one was created.
     */
    fun getPlayer(): Player? {
        if (daiVideoPlayer != null) {
            return daiVideoPlayer?.player
        }
        return mPlayer
    }

    val backgroundVideoItem: BackgroundVideoItem
        get() {
            // The title is stripped of HTML. The position comes from ExoPlayer, which must already
            // be built.
            val description = Html.fromHtml(mVideoTitle, Html.FROM_HTML_MODE_LEGACY).toString()
            val playerPosition = mPlayer.currentPosition
            return BackgroundVideoItem(
                mVideoId,
                description, mVideoUrl, mVideoImage, playerPosition
            )
        }

    /**
     * Lets a swipe-in player play: clearing the flag makes updatePlayWhenReady choose autoplay by
     * the kind of screen.
     */
    fun playVideoAfterExpand() {
        bIsFromSwipe = false
        binding.playerProgress.visibility = View.VISIBLE
        binding.autoplay.visibility = View.GONE
        if (mIsDetailFragment) {
            binding.videoImage.visibility = View.GONE
        }
        updatePlayWhenReady()
        mPlayerView.onResume()
    }

    fun hideController() {
        mPlayerView.hideController()
    }

    /**
     * Draws behind the system bars and hides them; a swipe shows them briefly.
     */
    fun hideSystemBars() {// Configure the behavior of the hidden system bars.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        val windowInsetsController = WindowInsetsControllerCompat(
            requireActivity().window, requireActivity().window.decorView
        )
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Sends page views only when coming from picture-in-picture: GA gets "id - title", and
     * ChartBeat gets the web URL with the title when a URL is set.
     */
    fun sendPageViewGA(isfromPip: Boolean) {
        if(isfromPip){
            val variableATitle = mVideoId + " - " + mVideoTitle
            GAAnalyticsHandler.pushScreenView(activity, variableATitle, "")
            if (!TextUtils.isEmpty(webUrl)) {
                val url = webUrl
                if (url != null) {
                    ChartBeatAnalyticsHandler.pushScreenView(
                        activity, url,mVideoTitle
                    )
                }
            }
        }
    }

    /**
     * Reports a quit only when content was set to play or the screen is the live TV detail.
     * Comscore ends the session and GA gets "Quit" with an empty Firebase name.
     */
    fun onBackPressed() {
        val isPlaying = ::mPlayer.isInitialized && mPlayer.playWhenReady
        if (!isPlaying && !isFromVideoLiveTvDetail) {
            return
        }
        analytics.notifyEnd()
        sendPlayPauseEvent(pv, "Quit", "")
    }

    /**
     * Handles the result of the fullscreen activity started with code 999. It stores the returned
     * position, clears the ad URL and sets unmute so the player is not muted again. Then the
     * attached player seeks there when the position is positive.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            mSeekTime = data?.getLongExtra(
                "saved_position", 0
            )
                ?: 0
            mAdUrl = ""
            unmute = true
            if (mSeekTime > 0) { // Check if seek position is greater than 0
                val player: Player? = mPlayerView.player
                player?.seekTo(mSeekTime)
            }
        }
    }

}
