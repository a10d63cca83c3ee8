/*
 * Drives HomeActivity through three navigation entries against a local NewsServer, which is
 * started before each test and stopped after it. Each step taps an entry by its label. It then
 * polls with AppHarness.runUntil until the fragment in R.id.container has the expected type and
 * the screen text holds an entry the server serves. The last step empties Robolectric's queue of
 * started activities first, so the intent read afterwards comes from the website entry.
 */
package com.velvino.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.shows.ui.PrimeShowsFragment;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Other apps and shows list the server's entries; a browser navigation goes to an outside browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherAppsShowsBrowserTest {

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

    /**
     * Returns whatever fragment now sits in R.id.container, or null before one is attached; it is
     * read again inside each poll because navigation replaces it.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void otherAppsShowsAndBrowser() throws Exception {
        home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();

        AppHarness.openNavigation(home, "Other Apps");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof OtherAppsFragment
                && AppHarness.texts(root).contains("Daily Puzzles"), 10));

        AppHarness.openNavigation(home, "Shows");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof PrimeShowsFragment
                && AppHarness.texts(root).contains("The Weekend Review"), 10));

        // Each getNextStartedActivity call removes one recorded intent, so this loop empties what
        // launch and earlier taps queued; otherwise the intent read below could be an older one.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        AppHarness.openNavigation(home, "Visit Website");
        // The condition never holds, so this only lets the tap's queued work run for the limit
        // given.
        AppHarness.runUntil(() -> false, 1);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address is built from baseUrl, so it follows the port the server was
        // started on.
        assertEquals(server.baseUrl() + "/pages/about.html", browser.getDataString());
    }
}
