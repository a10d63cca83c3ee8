/*
 * A RecyclerView view holder that plays one inline video in its row. setRequiredData stores the
 * item's fields and then calls bindViews. bindViews either shows a thumbnail overlay (autoplay
 * off) or resumes or builds an ImaInLinePlayer inside the video frame. The holder registers itself
 * as the player's fullscreen, analytics, error and native-playback listener, so player events come
 * back here to push GA events, rebuild the player on error or open the detail screen. Mute state
 * lives in isMuted plus the mute button's tag, and bIsUserPaused decides whether an automatic
 * resume may run.
 */
package com.velvino.core.video.videoplayerutil.customvideoplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.libraries.mediaframework.exoplayerextensions.Video
import com.google.android.libraries.mediaframework.layeredvideo.ImaPlaybackController
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.video.ui.InLineVideoDetailActivity
import com.velvino.core.views.StyledTextView

class ImaVideoViewHolder(private var mContext: Context, val rootView: View) : RecyclerView.ViewHolder(rootView), View.OnClickListener,
        ImaPlaybackController.FullscreenCallback,
        BaseFragment.OnGAEventListener,
        BaseFragment.OnExoPlayerErrorListener,
        BaseFragment.OnNativeVidoePlaybackListener,
        ImaPlaybackController.InlineFullscreenCallback
         {

    // Content position and duration as Int, captured from the inner content player just before it
    // is paused or released.
    private var mCurrentDuration: Int = 0
    private var mTotalDuration: Int = 0
    private var imgTempView: ImageView? = null
    private var mImaPlayer: ImaInLinePlayer? = null
    private var mVideoUrl: String? = null
    private var mType: Video.VideoType? = null
    private var mVideoTitle: String? = null
    private var mVideoTitleView: StyledTextView? = null
    private var mVideoContainer: FrameLayout? = null
    private var mMuteUnMuteBtn: ImageButton? = null
    private var mPlayPauseLayout: FrameLayout? = null
    private var mTempImageLayout: FrameLayout? = null
    private var mGAVideoTAGKey = ""
    // Set by setRequiredData when the same video id is bound again. bindViews and the play tap
    // then resume the existing player instead of building a new one.
    private var isVideoResumed: Boolean = false
    private var mAdUrl: String? = null
    private var mChannelName: String? = null
    private var mVideoId: String? = null
    var sVideoId = ""
    private var mVideoChannelId: String? = null
    private var mVideoContentType: String? = null
    private var mVideoShowType: String? = null
    private var mVideoImage: String? = null
    private var isDaiEnabled: Boolean = false
    // Reset to rootView on every setRequiredData, and every findViewById in bindViews goes through
    // it.
    private var parentView: View = rootView
    private var link: String?=null
    private var description: String?=null

    private var isPipMenuClicked: Boolean = false
    // When greater than 0, onResume only seeks to this position and skips its autoplay mute/resume
    // handling.
    private var mSeekTime: Long = 0
    private var mDaiAssestKEy: String? = null
    private var mShowMuteUnMute = false
    private var bIsUserPaused = false
    private var mProgressIndicator: ProgressBar? = null
    // Starts true and is reset to true on each setUpPlayer. While true, a mute-button tap ignores
    // the button's tag and unmutes.
    private var isMuted: Boolean = true
    private var isFanEnabled: Boolean = false
    private var mIsAlreadyTagged: Boolean = false
    private var mVideoPlayPause:ImageView?=null
    // Set by pausePlayer and cleared by onResume whenever a player exists.
    private var bIsVideoPaused =false
    var isDeleted: Boolean = false

    // Exposes the user-pause flag. While it is true, handlePlayerOnResume does nothing, so
    // lifecycle resumes don't override a user's pause.
    var isUserPaused: Boolean
        get() = bIsUserPaused
        set(value) {
            bIsUserPaused = value
        }

    fun getImaPlayer(): ImaInLinePlayer? {
        return mImaPlayer
    }

    // Replaces any existing player with a new one for videoUrl in mVideoContainer, so bindViews
    // must have found the views first. The stream counts as DAI only when an asset key is set, the
    // user is not subscribed and the type name is not "mp4" (compared ignoring case).
    fun setUpPlayer(autoPlay: Boolean, videoUrl: String) {
        // Drops the earlier player and its views before a new one is attached to the same
        // container.
        mImaPlayer?.release()
        mVideoContainer?.removeAllViews()
        println("Assest key :$mDaiAssestKEy")

        val isDaiStream = !TextUtils.isEmpty(mDaiAssestKEy)
                && !PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isSubscribedUser
                && !mType.toString().equals("mp4", true)
        // DAI and regular streams are currently set up with the same player arguments
        mImaPlayer = if (isDaiStream) {
            // mContext must be an Activity here, or the cast throws ClassCastException.
            ImaInLinePlayer(mContext as Activity, mVideoContainer, Video(videoUrl, mType), mVideoTitle, mAdUrl,mProgressIndicator, autoPlay, null, false, false,"",isPipMenuClicked,isFanEnabled,mGAVideoTAGKey)
        } else {
            ImaInLinePlayer(mContext as Activity, mVideoContainer, Video(videoUrl, mType), mVideoTitle, mAdUrl,mProgressIndicator, autoPlay, null, false, false,"",isPipMenuClicked,isFanEnabled,mGAVideoTAGKey)
        }

        LogUtils.LOGD("isPipMenuClicked","$isPipMenuClicked"+"pip")
        // The holder registers as every callback target, so fullscreen, GA, error and playback
        // events from this player reach the overrides below.
        mImaPlayer?.setFullscreenCallback(this)
        mImaPlayer?.setInLineFullscreenCallback(this)
        mImaPlayer?.setGAEventListner(this)
        mImaPlayer?.setExpPlayerErrorListener(this)
        mImaPlayer?.setNativeVideoCallbackListner(this)

        mVideoTitleView?.text = mVideoTitle
        // A new player starts muted, so the next mute-button tap will unmute no matter what tag
        // the button still carries.
        isMuted = true
    }

    // Works in two steps: first it records position and duration and pauses the inner content
    // player, then it pauses the wrapper, gives up audio focus and marks the video paused. Without
    // a player it does nothing.
    fun pausePlayer() {
        mImaPlayer?.let {
            // PAUSE THE MEDIA PLAYER if it is playing
            if (it.simpleVideoPlayer != null) {
                mCurrentDuration = it.simpleVideoPlayer!!.currentPosition.toInt()
                mTotalDuration = it.simpleVideoPlayer!!.duration.toInt()
                it.simpleVideoPlayer!!.pause()
            }
        }

        mImaPlayer?.let {
            it!!.pause()
            it.releaseAudioFocus()
            bIsVideoPaused =true
        }
    }

    // Opens the detail activity with this item's data. Total time and seek position come from the
    // static ImaInLinePlayer.contentPlayer rather than mImaPlayer, and both are 0 when that player
    // is null.
    fun openDetailScreen() {

        val intent = Intent(mContext, InLineVideoDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("isFromInline", true)
        bundle.putString("video_item_title", mVideoTitle)

        bundle.putString("video_item_id", mVideoId)
        bundle.putString("video_item_image",mVideoImage)
        bundle.putString("video_item_link",link)
        bundle.putString("video_item_desc",description)
        bundle.putString("video_item_path", mVideoUrl)
        bundle.putString("video_show_type", mType?.name)
        // Always sent as "0". After setRequiredData the ad URL is always the empty string.
        bundle.putString("video_show_ads", "0")
        bundle.putString("video_ads_url", mAdUrl?.toString())
        bundle.putLong("video_total_time", ImaInLinePlayer.contentPlayer?.duration?.toLong() ?: 0)
        bundle.putLong("video_seek_time", ImaInLinePlayer.contentPlayer?.currentPosition?.toLong() ?: 0)
        intent.putExtras(bundle)
        mContext!!.startActivity(intent)

    }

    // Releases the video player and ad player tracked statically by ImaInLinePlayer, whichever of
    // them exist. A NullPointerException thrown while releasing is caught and printed instead of
    // propagating.
    fun releaseRunningPlayers() {
        val runningVideoPlayer = ImaInLinePlayer.getRunningVideoPlayer()
        val runningAddPlayer = ImaInLinePlayer.getRunningAddPlayer()
        try {
            runningVideoPlayer?.release()
            runningAddPlayer?.release()


        } catch (e:NullPointerException) {
            e.printStackTrace()
        }
    }

    // Finds the row's views, tints the spinner red, then branches on the autoplay preference. With
    // autoplay off it shows a thumbnail and waits for a tap. With autoplay on it resumes or builds
    // a player right away.
    fun bindViews() {
        mVideoContainer = parentView.findViewById(R.id.video_frame)
        if (mVideoContainer != null) {
            mVideoContainer?.setVisibility(View.VISIBLE)
        }
        mVideoTitleView = parentView.findViewById(R.id.tv_video_title)
        if (mVideoTitleView != null) {
            mVideoTitleView?.setVisibility(View.VISIBLE)
        }
        mVideoPlayPause = parentView.findViewById(R.id.video_btn)
        mPlayPauseLayout = parentView.findViewById(R.id.fl_play_pause)
        mMuteUnMuteBtn = parentView.findViewById(R.id.id_ib_unmute)
        if (mMuteUnMuteBtn != null) {
            mMuteUnMuteBtn!!.setVisibility(View.GONE)
            mMuteUnMuteBtn?.setImageDrawable(mContext?.getResources()?.getDrawable(R.drawable.ic_volume_off_black_24dp))
        }

        mProgressIndicator = parentView.findViewById(R.id.loading_indicator)
        // API 29+ uses BlendModeColorFilter. Older versions use the PorterDuff overload for the
        // same SRC_IN red tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mProgressIndicator?.indeterminateDrawable?.colorFilter = BlendModeColorFilter(Color.RED, BlendMode.SRC_IN)
        } else
            mProgressIndicator?.indeterminateDrawable?.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)


        mTempImageLayout = parentView.findViewById(R.id.tempImgae_layout)
        imgTempView = mTempImageLayout?.findViewById<ImageView>(R.id.img_temp_frame)
        mTempImageLayout?.setOnClickListener(this)

        val autoPlay = PreferencesManager.getInstance(mContext).autoplay

        // Autoplay off: the thumbnail overlay is shown and the mute button and spinner are hidden.
        // The image loads through Glide with a placeholder and 1px rounded corners. No player is
        // created here.
        if (!autoPlay) {
            mTempImageLayout?.setVisibility(View.VISIBLE)
            imgTempView?.setVisibility(View.VISIBLE)
            mMuteUnMuteBtn?.setVisibility(View.GONE)
            mProgressIndicator?.visibility = View.GONE
            NdtvApplication.getApplication().startMapSdkEvent(mVideoImage)
            mVideoTitleView?.text = mVideoTitle
            imgTempView?.let {
                Glide.with(mContext).load(mVideoImage)
                        .apply(RequestOptions().placeholder(ContextCompat.getDrawable(mContext!!, (R.drawable.ic_place_holder))))
                        .apply(RequestOptions().transforms(RoundedCorners(1)))
                        .into(it)

            }



        } else {
            mTempImageLayout?.setVisibility(View.GONE)
            imgTempView?.setVisibility(View.GONE)
            mMuteUnMuteBtn?.setVisibility(View.VISIBLE)
            mProgressIndicator?.visibility = View.VISIBLE

            // Resume only applies when the same video id was rebound and the old player still has
            // a content player. Otherwise a new player is built with autoPlay false. Nothing is
            // built when mVideoUrl is null.
            if (mImaPlayer != null && mImaPlayer!!.simpleVideoPlayer != null && isVideoResumed) {
                handlePlayerOnResume()
            } else {
                mVideoUrl?.let { setUpPlayer(false, it) }
            }

        }

        mMuteUnMuteBtn?.setOnClickListener(this)
        mPlayPauseLayout?.setOnClickListener(this)

    }

    // Shows the spinner only when autoplay is off, because bindViews hid it in that case.
    private fun updateProgress(autoplay: Boolean) {
        if (!autoplay) {
            mProgressIndicator!!.setVisibility(View.VISIBLE)
        }
    }


    // Returns null when no player has been built.
    fun isFullScreen():Boolean?{
        return mImaPlayer?.isFullScreen()
    }



    override fun gotoFullscreen() {
        LogUtils.LOGD("ImaVideoViewHolder", "gotoFullscreen")
    }

    // Records the paused fragment's tag before pausing playback.
    fun handleFragmentPause(tag: String) {

        UiUtil.setCurrentPAusedVideoFragmentTag(tag)
        pausePlayer()

    }

    // Calls onResume with an empty tag, so the current video fragment tag becomes "".
    fun handlePlayerOnResume() {
        if (!bIsUserPaused) {
            onResume("")
        }
    }

    // The mute button's tag holds the drawable id last shown. Example: on a fresh player isMuted
    // is true, so imgId becomes 0 and the else branch unmutes, shows volume_up and clears isMuted.
    // The next tap reads volume_up from the tag and mutes again.
    override fun onClick(v: View?) {

        when (v?.getId()) {
            R.id.id_ib_unmute -> {

                println("Mute Unmute  ..  . . .. . ")
                // A missing or non-Int tag counts as 0, which falls through to unmute.
                var imgId: Int? =  mMuteUnMuteBtn!!.getTag() as? Int ?: 0

                if (isMuted) imgId = 0


                if (imgId == R.drawable.ic_volume_up_black_24dp) {
                    mMuteUnMuteBtn!!.setImageResource(R.drawable.ic_volume_off_black_24dp)
                    mMuteUnMuteBtn!!.setTag(R.drawable.ic_volume_off_black_24dp)
                    ApplicationUtils.muteInLineVideos(mImaPlayer?.simpleVideoPlayer,mImaPlayer?.simpleVideoAdPlayer )
                    isMuted = true
                } else {
                    mMuteUnMuteBtn!!.setImageResource(R.drawable.ic_volume_up_black_24dp)
                    mMuteUnMuteBtn!!.setTag(R.drawable.ic_volume_up_black_24dp)

                    ApplicationUtils.unMuteInLineVideos(mImaPlayer?.simpleVideoPlayer,mImaPlayer?.simpleVideoAdPlayer )
                    isMuted = false

                }
            }
            // The play tap hides the overlay and shows the spinner when autoplay is off. It then
            // resumes or builds the player using the same rule as bindViews.
            R.id.fl_play_pause ->{
                mTempImageLayout?.setVisibility(View.GONE)
                updateProgress(PreferencesManager.getInstance(mContext).autoplay)
                if (mImaPlayer != null && mImaPlayer!!.simpleVideoPlayer != null && isVideoResumed) {
                    handlePlayerOnResume()
                } else {
                    val videoUrl = mVideoUrl

                    if (videoUrl != null) {
                        setUpPlayer(false, videoUrl)
                    }
                }
                // Runs 3000 ms later on the current thread's looper and acts on whatever
                // mImaPlayer is at that time. With autoplay off it hides the mute button and
                // unmutes. Otherwise it shows the mute button.
                Handler().postDelayed({
                    val autoPlay = PreferencesManager.getInstance(mContext).autoplay

                        if (!autoPlay) {
                            mMuteUnMuteBtn!!.setVisibility(View.GONE)
                            ApplicationUtils.unMuteInLineVideos(mImaPlayer?.simpleVideoPlayer,mImaPlayer?.simpleVideoAdPlayer )


                        }else if (PreferencesManager.getInstance(mContext).autoplay) {
                            mMuteUnMuteBtn!!.setVisibility(View.VISIBLE)
                        }


                }, 3000)
            }
        }

    }

    // A player error rebuilds the player from the stored URL without autoplay.
    override fun onError() {
        setUpPlayer(false, mVideoUrl.toString())
    }

    // A fullscreen request from the player opens the detail screen instead of going fullscreen
    // inline.
    override fun onGoToFullscreen() {
        LogUtils.LOGD("ImaVideoViewHolder", "onGoToFullscreen")
        openDetailScreen()
    }


    // When PiP is enabled in config, playback keeps running through a pause.
    fun onPause() {


        if (!ConfigManager.getInstance().isPipEnabled) {
            pausePlayer()
        }
    }

    // Does nothing to playback without a player. A stored seek time wins: the player only seeks.
    // Otherwise, with autoplay off, the mute button is hidden and audio unmuted, but resume() is
    // not called. With autoplay on, the player resumes muted and the mute button is shown.
    fun onResume(TAG: String) {
        UiUtil.setCurrentVideoFragmentTag(TAG)
        mImaPlayer?.let {playerVideoListener ->
            if (mSeekTime > 0) {
                playerVideoListener.seekTo(mSeekTime)

            } else {
                val autoPlay = PreferencesManager.getInstance(mContext).autoplay
                    if (!autoPlay) {
                        mMuteUnMuteBtn!!.setVisibility(View.GONE)
                        ApplicationUtils.unMuteInLineVideos(playerVideoListener.simpleVideoPlayer,playerVideoListener.simpleVideoAdPlayer)
                    } else {
                        if (PreferencesManager.getInstance(mContext).autoplay) {
                            playerVideoListener!!.resume()
                            mMuteUnMuteBtn!!.setVisibility(View.VISIBLE)
                            ApplicationUtils.muteInLineVideos(playerVideoListener.simpleVideoPlayer,playerVideoListener.simpleVideoAdPlayer)
                        }
                    }
            }
            bIsVideoPaused =false
        }

    }

    override fun onReturnFromFullscreen() {
        LogUtils.LOGD("ImaVideoViewHolder", "onReturnFromFullscreen")
    }

    // Finishes the host Activity, so mContext must be an Activity.
    override fun returnFromFullscreen() {
        LogUtils.LOGD("ImaVideoViewHolder", "gotoFullscreen")

        (mContext as Activity).finish()
    }

    // Pushes a screen view labelled "id - title" only when coming from PiP.
    fun sendPageViewGA(isfromPip: Boolean) {
        if (isfromPip) {
            val videoTitle = "$mVideoId - $mVideoTitle"
            GAAnalyticsHandler.pushScreenView(mContext, videoTitle, "")
        }
    }

    // Stores the item's fields, fixes the ad URL to empty and FAN to disabled, works out whether
    // this is a rebind of the same video, and then calls bindViews, so the views and player
    // reflect the new data straight away.
    fun setRequiredData(
            videoUrl: String,
            type: Video.VideoType, channelName: String,
            videoTitle: String,
            videoId: String,
            videoChannelId: String,
            videoContentType: String,
            videoShowType: String,
            videoImage: String,
            mSeekTime: Long,
            isDaiEnabled:Boolean,
            daiAssetKey:String,
            pipMenuClick:Boolean,
            showMuteUnMute:Boolean,
            gaTagScreenName:String,
            link:String,
            description:String){
        parentView = rootView
        mVideoUrl = videoUrl
        mType = type
        mChannelName = channelName
        mVideoTitle = videoTitle
        // Captured before mVideoId is overwritten. Example: binding "abc" and then "ABC" counts as
        // a resume because the comparison ignores case.
        val previousVideoId = mVideoId
        mVideoId = videoId
        mVideoChannelId = videoChannelId
        mVideoContentType = videoContentType
        mVideoShowType = videoShowType
        mVideoImage = videoImage
        this.isDaiEnabled = isDaiEnabled
        this.mSeekTime=mSeekTime
        mDaiAssestKEy = daiAssetKey
        isPipMenuClicked =pipMenuClick
        mShowMuteUnMute =showMuteUnMute
        mGAVideoTAGKey =gaTagScreenName
        AdUtils.getVideoPreRollAdId()
        mAdUrl = ""
        isFanEnabled = false
        this.link =link
        this.description =description
        // This is true only when mVideoId is non-empty and matches the previous id, so a bind with
        // the same id resumes an existing player instead of building a new one.
        isVideoResumed = !TextUtils.isEmpty(mVideoId) && mVideoId.equals(previousVideoId, true)


        bindViews()

    }

    // Releases the inner content player directly, then the wrapper and the statically tracked
    // players, and shows the thumbnail overlay again. mImaPlayer itself keeps its reference.
    fun releaseVideoPlayer() {
        mImaPlayer?.let{
            // STOP THE  MEDIA PLAYER if is playing
            if (it.simpleVideoPlayer != null) {
                mCurrentDuration = it.simpleVideoPlayer!!.currentPosition.toInt()
                mTotalDuration = it.simpleVideoPlayer!!.duration.toInt()
                it!!.simpleVideoPlayer!!.release()
                mTempImageLayout?.setVisibility(View.VISIBLE)
            }
        }

        mImaPlayer?.let {
            it.release()
            mTempImageLayout?.setVisibility(View.VISIBLE)
            releaseRunningPlayers()
        }
    }

    // Builds a label and only logs it. Example: with key "Home", a preroll gives "HomePreroll".
    // Otherwise the label is "Video Play-title - id".
    override fun onSendClickEvent(isPreroll: Boolean) {
        if (mContext != null) {
            val screenTag: String = if (isPreroll) mGAVideoTAGKey + "Preroll"

            else  "Video Play-" + mVideoTitle + " - " + mVideoId
            LogUtils.LOGD("GA", screenTag)
        }
    }
    override fun onSendPreRollAdsSuccessEvent() {
    }
    // Sends a preroll failure event labelled "key -  Preroll" with the ad URL, or "" when it is
    // empty.
    override fun onSendPreRollAdsFailEvent() {
        val videoTitle: String = mContext.let { mGAVideoTAGKey+ " -  Preroll" }
        val url: String? = if (!TextUtils.isEmpty(mAdUrl)) mAdUrl else ""
        GAAnalyticsHandler.prerollAdFailEvents(mContext, "adfail", videoTitle, url, "pre_roll_ad_fail")
    }

    // Marks the pause as user-initiated, so handlePlayerOnResume won't auto-resume. Subscribed
    // users are labelled "key - Premium" in the GA event.
    override fun onVideoPaused() {
        bIsUserPaused = true
        val title: String= mGAVideoTAGKey?.let { it }?:""
        val prefsMgr = PreferencesManager.getInstance(mContext)
        val autoPlayVideoTitle = if (prefsMgr.isSubscribedUser) "$mGAVideoTAGKey - Premium" else title

        /** GA-Event for Video Pause*/
       GAAnalyticsHandler.playPauseVideoEvents(mContext, autoPlayVideoTitle, "Pause ", "$mVideoId - $mVideoTitle", "pause")

    }

    // Clears the user-pause flag, so later lifecycle resumes may restart playback.
    override fun onVideoResumed() {
        bIsUserPaused = false
        val title: String= mGAVideoTAGKey?.let { it }?:""
        val prefsMgr = PreferencesManager.getInstance(mContext)

        /** GA-Event for Video Resume */
        val autoPlayVideoTitle = if (prefsMgr.isSubscribedUser) "$mGAVideoTAGKey - Premium" else title

        GAAnalyticsHandler.playPauseVideoEvents(mContext, autoPlayVideoTitle, "Play", "$mVideoId - $mVideoTitle", "play")



    }
    override fun onVideoStateChanged(state: Int) {

    }

    override fun onVideoPrepared(isvideoMuted: Boolean) {

    }

    /**
     * Toggles the orientation of the video view through the player.
     * @param toFullScreen
     * @param isConfigChanged
     */
    fun toggleOrientation(toFullScreen: Boolean, isConfigChanged: Boolean) {
        // Does nothing when no player has been built.
        mImaPlayer?.let {   imaPlayer->
            imaPlayer?.toggleOrientation(toFullScreen, isConfigChanged)
        }
    }

}
