/*
 * Runs a first launch with the language page switched on, and follows a Hindi choice through to a
 * restarted home screen. Setup starts NewsServer and turns the switchlanguage status in
 * config.json from 0 to 1 before the app reads it. The test waits for the OnBoarding fragment,
 * checks that its WebView loaded the url ConfigManager gives for switchlanguage, and fetches that
 * page to find the Hindi link. It then simulates the tap and checks the saved language, the
 * restart intent's flag, and that the relaunched activity lists items without onboarding.
 */
package com.velvino.core.ui.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.PreferencesManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/** With the language switch on, the first run asks for a language and restarts into the chosen one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnBoardingDialogueFragmentTest {

    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        // The first string is swapped for the second inside config.json before online() and
        // launch, so the app's first config read sees status 1.
        server.edit("config.json", "\"switchlanguage\", \"status\": \"0\"", "\"switchlanguage\", \"status\": \"1\"");
        AppHarness.online();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The lookup uses the tag the onboarding fragment is added under; it returns null when no such
     * fragment was added.
     */
    private static Fragment onBoarding(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("OnBoarding");
    }

    @Test
    public void choosingHindiOnTheFirstRunPageRestartsIntoHindi() throws Exception {
        HomeActivity home = AppHarness.launch(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
        assertTrue("no onboarding", AppHarness.runUntil(() -> onBoarding(home) != null
                && onBoarding(home).getView() != null, 30));
        WebView page = onBoarding(home).getView().findViewById(R.id.webView);
        String pageUrl = ConfigManager.getInstance().getCustomApiUrl("switchlanguage");
        assertEquals(pageUrl, shadowOf(page).getLastLoadedUrl());

        // The person taps the page's Hindi link; the WebView asks its client before following it.
        Matcher hindi = Pattern.compile("href=\"([^\"]+)\">Hindi<").matcher(AppHarness.get(pageUrl));
        assertTrue(hindi.find());
        // The hit test result is set to an anchor on that link, so code that asks the WebView what
        // was tapped sees this link.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, hindi.group(1)));
        // Empties the started-activity queue so the next intent read is the restart caused by the
        // tap.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        // A true result means the client handled the url itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap(hindi.group(1))));

        assertEquals("hi", PreferencesManager.getInstance(home).getLanguage());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("language_change", false));
        HomeActivity again = AppHarness.launch(HomeActivity.class, restart).get();
        View root = again.getWindow().getDecorView();
        assertTrue(AppHarness.runUntil(() -> AppHarness.hasListedItems(root), 30));
        // Finding a fragment with that tag in the new activity would mean onboarding appeared a
        // second time.
        assertNull("onboarding shown twice", onBoarding(again));
    }

    /**
     * Builds a main-frame GET request with a user gesture and no redirect or headers, the shape a
     * link tap gives; only getUrl depends on the argument.
     */
    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
