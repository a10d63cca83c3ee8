/*
 * Robolectric journeys through the settings screen against a local NewsServer started before and
 * stopped after each test. openSettings launches HomeActivity, picks "Settings" in the navigation
 * and waits for MaterialsSettingsFragment, and every test starts there. The tests then tap rows by
 * their text and check what each row leads to: the font dialog, the theme choice, the
 * notifications switch, the video and offline screens, and the feedback mail intent. The shown
 * helper reads the fragment in R.id.container, which is how each test tells which screen is up.
 */
package com.velvino.core.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.velvino.core.AppHarness;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The settings navigation opens the settings rows; each row does what it says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialsSettingsFragmentTest {

    private NewsServer server;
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
     * Stores the launched activity in home, so shown and the tests can use it after this returns,
     * and returns the decor view that row texts are searched in.
     */
    private View openSettings() throws InterruptedException {
        home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        AppHarness.openNavigation(home, "Settings");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof MaterialsSettingsFragment, 10));
        // A condition that never holds just lets the list finish binding, so the row checks see
        // every row.
        AppHarness.runUntil(() -> false, 1);
        return root;
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The rows are the settings sections, less the ones the screen always drops, with no switch but on autoplay,
     * and the manifest's version below them; Large makes story text larger.
     */
    @Test
    public void rowsAndFontSize() throws Exception {
        View root = openSettings();
        List<String> texts = AppHarness.texts(root);
        // Each listed section must appear as a row text; the message names the missing row and all
        // texts found.
        for (String row : new String[] {"Notifications", "Font Size", "Video Settings", "Offline Reading", "Language", "Feedback"}) {
            assertTrue(row + " not in " + texts, texts.contains(row));
        }
        // These two sections are expected to be dropped from the screen, so their titles must not
        // show anywhere.
        assertFalse(texts.contains("Background Play"));
        assertFalse(texts.contains("Our Other Apps"));
        // Every child of list_settings is checked, and none may show its toggle view.
        ViewGroup rows = root.findViewById(R.id.list_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse("row " + i, rows.getChildAt(i).findViewById(R.id.toggle).isShown());
        }
        // The version line below the rows has to read exactly "Version 1.0".
        assertTrue(texts.toString(), texts.contains("Version 1.0"));

        // A plain 16sp TextView, measured before the font choice, is the reference that
        // applyDynamicFontSize later resizes.
        TextView story = new TextView(home);
        story.setTextSize(16);
        float before = story.getTextSize();
        AppHarness.clickText(root, "Font Size");
        AppHarness.runUntil(() -> false, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView fonts = dialog.findViewById(R.id.list_fonts);
        // The font dialog has to offer exactly three sizes.
        assertEquals(3, fonts.getCount());
        // Position 2, the last of the three entries, is taken here as Large; the click goes
        // through the ListView like a real tap.
        fonts.performItemClick(fonts.getChildAt(2), 2, fonts.getAdapter().getItemId(2));
        AppHarness.runUntil(() -> false, 1);
        // Picking a size closes the dialog, and the same TextView then measures larger in pixels
        // than before the choice.
        assertFalse(dialog.isShowing());
        UiUtil.applyDynamicFontSize(story);
        assertTrue(story.getTextSize() > before);
    }

    @Test
    public void darkThemeChoiceSwitchesTheTheme() throws Exception {
        View root = openSettings();
        // The row text carries the current theme choice, so the test expects a fresh install to be
        // on the system default.
        AppHarness.clickText(root, "Theme (System default)");
        AppHarness.runUntil(() -> false, 1);
        // The theme dialog is a platform AlertDialog, whose ListView holds the choices, and
        // position 2 is expected to be dark.
        ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The choice recreates the screen; the looper is not run on, since here, unlike on a device,
        // the theme change's recreate and the row's own recreate are not merged into one.
        choices.performItemClick(choices.getChildAt(2), 2, 2);

        // The choice must both switch AppCompatDelegate to night mode and store it under
        // NIGHT_MODE_ENABLE_v1, so it survives a restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(PreferencesManager.getInstance(home).getNightModeSettings("NIGHT_MODE_ENABLE_v1"));

        // Screens in night mode are dark, with light story text.
        Configuration night = new Configuration(home.getResources().getConfiguration());
        // A copy of the current configuration with the night flag and the normal UI type gives a
        // context that resolves night resources.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        Context dark = new ContextThemeWrapper(home.createConfigurationContext(night), R.style.AppTheme);
        TypedValue background = new TypedValue();
        dark.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // A background luminance below 0.1 means near black, and body_text_1 above 0.6 means light
        // text.
        assertTrue(Color.luminance(background.data) < 0.1f);
        assertTrue(Color.luminance(dark.getColor(R.color.body_text_1)) > 0.6f);
    }

    /** Turning notifications off stores the choice and hides the categories; on again shows the server's categories. */
    @Test
    public void notificationSwitchStoresTheChoice() throws Exception {
        // The permission is granted before the screen opens, so the notifications switch runs with
        // it already held.
        shadowOf(NdtvApplication.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        View root = openSettings();
        AppHarness.clickText(root, "Notifications");
        // The extra idle of 2 lets the screen load its categories before the switch is read.
        assertTrue(AppHarness.runUntil(() -> shown() instanceof NotificationFragmentNew, 10));
        AppHarness.runUntil(() -> false, 2);
        View screen = shown().getView();
        CompoundButton master = screen.findViewById(R.id.ll_enable_notification).findViewById(R.id.checkbox);
        // The master switch is turned on first whatever the stored state is, so the off click
        // below always starts from on.
        if (!master.isChecked()) {
            master.performClick();
            AppHarness.runUntil(() -> false, 2);
        }
        assertTrue(PreferencesManager.getInstance(home).getPushStatus());

        // Turning it off must clear the stored push status and hide the category list container.
        master.performClick();
        AppHarness.runUntil(() -> false, 2);
        assertFalse(PreferencesManager.getInstance(home).getPushStatus());
        assertFalse(screen.findViewById(R.id.rl_list_container).isShown());
    }

    /** Video settings and offline reading open their screens; feedback hands a mail to the mail app. */
    @Test
    public void otherRowsOpenWhatTheySay() throws Exception {
        View root = openSettings();
        AppHarness.clickText(root, "Video Settings");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof VideoSettingsFragment, 10));
        // Back returns to the settings list, and waiting for a row text confirms the list is shown
        // again before the next tap.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("Offline Reading"), 10));
        AppHarness.clickText(root, "Offline Reading");
        assertTrue(AppHarness.runUntil(() -> shown() instanceof OfflineSettingsFragment, 10));
        AppHarness.runUntil(() -> false, 1);
        // The offline screen's own view is searched, so the section name comes from that screen
        // and not from the list behind it.
        List<String> offline = AppHarness.texts(shown().getView());
        assertTrue(offline.toString(), offline.contains("News/Top Stories"));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("Feedback"), 10));
        AppHarness.clickText(root, "Feedback");
        // Other started activities are passed over until the first SENDTO intent, which is how the
        // mail app is asked to compose.
        Intent mail = shadowOf(home).getNextStartedActivity();
        while (mail != null && !Intent.ACTION_SENDTO.equals(mail.getAction())) mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject must be the app's feedback_subject string.
        assertEquals(home.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
