/*
 * Checks the Highlights navigation and the toolbar cube against a started NewsServer. Each test
 * launches home and drives it, by opening a navigation item or selecting an options item. Results
 * are read from the fragment in R.id.container, where both the card list and the opened story
 * appear, and from the visible texts.
 */
package com.velvino.core.flip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The highlights navigation shows the server's stories as cards; tapping a card opens its story. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsBeepFragmentTest {

    private NewsServer server;
    private HomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void highlightsShowTheServerStoriesAndOpenTheTappedOne() throws Exception {
        home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();

        AppHarness.openNavigation(home, "Highlights");
        // The expected card is the first result of a one-item page from the server, so the test
        // holds whatever stories the feed serves.
        String first = JsonParser.parseString(AppHarness.get(server.baseUrl() + "/news.json?page=1&size=1"))
                .getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject().get("title").getAsString();
        boolean ok = AppHarness.runUntil(() -> shown() instanceof NewsBeepFragment
                && AppHarness.texts(root).contains(first), 15);
        assertTrue(ok);

        // Tapping the card's title must replace the list with the native detail of the same story.
        AppHarness.clickText(root, first);
        assertTrue(AppHarness.runUntil(() -> shown() instanceof NewsDetailNativeFragment
                && AppHarness.texts(shown().getView()).contains(first), 15));
    }

    /** The cube, asked for from the toolbar, shows the faces the configuration's flipcube API answers with. */
    @Test
    public void cubeShowsTheServerFaces() throws Exception {
        home = AppHarness.launchHome().get();

        // Selects the cube menu item directly with Robolectric's fake MenuItem, as a toolbar tap
        // would.
        home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_cube));
        androidx.viewpager.widget.ViewPager cube = home.findViewById(R.id.id_container);
        assertTrue(AppHarness.runUntil(() -> home.findViewById(R.id.cube_container).isShown()
                && cube.getAdapter() != null, 10));
        // The server's cube answer must yield exactly three faces in the pager.
        assertEquals(3, cube.getAdapter().getCount());
    }

    /** A cube answer without a cube leaves the cube hidden. */
    @Test
    public void aCubeAnswerWithoutACubeShowsNoCube() throws Exception {
        // Before launch, replaces the string "cube" in the server's cube.json with "nocube".
        server.edit("cube.json", "\"cube\"", "\"nocube\"");
        home = AppHarness.launchHome().get();
        home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_cube));
        // Nothing to wait for, so a fixed pause; after it the pager must still have no adapter.
        AppHarness.runUntil(() -> false, 2);
        androidx.viewpager.widget.ViewPager cube = home.findViewById(R.id.id_container);
        assertNull(cube.getAdapter());
    }
}
