/*
 * Drives the app from the home screen to an album and on to a full-screen photo, against a news
 * server started on the harness port before each test and stopped after it. The test opens the
 * Photos navigation, waits for a known album title and taps it. It then checks that the started
 * intent targets DeeplinkingAlbumActivity and launches that intent itself, because Robolectric
 * records started activities without creating them. In the album, moving the pager to its second
 * page must show the second caption, and tapping that page's photo must start ImageDisplayActivity
 * with the server's image URL.
 */
package com.velvino.core.Photos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.nativedetail.ui.ImageDisplayActivity;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Photos navigation lists the server's albums; tapping one opens its photos through the album link; they swipe and open full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumJourneyTest {

    /**
     * A new server for each test; stopping it in the After method frees the port for the next
     * test's start.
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
    public void photosListAlbumsAndTappingOneOpensItsPhotos() throws Exception {
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        AppHarness.openNavigation(home, "Photos");
        String album = "Lanterns light up the old market";
        // The screen texts go into the failure message, so a timed-out wait shows what the screen
        // held instead.
        assertTrue("no album in " + AppHarness.texts(root),
                AppHarness.runUntil(() -> AppHarness.texts(root).contains(album), 30));

        AppHarness.clickText(root, album);
        // peek leaves the intent recorded, so getNextStartedActivity below takes that same intent.
        assertTrue(AppHarness.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DeeplinkingAlbumActivity.class.getName(), opened.getComponent().getClassName());

        DeeplinkingAlbumActivity detail = AppHarness.launch(DeeplinkingAlbumActivity.class, opened).get();
        View page = detail.getWindow().getDecorView();
        // Captions are the album title plus ", picture N", with N counted from 1, so the pager's
        // first page shows "picture 1".
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(page).contains(album + ", picture 1"), 20));
        ViewPager pager = detail.findViewById(R.id.photo_gallery_pager);
        // Passing false jumps straight to the second page, with no smooth-scroll animation to run
        // first.
        pager.setCurrentItem(1, false);
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(page).contains(album + ", picture 2"), 10));

        // The adapter's item is cast to Fragment; requireView throws if that fragment has no view
        // yet, which the wait for "picture 2" above guards against.
        View photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView().findViewById(R.id.photo_img_view);
        photo.performClick();
        // Read straight after the click with no wait, so the click must start the activity
        // synchronously.
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), full.getComponent().getClassName());
        // The extra holds an absolute URL built on server.baseUrl(), so the photo is served by
        // this test's server.
        assertEquals(server.baseUrl() + "/media/photo.png", full.getStringExtra("IMG_URL"));
    }
}
