package com.velvino.core.video.videoplayerutil.ima.player;

/** Stream kinds of a video; the kind picks the media source and the ad tag used to play it. */
public class Video {
    public enum VideoType {
        HLS,
        MP4,
        OTHER
    }
}
