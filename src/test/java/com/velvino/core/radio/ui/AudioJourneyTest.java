/*
 * Plays audio through the app's MediaPlayerService inside one test process. Before each test, the
 * service is built and its binder registered for bindService. The class-level shadows carry
 * transport controls and session updates between the app's controller and the service's session.
 * openAudio reaches the Audio section and waits for the service connection. The test then reads
 * the service's ExoPlayer by reflection to check which stream is loaded and whether it is set to
 * play, first for the station and then for the first podcast episode from the server's own list.
 */
package com.velvino.core.radio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.mediaplayer.services.LocalMediaSessionShadows;
import com.velvino.core.mediaplayer.services.MediaPlayerService;
import com.velvino.core.mediaplayer.services.MediaPlayerServiceConnection;
import com.velvino.core.ui.HomeActivity;

import java.util.ArrayList;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The audio navigation shows the station and the podcast episodes; playing one runs its stream in the media service,
 * and the mini-player shows the episode, pauses it, and plays it again from the start once it has ended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {LocalMediaSessionShadows.Session.class, LocalMediaSessionShadows.Controller.class, LocalMediaSessionShadows.Controls.class})
public class AudioJourneyTest {

    private NewsServer server;
    // The instance whose binder the app gets; its player field is what the assertions read.
    private MediaPlayerService service;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        // The system binds the media browser to the service; Robolectric needs to be told which binder it gets.
        service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // onBind with the browser service action returns the binder a MediaBrowser would receive,
        // and this call makes binding to MediaPlayerService hand out that binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayerService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeActivity openAudio() throws InterruptedException {
        HomeActivity home = AppHarness.launchHome().get();
        // The condition never holds, so this lets home-screen startup work run for the full span
        // before the drawer opens.
        AppHarness.runUntil(() -> false, 2);
        AppHarness.openNavigation(home, "Audio");
        assertTrue(AppHarness.runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RadioTabsFragment, 10));
        MediaPlayerServiceConnection connection = MediaPlayerServiceConnection.Companion.getInstance(home);
        // Polls until the connection's service connection callback holds TRUE; a false or unset
        // value keeps polling.
        assertTrue(AppHarness.runUntil(() -> Boolean.TRUE.equals(connection.getServiceConnectionCallback().getValue()), 10));
        return home;
    }

    private ExoPlayer player() {
        // Reads the service's private field named player; renaming that field breaks every check
        // below.
        return ReflectionHelpers.getField(service, "player");
    }

    private String playingUrl() {
        ExoPlayer player = player();
        // Null until the player has a current media item.
        return player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void radioAndPodcastsPlayTheirStreamsAndTheMiniPlayerShowsTheEpisode() throws Exception {
        HomeActivity home = openAudio();
        View root = home.getWindow().getDecorView();
        assertTrue("schedule not shown: " + AppHarness.texts(root),
                AppHarness.runUntil(() -> AppHarness.texts(root).contains("Market Watch"), 30));
        assertTrue(AppHarness.texts(root).contains("Morning Headlines"));

        // The loop keeps going past a match, so the first section of the last audio navigation is
        // the station.
        Section station = null;
        for (Navigation navigation : ConfigManager.getInstance().getConfiguration().getNavigation()) {
            if ("audio".equals(navigation.type)) station = navigation.getSections().get(0);
        }
        String stream = station.getPlayUrl();
        // The station's play button should start the stream; the wait compares the loaded URL with
        // the section's play URL.
        home.findViewById(R.id.play_pause_iv).performClick();
        assertTrue(AppHarness.runUntil(() -> stream.equals(playingUrl()), 10));
        assertTrue(player().getPlayWhenReady());

        // The podcasts tab lists the episodes; a tapped one plays, and the mini-player shows and pauses it.
        TabLayout tabs = root.findViewById(R.id.sliding_tab);
        tabs.getTabAt(1).view.performClick();
        // Fetches page 1 of the podcast list from the server directly, so the expected title and
        // file path come from the served data rather than constants.
        JsonObject episode = JsonParser.parseString(AppHarness.get(server.baseUrl() + "/podcasts.json?page=1&size=10"))
                .getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
        String title = episode.get("title").getAsString();
        assertTrue("episodes not listed: " + AppHarness.texts(root), AppHarness.runUntil(() -> AppHarness.texts(root).contains(title), 30));

        ArrayList<View> shown = new ArrayList<>();
        // Collects views whose text contains the title. The first match is then walked up through
        // its parents to the nearest view with a click listener, taken as the row.
        root.findViewsWithText(shown, title, View.FIND_VIEWS_WITH_TEXT);
        View row = shown.isEmpty() ? null : shown.get(0);
        while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
        assertNotNull(row);
        row.performClick();
        // The tapped episode must load its media:filepath URL.
        assertTrue(AppHarness.runUntil(() -> episode.get("media:filepath").getAsString().equals(playingUrl()), 10));

        assertTrue(AppHarness.runUntil(() -> title.equals(((TextView) home.findViewById(R.id.podcast_name)).getText().toString()), 5));
        assertEquals(View.VISIBLE, home.findViewById(R.id.podcast_bottom_sheet_container).getVisibility());
        View playPause = home.findViewById(R.id.podcast_bottom_sheet_container).findViewById(R.id.play_pause);
        // Clicking the mini-player's play_pause while playing must clear playWhenReady.
        playPause.performClick();
        assertTrue(AppHarness.runUntil(() -> !player().getPlayWhenReady(), 5));

        // Played to its end, the episode plays again from the start at Play.
        playPause.performClick();
        // After this click plays the episode again, it must reach STATE_ENDED within the wait. The
        // next click must leave that state and set playWhenReady again.
        assertTrue(AppHarness.runUntil(() -> player().getPlaybackState() == Player.STATE_ENDED, 10));
        playPause.performClick();
        assertTrue(AppHarness.runUntil(() -> player().getPlaybackState() != Player.STATE_ENDED && player().getPlayWhenReady(), 5));
    }
}
