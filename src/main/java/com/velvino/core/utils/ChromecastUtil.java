/*
 * Turns a video URL, title, subtitle and up to two image URLs into the MediaInfo a Cast session
 * loads, choosing the content type from the URL.
 */
package com.velvino.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

/** Builds the Cast media descriptions for videos sent to a Chromecast. */
public final class ChromecastUtil {
    private static final String CONTENT_TYPE_HLS = "application/x-mpegurl";
    private static final String CONTENT_TYPE_MP4 = "video/mp4";

    private ChromecastUtil() {
    }

    public static MediaInfo createMediaInfo(String url, String title, String subtitle,
                                            String smallImageUrl, String bigImageUrl) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Null titles become "" so the metadata holds no null strings.
        metadata.putString(MediaMetadata.KEY_TITLE, title == null ? "" : title);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle == null ? "" : subtitle);
        // Images are added in order, small first; a null or empty URL adds nothing.
        if (!TextUtils.isEmpty(smallImageUrl)) {
            metadata.addImage(new WebImage(Uri.parse(smallImageUrl)));
        }
        if (!TextUtils.isEmpty(bigImageUrl)) {
            metadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        }
        // HLS is detected by ".m3u8" anywhere in the lower-cased URL, query included, e.g.
        // "x.M3U8?t=1" is sent as HLS; any other URL is sent as MP4.
        boolean isHls = url != null && url.toLowerCase().contains(".m3u8");
        // A null URL becomes "" before it reaches the builder.
        return new MediaInfo.Builder(url == null ? "" : url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(isHls ? CONTENT_TYPE_HLS : CONTENT_TYPE_MP4)
                .setMetadata(metadata)
                .build();
    }
}
