/*
 * Embeds one video, with optional pre-roll ads and DAI streams, inside a host screen, and reports
 * playback to Google Analytics. newInstance packs every setting into the arguments Bundle,
 * onCreate copies them into fields, and onViewCreated either shows a thumbnail with a play button
 * or calls createImaPlayer at once. createImaPlayer releases any previous ImaPlayer, builds a new
 * one in mVideoContainer and registers this fragment as its fullscreen, analytics, error and
 * playback listener. The lifecycle methods and handleFragmentPause/handleFragmentResume pause,
 * snapshot, seek and release that one player. The current mute state lives only in the unmute
 * button's tag. mGAVideoTAGKey serves as the analytics label and also picks the behaviour, with
 * "Embed", "Live TV" and "Video - Detail" treated differently.
 */
package com.velvino.core.video.videoplayerutil.customvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.ImaPlaybackController;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.livetv.ui.LiveTvPlayFragment;
import com.velvino.core.nativedetail.ui.embeds.NativeFullScreenVideoDisplayActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;

public class NativeEmbedImaVideoFragment extends Fragment implements ImaPlaybackController.FullscreenCallback, BaseFragment.OnGAEventListener, BaseFragment.OnExoPlayerErrorListener ,BaseFragment.OnNativeVidoePlaybackListener,View.OnClickListener{
    public static String sVideoId = "";
    public ProgressBar mProgressIndicator;
    public Video.VideoType mType;
    public String mAdUrl;
    public String mVideoUrl;
    public String mChannelName;
    public String mVideoTitle;
    public String mVideoId;
    public String mVideoChannelId;
    public String mVideoContentType;
    public String mVideoShowType;
    public String mVideoImage;
    public FrameLayout mVideoContainer;
    public FrameLayout mTempImageLAyout;
    /**
     * Position to restore in the content player. It starts from the "seektime" argument and is
     * overwritten by onGoToFullscreen. onResume consumes it once by seeking to it and setting it
     * back to 0.
     */
    public long mSeekTime;
    /**
     * Null until createImaPlayer runs, and replaced each time it runs. toggleMuteUnmute,
     * toggleMuteUnmuteDelayed and onGoToFullscreen dereference it without a check, so they need a
     * player to exist.
     */
    public ImaPlayer mImaPlayer;
    /**
     * Together with mTotalDuration, a snapshot of the content player's position and length.
     * pauseAndSaveState, onStop and releaseVideoPlayer update it, but only while contentPlayer is
     * non-null.
     */
    public long mCurrentDuration;
    public long mTotalDuration;
    public boolean mIsAlreadyTagged;
    public boolean mShowMuteUnMute;
    public boolean isDaiEnabled;//us this for play DAI stream
    public String mDaiAssestKEy;//us this for play DAI stream
    public boolean bIsDynamic;
    public boolean isPipMenuClicked;
    public boolean isFanEnabled;
    public boolean isDetailFragment;
    /**
     * Set true by pauseAndSaveState and back to false by onResume, in both cases only when a
     * player exists.
     */
    public boolean bIsVideoPaused;
    /**
     * Changed only through setUserPaused. When true, handleFragmentResume skips onResume, so a
     * video the user paused stays paused when the host resumes this fragment.
     */
    public boolean bIsUserPaused;
    /**
     * Its tag holds the drawable id last set by the toggle methods, and that id is the fragment's
     * record of whether sound is on.
     */
    public ImageButton mUnmuteBtn;

    /**
     * The analytics label, also used for branching. "Embed" follows the autoplay preference. "Live
     * TV" and "Video - Detail" hide the unmute button and always resume in onResume.
     */
    public String mGAVideoTAGKey="";
    public static boolean isDeleted = false;




    /**
     * Keys written here must match those read in onCreate. This overload always stores
     * is_detail_fragment as false, so the delayed unmute in onResume never runs for fragments
     * built by it.
     */
    public static NativeEmbedImaVideoFragment newInstance(String strVideoUrl,
                                                          String strAdUrl,
                                                          Video.VideoType videoType,
                                                          String str_chl_name,
                                                          String strTitle,
                                                          String strVdId,
                                                          String strVdChlId,
                                                          String strVdContType,
                                                          String strVdShowType,
                                                          String strVdImage,
                                                          long lSeekTime,
                                                          boolean isDaiEnabled,
                                                          String daiAssetKey,
                                                          boolean isPipMenuClicked,
                                                          boolean isFanEnabled,
                                                          boolean isShowMuteUnmute,
                                                          String strTag,
                                                          boolean bIsDynamic) {
        NativeEmbedImaVideoFragment fragment = new NativeEmbedImaVideoFragment();
        Bundle args = new Bundle();
        args.putString("play_url", strVideoUrl);
        args.putString("pre_roll_ad_id", strAdUrl);
        args.putSerializable("Type", videoType);
        args.putString("video_title", strTitle);
        args.putString("video_id", strVdId);
        args.putString(LiveTvPlayFragment.LIVETV_CHANNEL_NAME, str_chl_name);
        args.putString("video_channel_id", strVdChlId);
        args.putString("video_content_type", strVdContType);
        args.putString("video_show_type", strVdShowType);
        args.putString("video_image", strVdImage);
        args.putBoolean("isDai_enabled", isDaiEnabled);
        args.putLong("seektime", lSeekTime);
        args.putBoolean("pipMenuClick", isPipMenuClicked);
        args.putString("daiAssest_Key", daiAssetKey);
        args.putBoolean("isFan_enabled", isFanEnabled);
        args.putBoolean("SHOW_MUTE_UNMUTE", isShowMuteUnmute);
        args.putString("GA_VIDEO_TAG", strTag);
        args.putBoolean("is_dynamic", bIsDynamic);
        args.putBoolean("is_detail_fragment", false);
        fragment.setArguments(args);
        return fragment;
    }

    public void toggleOrientation(boolean enterFullScreen, boolean isConfigChange) {
        // Does nothing before createImaPlayer has run.
        if (this.mImaPlayer != null) {
            this.mImaPlayer.toggleOrientation(enterFullScreen, isConfigChange);
        }
    }

    /**
     * Runs after onCreate, which must already have filled mGAVideoTAGKey, mVideoUrl and
     * mVideoImage from the arguments.
     */
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mVideoContainer = (FrameLayout) view.findViewById(R.id.video_frame);
        mUnmuteBtn = (ImageButton)view.findViewById(R.id.id_ib_unmute);
        mUnmuteBtn.setVisibility(View.VISIBLE);
        // The icon shows muted, but no tag is set here. toggleMuteUnmute reads the null tag as 0,
        // so the first tap takes its unmute branch.
        mUnmuteBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        // Live TV and detail videos get no mute control at all.
        if (mGAVideoTAGKey.equalsIgnoreCase("Live TV") || mGAVideoTAGKey.equalsIgnoreCase("Video - Detail")){
            mUnmuteBtn.setVisibility(View.GONE);
        }
        mUnmuteBtn.setOnClickListener(this);
        mProgressIndicator = (ProgressBar) view.findViewById(R.id.loading_indicator);
        // Tints the indeterminate spinner opaque red (ARGB 0xFFFF0000). SRC_IN keeps the
        // drawable's shape and replaces its colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
        mTempImageLAyout = (FrameLayout) view.findViewById(R.id.tempImgae_layout);
        View mTempfloatbutton = (View) view.findViewById(R.id.video_btn);
        mTempfloatbutton.setOnClickListener(this);
        ImageView mTempImageview = (ImageView) mTempImageLAyout.findViewById(R.id.img_temp_frame);
        // The thumbnail layout and video_btn both route taps to onClick, but onClick only has
        // cases for video_btn and id_ib_unmute, so only video_btn starts playback.
        mTempImageLAyout.setOnClickListener((View.OnClickListener)this);
        // For an Embed with autoplay turned off, player creation waits until video_btn is tapped
        // and only the thumbnail shows. Every other combination creates the player now with
        // playWhenReady true.
        if (mGAVideoTAGKey.equalsIgnoreCase("Embed")){
            if (!PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                mProgressIndicator.setVisibility(View.GONE);
                mUnmuteBtn.setVisibility(View.GONE);
                mTempImageLAyout.setVisibility(View.VISIBLE);
                mTempImageview.setVisibility(View.VISIBLE);
                NdtvApplication.getApplication().startMapSdkEvent(mVideoImage);
                // Glide shows ic_place_holder until the image loads. RoundedCorners(1) clips the
                // corners with a 1-pixel radius.
                Glide.with(getActivity()).load(mVideoImage).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_place_holder))).apply(new RequestOptions().transforms(new RoundedCorners(1))).into(mTempImageview);
            }else{
                // With autoplay on, the Embed plays at once and shows the mute control, which
                // starts in the muted icon state.
                createImaPlayer(true,this.mVideoUrl);
                mTempImageLAyout.setVisibility(View.GONE);
                mTempImageview.setVisibility(View.GONE);
                mUnmuteBtn.setVisibility(View.VISIBLE);
            }
        }else{
            createImaPlayer(true,this.mVideoUrl);
            mTempImageLAyout.setVisibility(View.GONE);
            mTempImageview.setVisibility(View.GONE);
        }
    }



    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }




    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onCreate(@Nullable Bundle bundle) {
        // getArguments() is dereferenced directly, so the fragment must be created through a
        // newInstance overload. A missing key reads as null, false or 0 under Bundle's defaults.
        super.onCreate(bundle);
        mAdUrl = getArguments().getString("pre_roll_ad_id");
        mVideoUrl = getArguments().getString("play_url");
        mType = (Video.VideoType) getArguments().getSerializable("Type");
        mChannelName = getArguments().getString(LiveTvPlayFragment.LIVETV_CHANNEL_NAME);
        mVideoTitle = getArguments().getString("video_title");
        mVideoId = getArguments().getString("video_id");
        mVideoChannelId = getArguments().getString("video_channel_id");
        mVideoContentType = getArguments().getString("video_content_type");
        mVideoShowType = getArguments().getString("video_show_type");
        mVideoImage = getArguments().getString("video_image");
        isDaiEnabled = getArguments().getBoolean("isDai_enabled");
        isFanEnabled = getArguments().getBoolean("isFan_enabled");
        mSeekTime = getArguments().getLong("seektime");
        mDaiAssestKEy = getArguments().getString("daiAssest_Key");
        isPipMenuClicked = getArguments().getBoolean("pipMenuClick");
        // Only the 19-argument newInstance can make this true.
        isDetailFragment = getArguments().getBoolean("is_detail_fragment");
        mShowMuteUnMute = getArguments().getBoolean("SHOW_MUTE_UNMUTE");
        mGAVideoTAGKey = getArguments().getString("GA_VIDEO_TAG");
        bIsDynamic = getArguments().getBoolean("is_dynamic");
    }


    /**
     * onDestroyView and onDestroy also release the player. None of them clears mImaPlayer, so
     * release can reach the same ImaPlayer more than once during teardown.
     */
    public void onDetach() {
        super.onDetach();
        if (mImaPlayer != null) {
            mImaPlayer.release();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 999 is the request code onGoToFullscreen uses, and -1 equals Activity.RESULT_OK. This
        // redoes the thumbnail and button visibility from onViewCreated but creates no new player.
        if (requestCode == 999 && resultCode == -1) {
            intent.getExtras();
            ImageView mTempImageview = (ImageView) mTempImageLAyout.findViewById(R.id.img_temp_frame);
            mTempImageLAyout.setOnClickListener((View.OnClickListener)this);
            if (mGAVideoTAGKey.equalsIgnoreCase("Embed")){
                if (!PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                    mUnmuteBtn.setVisibility(View.GONE);
                    mTempImageLAyout.setVisibility(View.VISIBLE);
                    mTempImageview.setVisibility(View.VISIBLE);
                    NdtvApplication.getApplication().startMapSdkEvent(mVideoImage);
                    Glide.with(getActivity()).load(mVideoImage).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_place_holder))).apply(new RequestOptions().transforms(new RoundedCorners(1))).into(mTempImageview);
                }else{
                    mTempImageLAyout.setVisibility(View.GONE);
                    mTempImageview.setVisibility(View.GONE);
                    mUnmuteBtn.setVisibility(View.VISIBLE);
                }
            }else{
                mTempImageLAyout.setVisibility(View.GONE);
                mTempImageview.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflating with a null parent and attachToRoot false means the layout's root params are
        // not resolved against a container, and the fragment manager attaches the returned view
        // itself.
        return layoutInflater.inflate(R.layout.fragment_ima_video, null, false);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            // Each tap builds a fresh player through createImaPlayer, which first releases any
            // existing one.
            case R.id.video_btn:
                mTempImageLAyout.setVisibility(View.GONE);
                createImaPlayer(true,mVideoUrl);
                // Playback started by a tap with autoplay off begins with sound and no mute
                // control. With autoplay on, the control is shown. Other tags leave the button's
                // visibility unchanged.
                if (mGAVideoTAGKey.equalsIgnoreCase("Embed") && !PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                    mUnmuteBtn.setVisibility(View.GONE);
                    ApplicationUtils.unmuteVideos(getContext(),mImaPlayer.getSimpleVideoPlayer(),mImaPlayer.getSimpleVideoAdPlayer());
                }else if (mGAVideoTAGKey.equalsIgnoreCase("Embed") && PreferencesManager.getInstance(getActivity()).getAutoplay()){
                    mUnmuteBtn.setVisibility(View.VISIBLE);
                 }
                break;
            case R.id.id_ib_unmute:
                System.out.println("Mute Unmute  ..  . . .. . ");
                toggleMuteUnmute();
                break;
        }
    }

    // The button's tag holds the drawable currently shown, which tells the current mute state
    public final void toggleMuteUnmute(){
        // Worked trace: the tag starts null, becomes 0 and does not match ic_volume_up, so the
        // else branch sets the volume-up icon and tag and unmutes. The next press then matches and
        // mutes. Content and ad players are always switched together.
        Integer muteImageId = (Integer)mUnmuteBtn.getTag();
        muteImageId = (muteImageId==null?0: muteImageId);
        if (muteImageId.intValue() == R.drawable.ic_volume_up_black_24dp) {
            mUnmuteBtn.setImageResource(R.drawable.ic_volume_off_black_24dp);
            mUnmuteBtn.setTag(R.drawable.ic_volume_off_black_24dp);
            ApplicationUtils.muteVideos(getContext(),mImaPlayer.getSimpleVideoPlayer(),mImaPlayer.getSimpleVideoAdPlayer());
        }else{
            mUnmuteBtn.setImageResource(R.drawable.ic_volume_up_black_24dp);
            mUnmuteBtn.setTag(R.drawable.ic_volume_up_black_24dp);
            ApplicationUtils.unmuteVideos(getContext(),mImaPlayer.getSimpleVideoPlayer(),mImaPlayer.getSimpleVideoAdPlayer());
        }

    }

    /**
     * Same toggle as toggleMuteUnmute, run 2000 ms later on a Handler tied to the calling thread's
     * Looper. The try only guards creating and posting. The tag is read when the runnable runs, so
     * a manual toggle inside those 2 s changes which branch it takes.
     */
    public final void toggleMuteUnmuteDelayed(){
        try {
            new Handler().postDelayed(() -> {
                Integer muteImageId = (Integer)mUnmuteBtn.getTag();
                muteImageId = (muteImageId==null?0: muteImageId);
                if (muteImageId.intValue() == R.drawable.ic_volume_up_black_24dp) {
                    mUnmuteBtn.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    mUnmuteBtn.setTag(R.drawable.ic_volume_off_black_24dp);
                    ApplicationUtils.muteVideos(getContext(),mImaPlayer.getSimpleVideoPlayer(),mImaPlayer.getSimpleVideoAdPlayer());
                }else{
                    mUnmuteBtn.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    mUnmuteBtn.setTag(R.drawable.ic_volume_up_black_24dp);
                    ApplicationUtils.unmuteVideos(getContext(),mImaPlayer.getSimpleVideoPlayer(),mImaPlayer.getSimpleVideoAdPlayer());
                }
            }, 2000);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The player is released before the analytics call. The event only needs the stored id,
        // title and tag, not the player.
        releaseVideoPlayer();

        // Subscribers get " - Premium" appended, so tag "Embed" gives action "Embed - Premium".
        // The same rule is repeated in onVideoPaused and onVideoResumed.
        String finalAction1;
        if (PreferencesManager.getInstance(getActivity()).getIsSubscribedUser()) {
            finalAction1 = mGAVideoTAGKey + " - " + "Premium";
        } else {
            finalAction1 = mGAVideoTAGKey;
        }
        GAAnalyticsHandler.INSTANCE.playPauseVideoEvents(getActivity(),finalAction1, "Quit", mVideoId + " - " + mVideoTitle, "quit");
    }

    /**
     * Releases when the view goes away, so the player is not left rendering into a detached
     * container.
     */
    public void onDestroyView() {
        super.onDestroyView();
        releaseVideoPlayer();
    }

    public void onError() {
        // Rebuilds the player from scratch for the same URL, with playWhenReady false, so it does
        // not start playing again by itself.
        createImaPlayer(false,mVideoUrl);
    }

    public void onGoToFullscreen() {
        LogUtils.LOGD("", "Video EMbed in FullScreen Mode");
        // Stores the current position so that, when this fragment resumes, onResume seeks back to
        // it.
        mSeekTime = mImaPlayer.contentPlayer.getCurrentPosition();
        Intent intent = new Intent(getActivity().getApplicationContext(), NativeFullScreenVideoDisplayActivity.class);
        intent.putExtra("play_url", this.mVideoUrl);
        intent.putExtra("video_image", this.mVideoImage);
        intent.putExtra("play_position", this.mSeekTime);
        // The fullscreen screen gets URL, thumbnail and start position as extras. Request code 999
        // is the value onActivityResult checks.
        getActivity().startActivityForResult(intent, 999);
    }

    public void onPause() {
        super.onPause();
        // When the config's PiP flag is on, leaving the foreground does not pause or save state
        // here. onStop still pauses the player later.
        if (!ConfigManager.getInstance().isPipEnabled) {
            pauseAndSaveState();
        }
    }

    public void handleFragmentResume() {
        // Runs the whole onResume body, including super.onResume(), directly rather than through
        // the lifecycle.
        if (!isUserPaused()) {
            onResume();
        }
    }

    public void handleFragmentPause() {
        // Records this fragment's tag as the paused one. It does not set bIsUserPaused, so a later
        // handleFragmentResume will resume playback.
        UiUtil.setCurrentPAusedVideoFragmentTag(getTag());
        pauseAndSaveState();
    }

    public void onResume() {
        super.onResume();
        // Records this fragment as the current video fragment even when no player exists yet.
        UiUtil.setCurrentVideoFragmentTag(getTag());
        if (mImaPlayer != null) {
            // A saved position above 0 is sought to once and then cleared. Playback resumes only
            // for the Live TV and Video - Detail tags or when autoplay is on.
            if (mSeekTime > 0) {
                mImaPlayer.seekTo(mSeekTime);
                mSeekTime = 0;
            }
            if (mGAVideoTAGKey.equalsIgnoreCase("Live TV") || mGAVideoTAGKey.equalsIgnoreCase("Video - Detail") || PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                    mImaPlayer.resume();
            }
            bIsVideoPaused = false;
            // Detail fragments unmute 2 s after a resume while the video is still muted.
            if (isDetailFragment && !Integer.valueOf(R.drawable.ic_volume_up_black_24dp).equals(mUnmuteBtn.getTag())){
                toggleMuteUnmuteDelayed();
            }

        }
    }

    /**
     * Only builds and logs the action. With tag "Embed" a pre-roll gives "EmbedPreroll", with no
     * space. Otherwise it gives "Video Play-<title> - <id>".
     */
    public void onSendClickEvent(boolean bIsPreRoll) {

        if (getActivity() == null) {
            return;
        } else {
            String finalAction;
            if (bIsPreRoll) {
                finalAction = mGAVideoTAGKey + "Preroll";
            } else {
                finalAction = new StringBuilder().append("Video Play-").append(mVideoTitle).append(" - ").append(mVideoId).toString();
            }

            LogUtils.LOGD("GA", finalAction + "," + getActivity().toString());
        }
    }

    /**
     * Every analytics path here ends with this call, so the events these methods actually send are
     * only those made through GAAnalyticsHandler.
     */
    public final void sendGaEvent(String label,String action) {
    }

    public final void pauseAndSaveState() {
        // The position is snapshotted only when contentPlayer exists. Pausing and giving up audio
        // focus need only mImaPlayer.
        if (this.mImaPlayer != null && this.mImaPlayer.contentPlayer != null) {
            this.mCurrentDuration = this.mImaPlayer.contentPlayer.getCurrentPosition();
            this.mTotalDuration = this.mImaPlayer.contentPlayer.getDuration();
        }
        if (mImaPlayer != null) {
            mImaPlayer.pause();
            mImaPlayer.releaseAudioFocus();
            // Unlike onStop, this path also marks the fragment paused and releases audio focus.
            this.bIsVideoPaused = true;
        }
    }

    public void setUserPaused(boolean isUserPaused) {
        this.bIsUserPaused = isUserPaused;
    }

    public boolean isUserPaused() {
        return this.bIsUserPaused;
    }

    public void onSendPreRollAdsFailEvent() {
        if (getActivity() == null) {
            return;
        }
        // The label is the tag plus " -  Preroll", with two spaces. A null or empty ad URL is sent
        // as "".
        GAAnalyticsHandler.INSTANCE.prerollAdFailEvents(getActivity(), "adfail", mGAVideoTAGKey +" -  " + "Preroll", !TextUtils.isEmpty(this.mAdUrl) ? this.mAdUrl : "", "pre_roll_ad_fail");
        sendGaEvent( mGAVideoTAGKey + " Preroll","adfail");
    }

    public void onSendPreRollAdsSuccessEvent() {
        if (getActivity() == null) {
            return;
        }
        // The success path goes only through sendGaEvent, unlike the fail path, which also calls
        // prerollAdFailEvents.
        sendGaEvent(mGAVideoTAGKey + " Preroll", "adsuccess");
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();

        // Pauses but keeps audio focus and leaves bIsVideoPaused untouched. This still pauses when
        // PiP is enabled, because onPause skipped pausing in that case.
        if (this.mImaPlayer != null && this.mImaPlayer.contentPlayer!= null) {
            this.mCurrentDuration = this.mImaPlayer.contentPlayer.getCurrentPosition();
            this.mTotalDuration = this.mImaPlayer.contentPlayer.getDuration();
            this.mImaPlayer.pause();
        }
    }

    @Override
    public void onVideoPaused() {
        // Callbacks can arrive after the fragment has detached. Without an activity, no event is
        // built.
        if (getActivity() == null) {
            return;
        }
        String finalAction1;
        if (PreferencesManager.getInstance(getActivity()).getIsSubscribedUser()) {
            finalAction1 = mGAVideoTAGKey + " - " + "Premium";
        } else {
            finalAction1 = mGAVideoTAGKey;
        }
        GAAnalyticsHandler.INSTANCE.playPauseVideoEvents(getActivity(), finalAction1,"Pause ", mVideoId + " - " + mVideoTitle, "pause");
        sendGaEvent("Pause ", mGAVideoTAGKey);
    }

    @Override
    public void onVideoResumed() {
        if (getActivity() == null) {
            return;
        }
        String finalAction1;
        if (PreferencesManager.getInstance(getActivity()).getIsSubscribedUser()) {
            finalAction1 = mGAVideoTAGKey + " - " + "Premium";
        } else {
            finalAction1 = mGAVideoTAGKey;
        }
        GAAnalyticsHandler.INSTANCE.playPauseVideoEvents(getActivity(), finalAction1,"Play", mVideoId + " - " + mVideoTitle, "play");
        sendGaEvent("Play", mGAVideoTAGKey);
    }

    @Override
    public void onVideoPrepared(boolean isvideoMuted) {

    }

    @Override
    public void onVideoStateChanged(int state) {
    }

    @Override
    public void onReturnFromFullscreen()
    {
    }

    public boolean isFullScreen() {
        // With no player, fullscreen is reported as false.
        if (this.mImaPlayer != null) {
            return this.mImaPlayer.isFullScreen();
        }
        return false;
    }
    public void sendPageViewGA(boolean doGA) {
        // The screen name is "<id> - <title>", with an empty second value.
        if(doGA)
        {
            String strVideoTitle;
            strVideoTitle = mVideoId + " - " + mVideoTitle;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), strVideoTitle, "");
        }
    }


    public void releaseVideoPlayer() {
        // Records the final position and duration before release, only while a content player
        // exists. The field is left pointing at the released player.
        if (this.mImaPlayer != null && this.mImaPlayer.contentPlayer!= null) {
            this.mCurrentDuration = this.mImaPlayer.contentPlayer.getCurrentPosition();
            this.mTotalDuration = this.mImaPlayer.contentPlayer.getDuration();
        }
        if (mImaPlayer != null)
            mImaPlayer.release();
    }


    /**
     * Makes exactly one live player at a time. The old one is released and its views are removed
     * before the new one attaches to the same container.
     */
    public void createImaPlayer(boolean bPlayWhenReady,String playUrl) {
        if (this.mImaPlayer != null) {
            this.mImaPlayer.release();
        }
        // Removing the views clears any surface left by the released player, so the new player's
        // views are the only ones in mVideoContainer.
        this.mVideoContainer.removeAllViews();
        System.out.println("Assest key :" + this.mDaiAssestKEy);
        // DAI is turned off, with an empty key, when there is no asset key, when the user is a
        // subscriber, or when the type's name is "mp4". A non-subscriber with a non-empty key and
        // a non-mp4 type takes the else branch, which passes isDaiEnabled and the key. mType must
        // be non-null because toString() is called on it.
        if (TextUtils.isEmpty(this.mDaiAssestKEy) || PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() || (mType.toString().equalsIgnoreCase("mp4"))) {
            mImaPlayer = new ImaPlayer(getActivity(),
                    mVideoContainer,
                    new Video(playUrl, mType),
                    null,
                    mAdUrl,
                    mProgressIndicator,
                     bPlayWhenReady,
                    this,
                    bIsDynamic,
                    false,
                    "",
                    isPipMenuClicked,
                    isFanEnabled,
                    mGAVideoTAGKey);
        } else {
            // Only the DAI flag and asset key differ from the first constructor call.
            mImaPlayer = new ImaPlayer(getActivity(),
                    mVideoContainer,
                    new Video(playUrl, mType),
                    null,
                    mAdUrl,
                    mProgressIndicator,
                    bPlayWhenReady,
                    this,
                    bIsDynamic,
                    isDaiEnabled,
                    mDaiAssestKEy,
                    isPipMenuClicked,
                    isFanEnabled,
                    mGAVideoTAGKey);

        }
        // A player opened from the PiP menu starts with both the content and ad players muted.
        if (isPipMenuClicked) {
            ApplicationUtils.muteVideos(getContext(),mImaPlayer.contentPlayer,mImaPlayer.adPlayer);
        }
        LogUtils.LOGD("isPipMenuClicked", isPipMenuClicked + "pip");
        // These four listeners route fullscreen requests, analytics, errors and playback callbacks
        // back to this fragment, including onError, which rebuilds the player.
        this.mImaPlayer.setFullscreenCallback(this);
        mImaPlayer.setGAEventListner(this);
        this.mImaPlayer.setExpPlayerErrorListener(this);
        this.mImaPlayer.setNativeVideoCallbackListner(this);
    }

    /**
     * Returns whatever player createImaPlayer last built. It can be null, or a player already
     * released by the teardown methods.
     */
    public ImaPlayer getmImaPlayer() {
        return mImaPlayer;
    }

    /**
     * Same as the first overload, except that isDetailFragment is stored. When that flag is true,
     * onResume unmutes a muted detail video 2 s after each resume.
     */
    public static NativeEmbedImaVideoFragment newInstance(String strVideoUrl, String strAdUrl, Video.VideoType videoType, String str_chl_name, String strTitle, String strVdId, String strVdChlId, String strVdContType, String strVdShowType, String strVdImage, long lSeekTime, boolean isDaiEnabled, String daiAssetKey, boolean isPipMenuClicked, boolean isFanEnabled, boolean isShowMuteUnmute, String strTag, boolean bIsDynamic, boolean isDetailFragment) {
        NativeEmbedImaVideoFragment fragment = new NativeEmbedImaVideoFragment();
        Bundle args = new Bundle();
        args.putString("play_url", strVideoUrl);
        args.putString("pre_roll_ad_id", strAdUrl);
        args.putSerializable("Type", videoType);
        args.putString("video_title", strTitle);
        args.putString("video_id", strVdId);
        args.putString(LiveTvPlayFragment.LIVETV_CHANNEL_NAME, str_chl_name);
        args.putString("video_channel_id", strVdChlId);
        args.putString("video_content_type", strVdContType);
        args.putString("video_show_type", strVdShowType);
        args.putString("video_image", strVdImage);
        args.putBoolean("isDai_enabled", isDaiEnabled);
        args.putLong("seektime", lSeekTime);
        args.putBoolean("pipMenuClick", isPipMenuClicked);
        args.putString("daiAssest_Key", daiAssetKey);
        args.putBoolean("isFan_enabled", isFanEnabled);
        args.putBoolean("SHOW_MUTE_UNMUTE", isShowMuteUnmute);
        args.putString("GA_VIDEO_TAG", strTag);
        args.putBoolean("is_dynamic", bIsDynamic);
        args.putBoolean("is_detail_fragment", isDetailFragment);
        fragment.setArguments(args);
        return fragment;
    }

}
