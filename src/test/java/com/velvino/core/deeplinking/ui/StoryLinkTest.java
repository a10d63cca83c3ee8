/*
 * Checks a story link that arrives while the app is closed. One launch of home stores the
 * configuration and is destroyed. The link is then resolved through the package manager, launched
 * in the activity it resolves to, and the intent that activity starts is launched as a new
 * HomeActivity. The expected title is read from the test server's JSON, so the check follows
 * whatever the server holds for id 1001.
 */
package com.velvino.core.deeplinking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A story link from outside the app, tapped while the app is closed, opens the story it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryLinkTest {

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
    @SuppressWarnings("unchecked")
    public void storyLinkOpensTheStoryItNames() throws Exception {
        // An earlier start stored the configuration; then the app was closed.
        ActivityController<HomeActivity> earlier = AppHarness.launchHome();
        earlier.pause().stop().destroy();
        // Drains the starts of the earlier launch, so nextScreen later returns the trampoline's
        // intent and not one left over from home.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Title of the entry object in the server's answer for id 1001; the opened story must show
        // it.
        String title = JsonParser.parseString(AppHarness.get(server.baseUrl() + "/news.json?id=1001"))
                .getAsJsonObject().getAsJsonObject("entry").get("title").getAsString();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ndtv://category=News/subcategory=Top Stories/id=1001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The link must reach the trampoline through manifest filters alone, before any class is
        // set on it.
        assertEquals(GoogleSearchIndexingActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // The class is loaded by name, so the cast to Class<Activity> is unchecked; the method's
        // SuppressWarnings covers it.
        AppHarness.launch((Class<Activity>) Class.forName(target.activityInfo.name), link);

        // The trampoline's next screen is launched as a new HomeActivity, since no home is
        // running.
        HomeActivity home = AppHarness.launch(HomeActivity.class, AppHarness.nextScreen()).get();
        assertTrue(AppHarness.runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsDetailNativeFragment
                && AppHarness.texts(home.getWindow().getDecorView()).contains(title), 15));
    }
}
