package com.velvino.core.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velvino.core.AppHarness;
import com.velvino.core.ui.BackgroundPlayService;
import com.velvino.core.utils.PreferencesManager;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Leaving the video screen follows the background-play setting: on, the sound goes on in BackgroundPlayService; off, the video goes to picture-in-picture, whose actions drive the player, and stops with the window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipAndBackgroundPlayTest {

    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A phone with picture-in-picture, whose system starts a bound service and hands over its binder.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stopServer() {
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /** Starts the app, opens video 3001 as the video list does and waits until it plays. */
    private ActivityController<VideoPlayActivity> playVideo() throws InterruptedException {
        AppHarness.launchHome();
        ActivityController<VideoPlayActivity> controller = AppHarness.launch(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("video_item_id", "3001"));
        assertTrue(AppHarness.runUntil(() -> player(controller) != null && player(controller).isPlaying(), 20));
        return controller;
    }

    private static Player player(ActivityController<VideoPlayActivity> controller) {
        StyledPlayerView view = AppHarness.find(controller.get().getWindow().getDecorView(), StyledPlayerView.class);
        return view == null ? null : view.getPlayer();
    }

    private static void pipAction(int controlType) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("media_control").putExtra("control_type", controlType));
        AppHarness.runUntil(() -> false, 1);
    }

    @Test
    public void backgroundPlayOnGoesOnInTheServiceAfterLeaving() throws Exception {
        PreferencesManager.getInstance(app).writeBPToPreference(1);
        ActivityController<VideoPlayActivity> controller = playVideo();

        controller.userLeaving();
        controller.pause().stop();
        assertTrue(AppHarness.runUntil(BackgroundPlayService.Companion::isBackgroundPlayServiceRunning, 5));
        ExoPlayer sound = ReflectionHelpers.getField(BackgroundPlayService.Companion.getInstance(), "player");
        assertEquals(server.baseUrl() + "/media/clip.mp4", sound.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(sound.getPlayWhenReady());
        assertFalse(controller.get().isInPictureInPictureMode());

        // Back on the screen, the screen takes the video over and the service ends.
        controller.restart().resume();
        assertTrue(AppHarness.runUntil(() -> !BackgroundPlayService.Companion.isBackgroundPlayServiceRunning(), 5));
    }

    @Test
    public void backgroundPlayOffGoesToPictureInPictureWhoseActionsDriveThePlayer() throws Exception {
        ActivityController<VideoPlayActivity> controller = playVideo();
        VideoPlayActivity activity = controller.get();
        Player player = player(controller);

        controller.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
        // The system pauses the screen and then tells it the mode has changed.
        controller.pause();
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        assertTrue(player.getPlayWhenReady());

        pipAction(2);
        assertFalse(player.getPlayWhenReady());
        pipAction(1);
        assertTrue(player.getPlayWhenReady());
        pipAction(3);
        assertEquals(0f, player.getVolume(), 0f);

        // Closing the window stops and ends the screen, and the video with it.
        controller.stop().destroy();
        assertFalse(player.isPlaying());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertFalse(BackgroundPlayService.Companion.isBackgroundPlayServiceRunning());
    }
}
