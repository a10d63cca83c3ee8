package com.velvino.core.livetv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velvino.core.AppHarness;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J5: the Live TV navigation opens the live screen playing the channel's stream with its schedule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTvJourneyTest {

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
    public void liveTvNavigationPlaysTheChannelWithItsSchedule() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        AppHarness.openNavigation(home, "Live TV");
        assertTrue(AppHarness.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), opened.getComponent().getClassName());

        LiveTvActivity live = AppHarness.launch(LiveTvActivity.class, opened).get();
        View screen = live.getWindow().getDecorView();
        boolean playing = AppHarness.runUntil(() -> {
            StyledPlayerView view = AppHarness.find(screen, StyledPlayerView.class);
            return view != null && view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null
                    && view.getPlayer().getPlaybackState() != Player.STATE_IDLE;
        }, 20);
        assertTrue(playing);
        Player exo = AppHarness.find(screen, StyledPlayerView.class).getPlayer();
        assertEquals(server.baseUrl() + "/media/clip.m3u8",
                exo.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue("schedule not shown: " + AppHarness.texts(screen),
                AppHarness.runUntil(() -> AppHarness.texts(screen).contains("Morning Headlines"), 20));
    }
}
