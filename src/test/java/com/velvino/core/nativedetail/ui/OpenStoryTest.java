/*
 * Opens stories into Detailactiivity against the local server. The first test turns on a stories
 * interstitial, selects the Opinion tab, taps the first story and launches the captured intent.
 * The DetailFragment pager's resumed page must be an OpinionBlogNativeFragment showing the title
 * and body, and advancing the pager must resume a page with the second story. The second test
 * launches the screen from a bare trending item, then from a cube-face link, which must put a
 * NewsDetailWebFragment in the container.
 */
package com.velvino.core.nativedetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.ui.NewsDetailWebFragment;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A story tapped in a section feed opens in Detailactiivity in its template; a swipe opens the next story. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenStoryTest {

    private static final String FIRST = "Why our cities need more shade trees, not more flyovers";
    private static final String SECOND = "The quiet return of the neighbourhood library";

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
    public void tappedFeedStoryOpensInItsTemplateAndSwipesToTheNext() throws Exception {
        // An interstitial every second story: no swipe waits for one, and none fails.
        String off = "\"type\": \"stories_interstitial\",\n    \"status\": \"0\",\n    \"url\": \"\",\n    \"puburl\": \"\",\n"
                + "    \"frequency\": \"0\",\n    \"startat\": 0,\n    \"adfrequency\": 0";
        // Trace of the edit: both quoted "0" values, status and frequency, become "1", the empty
        // url gets a path, and adfrequency 0 becomes 2; puburl and startat stay as they were.
        server.edit("ads.json", off, off.replace("\"0\"", "\"1\"").replace("\"url\": \"\"", "\"url\": \"/0000/test/stories\"")
                .replace("\"adfrequency\": 0", "\"adfrequency\": 2"));
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        TabLayout tabs = home.findViewById(R.id.sliding_tab);
        // Clicks the tab reading Opinion; the feed's first story must then appear within the wait.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Opinion".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains(FIRST), 10));
        // Drains earlier started activities, so the next one read is the one the tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        AppHarness.clickText(root, FIRST);

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(Detailactiivity.class.getName(), detail.getComponent().getClassName());
        Detailactiivity story = AppHarness.launch(Detailactiivity.class, detail).get();
        View storyRoot = story.getWindow().getDecorView();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(storyRoot).contains(FIRST), 10));
        // The pager fragment sits in the container, and its mPager is read directly to move it.
        DetailFragment pager = (DetailFragment) story.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment page = currentPage(pager);
        assertTrue(page instanceof OpinionBlogNativeFragment);
        assertTrue(AppHarness.texts(page.getView()).contains(FIRST));
        assertTrue(AppHarness.texts(page.getView()).stream().anyMatch(t -> t.contains("A made-up report")));

        // Smooth-scrolls one page on, ending where a swipe would.
        pager.mPager.setCurrentItem(pager.mPager.getCurrentItem() + 1, true);
        // page holds the first resumed fragment, so the wait ends once another page has been
        // resumed in its place.
        assertTrue(AppHarness.runUntil(() -> currentPage(pager) != page, 5));
        assertTrue(AppHarness.texts(currentPage(pager).getView()).contains(SECOND));
    }

    /** The story page the pager shows: the only one it resumes. */
    private static Fragment currentPage(DetailFragment pager) {
        // Returns null when no page is resumed; if several are, the first in the manager's list is
        // taken.
        return pager.getChildFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().orElse(null);
    }

    /** A trending story with neither a link nor a template starts the screen; a cube face's page opens in it. */
    @Test
    public void trendingStoryWithoutTemplateAndCubeFacePageOpen() throws Exception {
        // The item carries only an id and a title, with no link or template.
        NewsItems item = new NewsItems();
        item.id = "1001";
        item.title = FIRST;
        Bundle bundle = new Bundle();
        bundle.putParcelable("newsItem", item);
        Context app = RuntimeEnvironment.getApplication();
        // Nothing is asserted on this launch; it passes as long as the activity launches without
        // throwing.
        AppHarness.launch(Detailactiivity.class, new Intent(app, Detailactiivity.class)
                .putExtra("trending", true).putExtra("bundle", bundle));

        // The cube flags, together with a link to the server's story page, must lead the container
        // to hold the web detail fragment.
        Detailactiivity cube = AppHarness.launch(Detailactiivity.class, new Intent(app, Detailactiivity.class)
                .putExtra("cube_face_clicked", true).putExtra("cube_content", true)
                .putExtra("cubeapplink", server.baseUrl() + "/news/1001.html")).get();
        assertTrue(AppHarness.runUntil(() -> cube.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NewsDetailWebFragment, 5));
    }
}
