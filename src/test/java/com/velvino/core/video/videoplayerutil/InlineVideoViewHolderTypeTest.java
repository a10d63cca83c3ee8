/*
 * Checks that InlineVideoViewHolder.Companion.getVideoType classifies a url by the extension of
 * its path alone. A query that names another format changes nothing, so clip.m3u8?fmt=mp4 is HLS
 * and clip.mp4?list=a.m3u8 is MP4, while an .mpd path falls to OTHER.
 */
package com.velvino.core.video.videoplayerutil;

import static org.junit.Assert.assertEquals;

import com.velvino.core.video.videoplayerutil.ima.player.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stream type of an inline video comes from the url's path, whatever its query says. */
@RunWith(RobolectricTestRunner.class)
public class InlineVideoViewHolderTypeTest {

    @Test
    public void typeFollowsThePathNotTheQuery() {
        assertEquals(Video.VideoType.HLS, InlineVideoViewHolder.Companion.getVideoType("http://host/media/clip.m3u8?fmt=mp4"));
        assertEquals(Video.VideoType.MP4, InlineVideoViewHolder.Companion.getVideoType("http://host/media/clip.mp4?list=a.m3u8"));
        assertEquals(Video.VideoType.OTHER, InlineVideoViewHolder.Companion.getVideoType("http://host/media/clip.mpd"));
    }
}
