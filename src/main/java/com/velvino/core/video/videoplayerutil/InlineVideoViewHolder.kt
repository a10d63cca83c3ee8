/*
 * Binds one news item to an inline video cell in a RecyclerView and runs its playback. onVisible
 * reads the item and picks a preroll ad tag, then calls startPlayback. For .m3u8 URLs,
 * startPlayback fetches live TV details and builds either an IMA-backed ExoPlayer or, when an
 * asset key is returned, a DaiVideoPlayer with DaiAdsWrapper. Other URLs go straight to the
 * ExoPlayer. Ad and player listeners toggle the poster, autoplay and unmute views and send GA and
 * GA4 events. The companion object holds the latest player, holder, DAI player and one seek
 * position shared by every holder.
 */
package com.velvino.core.video.videoplayerutil

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.analytics.ComscoreVideoAnalytics
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.databinding.ItemInlineVideoViewBinding
import com.velvino.core.io.response.LiveTvUrlDetails
import com.velvino.core.livetv.dto.LiveTvDetailNewResponse
import com.velvino.core.nativedetail.ui.embeds.NativeFullScreenVideoDisplayActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.LocaleHelper
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.getUrlWithoutParams
import com.velvino.core.utils.replaceParamValue
import com.velvino.core.video.ui.InlineVideoActivity
import com.velvino.core.video.videoplayerutil.ima.player.Video

/**
 * The headline listener is optional; when it is null, tapping the title does nothing.
 */
class InlineVideoViewHolder(
	val context: Context,
	val binding: ItemInlineVideoViewBinding,
	private val mInlineLiveTVHeadlineClickListener: BaseFragment.InlineLiveTVHeadlineClickListener? = null
) : RecyclerView.ViewHolder(binding.root) {

	/**
	 * Built once per holder and passed to every InlineImaPlayer; startPlayback releases it before
	 * each new playback.
	 */
	val adsLoader: ImaAdsLoader

	/**
	 * Set when IMA asks to resume content. Once it is true, initImaPlayer clears prerollAdtag so a
	 * rebuilt player is not given the preroll again.
	 */
	var prerollComplete = false

	/**
	 * Must be assigned before any method reads it. onVisible returns early while it is unset, but
	 * other methods would throw UninitializedPropertyAccessException.
	 */
	lateinit var newsItem: NewsItems

	/**
	 * Filled from mediaFilePath in onVisible. For live TV, it is overwritten with the stream URL
	 * from the live TV response before a player is built.
	 */
	var videoUrl = ""

	/**
	 * A non-empty key makes the live TV callback build the DAI player instead of the IMA player.
	 */
	var daiAssestKey = ""

	var daiVideoPlayer: DaiVideoPlayer? = null

	var daiAdsWrapper: DaiAdsWrapper? = null

	/**
	 * Snapshot of the preference taken at construction; play and initDAIPlayer use this, while
	 * initImaPlayer reads the preference again.
	 */
	var autoplay = false

	/**
	 * Starts true. startPlayback sets it from autoplay on the first bind, and onUnmuteClicked
	 * clears it. launchVideoInlineFragment only opens picture-in-picture when it is false.
	 */
	var isMute = true

	var isLiveTV = false

	/**
	 * Stays empty for subscribed users because loadPrerollAdTag returns before setting it.
	 */
	var prerollAdtag = ""

	/**
	 * Set once content or ad playback starts. While it is false, startPlayback lays out the
	 * autoplay and unmute views for a first bind.
	 */
	var played = false

	/**
	 * Separates the first GA4 "Play" from later "Resume" events.
	 */
	private var isVideoResumed = false

	/**
	 * Screen label built by updateAnalyticsLabel, for example "Inline Video - Budget talk".
	 */
	var pv = ""

	private lateinit var comscoreAnalytics: ComscoreVideoAnalytics

	/**
	 * One value from config is used for the preload, VAST and media load timeouts below.
	 */
	val timeout = ConfigManager.getInstance().getCustomAdsApiTimeout("vod_preroll_ads_delay", "4")

	/**
	 * Holds only the IMA-path ExoPlayer; the DAI path keeps its player inside daiVideoPlayer.
	 */
	var player: ExoPlayer? = null

	init {
		autoplay = PreferencesManager.getInstance(context).autoplay

		adsLoader = ImaAdsLoader.Builder(context).setAdPreloadTimeoutMs(timeout.toLong()).setVastLoadTimeoutMs(timeout).setMediaLoadTimeoutMs(timeout).setAdEventListener(this::onAdEvent).build()

	}

	/**
	 * CONTENT_RESUME_REQUESTED marks the preroll as done. COMPLETED counts as content "Play" only
	 * when no further ad is playing, and it assumes player is already built.
	 */
	fun onAdEvent(event: AdEvent) {
		when (event.type) {
			AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> prerollComplete = true
			AdEvent.AdEventType.SKIPPED -> trackPlayPauseEvent("Preroll", "Skip", "skip")
			AdEvent.AdEventType.STARTED -> trackPlayPauseEvent("Preroll", "Play", "play")
			AdEvent.AdEventType.COMPLETED -> {
				if (!player!!.isPlayingAd) {
					isVideoResumed = true
					trackGa4Interaction("Play")
					trackPlayPauseEvent(pv, "Play", "play")
				}
			}
			else -> {}
		}
	}

	/**
	 * Added by configurePlayer to every IMA player, so it sees both ad and content playback;
	 * content events are skipped while isPlayingAd is true.
	 */
	private val analyticsListener = object : AnalyticsListener {
		override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
			super.onIsPlayingChanged(eventTime, isPlaying)

			binding.playerView.keepScreenOn = isPlaying
			if (isPlaying) {

				played = true

				binding.playerProgress.visibility = View.GONE
				binding.playerView.useController = true
				binding.storyImage.visibility = View.GONE
				binding.autoplay.visibility = View.GONE

				// Shows the unmute button whenever the player is silent, including the volume 0
				// set by autoplay in initImaPlayer.
				if (player?.audioComponent?.volume == 0.0f || isMute) {
					binding.unmute.visibility = View.VISIBLE
				}

				// The first content play sends GA4 "Play"; any later play after a pause sends
				// "Resume".
				if (!player!!.isPlayingAd) {
					if (isVideoResumed) {
						trackGa4Interaction("Resume")
					} else {
						isVideoResumed = true
						trackGa4Interaction("Play")
					}
					trackPlayPauseEvent(pv, "Play", "Play")
				}
			} else {
				// Keeps the controller visible while paused so the user can restart playback.
				binding.playerView.showController()
				if (!player!!.isPlayingAd) {
					trackPlayPauseEvent(pv, "Pause ", "Pause ")
				}
			}
		}
	}

	/**
	 * Picks the live stream URL. When switchtobg is "1", subscribers get bgurlhd and others get
	 * bgurl. Otherwise subscribers get urlhd, and others get url plus the DAI asset key. A null
	 * response or an error falls back to the IMA player with the current videoUrl.
	 */
	val liveTvExternalCallbacks = object : LiveTvUrlDetails.LiveTvExternalCallbacks {

		override fun onLiveTvSuccess(liveTvChannelDetailResponse: LiveTvDetailNewResponse?) {
			if (liveTvChannelDetailResponse == null) {
				initImaPlayer()
			} else {
				if ("1".equals(liveTvChannelDetailResponse.switchtobg, true)) {
					videoUrl = if (PreferencesManager.getInstance(context).isSubscribedUser) {
						liveTvChannelDetailResponse.bgurlhd
					} else {
						liveTvChannelDetailResponse.bgurl
					}
				} else {
					if (PreferencesManager.getInstance(context).isSubscribedUser) {
						videoUrl = liveTvChannelDetailResponse.urlhd
					} else {
						videoUrl = liveTvChannelDetailResponse.url
						daiAssestKey = liveTvChannelDetailResponse.asset_key
					}
				}
				// A blocked title gets the blocked image, and no player is built.
				if (LocaleHelper.isBlocked(liveTvChannelDetailResponse.title)) {
					setBlockedContent()
				} else {
					if (TextUtils.isEmpty(daiAssestKey)) {
						initImaPlayer()
					} else {
						initDAIPlayer();
					}
				}
			}
		}

		override fun onLiveTvError(throwable: Exception) {
			initImaPlayer()
		}
	};

	/**
	 * Manual start when autoplay is off. It requests the DAI stream if a wrapper exists and sets
	 * playWhenReady on both the bound and the last started player.
	 */
	fun onAutoplayClicked(view: View) {
		daiAdsWrapper?.requestAndPlayAds(ImaSdkFactory.getInstance().createLiveStreamRequest(daiAssestKey, null))
		daiVideoPlayer?.muteOnLaunch = false
		binding.playerProgress.visibility = View.VISIBLE
		binding.playerView.player?.playWhenReady = true
		currentPlayer?.playWhenReady = true
		binding.autoplay.visibility = View.GONE
		binding.unmute.visibility = View.GONE
	}

	/**
	 * Sets full volume only on the player bound to the view; for DAI, it clears muteOnLaunch
	 * instead.
	 */
	fun onUnmuteClicked(view: View) {
		binding.playerView.player?.volume = 1f
		binding.unmute.visibility = View.GONE
		daiVideoPlayer?.muteOnLaunch = false
		isMute = false
	}

	fun onTitleClicked(view: View) {
		mInlineLiveTVHeadlineClickListener?.onInlineHeadlineClicked(newsItem.clickDetail)
	}

	fun onFullscreenButtonClicked(view: View) {
		openFullscreen()
	}

	/**
	 * Without a configured "livetv-stream" URL, it builds the IMA player directly. Otherwise the
	 * outcome arrives through liveTvExternalCallbacks. The applink must contain "?" and "=" for
	 * getChannelName.
	 */
	fun fetchLiveTvDetails() {
		val liveTvChannelUrl = ConfigManager.getInstance().getCustomApiObj("livetv-stream")
		if (liveTvChannelUrl != null && !TextUtils.isEmpty(liveTvChannelUrl.url)) {
			val liveTvChannelDetail = LiveTvUrlDetails()
			val streamUrl = liveTvChannelUrl.url!!
			liveTvChannelDetail.getLiveTvDetails(streamUrl, getChannelName(newsItem.applink), liveTvExternalCallbacks)
		} else {
			initImaPlayer()
		}
	}

	/**
	 * Must run before initDAIPlayer, which passes the lateinit comscoreAnalytics on. Example: an
	 * HLS item titled "X" gives pv "Live TV - X".
	 */
	fun updateAnalyticsLabel() {
		if (getVideoType(newsItem.mediaFilePath) == Video.VideoType.HLS) {
			pv = "Live TV"
			comscoreAnalytics = ComscoreVideoAnalytics(newsItem.title, true)
		} else {
			pv = "Inline Video"
			comscoreAnalytics = ComscoreVideoAnalytics(newsItem.title, false)
		}
		pv = "$pv - ${newsItem.title}"
	}

	/**
	 * Releases the shared ads loader before building a player. It sets the analytics label first
	 * because the live TV path may build a DAI player that needs it.
	 */
	fun startPlayback() {

		adsLoader.release();

		updateAnalyticsLabel()

		if (getVideoType(newsItem.mediaFilePath) == Video.VideoType.HLS) {
			// The catch only covers exceptions thrown from this call; failures reported later come
			// through onLiveTvError.
			try {
				fetchLiveTvDetails()
			} catch (e: Exception) {
				// fall back to the plain player when the live TV details cannot be fetched
				initImaPlayer()
			}
		} else {
			initImaPlayer()
		}

		// Records whatever player the view holds at this point as the one other holders can pause;
		// initImaPlayer also updates it.
		currentPlayer = binding.playerView.player
		currentHolder = this
		binding.autoplay.setOnClickListener(this::onAutoplayClicked)

		if (!played) {
			// With autoplay, the video starts muted and offers unmute. Without it, the autoplay
			// button is shown and the controller is hidden until the user starts playback.
			if (autoplay) {
				binding.unmute.visibility = View.VISIBLE
				isMute = true
			} else {
				binding.autoplay.visibility = View.VISIBLE
				binding.playerProgress.visibility = View.GONE
				binding.playerView.useController = false
				isMute = false
			}

			if (isMute) {
				binding.unmute.visibility = View.VISIBLE
			} else {
				binding.unmute.visibility = View.GONE
			}
		}

		binding.unmute.setOnClickListener(this::onUnmuteClicked)

	}

	/**
	 * Releases any earlier ExoPlayer before building a new one, so only one IMA player per holder
	 * stays alive.
	 */
	fun initImaPlayer() {

		player?.let {
			it.release();
		}

		if (prerollComplete) {
			prerollAdtag = ""
		}

		val imaPlayer = InlineImaPlayer(context, binding.playerView, videoUrl, prerollAdtag, adsLoader, 0);

		player = imaPlayer.player

		player?.let {
			configurePlayer(it)
		}

		// Reads the autoplay preference afresh rather than using the snapshot field.
		player?.playWhenReady = PreferencesManager.getInstance(context).autoplay

		// Autoplayed video starts silent; the unmute button or PlayerStateListener restores the
		// volume.
		if (PreferencesManager.getInstance(context).autoplay) {
			player?.audioComponent?.volume = 0f
		}

		player?.prepare()

		binding.playerView.player = player;

		currentPlayer = binding.playerView.player;
	}

	/**
	 * Live streams have no useful seek bar, so the progress controls are hidden. The preroll tag
	 * gets description_url from the item link, and videoUrl is given as the fallback stream. The
	 * stream is only requested here when autoplay is on; otherwise onAutoplayClicked requests it.
	 */
	fun initDAIPlayer() {
		hideProgressControls()

		daiVideoPlayer = DaiVideoPlayer(context, binding.playerView, null, "", newsItem.title, "Live TV", comscoreAnalytics, binding.playerProgress, binding.storyImage, null, "Inline Player", newsItem.mediaCategory, getChannelName(newsItem.applink), "Inline Live Tv", null)
		binding.playerView.player = daiVideoPlayer?.player
		currentDAIPlayer = daiVideoPlayer

		var adTagUrl: String = AdUtils.getLiveTvPreRollAdId();

		if (!TextUtils.isEmpty(adTagUrl)) {
			if (!TextUtils.isEmpty(newsItem.link)) {
				adTagUrl = replaceParamValue(adTagUrl, "[description_url]", newsItem.link)
			}
		}

		daiAdsWrapper = DaiAdsWrapper(context, daiVideoPlayer, binding.adUiContainer, adTagUrl);

		daiAdsWrapper?.setFallbackUrl(videoUrl);

		if (autoplay) {
			daiAdsWrapper?.requestAndPlayAds(ImaSdkFactory.getInstance().createLiveStreamRequest(daiAssestKey, null))
			daiVideoPlayer?.muteOnLaunch = true
		}
	}

	/**
	 * Opens picture-in-picture only on Oreo and above, with the PiP feature present and allowed,
	 * the audio unmuted, and the player missing or currently playing.
	 */
	fun launchVideoInlineFragment() {
		if (ApplicationUtils.isOreoAndAbove()
				&& context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && ApplicationUtils.canEnterPiPMode(context)
				&& !isMute
		) {
			if (binding.playerView.player == null || binding.playerView.player!!.isPlaying) {
				val intent = Intent(context, InlineVideoActivity::class.java)
				intent.putExtra("NewsItem", newsItem)
				intent.putExtra("CurrentPosition", binding.playerView.player?.currentPosition)
				context.startActivity(intent)
			}
		}
	}

	/**
	 * Example: title "T", id "5" and category "C" give the label "T - 5 - C - Inline Player".
	 */
	fun trackPlayPauseEvent(screen: String, label: String, eventValue: String) {
		var videoEventLabel = newsItem.title
		if (!TextUtils.isEmpty(newsItem.id)) {
			videoEventLabel += " - ${newsItem.id}"
		}
		if (!TextUtils.isEmpty(newsItem.mediaCategory)) {
			videoEventLabel += " - ${newsItem.mediaCategory}"
		}
		if (!TextUtils.isEmpty("Inline Player")) {
			videoEventLabel += " - Inline Player"
		}
		GAAnalyticsHandler.playPauseVideoEvents(context, screen, label, videoEventLabel, eventValue)
	}

	/**
	 * Live TV reports the channel name as the section and leaves the client value empty. Other
	 * videos report "title - id" as the client value.
	 */
	fun trackGa4Interaction(interaction_type: String) {
		var client_value = ""
		var screen_name = ""
		var section_name = ""
		if (getVideoType(newsItem.mediaFilePath) == Video.VideoType.HLS) {
			screen_name = ("Inline Live Tv")
			section_name = getChannelName(newsItem.applink)
		} else {
			screen_name = ("Inline Video")
			client_value = "${newsItem.title} - ${newsItem.id}"
		}
		val media_category = if (!TextUtils.isEmpty(newsItem.mediaCategory)) newsItem.mediaCategory else ""
		GA4AnalyticsHandler.playPauseVideoEvents(context, "video_interaction", interaction_type, section_name, screen_name, client_value, media_category, "")
	}

	/**
	 * stop pauses playback first. mSeekTime then takes the content position, so the fullscreen
	 * activity resumes the content rather than an ad offset.
	 */
	fun onGoToFullscreen() {
		stop()
		mSeekTime = binding.playerView.player?.contentPosition ?: 0
		val intent = Intent(context, NativeFullScreenVideoDisplayActivity::class.java)
		intent.putExtra("play_url", videoUrl)
		intent.putExtra("video_image", newsItem.thumb_image)
		intent.putExtra("play_position", mSeekTime)
		intent.putExtra("video_title", newsItem.title.orEmpty())
		intent.putExtra("ga_type", "Inline Player")
		intent.putExtra("video_media_category", newsItem.mediaCategory)
		intent.putExtra("video_vertical", newsItem.vertical)
		context.startActivity(intent)
	}

	/**
	 * Order matters: videoUrl and the preroll tag must be set before startPlayback builds the
	 * player.
	 */
	fun onVisible() {
		// Nothing to show until newsItem has been set
		if (!this::newsItem.isInitialized) {
			return
		}

		videoUrl = newsItem.mediaFilePath

		loadPrerollAdTag()

		player?.addListener(PlayerStateListener())

		if (!TextUtils.isEmpty(newsItem.title)) {
			binding.tvVideoTitle.setText(UiUtil.getFromHtml(newsItem.title))
			binding.tvVideoTitle.visibility = View.VISIBLE

			if (!TextUtils.isEmpty(newsItem.clickDetail)) {
				binding.tvVideoTitle.setOnClickListener(this::onTitleClicked)
			}
		}

		// The player view layout must contain exo_fullscreen; otherwise findViewById returns null
		// and the next line throws.
		val fullScreenBtn = binding.playerView.findViewById<ImageButton>(R.id.exo_fullscreen)

		fullScreenBtn.setOnClickListener(this::onFullscreenButtonClicked)

		Glide.with(context).load(newsItem.imageUrl).into(binding.storyImage)

		startPlayback()

		// Cleared again after startPlayback, so the next bind lays out the autoplay and unmute
		// views afresh.
		played = false
	}

	/**
	 * Anything that is not .mp4, such as .m3u8, also loses the seek and time controls.
	 */
	private fun configurePlayer(exoPlayer: ExoPlayer) {
		setAudioAttributes(exoPlayer)
		exoPlayer.addAnalyticsListener(analyticsListener)

		if (getVideoType(newsItem.mediaFilePath) != Video.VideoType.MP4) {
			hideProgressControls()
		}
	}

	private fun hideProgressControls() {
		binding.playerView.findViewById<View>(R.id.exo_progress).visibility = View.INVISIBLE
		binding.playerView.findViewById<View>(R.id.exo_time).visibility = View.INVISIBLE
		binding.playerView.findViewById<View>(R.id.exo_rew_with_amount).visibility = View.INVISIBLE
		binding.playerView.findViewById<View>(R.id.exo_ffwd_with_amount).visibility = View.INVISIBLE
	}

	/**
	 * Resumes from the shared mSeekTime and reapplies the mute state to the bound player.
	 */
	fun play() {
		binding.playerView.player?.seekTo(mSeekTime)
		if (autoplay) {
			binding.playerView.player?.playWhenReady = true
		}

		if (isMute) {
			binding.playerView.player?.volume = 0f
			if (binding.playerView.player != null) {
				binding.unmute.visibility = View.VISIBLE
			}
		} else {
			binding.playerView.player?.volume = 1f
			binding.unmute.visibility = View.GONE
		}
	}

	/**
	 * Subscribers return early and keep whatever tag is already set. For others, the live TV or
	 * video preroll tag is chosen, with description_url filled in from the link.
	 */
	fun loadPrerollAdTag() {
		if (PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isSubscribedUser) {
			return
		}

		if (getVideoType(newsItem.mediaFilePath) == Video.VideoType.HLS) {
			prerollAdtag = AdUtils.getLiveTvPreRollAdId()
			isLiveTV = true
		} else {
			prerollAdtag = AdUtils.getVideoPreRollAdId()
		}

		if (prerollAdtag.isNotEmpty() && !TextUtils.isEmpty(newsItem.link)) {
			prerollAdtag = replaceParamValue(prerollAdtag, "[description_url]", newsItem.link)
		}

	}

	/**
	 * Stores the position in the shared mSeekTime, which play and the fullscreen launch read
	 * later.
	 */
	fun stop() {
		mSeekTime = binding.playerView.player?.currentPosition ?: 0
		binding.playerView.player?.playWhenReady = false
		binding.playerView.player?.pause()
		daiVideoPlayer?.pause()
	}

	/**
	 * Once the player is ready and set to play, it forces full volume and hides the unmute button.
	 */
	inner class PlayerStateListener : Player.Listener {

		override fun onPlayerError(error: PlaybackException) {
		}

		override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
			if (playbackState == Player.STATE_READY) {
				if (player!!.playWhenReady) {
					binding.unmute.visibility = View.GONE
					binding.playerView.player?.volume = 1f
				}
			}
		}
	}

	/**
	 * Expects the "livetv_blocked_locales" config entry to exist, because its inlineImg is read
	 * without a null check.
	 */
	fun setBlockedContent() {
		binding.unmute.visibility = View.GONE
		binding.playerProgress.visibility = View.GONE
		binding.blockedImage.setVisibility(View.VISIBLE)
		val blockedLocalesApi = ConfigManager.getInstance().getCustomApiObj("livetv_blocked_locales")
		Glide.with(context).load(blockedLocalesApi.inlineImg).into(binding.blockedImage)
		binding.blockedImage.setClickable(false)
	}

	fun openFullscreen() {
		onGoToFullscreen()
	}

	companion object {

		/**
		 * Last player recorded by startPlayback or initImaPlayer in any holder; it is used by
		 * stopCurrentPlayer and releaseCurrentPlayer.
		 */
		var currentPlayer: Player? = null

		var currentHolder: InlineVideoViewHolder? = null

		var currentDAIPlayer: DaiVideoPlayer? = null

		fun getChannelName(appLink: String): String {
			val params = appLink.split('?')
			val param = params[1].split('=')
			return param[1]
		}

		/**
		 * Decides by the URL's ending after getUrlWithoutParams. The check is case-sensitive, so
		 * ".MP4" counts as OTHER.
		 */
		fun getVideoType(mediaUrl: String): Video.VideoType {
			val uriString = getUrlWithoutParams(mediaUrl)
			return when {
				uriString.endsWith(".m3u8") -> Video.VideoType.HLS
				uriString.endsWith(".mp4") -> Video.VideoType.MP4
				else -> Video.VideoType.OTHER
			}
		}

		/**
		 * Only pauses the IMA player, but releases the DAI player and its ads loader.
		 */
		fun releaseCurrentPlayer() {
			currentPlayer?.pause()
			currentDAIPlayer?.releaseAdsLoader()
			currentDAIPlayer?.release()
		}

		fun setAudioAttributes(exoPlayer: ExoPlayer) {
			// usage 1 = media, content type 3 = movie
			val audioAttributes: AudioAttributes = AudioAttributes.Builder().setUsage(1).setContentType(3).build()
			// Passing true asks ExoPlayer to manage audio focus for this player.
			exoPlayer.setAudioAttributes(audioAttributes, true)
		}

		/**
		 * Pauses without releasing, so either player can resume later.
		 */
		fun stopCurrentPlayer() {
			currentPlayer?.pause()
			currentDAIPlayer?.pause()
		}

		/**
		 * One position shared by every holder; the last stop or fullscreen launch overwrites it.
		 */
		var mSeekTime: Long = 0
	}
}
