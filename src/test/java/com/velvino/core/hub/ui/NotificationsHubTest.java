/*
 * Starts the local news server, removes the total fields from the hub answer, opens the home
 * screen and selects the Alerts tab. It then waits for a resumed NotificationsHubFragment, nested
 * one level down in the fragment tree, and for the known alert title to show. Tapping that title
 * must put a NewsDetailNativeFragment in the container with the story body.
 */
package com.velvino.core.hub.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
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

/** The notifications section lists the hub's past alerts; tapping one opens its story. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsHubTest {

    private static final String ALERT = "Morning trains run late as signal upgrade overruns";

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts its own server on the harness port, and the @After method stops it, so
        // the next test can bind the same port.
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void hubListsAlertsAndTappedAlertOpensItsStory() throws Exception {
        // An answer that gives no total lists its alerts all the same.
        server.edit("hub.json", "\"_total\": \"total\",\n \"total\": \"0\",", "");
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        TabLayout tabs = home.findViewById(R.id.sliding_tab);
        // Clicks every tab whose text is exactly Alerts; if none matches, nothing is clicked and
        // the wait below fails.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Alerts".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        // The failure message is the list of on-screen texts. The hub fragment is a child of some
        // top-level fragment, so each top-level fragment's child manager is searched for it.
        assertTrue(AppHarness.texts(root).toString(), AppHarness.runUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof NotificationsHubFragment && c.isResumed()))
                && AppHarness.texts(root).contains(ALERT), 10));
        AppHarness.clickText(root, ALERT);
        assertTrue(AppHarness.runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsDetailNativeFragment
                && AppHarness.texts(root).stream().anyMatch(t -> t.contains("A made-up report")), 10));
        // With the story open, the alert's title must still be among the texts under the decor
        // view.
        assertTrue(AppHarness.texts(root).contains(ALERT));
    }
}
