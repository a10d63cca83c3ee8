// Stand-in for the Google Media Framework for Android: a video to play (its URL and stream type).
package com.google.android.libraries.mediaframework.exoplayerextensions;

public class Video {
    /** The stream type, which picks the media source used to play the URL. */
    public enum VideoType {
        HLS,
        MP4,
        OTHER
    }

    private final String url;
    private final VideoType videoType;

    public Video(String url, VideoType videoType) {
        this.url = url;
        this.videoType = videoType;
    }

    public String getUrl() {
        return url;
    }

    public VideoType getVideoType() {
        return videoType;
    }
}
