/*
 * Robolectric journey from the shorts list to the shorts player against a local NewsServer started
 * and stopped around each test. The test reads the server's first shorts page to learn the
 * expected titles and media paths. It then opens "Shorts", taps the first title and relaunches the
 * intent this starts as a ShortsPlayActivity. playerOnPage finds the ExoPlayer attached to a given
 * pager page, and a fake vertical swipe must move that same player to page 1 with the second
 * short's media.
 */
package com.velvino.core.shorts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.ui.HomeActivity;

import java.time.Duration;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The shorts section lists the server's shorts; a tapped one plays in ShortsPlayActivity, and a swipe moves the player on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortsJourneyTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Player playerOnPage(ShortsPlayActivity activity, int page) {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; the holder is
        // null until a page is bound, so callers poll until a player appears.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.shorts_pager)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        return holder == null ? null : ((StyledPlayerView) holder.itemView.findViewById(R.id.shorts_player_view)).getPlayer();
    }

    @Test
    public void tappedShortPlaysItsVideoAndASwipeMovesToTheNext() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        // The idle gives the home screen time to load before shorts are requested and opened.
        AppHarness.runUntil(() -> false, 2);
        // The shorts page is read straight from the server, so the expected title and
        // media:filepath come from the same data the app shows.
        JsonArray shorts = JsonParser.parseString(AppHarness.get(server.baseUrl() + "/shorts.json?page=1&size=10"))
                .getAsJsonObject().getAsJsonArray("results");
        String first = shorts.get(0).getAsJsonObject().get("title").getAsString();
        AppHarness.openNavigation(home, "Shorts");
        // The limit of 30 allows for the shorts list being slower to load than other lists.
        assertTrue("shorts not listed: " + AppHarness.texts(root), AppHarness.runUntil(() -> AppHarness.texts(root).contains(first), 30));

        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        root.findViewsWithText(shown, first, View.FIND_VIEWS_WITH_TEXT);
        View title = shown.isEmpty() ? null : shown.get(0);
        while (title != null && !title.hasOnClickListeners()) title = (View) title.getParent();
        assertNotNull("no tappable short titled " + first, title);
        title.performClick();
        // Robolectric does not start the activity on its own, so the recorded intent is checked
        // here and launched by hand below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortsPlayActivity.class.getName(), started.getComponent().getClassName());

        ShortsPlayActivity play = AppHarness.launch(ShortsPlayActivity.class, started).get();
        assertTrue(AppHarness.runUntil(() -> playerOnPage(play, 0) != null, 10));
        Player player = playerOnPage(play, 0);
        // The first page must play the first short's file path, and play-when-ready shows playback
        // was requested without a tap.
        assertEquals(shorts.get(0).getAsJsonObject().get("media:filepath").getAsString(),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());

        ViewPager2 pager = play.findViewById(R.id.shorts_pager);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        // A person's swipe up: the pager is dragged by most of its height and let go.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten steps of a fifteenth of the height drag the pager up by two thirds of it; for a
            // 1500 px pager that is 100 px a step and 1000 px in all, with 16 ms idled between
            // steps like frames.
            pager.fakeDragBy(-pager.getHeight() / 15f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        // The same Player object on page 1 shows the player is moved to the next page rather than
        // made again.
        assertTrue(AppHarness.runUntil(() -> playerOnPage(play, 1) == player, 10));
        assertEquals(shorts.get(1).getAsJsonObject().get("media:filepath").getAsString(),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
