/*
 * Immutable value, set once in the constructor, that travels to BackgroundPlayService as a
 * Serializable Intent extra. The service plays url, seeks to positionMs unless the stream is live,
 * shows title in its notification, and reports positionMs as the current time while no player
 * exists.
 */
package com.velvino.core.ui;

import java.io.Serializable;

/** The video handed to {@link BackgroundPlayService}: what to play and where to resume it. */
public class BackgroundVideoItem implements Serializable {
    private final String videoId;
    private final String title;
    private final String url;
    private final String imageUrl;
    /**
     * Milliseconds from the start of the video; the service skips the seek for live streams.
     */
    private final long positionMs;

    public BackgroundVideoItem(String videoId, String title, String url, String imageUrl, long positionMs) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.positionMs = positionMs;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPositionMs() {
        return positionMs;
    }
}
