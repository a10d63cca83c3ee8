/*
 * Checks the Videos section of the home screen against NewsServer. The first test taps a known
 * title and checks that the started intent targets VideoPlayActivity with video_item_id 3001. It
 * then launches that activity from the intent, waits until the player has a media item outside the
 * idle state, and checks the stream url and that no ad plays first. The second test empties the
 * video results on the server, opens Videos, switches to the second tab and waits for the
 * empty-state text.
 */
package com.velvino.core.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The Videos navigation lists the server's videos; tapping one plays its stream; an empty list says so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJourneyTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tappingAListedVideoPlaysItsStream() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        AppHarness.openNavigation(home, "Videos");
        String video = "Watch: ferry crossing at sunrise";
        assertTrue("no video in " + AppHarness.texts(root),
                AppHarness.runUntil(() -> AppHarness.texts(root).contains(video), 30));

        AppHarness.clickText(root, video);
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        assertTrue(AppHarness.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3001", opened.getStringExtra("video_item_id"));

        // Robolectric records the intent without starting the activity, so it is launched here
        // from that intent.
        VideoPlayActivity player = AppHarness.launch(VideoPlayActivity.class, opened).get();
        View screen = player.getWindow().getDecorView();
        // Leaving STATE_IDLE means the player was prepared; isPlaying isn't required, so the poll
        // also passes while the player is buffering.
        assertTrue(AppHarness.runUntil(() -> {
            StyledPlayerView view = AppHarness.find(screen, StyledPlayerView.class);
            return view != null && view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null
                    && view.getPlayer().getPlaybackState() != Player.STATE_IDLE;
        }, 20));
        Player exo = AppHarness.find(screen, StyledPlayerView.class).getPlayer();
        assertEquals(server.baseUrl() + "/media/clip.mp4",
                exo.getCurrentMediaItem().localConfiguration.uri.toString());
        // Play-when-ready with no ad playing means content started directly, without a preroll.
        assertTrue("content should start without a preroll", exo.getPlayWhenReady() && !exo.isPlayingAd());
    }

    @Test
    public void anEmptyVideoSectionSaysNothingToShow() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        // Each occurrence of the results opener becomes an empty array followed by a new key,
        // none. The former entries move under none, and the original closing bracket now closes
        // it, so the JSON stays well formed. This runs before Videos is opened, so the section
        // loads the edited file.
        server.edit("videos.json", "\"results\": [", "\"results\": [], \"none\": [");
        AppHarness.openNavigation(home, "Videos");
        // Waits for the section's text Explainers, so the tab bar is filled before tab index 1 is
        // used.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("Explainers"), 30));
        ((TabLayout) home.findViewById(R.id.sliding_tab)).getTabAt(1).view.performClick();
        assertTrue("not shown in " + AppHarness.texts(root),
                AppHarness.runUntil(() -> AppHarness.texts(root).contains("Nothing to show right now"), 30));
    }
}
