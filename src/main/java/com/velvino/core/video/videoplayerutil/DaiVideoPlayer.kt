/*
 * Plays a video stream in a StyledPlayerView, optionally after an IMA preroll ad, and reports
 * playback and ad events to several analytics handlers. setStreamUrl stores the stream and ad tag.
 * play() then either calls preroll() or builds the content player. preroll() creates the
 * ImaAdsLoader and races an APS bid against a 3 second timer before startPreroll builds a separate
 * prerollPlayer. When IMA reports ALL_ADS_COMPLETED, onPrerollcomplete releases that player and
 * calls play() again, which now builds a DASH or HLS content ExoPlayer. The flags
 * isprerollcomplete and isStreamRequested decide which branch play() takes, and release() tears
 * down both players and the ads loader.
 */
package com.velvino.core.video.videoplayerutil

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velvino.core.R
import com.velvino.core.analytics.ComscoreVideoAnalytics
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.ui.PipActivity
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.addOrUpdateUriParameter
import java.io.IOException

/**
 * The views passed in are shared by the preroll and content players. Each nullable view is skipped
 * when it is absent.
 */
class DaiVideoPlayer(
    private val context: Context,
    val playerView: StyledPlayerView,
    val adPause: View?,
    val videoId: String,
    val videoTitle: String,
    val gaTag: String,
    val sa: ComscoreVideoAnalytics,
    val playerProgress: CircularProgressIndicator,
    val storyImage: ImageView?,
    val autoplay: View?,
    val gaType: String?,
    val mediaCategory: String?,
    val mChannelName: String?,
    val ga4Type: String?,
    val playerlistener: Player.Listener?,
) {
    private val TAG: String = "DaiVideoPlayer"

    // ExoPlayer instance
    var player: ExoPlayer? = null

    /**
     * Receives the text from TXXX ID3 frames and event messages found in the content stream's
     * metadata. When it is null, that text is dropped.
     */
    private var playerCallback: SampleVideoPlayerCallback? = null
    private var streamUrl: String? = null

    /**
     * Decides whether a play transition is reported as "Play" or "Resume". Only the first
     * transition reports "Play", and the flag is only ever set to true, so a rebuilt player on the
     * same instance reports "Resume".
     */
    private var isVideoResumed = false
    private var adTag: String? = null

    /**
     * Set by play() from Util.inferContentType. Only C.TYPE_DASH and C.TYPE_HLS lead to a media
     * source.
     */
    private var currentlyPlayingStreamType = C.TYPE_OTHER

    // IMA SDK
    lateinit var adsLoader: ImaAdsLoader
    /**
     * True once the content player has been prepared, so that play() only sets playWhenReady.
     * release() and setStreamUrl() reset it, which forces the next play() to build a new player.
     */
    var isStreamRequested = false
    private var canSeek = true
    /**
     * Assigned only in startPreroll. Every other use is guarded with isInitialized, because a
     * stream without an ad tag never creates it.
     */
    lateinit var prerollPlayer: ExoPlayer

    /**
     * Attached only to the content player. It drives the spinner, the controller, screen-on and
     * all play, pause, seek and end analytics.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            reason: Int
        ) {
            super.onPositionDiscontinuity(eventTime, reason)
            // Seeks are reported from the overload with position info, which is also called.
        }

        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
            // An automatic transition into the next window is not a seek. Any other reason, such
            // as a user seek or a removed item, is reported through sa.notifySeek().
            if (reason != Player.DISCONTINUITY_REASON_AUTO_TRANSITION) sa.notifySeek()
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
            // Hides the spinner so it does not stay on screen after a chunk or manifest fails to
            // load.
            playerProgress.isVisible = false
        }

        override fun onIsPlayingChanged(
            eventTime: AnalyticsListener.EventTime,
            isPlaying: Boolean
        ) {
            super.onIsPlayingChanged(eventTime, isPlaying)
            // Keeps the screen awake only while playback is actually advancing, not while paused
            // or buffering.
            playerView.keepScreenOn = isPlaying
            if (isPlaying) {
                playerProgress.visibility = View.GONE
                playerView.useController = true
                storyImage?.isVisible = false
                autoplay?.isVisible = false
                // pv starts as gaTag and can be reassigned by callers to change the category of
                // later play and pause events.
                trackPlayPauseEvent(pv, "Play", "play")
                sa.notifyPlay()
                if (isVideoResumed) {
                    trackInteractionEvent("Resume")
                } else {
                    isVideoResumed = true
                    trackInteractionEvent("Play")
                }
            } else {
                autoplay?.isVisible = true
                trackPlayPauseEvent(pv, "Pause ", "pause")
                sa.notifyPause()
            }

        }

        override fun onPlaybackStateChanged(
            eventTime: AnalyticsListener.EventTime,
            state: Int
        ) {
            super.onPlaybackStateChanged(eventTime, state)
            if (state == Player.STATE_ENDED) {
                sa.notifyEnd()
            } else if (state == Player.STATE_IDLE) {
                // Reaching the idle state after a stop or an error frees the ads loader and clears
                // its ad views.
                releaseAdsLoader()
            }
        }

        override fun onPlayerError(
            eventTime: AnalyticsListener.EventTime,
            error: PlaybackException
        ) {
            super.onPlayerError(eventTime, error)
            playerProgress.isVisible = false
        }
    }

    /**
     * Mirrors the UI handling of the content listener without any play or pause analytics. Preroll
     * analytics are sent from the IMA ad events in preroll() instead.
     */
    private val prerollAnalyticsListener = object : AnalyticsListener {
        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
            playerProgress.isVisible = false
        }

        override fun onIsPlayingChanged(
            eventTime: AnalyticsListener.EventTime,
            isPlaying: Boolean
        ) {
            super.onIsPlayingChanged(eventTime, isPlaying)
            playerView.keepScreenOn = isPlaying
            if (isPlaying) {
                playerProgress.visibility = View.GONE
                playerView.useController = true
                storyImage?.isVisible = false
                autoplay?.isVisible = false
            } else {
                autoplay?.isVisible = true
            }

        }

        override fun onPlayerError(
            eventTime: AnalyticsListener.EventTime,
            error: PlaybackException
        ) {
            super.onPlayerError(eventTime, error)
            playerProgress.isVisible = false
        }
    }
    /**
     * Once true, play() skips preroll() and goes to the content branch. setStreamUrl, ad pauses
     * and resumes, ad errors and onPrerollcomplete set it to true, and CONTENT_PAUSE_REQUESTED
     * sets it back to false.
     */
    var isprerollcomplete = false
    /**
     * Read when each player is built: startPreroll zeroes the preroll volume, and play() calls
     * mute() or unMute().
     */
    var muteOnLaunch = false
    var pv: String = gaTag
    /**
     * Shows or hides the controller immediately. The controller is not locked, so a later tap can
     * still change it.
     */
    fun enableControls(doEnable: Boolean) {
        if (doEnable) {
            playerView.showController()
        } else {
            playerView.hideController()
        }
        canSeek = doEnable
    }

    fun createPlayer() {
        // Starts from a clean state: this also releases the preroll player and the ads loader, so
        // calling it while an ad is showing ends the ad.
        release()
        player = ExoPlayer.Builder(context).build()
        playerlistener?.let { player!!.addListener(it) }
        playerView.player = player
        configurePlayerControls()
    }

    /**
     * Requires adsLoader to be built already, which preroll() does before any path reaches this
     * method. The content URI and the ad tag go into one MediaItem, so ExoPlayer's ads media
     * source plays the ad before the content.
     */
    fun startPreroll() {
        val contentUri: Uri = Uri.parse(streamUrl)
        val adTagUri: Uri = Uri.parse(adTag)
        val mediaItem: MediaItem = MediaItem.Builder()
            .setUri(contentUri)
            .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTagUri).build())
            .build()

        val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.app_name))
        )
        val mediaSourceFactory: DefaultMediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory)
        // Returns the same loader for every request, so its ad events reach the listener set up in
        // preroll().
        mediaSourceFactory.setAdsLoaderProvider {
            adsLoader
        }
        mediaSourceFactory.setAdViewProvider(playerView)
        // A separate player from the content player. The view switches to it here and switches
        // back when createPlayer assigns the content player.
        prerollPlayer = SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        if (muteOnLaunch) prerollPlayer.audioComponent?.volume = 0f
        playerView.player = prerollPlayer
        setAudioAttributes(prerollPlayer)
        // ImaAdsLoader must be given its player before that player is prepared, so this call comes
        // before prepare().
        adsLoader.setPlayer(prerollPlayer)
        prerollPlayer.addAnalyticsListener(prerollAnalyticsListener)
        playerlistener?.let { prerollPlayer.addListener(it) }
        prerollPlayer.setMediaItem(mediaItem)
        prerollPlayer.prepare()
        // Tapping the ad pause overlay resumes the preroll player.
        adPause?.setOnClickListener {
            prerollPlayer.play()
        }
        prerollPlayer.playWhenReady = true
    }

    /**
     * Example for a live window: with windowStartTimeMs 60000 and currentPosition 5000, the result
     * is 65000. For a non-live window, the position is returned as it is.
     */
    val currentPositionMs: Long
        // Returns the current position, taking the offset of the stream into account
        get() {
            if (player == null) {
                return 0
            }

            // When playing an HLS live stream, getCurrentPosition() returns the position as an offset
            // from the start of the current window
            val currentTimeline =
                player!!.currentTimeline
            // An empty timeline has no window to query, so the raw position is returned.
            if (currentTimeline.isEmpty) {
                return player!!.currentPosition
            }

            val window = Timeline.Window()
            player!!.currentTimeline.getWindow(player!!.currentWindowIndex, window)
            return if (window.isLive) window.windowStartTimeMs + player!!.currentPosition
            else player!!.currentPosition
        }

    /**
     * Returns 0 without a player. ExoPlayer reports C.TIME_UNSET while the duration is unknown,
     * and that value is passed through.
     */
    val duration: Long
        get() = player?.duration ?: 0L


    /**
     * Builds the label from the title plus the non-empty parts. For example, title "News", id "42"
     * and gaType "live" give "News - 42 - live", and an empty id gives "News - live".
     */
    fun trackPlayPauseEvent(category: String, action: String, firebaseName: String) {
        var label = videoTitle
        if (!TextUtils.isEmpty(videoId)) {
            label = "$label - $videoId"
        }
        if (!TextUtils.isEmpty(gaType)) {
            label = "$label - $gaType"
        }
        GAAnalyticsHandler.playPauseVideoEvents(context, category, action, label, firebaseName)
    }

    /**
     * Zeroes the volume on whichever players exist, so the mute holds across the switch from
     * preroll to content.
     */
    fun mute() {
        if (::prerollPlayer.isInitialized) {
            prerollPlayer.audioComponent?.volume = 0f
        }
        player?.audioComponent?.volume = 0f
    }

    /**
     * Reports "PIP" as the media info while the hosting PipActivity is in picture-in-picture mode.
     * Otherwise it reports ga4Type.
     */
    fun trackInteractionEvent(interaction_type: String) {
        var mediaInfo: String? = ga4Type
        if (context is PipActivity) {
            val pipActivity = context as PipActivity
            mediaInfo = if (pipActivity.isPipEnabled) {
                "PIP"
            } else {
                ga4Type
            }
        }
        GA4AnalyticsHandler.playPauseVideoEvents(
            context,
            "video_interaction",
            interaction_type,
            mChannelName,
            mediaInfo,
            "",
            mediaCategory,
            ""
        )
    }

    fun setAudioAttributes(player: ExoPlayer) {
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .build()

        // Passing true lets ExoPlayer manage audio focus, so playback pauses when another app
        // takes focus.
        player.setAudioAttributes(audioAttributes, true)
    }

    /**
     * Does nothing when no preroll player was ever built. Otherwise it frees the ad player and
     * calls play(), which now takes the content branch.
     */
    fun onPrerollcomplete() {
        if (::prerollPlayer.isInitialized) {
            prerollPlayer.release()
            isprerollcomplete = true
            play()
        }
    }

    /**
     * Hides the time display and the fast-forward and rewind buttons on every new content player.
     */
    fun configurePlayerControls() {
        playerView.findViewById<View>(R.id.exo_time).visibility =
            View.INVISIBLE // Use View.GONE to hide it completely
        playerView.setShowFastForwardButton(false)
        playerView.setShowRewindButton(false)
    }

    /**
     * Pauses both players, because the caller may not know which one is attached to the view.
     */
    fun pause() {
        if (::prerollPlayer.isInitialized) {
            prerollPlayer.setPlayWhenReady(false)
        }
        player?.setPlayWhenReady(false)
    }

    fun play() {
        // An ad tag is present and the preroll has not finished or been bypassed, so the ad runs
        // first.
        if (!TextUtils.isEmpty(adTag) && !isprerollcomplete) {
            preroll()
        } else {
            // The content is already prepared, so it only resumes.
            if (isStreamRequested) {
                player?.setPlayWhenReady(true)
            } else {
                // Content requests use the fixed USER_AGENT, while preroll requests use the app
                // name.
                val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(
                    context,
                    USER_AGENT
                )
                val dataSourceAdsLoaderProvider = DefaultMediaSourceFactory(dataSourceFactory)
                dataSourceAdsLoaderProvider.setAdViewProvider(playerView)

                // Releases everything left over, including the preroll player and the ads loader,
                // before building the content player.
                createPlayer()
                val dashVodUri: Uri = Uri.parse(streamUrl)
                val dashVodMediaItem: MediaItem =
                    MediaItem.Builder()
                        .setUri(dashVodUri)
                        .build()

                // The type is inferred from the URL, for example ".mpd" gives DASH and ".m3u8"
                // gives HLS. Any other type throws after the player has been created.
                currentlyPlayingStreamType = Util.inferContentType(Uri.parse(streamUrl))
                val mediaSource: BaseMediaSource = when (currentlyPlayingStreamType) {
                    C.TYPE_DASH -> DashMediaSource.Factory(
                        DefaultDashChunkSource.Factory(dataSourceFactory),
                        dataSourceFactory
                    )
                        .createMediaSource(dashVodMediaItem)

                    C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(dashVodMediaItem)

                    else -> {
                        throw UnsupportedOperationException("Unknown stream type.")
                    }
                }
                player?.setMediaSource(mediaSource)
                player?.let { setAudioAttributes(it) }
                // Applies the launch mute setting to the new player. mute() and unMute() also
                // touch the released preroll player if one exists.
                if (muteOnLaunch) mute() else unMute()
                player?.addAnalyticsListener(analyticsListener)
                player?.prepare()
                // Forwards in-stream text to playerCallback: the value of each ID3 TXXX frame, and
                // the payload bytes of each emsg event decoded as a string.
                player!!.addListener(object : Player.Listener {
                    override fun onMetadata(metadata: Metadata) {
                        for (i in 0 until metadata.length()) {
                            val entry: Metadata.Entry = metadata[i]
                            if (entry is TextInformationFrame) {
                                if ("TXXX" == entry.id) {
                                    LogUtils.LOGD(
                                        TAG,
                                        "Client Frame: " + entry + ".value"
                                    )
                                    playerCallback?.onUserTextReceived(entry.value)
                                }
                            } else if (entry is EventMessage) {
                                val eventMessage: EventMessage = entry
                                // Decodes with the platform default charset, which is UTF-8 on
                                // Android.
                                val data: String = String(eventMessage.messageData)
                                LogUtils.LOGD(TAG, "Client event: $data")
                                playerCallback?.onUserTextReceived(data)
                            }
                        }
                    }
                })
                player?.setPlayWhenReady(true)
                // Set last, so a second play() call only resumes and does not rebuild.
                isStreamRequested = true
            }
        }
    }

    /**
     * Builds the ads loader, then starts the preroll with or without APS bid parameters, whichever
     * the first of three outcomes allows.
     */
    fun preroll() {
        val ads_delay = "4"
        // The configured value, with the string "4" as the fallback, is used for the preload, VAST
        // and media load timeouts, all given in milliseconds.
        val adspollingtimeout: Int =
            ConfigManager.getInstance().getCustomAdsApiTimeout("livetv_preroll_ads_delay", ads_delay)
        val adsLoaderBuilder: ImaAdsLoader.Builder = ImaAdsLoader.Builder(context)
            .setAdPreloadTimeoutMs(adspollingtimeout.toLong())
            .setVastLoadTimeoutMs(adspollingtimeout)
            .setMediaLoadTimeoutMs(adspollingtimeout)
            .setAdEventListener { event ->
                when (event.type) {
                    AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                        // IMA reports the ad duration in seconds, and it is converted to
                        // milliseconds. For example, 15.0 becomes 15000.
                        isprerollcomplete = false
                        // 211 is the ad type code reported for the preroll
                        sa.setAdvertisementMetadata(
                            event.ad.adId, 211,
                            event.ad.duration * 1000
                        )
                    }

                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                        sa.setContentMetaData()
                    }

                    AdEvent.AdEventType.SKIPPED -> trackPlayPauseEvent("Preroll", "Skip", "pause")

                    AdEvent.AdEventType.STARTED -> {
                        // The fullscreen button stays hidden while the ad runs and is shown again
                        // on ALL_ADS_COMPLETED.
                        playerView.findViewById<View>(R.id.exo_fullscreen).visibility = View.INVISIBLE
                        trackPlayPauseEvent("Preroll", "Play", "play")
                    }

                    AdEvent.AdEventType.TAPPED -> {
                        // Tapping the ad toggles the controller, because IMA receives the tap
                        // instead of the player view.
                        if (playerView.isControllerFullyVisible()) {
                            playerView.hideController()
                        } else {
                            playerView.showController()
                        }
                    }

                    AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                        // Switches to the content player. The fullscreen button is restored after
                        // the swap.
                        onPrerollcomplete()
                        playerView.findViewById<View>(R.id.exo_fullscreen).visibility = View.VISIBLE
                    }

                    AdEvent.AdEventType.PAUSED -> {
                        // After the user pauses or resumes an ad, any play() call takes the
                        // content branch instead of requesting another preroll.
                        isprerollcomplete = true
                    }

                    AdEvent.AdEventType.RESUMED -> {
                        isprerollcomplete = true
                    }

                    else -> {}
                }
            }
            .setAdErrorListener {
                // On an ad error, only the flag is set. Content starts on the next play() call.
                isprerollcomplete = true
            }
        adsLoader = adsLoaderBuilder.build()

        // play() calls this method only when the tag is non-empty, so this branch serves other
        // callers.
        if (adTag.isNullOrEmpty()) {
            onPrerollcomplete()
        } else {
            val dtbAdRequest: DTBAdRequest = DTBAdRequest()
            val adSize: String = context.resources.getString(R.string.aps_preroll_livetv_vod)
            dtbAdRequest.setSizes(DTBAdSize.DTBVideo(320, 480, adSize))

            //start the preroll without the aps params if the aps server does not respond within 3 sec
            var isAdresponseLoaded: Boolean = false
            dtbAdRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    if (isAdresponseLoaded) return
                    Log.e("APP", "Failed to get the video ad from Amazon" + adError.message)
                    isAdresponseLoaded = true
                    startPreroll()
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    if (isAdresponseLoaded) return
                    Log.d("APP", "Got the video ad from Amazon$dtbAdResponse")
                    val updatedCustomParamsMap =
                        dtbAdResponse.defaultVideoAdsRequestCustomParams
                    // Append the custom parameters to the ad tag as "cust_params".
                    isAdresponseLoaded = true
                    // Joins the bid parameters as key=value pairs. For example, {a=1, b=2} gives
                    // "a=1&b=2" once the trailing separator is removed.
                    val customParams = StringBuilder()
                    updatedCustomParamsMap?.let {
                        for ((key, value) in updatedCustomParamsMap) {
                            customParams.append(key)
                            customParams.append("=")
                            customParams.append(value)
                            customParams.append("&")
                        }
                    }

                    // An empty or null map leaves the builder empty, and lastIndexOf returns -1,
                    // so nothing is deleted.
                    val lastSeparator = customParams.lastIndexOf("&")
                    if (lastSeparator >= 0) {
                        customParams.deleteCharAt(lastSeparator)
                    }
                    // The rewritten tag replaces adTag, which startPreroll parses next.
                    adTag = addOrUpdateUriParameter(
                        adTag!!,
                        "cust_params",
                        customParams.toString()
                    )
                    startPreroll()
                }
            })

            // If no bid has arrived by then, the request is stopped and the preroll starts with
            // the unmodified ad tag.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdresponseLoaded) {
                    isAdresponseLoaded = true
                    dtbAdRequest.stop()
                    startPreroll()
                }
            }, 3000)//wait 3sec for amazon bid from aps server
        }
    }

    /**
     * Releases all resources used by the player.
     */
    fun release() {
        // Freed first, so that its ad views are cleared before the players are released.
        releaseAdsLoader()
        // Checks whichever player the view holds, preroll or content, so the analytics session is
        // not left in a playing state.
        val isPlaying = playerView.player?.isPlaying ?: false
        if(isPlaying){
            sa.notifyPause()
        }
        // The view is detached before the players are released, so it never holds a released
        // player.
        playerView.setPlayer(null)


        if (::prerollPlayer.isInitialized) {
            prerollPlayer.release()
        }

        if (player != null) {
            player!!.release()
            player = null
            // Cleared so that the next play() builds and prepares a new content player.
            isStreamRequested = false
        }
    }

    /**
     * Called from release() and whenever the content player goes idle. Removing the container's
     * views clears any ad UI left on screen.
     */
    fun releaseAdsLoader() {
        if (::adsLoader.isInitialized) {
            adsLoader.release()
            val adContainer =
                adsLoader.adDisplayContainer?.adContainer
            adContainer?.removeAllViews()
        }
    }

    /**
     * Seeks to a position specified in milliseconds in the video stream.

     * @param positionMs the offset in milliseconds from the start to seek to
     */
    fun seekTo(positionMs: Long) {
        // Seeks only the content player. The preroll player is not affected.
        player?.seekTo(positionMs)
    }

    /**
     * A new URL always forces a rebuild on the next play(). A non-empty ad URL leaves
     * isprerollcomplete unchanged, so a preroll already finished on this instance does not run
     * again.
     */
    fun setStreamUrl(streamUrl: String?, adUrl: String?) {
        this.streamUrl = streamUrl
        this.isStreamRequested = false
        this.adTag = adUrl
        if (TextUtils.isEmpty(adUrl))
            this.isprerollcomplete = true
    }

    fun unMute() {
        if (::prerollPlayer.isInitialized) {
            prerollPlayer.audioComponent?.volume = 1f
        }
        player?.audioComponent?.volume = 1f
    }

    /**
     * Whichever player the view currently shows: the preroll player during the ad, the content
     * player afterwards, or null after release().
     */
    val attachedPlayer: Player?
        get() = playerView.player

    /**
     * Seeks to a position specified in milliseconds in the video stream.

     * @param windowIndex The window to seek to for a non-linear stream
     * @param positionMs  the offset in milliseconds from the start to seek to. For a live stream
     * this position is offset from the beginning of the stream
     */
    fun seekTo(windowIndex:Int,positionMs:Long) {
        // The window index is passed to ExoPlayer's seek, so live or multi-window streams can
        // target a window other than the current one.
        player?.seekTo(windowIndex, positionMs)
    }

    fun setSampleVideoPlayerCallback(callback: SampleVideoPlayerCallback?) {
        this.playerCallback = callback
    }

    fun setVolume(percentage: Int) {
        // Maps a percentage to ExoPlayer's volume. For example, 50 gives 0.5f and 100 gives 1.0f.
        // Only the content player changes.
        player?.volume = percentage / 100f
    }

    /**
     * A callback interface to receive player state updates.
     */
    interface SampleVideoPlayerCallback : VideoStreamPlayer.VideoStreamPlayerCallback {
        /**
         * Extends the IMA stream player callback with a seek notification that carries a window
         * index and a position in milliseconds.
         */
        fun onSeek(windowIndex: Int, positionMs: Long)
    }

    fun showProgress() {
        // Shown here, and hidden again by the listeners once playback starts or a load or playback
        // error occurs.
        playerProgress.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Built once from the Android release string and sent with every content request.
         */
        private val USER_AGENT: String =
            "DaiVideoPlayer" + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ImaSample/1.0"
    }
}
