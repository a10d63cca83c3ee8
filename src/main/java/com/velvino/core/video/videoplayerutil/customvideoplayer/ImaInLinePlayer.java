package com.velvino.core.video.videoplayerutil.customvideoplayer;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.ImaPlaybackController;

/**
 * The player of a video row in a list. Only one such row plays at a time: the newest one is kept
 * as the running player, so it can be stopped, or its position handed to the detail screen, from
 * anywhere. Its full-screen button leaves the screen turned as it is and only tells the callbacks
 * (the row then opens the detail screen).
 */
public class ImaInLinePlayer extends ImaPlayer {
    /** The content player of the running row, or null. */
    public static ExoPlayer contentPlayer;
    private static ExoPlayer sRunningAdPlayer;

    public ImaInLinePlayer(Activity activity, FrameLayout container, Video video, String videoTitle, String adTagUrl,
                           ProgressBar progress, boolean autoPlay, ImaPlaybackController.FullscreenCallback fullscreenCallback,
                           boolean isDynamic, boolean isDaiEnabled, String daiAssetKey, boolean isPipMenuClicked,
                           boolean isFanEnabled, String gaTag) {
        super(activity, container, video, videoTitle, adTagUrl, progress, autoPlay, fullscreenCallback,
                isDynamic, isDaiEnabled, daiAssetKey, isPipMenuClicked, isFanEnabled, gaTag);
        contentPlayer = super.contentPlayer;
        sRunningAdPlayer = super.adPlayer;
    }

    public static ExoPlayer getRunningVideoPlayer() {
        return contentPlayer;
    }

    public static ExoPlayer getRunningAddPlayer() {
        return sRunningAdPlayer;
    }

    @Override
    public void toggleOrientation(boolean enterFullScreen, boolean isConfigChange) {
        notifyFullScreen(enterFullScreen);
    }

    @Override
    public void release() {
        if (contentPlayer == super.contentPlayer) {
            contentPlayer = null;
            sRunningAdPlayer = null;
        }
        super.release();
    }
}
