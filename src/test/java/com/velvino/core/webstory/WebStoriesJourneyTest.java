/*
 * Follows a web story from the Web Stories section into Detailactiivity and through its pager. The
 * test taps a known title and checks that the intent targets Detailactiivity with is_web_story
 * set. It launches that activity itself and takes the WebStoriesDetailFragment in R.id.container
 * and the pager. loadedUrl must give the page for story 3201, then 3202 after the pager moves one
 * step. Finally a downward pull the page could not use is dispatched from its scroll view, and the
 * activity must then be finishing.
 */
package com.velvino.core.webstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A tapped web story opens full screen with the server's story page in its WebView; the pager swipes to the next story and a drag down closes the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebStoriesJourneyTest {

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
    public void tappedStoryShowsItsPageSwipesAndADragDownClosesIt() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        AppHarness.openNavigation(home, "Web Stories");
        String story = "Seven hill stations for a winter break";
        assertTrue(AppHarness.texts(root).toString(), AppHarness.runUntil(() -> AppHarness.texts(root).contains(story), 15));
        // Empties the started-activity queue so the intent read after the tap is the one the story
        // opened.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        AppHarness.clickText(root, story);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Detailactiivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("is_web_story", false));
        Detailactiivity detail = AppHarness.launch(Detailactiivity.class, opened).get();
        // The cast assumes the container holds the web stories fragment, which is what the
        // is_web_story flag checked above selects.
        WebStoriesDetailFragment stories = (WebStoriesDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = detail.findViewById(R.id.detail_viewpager);
        assertTrue(AppHarness.runUntil(() -> loadedUrl(stories) != null, 10));
        assertEquals(server.baseUrl() + "/webstories/3201.html", loadedUrl(stories));

        // Moves one page forward with animation; the poll below waits for the new page to resume
        // and load.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        assertTrue(AppHarness.runUntil(() -> (server.baseUrl() + "/webstories/3202.html").equals(loadedUrl(stories)), 5));

        // The page, pulled down past its top, passes the drag it can't scroll on to the story's drag-dismiss layout.
        NestedScrollView page = (NestedScrollView) stories.getCurrentFragment().requireView().findViewById(R.id.news_detail_container).getParent();
        assertTrue(page.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        // A dyUnconsumed of -600 is an upward scroll the page could not take, which is what a
        // finger pulling down past the top produces; it is handed to the nested scroll parent.
        page.dispatchNestedScroll(0, 0, 0, -600, null);
        page.stopNestedScroll();
        assertTrue(detail.isFinishing());
    }

    /** The URL the shown story's WebView was handed. */
    private static String loadedUrl(WebStoriesDetailFragment stories) {
        // Returns null until the current page is resumed and has a view, so a page that exists but
        // is not yet shown gives no url; callers poll until a url appears.
        Fragment page = stories.getCurrentFragment();
        View view = page == null || !page.isResumed() ? null : page.getView();
        // getLastLoadedUrl gives the last url passed to the WebView with loadUrl.
        return view == null ? null : shadowOf((WebView) view.findViewById(R.id.wvBasic)).getLastLoadedUrl();
    }
}
