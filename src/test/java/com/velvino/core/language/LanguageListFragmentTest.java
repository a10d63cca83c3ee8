/*
 * Drives the language screen through the navigation drawer against the local server. The first
 * test checks that English starts checked and that tapping it adds no sheet tagged
 * language_selection. Tapping Hindi does add that sheet, and confirming it stores "hi" and queues
 * a restart intent flagged language_change. The test relaunches the home screen from that intent,
 * which must then list items. The second test recreates the activity while the sheet is shown and
 * expects the language list back.
 */
package com.velvino.core.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.PreferencesManager;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * A fresh install checks English, the language the app is in; picking another language stores it and
 * restarts the home screen into that language's configuration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageListFragmentTest {

    private NewsServer server;
    /**
     * Reassigned after each launch or recreate, since shown() reads the container through it.
     */
    private HomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The fragment currently in the home screen's container, or null when there is none.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void englishIsCheckedAndPickingHindiRestartsIntoIt() throws Exception {
        home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();

        AppHarness.openNavigation(home, "Language");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof LanguageListFragment
                && AppHarness.texts(root).contains("Hindi"), 10));
        // A fresh install checks the language the app is in, and tapping it asks nothing.
        CheckedTextView english = AppHarness.find(shown().getView(), CheckedTextView.class);
        assertTrue(english.getText() + " unchecked", english.isChecked());
        AppHarness.clickText(root, "English");
        // The condition never holds, so the call just lets queued work run for its full span
        // before the sheet is looked up.
        AppHarness.runUntil(() -> false, 1);
        assertNull(shown().getChildFragmentManager().findFragmentByTag("language_selection"));
        AppHarness.clickText(root, "Hindi");
        AppHarness.runUntil(() -> false, 1);
        DialogFragment sheet = (DialogFragment) shown().getChildFragmentManager().findFragmentByTag("language_selection");
        // Drains the activities started so far, so the next one read after confirming is the
        // restart.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        sheet.getDialog().findViewById(R.id.confirm).performClick();
        AppHarness.runUntil(() -> false, 1);

        assertEquals("hi", PreferencesManager.getInstance(home).getLanguage());
        // The restart intent must carry language_change set to true; a missing extra reads as
        // false and fails the check.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("language_change", false));
        // Launches a fresh HomeActivity from that intent, as the system would, then waits up to 30
        // for listed items.
        home = AppHarness.launch(HomeActivity.class, restart).get();
        View again = home.getWindow().getDecorView();
        assertTrue(AppHarness.runUntil(() -> AppHarness.hasListedItems(again), 30));
    }

    /** A rotation while the confirmation sheet shows recreates the sheet, and the language list shows again. */
    @Test
    public void aRotationWhileTheSheetShowsKeepsTheLanguageList() throws Exception {
        ActivityController<HomeActivity> controller = AppHarness.launchHome();
        home = controller.get();
        AppHarness.openNavigation(home, "Language");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof LanguageListFragment
                && AppHarness.texts(home.getWindow().getDecorView()).contains("Hindi"), 10));
        AppHarness.clickText(home.getWindow().getDecorView(), "Hindi");
        AppHarness.runUntil(() -> false, 1);
        // recreate() tears down and rebuilds the activity as a configuration change would, so the
        // fragments come back from saved state.
        controller.recreate();
        // The controller now holds a new instance, and shown() must read through it.
        home = controller.get();
        assertTrue(AppHarness.runUntil(() -> shown() instanceof LanguageListFragment
                && AppHarness.texts(home.getWindow().getDecorView()).contains("Hindi"), 10));
    }
}
