/*
 * Tests MyFcmListenerService by calling its callbacks directly, with RemoteMessages built from a
 * data Bundle, and reads the posted notifications through the shadow NotificationManager. Before
 * each test a NewsServer is started and a HomeActivity launched. A notification's saved tap intent
 * can then be delivered to that home, and its effect watched on screen or among started
 * activities. push builds a payload with a fixed title plus the given message, section and image;
 * tapOf picks a posted notification by its text and returns its tap intent.
 */
package com.velvino.core.fcm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.messaging.RemoteMessage;
import com.velvino.core.AppHarness;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.video.ui.VideoPlayActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

/** A data push posts a notification whose tap opens the story it names; repeats are not shown again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFcmListenerServiceTest {

    private NewsServer server;
    private ActivityController<HomeActivity> home;
    /**
     * Set up by Robolectric so its context and NOTIFICATION_SERVICE resolve within the test
     * application.
     */
    private MyFcmListenerService service;
    private ShadowNotificationManager notifications;

    @Before
    public void startHome() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        home = AppHarness.launchHome();
        service = Robolectric.setupService(MyFcmListenerService.class);
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static RemoteMessage push(String message, String section, String image) {
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("section", section);
        data.putString("title", "Breaking");
        data.putString("story_image", image);
        return new RemoteMessage(data);
    }

    private Intent tapOf(String message) {
        Notification shown = notifications.getAllNotifications().stream()
                .filter(n -> message.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        // The Intent the notification's PendingIntent was built from, which a tap would send.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void pushPostsANotificationWhoseTapOpensTheNamedStory() throws Exception {
        String headline = "Farmers report record harvest of winter vegetables";
        // The section News/india/1008 names the story the tap must open. The image URL points at
        // the test server so it can be fetched.
        service.onMessageReceived(push(headline, "News/india/1008", server.baseUrl() + "/media/photo.png"));
        // Polls up to 20 for exactly one notification, rather than checking once right after
        // onMessageReceived returns.
        assertTrue("no notification posted", AppHarness.runUntil(() -> notifications.size() == 1, 20));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(headline, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        home.newIntent(tap);
        assertTrue("the story never opened", AppHarness.runUntil(() -> {
            Fragment shown = home.get().getCurrentFragment();
            // The tap must open GcmDeeplinkingFragment as home's current fragment, with the pushed
            // headline in its view.
            return shown instanceof GcmDeeplinkingFragment && shown.getView() != null
                    && AppHarness.texts(shown.getView()).contains(headline);
        }, 30));
    }

    @Test
    public void videoAndPhotoPushesOpenTheVideoStreamAndTheAlbumPhotos() throws Exception {
        // Both pushes have an empty image. The section's last part, 3001 or 2001, names the video
        // or album.
        service.onMessageReceived(push("Ferry at sunrise", "Videos/Latest Videos/3001", ""));
        service.onMessageReceived(push("Lanterns at the market", "Photos/Top Galleries/2001", ""));
        assertTrue("no notifications posted", AppHarness.runUntil(() -> notifications.size() == 2, 20));

        // Clears starts already recorded, so the next one peeked can only come from the video tap.
        shadowOf(home.get()).clearNextStartedActivities();
        home.newIntent(tapOf("Ferry at sunrise"));
        assertTrue("the video never opened", AppHarness.runUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null, 30));
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the start, so the player is launched here from the recorded
        // intent.
        VideoPlayActivity player = AppHarness.launch(VideoPlayActivity.class, opened).get();
        assertTrue("the stream never loaded", AppHarness.runUntil(() -> {
            StyledPlayerView view = AppHarness.find(player.getWindow().getDecorView(), StyledPlayerView.class);
            return view != null && view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null;
        }, 20));
        // The player must be streaming the server's clip, not just holding some media item.
        assertEquals(server.baseUrl() + "/media/clip.mp4", AppHarness.find(player.getWindow().getDecorView(),
                StyledPlayerView.class).getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        home.newIntent(tapOf("Lanterns at the market"));
        // The photo push opens inside home, so it is checked by the first picture's caption in
        // album 2001.
        assertTrue("the album never opened", AppHarness.runUntil(() -> AppHarness.texts(home.get().getWindow().getDecorView())
                .contains("Lanterns light up the old market, picture 1"), 30));
    }

    @Test
    public void theSamePushTwiceIsShownOnceButAnotherSectionIsShownAgain() throws Exception {
        service.onMessageReceived(push("Polls close at six", "News/india", ""));
        // Differs only in letter case, in both message and section, yet must not post a second
        // notification.
        service.onMessageReceived(push("POLLS CLOSE AT SIX", "news/India", ""));
        // A fixed pause with no condition, so any posting has run before the count is read.
        AppHarness.runUntil(() -> false, 1);
        assertEquals(1, notifications.size());

        // Same message under another section, News/world, which must post a second notification.
        service.onMessageReceived(push("Polls close at six", "News/world", ""));
        AppHarness.runUntil(() -> false, 1);
        assertEquals(2, notifications.size());
    }

    @Test
    public void aPushWithoutMessageIsShown() throws Exception {
        Bundle data = new Bundle();
        data.putString("section", "News/india/1008");
        // The payload has a section but no message key; one notification must still be posted.
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue("no notification posted", AppHarness.runUntil(() -> notifications.size() == 1, 20));
    }

    @Test
    public void aNewTokenRegistersWithTheConfiguredServer() throws Exception {
        String registerUrl = ConfigManager.getInstance().getCustomApiUrl("gcm_register");
        // The registration URL comes from the loaded configuration and must point at the test
        // server, or the request would not be served.
        assertTrue(registerUrl, registerUrl.startsWith(server.baseUrl()));

        service.onNewToken("token-42");

        // Success is read from FcmUtility's stored registration id for the service's context,
        // which must become token-42 within 20.
        assertTrue("the server never accepted the token",
                AppHarness.runUntil(() -> "token-42".equals(FcmUtility.getRegistrationId(service)), 20));
    }
}
