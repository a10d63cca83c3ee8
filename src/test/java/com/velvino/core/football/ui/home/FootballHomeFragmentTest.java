/*
 * Opens FootballHomeFragment by hand in home's container and follows its links against the test
 * server. A football section is appended to the first navigation of the live configuration before
 * the fragment is created. Its index in that list is passed to newInstance along with the feed
 * URL. The test reads team names from the screen, clicks the last See All to reach
 * FootballStandingActivity, and taps a match row to reach FootballMatchDetailActivity, launching
 * each recorded intent itself.
 */
package com.velvino.core.football.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.football.ui.matchdetails.FootballMatchDetailActivity;
import com.velvino.core.football.ui.standings.FootballStandingActivity;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * Football. No section type, link or widget of the program opens FootballHomeFragment, so it
 * is opened here as its newInstance caller would, for a football section of the News navigation
 * whose url is the server's football home feed (added to the loaded configuration, which has none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballHomeFragmentTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean shows(View root, String text) {
        // Matches a substring, since a shown text may hold more than the team name, as in a score
        // row.
        for (String shown : AppHarness.texts(root)) if (shown.contains(text)) return true;
        return false;
    }

    @Test
    public void homeShowsMatchesItsStandingsRowOpensTheTableAndAMatchItsPage() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        Navigation news = ConfigManager.getInstance().getConfiguration().getNavigation().get(0);
        Section football = new Section();
        football.title = "Football";
        football.type = "football";
        football.url = server.baseUrl() + "/football/home.json";
        news.getSections().add(football);
        // Index of the appended section, the last one; with three sections before it, it is 3.
        int position = news.getSections().size() - 1;

        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, FootballHomeFragment.newInstance(football.url, position, "Football", 0, 0)).commitNow();
        assertTrue("no matches listed", AppHarness.runUntil(() -> shows(root, "Lake Side FC"), 10));
        assertTrue(shows(root, "Old Town Rangers"));

        java.util.ArrayList<View> seeAll = new java.util.ArrayList<>();
        root.findViewsWithText(seeAll, "See All", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the last See All found under the root; the test expects it to open the standings.
        seeAll.get(seeAll.size() - 1).performClick();
        Intent standings = AppHarness.nextScreen();
        assertEquals(FootballStandingActivity.class.getName(), standings.getComponent().getClassName());
        FootballStandingActivity table = AppHarness.launch(FootballStandingActivity.class, standings).get();
        View tableRoot = table.getWindow().getDecorView();
        assertTrue("no standings", AppHarness.runUntil(() -> shows(tableRoot, "Northern Rovers"), 10));
        assertTrue(shows(tableRoot, "River City FC"));

        // A finished match opens its detail page, which the server answers with the match.
        AppHarness.clickText(root, "Lake Side FC  0 - 0  Valley Wanderers");
        Intent detail = AppHarness.nextScreen();
        assertEquals(FootballMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        View page = AppHarness.launch(FootballMatchDetailActivity.class, detail).get().getWindow().getDecorView();
        ShadowWebView web = shadowOf(AppHarness.find(page, WebView.class));
        // The detail page loads some URL into its WebView. The test waits for it, fetches that URL
        // itself and checks that the answer names Valley Wanderers.
        assertTrue(AppHarness.runUntil(() -> web.getLastLoadedUrl() != null, 10));
        assertTrue(AppHarness.get(web.getLastLoadedUrl()).contains("Valley Wanderers"));
    }
}
