/*
 * Robolectric journeys through the app's start against a local NewsServer started before and
 * stopped after each test. launchHome starts HomeActivity and idles briefly, so the configuration
 * has been downloaded and the first section loaded. Tests compare the drawer with the configured
 * navigations, the visible texts with the first section's stories, and the Live Score tab with the
 * match page it opens. They also relaunch with the server down to use the stored configuration,
 * edit the served config.json to overfill the bottom bar, and check the rating prompt's place at
 * xxhdpi.
 */
package com.velvino.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app starts, downloads the configuration and shows its navigations and the first section's stories; the external
 * Live Score tab opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityStartTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeActivity launchHome() throws InterruptedException {
        HomeActivity home = AppHarness.launchHome().get();
        AppHarness.runUntil(() -> false, 1);
        return home;
    }

    @Test
    public void firstLaunchShowsConfiguredNavigationsAndFirstSectionStories() throws Exception {
        HomeActivity home = launchHome();

        List<String> configured = new ArrayList<>();
        // The drawer menu has to list the configuration's navigation titles in the same order,
        // with none added or left out.
        for (Navigation navigation : ConfigManager.getInstance().getConfiguration().getNavigation()) {
            configured.add(navigation.getTitle());
        }
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < drawer.size(); i++) shown.add(drawer.getItem(i).getTitle().toString());
        assertEquals(configured, shown);

        // Replacing @page with 1 and @size with 3 asks only for the first three stories, so each
        // of them should already be among the screen's texts.
        String firstSectionUrl = ConfigManager.getInstance().getConfiguration().getNavigation().get(0)
                .getSections().get(0).url.replace("@page", "1").replace("@size", "3");
        JsonArray stories = JsonParser.parseString(AppHarness.get(firstSectionUrl))
                .getAsJsonObject().getAsJsonArray("results");
        List<String> texts = AppHarness.texts(home.getWindow().getDecorView());
        for (JsonElement story : stories) {
            String title = story.getAsJsonObject().get("title").getAsString();
            assertTrue(title + " not listed in " + texts, texts.contains(title));
        }
    }

    @Test
    public void theLiveScoreTabOpensTheLiveMatchPage() throws Exception {
        HomeActivity home = launchHome();
        // Start intents queued during launch are drained, so the next one recorded comes from the
        // tab tap.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        TabLayout tabs = home.findViewById(R.id.sliding_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is found by its text, and its TabView is clicked as a user would tap it.
            if ("Live Score".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        assertTrue(AppHarness.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The tab must open a VIEW intent for the server's match page at /cricket/matches/m1.html.
        assertEquals(server.baseUrl() + "/cricket/matches/m1.html", page.getDataString());
    }

    @Test
    public void secondLaunchRestoresTheStoredConfiguration() throws Exception {
        launchHome();
        // Clearing the in-memory configuration and stopping the server leaves stored preferences
        // as the only source for the next launch.
        ConfigManager.getInstance().setConfiguration(null);
        server.stop();

        // A MAIN intent with the launcher category starts the activity as tapping the app icon
        // would.
        HomeActivity again = AppHarness.launch(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();

        // The second launch must not count as the very first one, and its first navigation title
        // must match the one stored in preferences.
        assertFalse(again.isVeryFirstLaunch());
        assertEquals(PreferencesManager.getInstance(again).getConfig().getNavigation().get(0).getTitle(),
                ConfigManager.getInstance().getConfiguration().getNavigation().get(0).getTitle());
        // A new server is started, so the @After stop has a running server to stop.
        server = NewsServer.start(AppHarness.SERVER_PORT);
    }

    /** A configuration with more bottom bar items than the bar holds fills the bar. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void bottomBarItemsPastItsMaximumAreLeftOut() throws Exception {
        // Three copies of this item are inserted at the front of the bottom_nav items array by
        // replacing that exact text in the served config.json, so the bar is offered more items
        // than it holds.
        String item = "{\"name\": \"Extra\", \"nav_name\": \"News\", \"icon\": \"\", \"type\": \"nav\", \"value\": \"\"}, ";
        server.edit("config.json", "\"type\": \"bottom_nav\",\n    \"status\": \"1\",\n    \"items\": [",
                "\"type\": \"bottom_nav\",\n    \"status\": \"1\",\n    \"items\": [" + item + item + item);
        BottomNavigationView bar = launchHome().findViewById(R.id.bottom_navigation);
        // The menu size equal to the bar's maximum shows the items past it were left out instead
        // of failing the launch.
        assertEquals(bar.getMaxItemCount(), bar.getMenu().size());
    }

    /** On a phone's high-density screen the bottom bar shows, with the rating prompt above it, not over it. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void ratingBarSitsAboveTheBottomBar() throws Exception {
        HomeActivity home = launchHome();
        View bar = home.findViewById(R.id.bottom_navigation);
        View rating = home.findViewById(R.id.rating_container);
        // Both the bottom bar and the rating container must be visible on this screen density.
        assertTrue(bar.isShown() && rating.isShown());
        Rect barRect = new Rect();
        Rect ratingRect = new Rect();
        bar.getGlobalVisibleRect(barRect);
        rating.getGlobalVisibleRect(ratingRect);
        // A non-zero height shows part of the prompt is on screen, and its bottom at or above the
        // bar's top shows the two do not overlap.
        assertTrue(ratingRect + " over " + barRect, ratingRect.height() > 0 && ratingRect.bottom <= barRect.top);
    }
}
