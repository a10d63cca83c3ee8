/*
 * Robolectric checks of the ad-free subscription against a local NewsServer started and stopped
 * around each test. The first test opens "Go Ad-Free" and checks that the WebView loads the
 * configured payment URL; a monthly tap without Play must leave the user unsubscribed with the ad
 * fragment still present. The second test feeds purchase lists straight into NdtvApplication's
 * purchase query callback and checks the stored subscribed flag after each answer. The helpers
 * read that flag from PreferencesManager and look up the fragment tagged AD_FRAGMENT.
 */
package com.velvino.core.subscription.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.velvino.core.AppHarness;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.PreferencesManager;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The ad-free page opens with the configured payment page; without a paid Play purchase ads stay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsFreeNewTest {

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

    private HomeActivity launchHome() throws InterruptedException {
        HomeActivity home = AppHarness.launchHome().get();
        // The idle lets the home screen place its ad fragment before a test looks for it.
        AppHarness.runUntil(() -> false, 2);
        return home;
    }

    private static Fragment banner(HomeActivity home) {
        // Ads are held by the fragment tagged AD_FRAGMENT, so null here means no ads were placed.
        return home.getSupportFragmentManager().findFragmentByTag("AD_FRAGMENT");
    }

    private static boolean subscribed() {
        return PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
    }

    /**
     * A single OK billing result is reused as the answer status for every simulated purchase
     * query.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /** Play's answer to the app's purchase query, as Play would give it for one subscription. */
    private static Purchase purchase(String sku, int jsonState) throws Exception {
        // The JSON mirrors the fields of a Play purchase record; only productId and purchaseState
        // change between calls, and the signature is not checked here.
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"purchaseTime\":1,"
                + "\"purchaseState\":" + jsonState + ",\"purchaseToken\":\"tok\",\"acknowledged\":true}", "sig");
    }

    @Test
    public void subscriptionNavigationOpensThePaymentPageAndWithoutPlayTheUserStaysUnsubscribed() throws Exception {
        HomeActivity home = launchHome();
        assertTrue("the banner has no place", AppHarness.runUntil(() -> banner(home) != null, 10));

        AppHarness.openNavigation(home, "Go Ad-Free");
        assertTrue(AppHarness.runUntil(() -> home.getCurrentFragment() instanceof AdsFreeNew, 10));
        WebView page = home.getCurrentFragment().getView().findViewById(R.id.webView);
        // The loaded page has to start with the payment URL from the configuration, so query
        // parameters may follow it.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ConfigManager.getInstance().getCustomApiUrl("payment")));

        // Tapping the monthly plan with no Play purchase behind it must neither set the subscribed
        // flag nor remove the ad fragment.
        home.getCurrentFragment().getView().findViewById(R.id.ll_monthly_subs).performClick();
        AppHarness.runUntil(() -> false, 2);
        assertFalse(subscribed());
        assertNotNull(banner(home));
    }

    @Test
    public void onlyAPurchasedSubscriptionTurnsTheAdsOffUntilPlayNoLongerListsIt() throws Exception {
        NdtvApplication app = NdtvApplication.getApplication();
        // A purchaseState of 4 is treated as pending, so it must not subscribe the user.
        app.onQueryPurchasesResponse(OK, List.of(purchase("monthly.subscription.1", 4)));
        assertFalse("a pending purchase passed", subscribed());

        // A purchaseState of 0 is treated as purchased; with this product id it also sets the
        // monthly flag.
        app.onQueryPurchasesResponse(OK, List.of(purchase("monthly.subscription.1", 0)));
        assertTrue(subscribed());
        assertTrue(PreferencesManager.getInstance(app).isMonthlySubscribed());
        // A home screen launched after the purchase must place no ad fragment at all.
        assertNull("ads still placed for a paid user", banner(launchHome()));

        // An empty purchase list, as when Play no longer lists the subscription, clears the
        // subscribed flag.
        app.onQueryPurchasesResponse(OK, List.of());
        assertFalse(subscribed());
    }
}
