package com.velvino.core.video.videoplayerutil.customvideoplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.ImaPlaybackController;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.video.videoplayerutil.InlineImaPlayer;

/**
 * A video player in a container: an ExoPlayer with player controls, the preroll from the ad tag
 * played through IMA inside the same player, a loading spinner, audio focus, and a full-screen
 * button that turns the screen. Live streams with a DAI asset key play their plain stream URL.
 */
public class ImaPlayer {
    private static final AudioAttributes AUDIO_ATTRIBUTES = new AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();

    /** The player of the video; the preroll plays in it too. */
    public ExoPlayer contentPlayer;
    /** Ads play inside {@link #contentPlayer}, so there is no separate ad player. */
    public ExoPlayer adPlayer;

    protected final Activity mActivity;
    private final FrameLayout mContainer;
    private final StyledPlayerView mPlayerView;
    private final ImaAdsLoader mAdsLoader;
    private final ProgressBar mProgress;
    private boolean mIsFullScreen;
    private boolean mPlayStarted;
    private ImaPlaybackController.FullscreenCallback mFullscreenCallback;
    private ImaPlaybackController.InlineFullscreenCallback mInlineFullscreenCallback;
    private BaseFragment.OnGAEventListener mGAEventListener;
    private BaseFragment.OnExoPlayerErrorListener mErrorListener;
    private BaseFragment.OnNativeVidoePlaybackListener mPlaybackListener;

    /**
     * @param videoTitle, isDynamic, isDaiEnabled, daiAssetKey, isPipMenuClicked, isFanEnabled
     *                    and gaTag describe where the video is shown; the player plays the same way
     *                    everywhere (a PiP start is muted by the caller).
     */
    public ImaPlayer(Activity activity, FrameLayout container, Video video, String videoTitle, String adTagUrl,
                     ProgressBar progress, boolean autoPlay, ImaPlaybackController.FullscreenCallback fullscreenCallback,
                     boolean isDynamic, boolean isDaiEnabled, String daiAssetKey, boolean isPipMenuClicked,
                     boolean isFanEnabled, String gaTag) {
        mActivity = activity;
        mContainer = container;
        mProgress = progress;
        mFullscreenCallback = fullscreenCallback;
        mPlayerView = new StyledPlayerView(activity);
        mPlayerView.setFullscreenButtonClickListener(this::toggleFullScreen);
        container.addView(mPlayerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdsLoader = new ImaAdsLoader.Builder(activity).setAdErrorListener(event -> {
            if (mGAEventListener != null) mGAEventListener.onSendPreRollAdsFailEvent();
        }).build();
        contentPlayer = new InlineImaPlayer(activity, mPlayerView, video.getUrl(), adTagUrl, mAdsLoader, 0).getPlayer();
        contentPlayer.setAudioAttributes(AUDIO_ATTRIBUTES, true);
        contentPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (mProgress != null) {
                    mProgress.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                }
                if (mPlaybackListener != null) {
                    mPlaybackListener.onVideoStateChanged(state);
                    if (state == Player.STATE_READY && !mPlayStarted) {
                        mPlaybackListener.onVideoPrepared(contentPlayer.getVolume() == 0f);
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying && !mPlayStarted) {
                    mPlayStarted = true;
                    if (mGAEventListener != null) mGAEventListener.onSendClickEvent(contentPlayer.isPlayingAd());
                }
                if (mPlaybackListener == null) return;
                if (isPlaying) mPlaybackListener.onVideoResumed();
                else mPlaybackListener.onVideoPaused();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (mErrorListener != null) mErrorListener.onError();
            }
        });
        mPlayerView.setPlayer(contentPlayer);
        contentPlayer.setPlayWhenReady(autoPlay);
        contentPlayer.prepare();
    }

    private void toggleFullScreen(boolean enterFullScreen) {
        toggleOrientation(enterFullScreen, false);
    }

    /**
     * Enters or leaves full screen: the activity turns to landscape (unless the turn itself caused
     * this call) with the system bars hidden, and the callbacks are told.
     */
    public void toggleOrientation(boolean enterFullScreen, boolean isConfigChange) {
        mIsFullScreen = enterFullScreen;
        if (!isConfigChange) {
            mActivity.setRequestedOrientation(enterFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mActivity.getWindow().getDecorView().setSystemUiVisibility(enterFullScreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
        notifyFullScreen(enterFullScreen);
    }

    protected void notifyFullScreen(boolean enterFullScreen) {
        if (mFullscreenCallback != null) {
            if (enterFullScreen) mFullscreenCallback.onGoToFullscreen();
            else mFullscreenCallback.onReturnFromFullscreen();
        }
        if (mInlineFullscreenCallback != null) {
            if (enterFullScreen) mInlineFullscreenCallback.gotoFullscreen();
            else mInlineFullscreenCallback.returnFromFullscreen();
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void pause() {
        if (contentPlayer != null) contentPlayer.pause();
    }

    /** Plays on, taking the audio focus back if it was given up. */
    public void resume() {
        if (contentPlayer == null) return;
        contentPlayer.setAudioAttributes(AUDIO_ATTRIBUTES, true);
        contentPlayer.play();
    }

    /** Goes to the content position and plays from there. */
    public void seekTo(long positionMs) {
        if (contentPlayer == null) return;
        contentPlayer.seekTo(positionMs);
        resume();
    }

    /** Gives up the audio focus, so other apps may play; {@link #resume()} takes it back. */
    public void releaseAudioFocus() {
        if (contentPlayer != null) contentPlayer.setAudioAttributes(AUDIO_ATTRIBUTES, false);
    }

    /** Stops the video and ads for good and removes the player view. */
    public void release() {
        if (contentPlayer != null) {
            mAdsLoader.setPlayer(null);
            contentPlayer.release();
            contentPlayer = null;
        }
        mAdsLoader.release();
        mPlayerView.setPlayer(null);
        mContainer.removeView(mPlayerView);
    }

    public ExoPlayer getSimpleVideoPlayer() {
        return contentPlayer;
    }

    public ExoPlayer getSimpleVideoAdPlayer() {
        return adPlayer;
    }

    public void setFullscreenCallback(ImaPlaybackController.FullscreenCallback callback) {
        mFullscreenCallback = callback;
    }

    public void setInLineFullscreenCallback(ImaPlaybackController.InlineFullscreenCallback callback) {
        mInlineFullscreenCallback = callback;
    }

    public void setGAEventListner(BaseFragment.OnGAEventListener listener) {
        mGAEventListener = listener;
    }

    public void setExpPlayerErrorListener(BaseFragment.OnExoPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    public void setNativeVideoCallbackListner(BaseFragment.OnNativeVidoePlaybackListener listener) {
        mPlaybackListener = listener;
    }
}
