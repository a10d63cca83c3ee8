/*
 * Covers two paths into live TV against the local server. The navigation entry starts
 * LiveTvActivity, which the test launches from the captured intent. It then checks the player's
 * stream URL, the schedule text, and each ViewPager2 channel page's now-playing label. In the
 * second test, the bottom navigation's third item switches the home screen to its Live TV section,
 * whose label must show the programme on air.
 */
package com.velvino.core.livetv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Live TV navigation opens the live screen playing the channel's stream with its schedule; each channel page,
 * and the home screen's Live TV section, shows the programme on air on its own channel.
 */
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
    public void liveTvNavigationPlaysTheChannelWithItsScheduleAndItsOwnProgrammeOnAir() throws Exception {
        // Renames the schedule entry described as on Channel Two to Breakfast Show and empties its
        // description. The two channel pages must then show different titles, so a page showing
        // the other channel's programme fails.
        server.edit("livetv/schedule.json", "\"name\": \"Morning Headlines\", \"desc\": \"Morning Headlines on Channel Two\"",
                "\"name\": \"Breakfast Show\", \"desc\": \"\"");
        HomeActivity home = AppHarness.launchHome().get();
        AppHarness.openNavigation(home, "Live TV");
        // The navigation entry starts an activity rather than swapping a fragment, so the test
        // waits for an intent to be queued and launches that activity itself.
        assertTrue(AppHarness.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), opened.getComponent().getClassName());

        LiveTvActivity live = AppHarness.launch(LiveTvActivity.class, opened).get();
        View screen = live.getWindow().getDecorView();
        // Polls until the player view exists and has a player with a current media item, and that
        // player has left STATE_IDLE.
        boolean playing = AppHarness.runUntil(() -> {
            StyledPlayerView view = AppHarness.find(screen, StyledPlayerView.class);
            return view != null && view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null
                    && view.getPlayer().getPlaybackState() != Player.STATE_IDLE;
        }, 20);
        assertTrue(playing);
        Player exo = AppHarness.find(screen, StyledPlayerView.class).getPlayer();
        // The expected stream is the clip playlist under the server's base URL.
        assertEquals(server.baseUrl() + "/media/clip.m3u8",
                exo.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue("schedule not shown: " + AppHarness.texts(screen),
                AppHarness.runUntil(() -> AppHarness.texts(screen).contains("Morning Headlines"), 20));
        // Each channel page shows as now playing the programme on air on its own channel.
        Fragment channels = live.getSupportFragmentManager().findFragmentById(R.id.play_container);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is the position, so f0 is the first channel.
        assertTrue(AppHarness.runUntil(() -> "Morning Headlines".equals(nowPlaying(channels, "f0")), 10));
        ((ViewPager2) live.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        assertTrue(AppHarness.runUntil(() -> "Breakfast Show".equals(nowPlaying(channels, "f1")), 10));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theHomeScreensLiveTvSectionShowsTheProgrammeOnAir() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
        // Checks that the third menu item is Live TV before clicking it, so a reordered menu fails
        // here rather than opening another section.
        assertEquals("Live TV", bar.getMenu().getItem(2).getTitle().toString());
        // The bar's item views carry their menu item ids, so the view is found by that id and
        // clicked as a tap would.
        bar.findViewById(bar.getMenu().getItem(2).getItemId()).performClick();
        // Waits for video_pub_duration to exist and read Morning Headlines; this test leaves the
        // schedule unedited.
        assertTrue(AppHarness.runUntil(() -> home.findViewById(R.id.video_pub_duration) != null
                && "Morning Headlines".contentEquals(((TextView) home.findViewById(R.id.video_pub_duration)).getText()), 20));
    }

    /**
     * Returns null until the page fragment with that tag has been added, which keeps runUntil
     * polling; once the fragment is added, its view must exist or requireView throws.
     */
    private static String nowPlaying(Fragment channels, String page) {
        Fragment channel = channels.getChildFragmentManager().findFragmentByTag(page);
        return channel == null ? null : ((TextView) channel.requireView().findViewById(R.id.video_pub_duration)).getText().toString();
    }
}
