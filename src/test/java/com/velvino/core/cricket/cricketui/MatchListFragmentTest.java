/*
 * Places MatchListFragment straight into HomeActivity's container with a fragment transaction,
 * follows a listed match into MatchDetailactivity and checks its scorecard and commentary against
 * the harness news server. The server starts and AppHarness.online runs before each test. The
 * helpers work by text: shows matches substrings of the screen texts, tapTab clicks a tab by its
 * title, and commentary finds the visible MatchCommentaryFragment view among the activity's
 * fragments. The test switches innings tabs and back, then applies the 4s filter.
 */
package com.velvino.core.cricket.cricketui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.ui.HomeActivity;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Cricket. Nothing in the program opens MatchListFragment (no section type, link or widget
 * reaches it), so it is opened here as its newInstance caller would, in the home screen's
 * container for the Sports section, whose match url lists the live matches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchListFragmentTest {

    private static final int NEWS = 0;
    private static final int SPORTS = 5;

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

    /**
     * Searches two levels, the activity's fragments and then their child fragments. Only a view
     * that isShown counts, so commentary pages the pager keeps off screen are skipped. It returns
     * null when none is visible, which callers poll on.
     */
    private static View commentary(MatchDetailactivity match) {
        for (androidx.fragment.app.Fragment container : match.getSupportFragmentManager().getFragments()) {
            if (!container.isAdded()) continue;
            for (androidx.fragment.app.Fragment page : container.getChildFragmentManager().getFragments()) {
                if (page instanceof MatchCommentaryFragment && page.getView() != null && page.getView().isShown()) return page.getView();
            }
        }
        return null;
    }

    /** Taps the tab with the title, as a finger on its tab view does. */
    private static void tapTab(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
                return;
            }
        }
        // Throwing here fails the test with the missing title instead of letting a tap silently do
        // nothing.
        throw new AssertionError("no tab " + title);
    }

    /**
     * Matches substrings, because one screen text may hold more than the words sought, such as a
     * score within a row.
     */
    private static boolean shows(View root, String text) {
        for (String shown : AppHarness.texts(root)) if (shown.contains(text)) return true;
        return false;
    }

    @Test
    public void matchListOpensAMatchWhoseScorecardAndCommentaryLoad() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        // commitNow attaches the fragment before the wait below starts; a null first argument is
        // passed as is.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MatchListFragment.newInstance(null, SPORTS, "Sports", NEWS)).commitNow();
        // The expected row text keeps the three spaces between team and score exactly as the list
        // renders them.
        assertTrue("no live match listed", AppHarness.runUntil(() -> shows(root, "Harbour Hawks   142/4 (17.2)"), 10));
        AppHarness.clickText(root, "1st T20, Riverside Ground");

        // Taken right after the click with no wait, so the click must start the activity
        // synchronously.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchDetailactivity.class.getName(), detail.getComponent().getClassName());
        MatchDetailactivity match = AppHarness.launch(MatchDetailactivity.class, detail).get();
        View matchRoot = match.getWindow().getDecorView();
        // Scorecard and commentary open on the latest innings.
        assertTrue("no scorecard", AppHarness.runUntil(() -> shows(matchRoot, "Harbour Hawks: 142/4 (17.2 ov)"), 10));
        assertTrue(shows(matchRoot, "A. Batter"));

        tapTab(matchRoot.findViewById(R.id.sliding_tab), "Commentary");
        // commentary(match) is called again after the wait to get the view; it stays null if the
        // wait timed out.
        View commentary = AppHarness.runUntil(() -> commentary(match) != null && shows(commentary(match), "Swept high over deep mid-wicket for six!"), 10)
                ? commentary(match) : null;
        assertTrue("no commentary", commentary != null);

        // The innings tab of the first innings lists its balls instead of the second's, and back.
        tapTab(commentary.findViewById(R.id.tabs), "Valley Vipers");
        assertTrue("innings not switched", AppHarness.runUntil(() -> shows(commentary, "Lofted over long-on for six!")
                && shows(commentary, "Good length, defended.") && !shows(commentary, "Swept high over deep mid-wicket for six!"), 10));
        tapTab(commentary.findViewById(R.id.tabs), "Harbour Hawks");
        assertTrue("innings not switched", AppHarness.runUntil(() -> shows(commentary, "Swept high over deep mid-wicket for six!")
                && !shows(commentary, "Lofted over long-on for six!"), 10));

        // The 4s filter keeps the boundaries alone.
        AppHarness.clickText(commentary, "4s");
        // The condition never holds, so this only lets the app run for one second before the
        // filtered texts are read.
        AppHarness.runUntil(() -> false, 1);
        assertTrue(shows(commentary, "Pulled hard to the square-leg rope for four."));
        // A six and a blocked ball must both be filtered out, leaving only the four.
        assertTrue(!shows(commentary, "Swept high over deep mid-wicket for six!") && !shows(commentary, "Full and straight, blocked back."));
    }
}
