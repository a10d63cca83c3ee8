/*
 * Robolectric check that a section feed pages through the local NewsServer's data. It launches
 * HomeActivity, takes the NewsListingFragment of the first section, builds that section's page-two
 * URL from the configuration and reads its titles. Scrolling the RecyclerView to the end must add
 * those stories, after which canLoadMore is false and further idling leaves the item count
 * unchanged.
 */
package com.velvino.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Scrolling a section feed to its end loads the server's next page, until the last page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedPagingTest {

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

    @Test
    public void scrollingToTheEndShowsPageTwoAndTheLastPageStopsPaging() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        // The idle lets the first page load before the fragment and its item count are read.
        AppHarness.runUntil(() -> false, 1);
        // HomeFragment is the current fragment of HomeActivity, and its own current fragment is
        // the first section's feed.
        NewsListingFragment feed = (NewsListingFragment) ((HomeFragment) home.getCurrentFragment()).getCurrentFragment();
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);

        // The section URL is a template, so replacing @page with 2 and @size with the app's
        // default page size gives the same page-two address the feed asks for.
        String pageTwo = ConfigManager.getInstance().getConfiguration().getNavigation().get(0).getSections().get(0).url
                .replace("@page", "2").replace("@size", String.valueOf(UrlUtils.getDefaultPageSize()));
        List<String> titles = new ArrayList<>();
        for (JsonElement story : JsonParser.parseString(AppHarness.get(pageTwo)).getAsJsonObject().getAsJsonArray("results")) {
            titles.add(story.getAsJsonObject().get("title").getAsString());
        }
        // With no page-two stories the paging checks below would prove nothing, so the test fails
        // here first.
        assertFalse("the server has no page 2", titles.isEmpty());

        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last item of page one is what makes the feed ask for the next page; a
        // larger item count shows it arrived.
        list.scrollToPosition(firstPage - 1);
        assertTrue("page 2 never loaded", AppHarness.runUntil(() -> list.getAdapter().getItemCount() > firstPage, 10));
        // After page two arrives the list is scrolled to its new end, so the page-two titles are
        // laid out and can be found as texts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(titles + " not shown in " + AppHarness.texts(root),
                AppHarness.runUntil(() -> AppHarness.texts(root).containsAll(titles), 5));

        // Page 2 is the last one: at the end of the list no further page is asked for.
        int twoPages = list.getAdapter().getItemCount();
        // Page two being the last, the feed must report no more to load, and after the idle the
        // count must still equal twoPages.
        assertFalse(feed.canLoadMore());
        AppHarness.runUntil(() -> false, 2);
        assertEquals(twoPages, list.getAdapter().getItemCount());
    }
}
