/*
 * Plays one news item's video full-screen and sends it straight into picture-in-picture (PiP),
 * with play/pause and mute/unmute buttons drawn in the PiP window. Each onResume rebuilds the IMA
 * ads loader, starts playback and then enters PiP, in that order: initImaPlayer needs the loader,
 * and PiP actions can only be pushed once the params builder exists. HLS items first ask the
 * configured live TV endpoint which stream URL to use, and fall back to the item's own
 * mediaFilePath. PiP button taps return as broadcasts that the receiver turns into player calls
 * and new button states. Leaving PiP opens HomeActivity and finishes this screen.
 */
package com.velvino.core.video.ui

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Bundle
import android.text.TextUtils
import android.util.Rational
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.chartbeat.androidsdk.Tracker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Api
import com.velvino.core.config.model.NewsItems
import com.velvino.core.databinding.ActivityInlineVideoBinding
import com.velvino.core.io.response.LiveTvUrlDetails
import com.velvino.core.livetv.dto.LiveTvDetailNewResponse
import com.velvino.core.ui.HomeActivity
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.video.videoplayerutil.InlineImaPlayer
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder
import com.velvino.core.video.videoplayerutil.ima.player.Video

class InlineVideoActivity : AppCompatActivity() {
  /**
   * Playback start offset in milliseconds, read from the launching intent and handed to
   * InlineImaPlayer.
   */
  var currentPosition = 0L
    /**
     * Stays null until enterPictureInPicture runs on a device that supports PiP; until then
     * updatePipActions builds the actions but never applies them.
     */
    private  var mPictureInPictureParamsBuilder: PictureInPictureParams.Builder? = null
    lateinit var adsLoader: ImaAdsLoader
    var player: ExoPlayer? = null
    private  lateinit var binding: ActivityInlineVideoBinding
    lateinit var newsItem: NewsItems
    var videoUrl: String = ""
    var daiAssestKey: String = ""
    private var mReceiver: BroadcastReceiver? = null
    /**
     * icon1 and controlType1 hold the current state of the first PiP button (play/pause), and
     * icon2 and controlType2 hold the second (mute/unmute), so a tap on one button can resend the
     * other unchanged.
     */
    private var icon1 = 0
    private var icon2 = 0
    private var controlType1 = 0
    private var controlType2 = 0
    /**
     * Keeps the screen on only while playing, and turns the controller on the first time playback
     * starts; nothing here turns it off again.
     */
    private val analyticsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onIsPlayingChanged(
            eventTime: AnalyticsListener.EventTime,
            isPlaying: Boolean
        ) {
            super.onIsPlayingChanged(eventTime, isPlaying)
            binding.playerView.keepScreenOn = isPlaying
            if (isPlaying) {
                binding.playerView.useController = true
            }
        }
    }
    /**
     * Results of the live TV lookup started by loadLiveTvStream; an error or null response plays
     * the current videoUrl, which is still mediaFilePath.
     */
    val liveTvExternalCallbacks: LiveTvUrlDetails.LiveTvExternalCallbacks = object : LiveTvUrlDetails.LiveTvExternalCallbacks {
        override fun onLiveTvSuccess(liveTvChannelDetailResponse: LiveTvDetailNewResponse?) {
            if (liveTvChannelDetailResponse == null) {
                initImaPlayer()
                return
            }
            // A switchtobg of "1" (any case) selects the bg URLs, and otherwise the normal ones;
            // subscribers get the hd variant in either case.
            if (liveTvChannelDetailResponse.switchtobg.equals("1", ignoreCase = true)) {
                videoUrl = if (PreferencesManager.getInstance(instance).isSubscribedUser) liveTvChannelDetailResponse.bgurlhd else liveTvChannelDetailResponse.bgurl
            } else {
                if (PreferencesManager.getInstance(instance).isSubscribedUser) {
                    videoUrl = liveTvChannelDetailResponse.urlhd
                } else {
                    videoUrl = liveTvChannelDetailResponse.url
                    // The asset key is only set for non-subscribers outside the bg case, so only
                    // that path can reach initDAIPlayer.
                    daiAssestKey = liveTvChannelDetailResponse.asset_key
                }
            }
            if (TextUtils.isEmpty(daiAssestKey)) {
                initImaPlayer()
            } else {
               initDAIPlayer()
            }
        }

        override fun onLiveTvError(throwable: Exception) {
            initImaPlayer()
        }
    }
    fun initDAIPlayer() {

    }

    /**
     * Fixed 4:3 PiP window shape, used when the PiP params are built.
     */
    val pipAspectRatio: Rational
        get() = Rational(4, 3)

    fun registerMediaControlReceiver() {
        // Every branch reads control_type from the tapped action, does the player call, then
        // resends both actions with the tapped one flipped. Example: after entering PiP the
        // buttons are pause (2) and mute (3); tapping the first sends 2, so the player pauses and
        // the first button becomes play (1) while the second stays mute.
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getIntExtra(
                        EXTRA_CONTROL_TYPE,
                        0
                    ) == CONTROL_TYPE_PLAY
                ) {
                    binding.playerView.player?.play()
                    updatePipActions(
                        R.drawable.ic_pause_circle_outline_black_24dp,
                        CONTROL_TYPE_PAUSE,
                        System.currentTimeMillis().toInt(),
                        icon2,
                        controlType2
                    )
                    icon1 = R.drawable.ic_pause_circle_outline_black_24dp
                    controlType1 = CONTROL_TYPE_PAUSE
                } else if (intent.getIntExtra(
                        EXTRA_CONTROL_TYPE,
                        0
                    ) == CONTROL_TYPE_PAUSE
                ) {
                    binding.playerView.player?.pause()
                    updatePipActions(
                        R.drawable.ic_play_circle,
                        CONTROL_TYPE_PLAY,
                        System.currentTimeMillis().toInt(),
                        icon2,
                        controlType2
                    )
                    icon1 = R.drawable.ic_play_circle
                    controlType1 = CONTROL_TYPE_PLAY
                } else if (intent.getIntExtra(
                        EXTRA_CONTROL_TYPE,
                        0
                    ) == CONTROL_TYPE_MUTE
                ) {
                    binding.playerView.player?.setVolume(0f)
                    updatePipActions(
                        icon1,
                        controlType1,
                        System.currentTimeMillis().toInt(),
                        R.drawable.ic_volume_off_black_24dp,
                        CONTROL_TYPE_UNMUTE
                    )
                    icon2 = R.drawable.ic_volume_off_black_24dp
                    controlType2 = CONTROL_TYPE_UNMUTE
                } else if (intent.getIntExtra(
                        EXTRA_CONTROL_TYPE,
                        0
                    ) == CONTROL_TYPE_UNMUTE
                ) {
                    binding.playerView.player?.setVolume(1f)
                    updatePipActions(
                        icon1,
                        controlType1,
                        System.currentTimeMillis().toInt(),
                        R.drawable.ic_volume_up_black_24dp,
                        CONTROL_TYPE_MUTE
                    )
                    icon2 = R.drawable.ic_volume_up_black_24dp
                    controlType2 = CONTROL_TYPE_MUTE
                }
            }
        }.also { mReceiver = it }
        // Registered each time PiP is entered and unregistered when it is left; not exported, so
        // other apps cannot send to it.
        ContextCompat.registerReceiver(this, mReceiver, IntentFilter(ACTION_MEDIA_CONTROL), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Needs newsItem set; the channel name is taken from its applink.
     */
    fun loadLiveTvStream() {
        val config = ConfigManager.getInstance()
        val liveTvDetailsApi: Api? = config.getCustomApiObj("livetv-stream")
        // With no configured "livetv-stream" endpoint, this plays the mediaFilePath directly.
        if (liveTvDetailsApi == null || TextUtils.isEmpty(liveTvDetailsApi.url)) {
            initImaPlayer()
            return
        }
        val liveTvUrlDetails = LiveTvUrlDetails()
        liveTvUrlDetails
            .getLiveTvDetails(liveTvDetailsApi.url!!, InlineVideoViewHolder.getChannelName(
                newsItem.applink
            ), liveTvExternalCallbacks)
    }

    fun initImaPlayer() {
        // Releases any earlier player so that repeated onResume calls do not leave a second player
        // running.
        player?.release()
        val stylePlayer: StyledPlayerView = binding.playerView
        val imaPlayer = InlineImaPlayer(
            this,
            stylePlayer,
            videoUrl,
            prerollAdtag,
            adsLoader,
            currentPosition
        )
        player = imaPlayer.getPlayer()
        if (player != null) {
            // Audio attributes, the analytics listener and control hiding are applied before
            // prepare, so they hold from the first frame.
            configurePlayer(player!!)
        }
        player?.setPlayWhenReady(true)
        player?.prepare()
        binding.playerView.player = player
    }

    var prerollAdtag = ""

    /**
     * Does nothing below Oreo or without the PiP system feature. The starting buttons are pause
     * and mute, on the assumption that playback is already running with sound, and the icon and
     * control fields are seeded to match so that later taps can flip them.
     */
    fun enterPictureInPicture() {
        if (ApplicationUtils.isOreoAndAbove() && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            mPictureInPictureParamsBuilder = PictureInPictureParams.Builder()
                .setAspectRatio(pipAspectRatio)
            val pictureInPictureParams = mPictureInPictureParamsBuilder?.build()
            if (null != pictureInPictureParams) {
                enterPictureInPictureMode(pictureInPictureParams)
            }
            val requestCodeTemp = System.currentTimeMillis().toInt()
            val controlTypeTemp = CONTROL_TYPE_PAUSE
            val requestCodeTemp1 = requestCodeTemp
            val controlType2Temp = CONTROL_TYPE_MUTE
            updatePipActions(
                R.drawable.ic_pause_circle_outline_black_24dp,
                controlTypeTemp,
                requestCodeTemp1,
                R.drawable.ic_volume_up_black_24dp,
                controlType2Temp
            )
            icon1 = R.drawable.ic_pause_circle_outline_black_24dp
            icon2 = R.drawable.ic_volume_up_black_24dp
            controlType1 = controlTypeTemp
            controlType2 = controlType2Temp
        }
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.onPause()
        // The Chartbeat leave event is only sent when tracking is enabled and a web URL is known.
        val chartBeatWeburl: String? = ChartBeatAnalyticsHandler.getWebUrl()
        if (PreferencesManager.getInstance(this).isChartBeatEnabled && !TextUtils.isEmpty(
                chartBeatWeburl
            )
        ) {
            Tracker.userLeftView(chartBeatWeburl)
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Any exit from PiP, whether expanded or dismissed, ends this activity and returns to
        // HomeActivity.
        if (isInPictureInPictureMode) {
            registerMediaControlReceiver()
        } else {
            mReceiver?.let { unregisterReceiver(it) }
            binding.playerView.onPause()
            startActivity(Intent(this@InlineVideoActivity, HomeActivity::class.java))
            finish()
        }
    }



    /**
     * Non-MP4 sources, such as HLS streams, lose their seek bar, time labels and skip buttons.
     */
    fun configurePlayer(player: ExoPlayer) {
        InlineVideoViewHolder.setAudioAttributes(player)
        player.addAnalyticsListener(analyticsListener)
        val url = newsItem.mediaFilePath
        if (InlineVideoViewHolder.getVideoType(url) != Video.VideoType.MP4) {
            hideProgressControls()
        }
    }

    fun release() {
    }

    /**
     * Builds exactly two actions: the first uses requestCode and the second uses requestCode +
     * 20000. On pre-Oreo devices the list stays empty and nothing is applied.
     */
    fun updatePipActions(
        @DrawableRes iconId: Int, controlType: Int, requestCode: Int, @DrawableRes iconId2: Int,
        controlType2: Int
    ) {
        val list = ArrayList<RemoteAction>()
        val intentPlay = PendingIntent.getBroadcast(
            this, requestCode, Intent(ACTION_MEDIA_CONTROL)
                .putExtra(EXTRA_CONTROL_TYPE, controlType), PendingIntent.FLAG_IMMUTABLE
        )
        if (ApplicationUtils.isOreoAndAbove()) {
            val icon = Icon.createWithResource(this, iconId)
            list.add(
                RemoteAction(
                    icon,
                    "",
                    "",
                    intentPlay
                )
            )
            // The second action uses a request code offset so both pending intents stay distinct
            list.add(
                RemoteAction(
                    Icon.createWithResource(this, iconId2),
                    "",
                    "",
                    PendingIntent.getBroadcast(
                        this, requestCode + 20000, Intent(ACTION_MEDIA_CONTROL)
                            .putExtra(EXTRA_CONTROL_TYPE, controlType2), PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )

            if (mPictureInPictureParamsBuilder != null) {
                mPictureInPictureParamsBuilder?.setActions(list)
                setPictureInPictureParams(mPictureInPictureParamsBuilder!!.build())
            }
        }
    }

    fun startPlayback() {
        // Each start resets videoUrl to the item's own path, so a URL from an earlier live TV
        // lookup is not reused before the new lookup sets it.
        videoUrl = newsItem.mediaFilePath
        val videoType = InlineVideoViewHolder.getVideoType(videoUrl)
        if (videoType == Video.VideoType.HLS) {
            // Only exceptions thrown during the call itself are caught here; lookup failures
            // reported through onLiveTvError also fall back to initImaPlayer.
            try {
                loadLiveTvStream()
            } catch (e: Exception) {
                initImaPlayer()
            }
        } else {
            // Use static play.
            initImaPlayer()
        }
    }
    fun stop() {
        player?.setPlayWhenReady(false)
        binding.playerView.player?.stop()
    }

    override fun onResume() {
        super.onResume()
        // HLS items use the live TV preroll delay key and others use the VOD key; the value is
        // given to all three IMA timeouts.
        val loadVideoTimeoutMs = if (InlineVideoViewHolder.getVideoType(newsItem.mediaFilePath) == Video.VideoType.HLS) {
            ConfigManager.getInstance().getCustomAdsApiTimeout("livetv_preroll_ads_delay", "4").toInt()
        } else {
            ConfigManager.getInstance().getCustomAdsApiTimeout("vod_preroll_ads_delay", "4").toInt()
        }
        // The loader is rebuilt on every resume, so the previous one is released first.
        if (::adsLoader.isInitialized) {
            adsLoader.release()
        }
        adsLoader = ImaAdsLoader.Builder(this)
            .setAdPreloadTimeoutMs(loadVideoTimeoutMs)
            .setVastLoadTimeoutMs(loadVideoTimeoutMs)
            .setMediaLoadTimeoutMs(loadVideoTimeoutMs)
            .build()
        startPlayback()
        enterPictureInPicture()
    }

    fun hideProgressControls() {
        binding.playerView.findViewById<View>(R.id.exo_progress).visibility = View.INVISIBLE
        binding.playerView.findViewById<View>(R.id.exo_duration).visibility = View.INVISIBLE
        binding.playerView.findViewById<View>(R.id.exo_position).visibility = View.INVISIBLE
        binding.playerView.findViewById<View>(R.id.rewind_layout)
            .visibility = View.GONE
        binding.playerView.findViewById<View>(R.id.forward_layout).visibility =
            View.GONE
    }

    override fun onStop() {
        super.onStop()
        binding.playerView.onPause()
        binding.playerView.player?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        if (::adsLoader.isInitialized) {
            adsLoader.release()
        }
        // Clears the shared reference only if it still points to this activity, so a newer
        // instance keeps it.
        if (instance === this) {
            instance = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInlineVideoBinding.inflate(layoutInflater)
        val view = binding.root
        // Both extras are required: a missing bundle or NewsItem throws here. CurrentPosition
        // defaults to 0 when only that key is absent.
        newsItem = intent.extras?.getParcelable("NewsItem")!!
        currentPosition = intent.extras?.getLong("CurrentPosition", 0)!!
        setContentView(view)
        // The live TV callbacks use this static reference as the Context for PreferencesManager; cleared in onDestroy.
        instance = this
    }

    override fun onUserInteraction() {
        if (PreferencesManager.getInstance(this).isChartBeatEnabled) {
            super.onUserInteraction()
            Tracker.userInteracted()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        binding.playerView.onPause()
        binding.playerView.player?.stop()
    }

    /**
     * Control types 1 to 4 travel as the control_type extra of media_control broadcasts, from the
     * PiP pending intents to the receiver.
     */
    companion object {
        var instance: InlineVideoActivity? = null
        private val CONTROL_TYPE_PAUSE = 2
        private val CONTROL_TYPE_PLAY = 1
        private val CONTROL_TYPE_MUTE = 3
        private val CONTROL_TYPE_UNMUTE = 4
        private val ACTION_MEDIA_CONTROL = "media_control"
        private val EXTRA_CONTROL_TYPE = "control_type"
    }
}
