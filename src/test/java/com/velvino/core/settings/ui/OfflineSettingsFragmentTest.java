/*
 * Robolectric journey through offline reading. Setup starts the local NewsServer, marks the app
 * online and installs a test WorkManager whose executor runs work at once on the calling thread.
 * The test picks "News/Business" on the offline screen and checks that exactly one unique refresh
 * request exists. It then releases the request's constraints so the refresh runs, stops the
 * server, removes network capabilities and opens the Business tab. Stories only the server could
 * have served must still show.
 */
package com.velvino.core.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.AppHarness;
import com.velvino.core.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Choosing an offline section schedules the refresh; once it ran, the section opens with no network. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineSettingsFragmentTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
        // With SynchronousExecutor, work whose constraints are met runs inside the call that meets
        // them, so the refresh is finished before the server stops.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aChosenSectionIsDownloadedByTheRefreshAndOpensOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HomeActivity home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        AppHarness.openNavigation(home, "Settings");
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("Offline Reading"), 10));
        AppHarness.clickText(root, "Offline Reading");
        // Waiting for the section text means the offline screen has listed its sections before one
        // is tapped.
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("News/Business"), 10));
        ArrayList<View> box = new ArrayList<>();
        root.findViewsWithText(box, "News/Business", View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains "News/Business" is clicked, which selects that
        // section for offline reading.
        box.get(0).performClick();

        // The refresh is unique work under this name, and choosing a section must leave exactly
        // one request.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Ndtv-scheduled-data-Refresh").get();
        assertEquals(1, work.size());
        // Marking every constraint met lets the test driver run the request now instead of waiting
        // for its schedule.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.get(0).getId());

        server.stop();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities with no flags make the active network report no internet, so the app has to
        // use what the refresh stored.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        AppHarness.openNavigation(home, "News");
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("Business"), 10));
        box.clear();
        root.findViewsWithText(box, "Business", View.FIND_VIEWS_WITH_TEXT);
        View tab = box.get(0);
        while (!(tab instanceof TabLayout.TabView)) tab = (View) tab.getParent();
        tab.performClick();
        // The limit of 15 gives the offline load more time than the other waits.
        assertTrue("Business stories not shown offline: " + AppHarness.texts(root), AppHarness.runUntil(
                () -> AppHarness.texts(root).contains("Small lenders see rise in loans to first-time shop owners"), 15));
        // A new server is started, so the @After stop has a running server to stop.
        server = NewsServer.start(AppHarness.SERVER_PORT);
    }
}
