/*
 * Checks paging of the album list in the Photos section's "More Galleries" tab, against the
 * harness news server. After opening Photos and tapping that tab, the test takes the
 * PhotoListingFragment from HomeFragment's current page and records the item count of the first
 * page. It then scrolls far past the end to trigger the next load. Once the count grows and the
 * last album is shown, canLoadMore must be false and another scroll must not grow the list.
 * Tapping that album must start Detailactiivity with the album's PhotoResults in its bundle.
 */
package com.velvino.core.Photos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.AppHarness;
import com.velvino.core.Photos.dto.PhotoResults;
import com.velvino.core.R;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.ui.HomeFragment;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The photo section's album tab loads the next page of albums at the end of its list, and an album of that page opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoListingPagingTest {

    /** The last of the server's 11 albums: page 2 at the configured page size of 10. */
    private static final String LAST_ALBUM = "Night lights of the river promenade";

    /**
     * A new server for each test, started before it and stopped after it.
     */
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scrollingToTheEndLoadsThePageOfAlbumsAfterItAndItsAlbumsOpen() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        AppHarness.openNavigation(home, "Photos");
        // The tab title is only among the screen texts once the section has loaded, so the loop
        // below can find the tab.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("More Galleries"), 10));
        TabLayout tabs = home.findViewById(R.id.sliding_tab);
        // Every tab with the title is tapped, and nothing checks that one matched; a missing tab
        // shows up only as the wait below timing out.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("More Galleries".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        // Two levels of getCurrentFragment: first HomeActivity's, then HomeFragment's page, which
        // becomes the album list only after the tab switch takes effect.
        assertTrue(AppHarness.runUntil(() -> ((HomeFragment) home.getCurrentFragment()).getCurrentFragment() instanceof PhotoListingFragment, 10));
        PhotoListingFragment albums = (PhotoListingFragment) ((HomeFragment) home.getCurrentFragment()).getCurrentFragment();
        RecyclerView list = albums.requireView().findViewById(R.id.recycler_view);
        // Both counts must be positive: items in the adapter and rows laid out, since scrollBy can
        // only move laid-out rows.
        assertTrue(AppHarness.runUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 10));
        int firstPage = list.getAdapter().getItemCount();
        // With ten albums per page, page 1 holds albums 1 to 10, so album 11 must not be on screen
        // yet.
        assertFalse(AppHarness.texts(root).contains(LAST_ALBUM));

        // 100,000 pixels is far more than ten rows of any height, so one call reaches the end of
        // the list.
        list.scrollBy(0, 100_000);
        assertTrue("page 2 never loaded", AppHarness.runUntil(() -> list.getAdapter().getItemCount() > firstPage, 10));
        // A second scroll brings the rows that page 2 appended into view, so their titles reach
        // the screen texts.
        list.scrollBy(0, 100_000);
        assertTrue(AppHarness.texts(root).toString(), AppHarness.runUntil(() -> AppHarness.texts(root).contains(LAST_ALBUM), 5));
        // Page 2 holds the last album: the end of the list asks for no further page.
        int twoPages = list.getAdapter().getItemCount();
        assertFalse(albums.canLoadMore());
        list.scrollBy(0, 100_000);
        // The condition never holds, so this only lets the app run for two seconds, time enough
        // for any further page request to arrive before the count is compared.
        AppHarness.runUntil(() -> false, 2);
        assertEquals(twoPages, list.getAdapter().getItemCount());

        // Drains intents recorded earlier, so the peek below sees only the one the tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        AppHarness.clickText(list, LAST_ALBUM);
        assertTrue(AppHarness.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Detailactiivity.class.getName(), opened.getComponent().getClassName());
        // The album travels as a Serializable under "photo_detail" inside the "bundle" extra;
        // "2011" is the id the server gives this album.
        PhotoResults album = (PhotoResults) opened.getBundleExtra("bundle").getSerializable("photo_detail");
        assertEquals("2011", album.getId());
        assertEquals(LAST_ALBUM, album.getTitle());
    }
}
