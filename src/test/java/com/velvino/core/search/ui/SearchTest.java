/*
 * Robolectric journeys through the search page against a local NewsServer. Setup starts the
 * server, marks the app online, launches HomeActivity and taps the search hint, then waits until
 * the trending tag "park" shows, so each test begins on an empty search page. The tests then drive
 * the toolbar SearchView, the tag list and whichever fragment sits in R.id.container. The server
 * is stopped after each test because every setup starts a new one on the same fixed port.
 */
package com.velvino.core.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.search.viewmodel.SearchFragmentViewModel;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.PreferencesManager;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The toolbar search opens the search page; a submitted query lists the server's results, a tag opens its list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    private NewsServer server;
    private HomeActivity home;
    private View root;

    @Before
    public void openEmptySearch() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
        home = AppHarness.launchHome().get();
        root = home.getWindow().getDecorView();
        // The view showing the search hint text is tapped to open the search page, so the hint
        // must be visible in the toolbar when the home screen is up.
        AppHarness.clickText(root, home.getString(R.string.search_hint));
        // The empty query shows the server's trending tags instead of result tabs.
        assertTrue(AppHarness.texts(root).toString(), AppHarness.runUntil(() -> AppHarness.texts(root).contains("park"), 10));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Fragment content() {
        // The fragment in R.id.container is the page on screen, and the tests poll it to tell the
        // search page from the category list.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void submittedQueryListsNewsResultsFromTheServer() throws Exception {
        ((SearchView) home.findViewById(R.id.search_bar)).setQuery("bakery", true);
        // Submitting with true acts like pressing search; the poll needs both the SearchFragment
        // and one known result title from the server's data before runUntil's limit of 10.
        assertTrue(AppHarness.runUntil(() -> content() instanceof SearchFragment
                && AppHarness.texts(root).contains("Local bakery wins regional prize for sourdough loaf"), 10));
        // The photos tab title appears only once result tabs replace the tag page, so finding it
        // confirms the switch.
        assertTrue(AppHarness.texts(root).toString(), AppHarness.texts(root).contains(home.getString(R.string.search_photos_title)));
    }

    @Test
    public void blankQueryKeepsTheTagPageAndIsNotRemembered() throws Exception {
        PreferencesManager preferences = PreferencesManager.getInstance(home);
        // The history size is read before submitting, so the last check compares counts and does
        // not depend on entries stored earlier.
        int remembered = preferences.getSearchHistoryList("search_history").size();
        ((SearchView) home.findViewById(R.id.search_bar)).setQuery("   ", true);
        // The condition never holds, so this only lets queued work run for the whole span; without
        // it the negative checks below could pass before the query was handled.
        AppHarness.runUntil(() -> false, 1);
        assertTrue(content() instanceof SearchFragment);
        assertTrue(AppHarness.texts(root).contains("park"));
        assertFalse(AppHarness.texts(root).contains(home.getString(R.string.search_photos_title)));
        // An unchanged count shows the query of three spaces was not added to the search_history
        // list.
        assertEquals(remembered, preferences.getSearchHistoryList("search_history").size());
    }

    @Test
    public void tappedSearchTagOpensItsCategoryList() throws Exception {
        // The view model is taken while SearchFragment is still shown, because after the tag tap
        // the container holds another fragment.
        SearchFragmentViewModel search = ((SearchFragment) content()).getViewModel();
        AppHarness.clickText(root, "park");
        // Both the fragment type and a park story from the server must hold, which shows the tag
        // opened its own category list with data.
        assertTrue(AppHarness.runUntil(() -> content() instanceof CategoryDeeplinkFragment
                && AppHarness.texts(root).contains("City council approves new riverside park after long debate"), 10));
        // The search page's list is gone, and its view model no longer holds it.
        assertFalse(search.getSearchHistory().hasObservers());
    }
}
