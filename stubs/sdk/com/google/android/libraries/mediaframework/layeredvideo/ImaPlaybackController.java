// Stand-in for the Google Media Framework for Android: plays a Video in a container with ExoPlayer 2.19.1 and reports full-screen requests.
package com.google.android.libraries.mediaframework.layeredvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;

/**
 * Adds a StyledPlayerView to the container and prepares an ExoPlayer with the video (HLS as
 * m3u8, MP4 as mp4, OTHER by its URL). The full-screen button reports to both callbacks, when set.
 */
public class ImaPlaybackController {
    /** Full-screen callbacks of a player shown in a fragment. */
    public interface FullscreenCallback {
        void onGoToFullscreen();

        void onReturnFromFullscreen();
    }

    /** Full-screen callbacks of a player shown inline in a list. */
    public interface InlineFullscreenCallback {
        void gotoFullscreen();

        void returnFromFullscreen();
    }

    private final ExoPlayer player;
    private final StyledPlayerView playerView;
    private FullscreenCallback fullscreenCallback;
    private InlineFullscreenCallback inlineFullscreenCallback;

    public ImaPlaybackController(Context context, ViewGroup container, Video video) {
        player = new ExoPlayer.Builder(context).build();
        playerView = new StyledPlayerView(context);
        playerView.setPlayer(player);
        playerView.setFullscreenButtonClickListener(this::onFullscreenButtonClick);
        container.addView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MediaItem.Builder item = new MediaItem.Builder().setUri(video.getUrl());
        if (video.getVideoType() == Video.VideoType.HLS) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (video.getVideoType() == Video.VideoType.MP4) {
            item.setMimeType(MimeTypes.VIDEO_MP4);
        }
        player.setMediaItem(item.build());
        player.prepare();
    }

    /** The player; call play() or pause() on it. */
    public ExoPlayer getPlayer() {
        return player;
    }

    public void setFullscreenCallback(FullscreenCallback callback) {
        fullscreenCallback = callback;
    }

    public void setInlineFullscreenCallback(InlineFullscreenCallback callback) {
        inlineFullscreenCallback = callback;
    }

    private void onFullscreenButtonClick(boolean enterFullscreen) {
        if (fullscreenCallback != null) {
            if (enterFullscreen) fullscreenCallback.onGoToFullscreen();
            else fullscreenCallback.onReturnFromFullscreen();
        }
        if (inlineFullscreenCallback != null) {
            if (enterFullscreen) inlineFullscreenCallback.gotoFullscreen();
            else inlineFullscreenCallback.returnFromFullscreen();
        }
    }

    /** Releases the player and removes its view from the container. */
    public void release() {
        player.release();
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }
}
