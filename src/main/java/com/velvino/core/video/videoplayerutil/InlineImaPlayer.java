package com.velvino.core.video.videoplayerutil;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Builds an ExoPlayer for one video with an optional preroll: the ad tag is handed to the IMA ads
 * loader, which plays its ads inside the same player before the content. The player is not
 * prepared here; the caller configures it and calls prepare().
 */
public class InlineImaPlayer {
    private final ExoPlayer player;

    /**
     * @param adTagUrl       preroll ad tag; empty for no preroll
     * @param startPositionMs content position to start from
     */
    public InlineImaPlayer(Context context, StyledPlayerView playerView, String videoUrl, String adTagUrl,
                           ImaAdsLoader adsLoader, long startPositionMs) {
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context))
                .setAdsLoaderProvider(adsConfiguration -> adsLoader)
                .setAdViewProvider(playerView);
        player = new ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build();
        adsLoader.setPlayer(player);
        MediaItem.Builder item = new MediaItem.Builder().setUri(videoUrl);
        if (!TextUtils.isEmpty(adTagUrl)) {
            item.setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build());
        }
        player.setMediaItem(item.build(), startPositionMs);
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}
