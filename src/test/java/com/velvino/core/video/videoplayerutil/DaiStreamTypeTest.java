/*
 * Feeds DaiVideoPlayer stream urls that point at local files and checks which manifest type its
 * player ends up with. play builds a bare activity, inflates the inline video row and creates the
 * player on that row's player view. It then sets the url and starts playback. file writes text
 * into a JUnit temporary folder and returns its file: uri, so the file name's extension is the
 * part the player sees. An .mpd file must yield a DashManifest and an .m3u8 file an HlsManifest,
 * while an empty .mp4 must make play throw UnsupportedOperationException.
 */
package com.velvino.core.video.videoplayerutil;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velvino.core.AppHarness;
import com.velvino.core.analytics.ComscoreVideoAnalytics;
import com.velvino.core.databinding.ItemInlineVideoViewBinding;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A DAI stream plays from a DASH or an HLS manifest, picked by the url's extension; an MP4 is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaiStreamTypeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DaiVideoPlayer play(String url) {
        // setup takes the activity through create, start and resume, so it can host the inflated
        // row.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemInlineVideoViewBinding row = ItemInlineVideoViewBinding.inflate(LayoutInflater.from(activity));
        DaiVideoPlayer dai = new DaiVideoPlayer(activity, row.playerView, null, "", "Live", "Live TV",
                new ComscoreVideoAnalytics("Live", true), new CircularProgressIndicator(activity), null, null,
                "Inline Player", null, null, "Inline Live Tv", null);
        dai.setStreamUrl(url, "");
        dai.play();
        return dai;
    }

    private String file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.writeString(file.toPath(), text);
        // The file: uri keeps the extension at the end of its path.
        return file.toURI().toString();
    }

    @Test
    public void dashAndHlsManifestsPlayAndMp4IsRefused() throws Exception {
        DaiVideoPlayer dash = play(file("live.mpd", "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT1S\" minBufferTime=\"PT1S\"><Period><AdaptationSet mimeType=\"audio/mp4\">"
                + "<Representation id=\"a\" bandwidth=\"64000\" codecs=\"mp4a.40.2\"><BaseURL>clip.mp4</BaseURL>"
                + "<SegmentBase indexRange=\"0-0\"/></Representation></AdaptationSet></Period></MPD>"));
        // The manifest is loaded after play returns, so the test polls until getCurrentManifest
        // reports one of the expected type.
        assertTrue(AppHarness.runUntil(() -> dash.getPlayer().getCurrentManifest() instanceof DashManifest, 10));

        DaiVideoPlayer hls = play(file("live.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1,\nclip.ts\n#EXT-X-ENDLIST\n"));
        assertTrue(AppHarness.runUntil(() -> hls.getPlayer().getCurrentManifest() instanceof HlsManifest, 10));

        // The exception must come from play itself, so the file's content is never read.
        assertThrows(UnsupportedOperationException.class, () -> play(file("clip.mp4", "")));
    }
}
