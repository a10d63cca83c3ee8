/*
 * Plays an inline video in the home feed and follows it into InlineVideoActivity when the user
 * leaves the app. Setup starts NewsServer, grants notification permission and marks the device as
 * supporting picture-in-picture. The test opens the Tech tab and waits for a playing
 * StyledPlayerView. It checks the stream, unmutes the row and calls userLeaving, then launches the
 * recorded InlineVideoActivity intent itself. Finally it checks the same stream plays in
 * picture-in-picture and that a media_control broadcast pauses it.
 */
package com.velvino.core.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.ui.HomeActivity;

import java.util.ArrayList;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** An inline video row plays the item's stream in the feed; leaving the app with its sound on goes on in InlineVideoActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InlineVideoJourneyTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        // POST_NOTIFICATIONS is a runtime permission; granting it here makes any check for it pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A phone with picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void inlineRowGoesOnInPictureInPictureWhenTheUserLeaves() throws Exception {
        ActivityController<HomeActivity> controller = AppHarness.launch(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        HomeActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        assertTrue(AppHarness.runUntil(() -> AppHarness.hasListedItems(root), 30));
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains Tech, ignoring case; the first
        // match is used.
        root.findViewsWithText(shown, "Tech", View.FIND_VIEWS_WITH_TEXT);
        View tab = shown.get(0);
        while (!(tab instanceof TabLayout.TabView)) tab = (View) tab.getParent();
        tab.performClick();

        String stream = server.baseUrl() + "/media/clip.mp4";
        // Polls until a StyledPlayerView exists, has a player and that player is playing; the
        // message lists the screen texts on failure.
        assertTrue("no inline video playing in " + AppHarness.texts(root), AppHarness.runUntil(() -> {
            StyledPlayerView view = AppHarness.find(root, StyledPlayerView.class);
            return view != null && view.getPlayer() != null && view.getPlayer().isPlaying();
        }, 20));
        StyledPlayerView view = AppHarness.find(root, StyledPlayerView.class);
        assertEquals(stream, view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        ((View) view.getParent()).findViewById(R.id.unmute).performClick();

        // userLeaving delivers the user-leave hint; the intent it starts is read straight after.
        controller.userLeaving();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(InlineVideoActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records a started intent, so the activity is built here from that same
        // intent.
        InlineVideoActivity pip = AppHarness.launch(InlineVideoActivity.class, opened).get();
        // Waits until the player has left the idle state, meaning it was prepared with a stream.
        assertTrue(AppHarness.runUntil(() -> pip.getPlayer() != null && pip.getPlayer().getPlaybackState() != Player.STATE_IDLE, 10));
        assertEquals(stream, pip.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(pip.isInPictureInPictureMode());

        // In the window, its pause action pauses the player.
        pip.onPictureInPictureModeChanged(true, pip.getResources().getConfiguration());
        // Sends the broadcast a window action sends; with control_type 2 the test expects
        // play-when-ready to turn false.
        pip.sendBroadcast(new Intent("media_control").putExtra("control_type", 2));
        assertTrue(AppHarness.runUntil(() -> !pip.getPlayer().getPlayWhenReady(), 5));
    }
}
