/*
 * A lazily created singleton that holds one BillingClient per process, built in create with this
 * object as both the purchase and the connection listener. Once setup succeeds, it asks for
 * product details for the three subscription SKUs and for the user's subscription purchases.
 * Results are posted to LiveData with postValue, so callbacks from Play's threads reach observers
 * on the main thread. Purchases from a purchase flow go to purchases and newPurchaseEvent.
 * Purchases from a query go to purchases and purchaseUpdateEvent, so observers of purchases see
 * both.
 */
package com.velvino.core.subscription.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one Google Play Billing connection for the ad-free subscriptions. It loads the
 * subscription products and the user's purchases from Play and publishes them. Without Play (not
 * installed, not signed in, connection refused) nothing is published: no product can be bought
 * and no purchase exists, so the user stays unsubscribed.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "BillingLifecycle";

    public static final String SKU_MONTHLY = "monthly.subscription.1";
    public static final String SKU_HALF_YEARLY = "halfyearly.subscription.1";
    public static final String SKU_YEARLY = "yearly.subscription.1";
    /**
     * Product details come back only for ids that Play knows, so an unknown id is simply absent
     * from the map.
     */
    private static final String[] SUBSCRIPTION_SKUS = {SKU_MONTHLY, SKU_HALF_YEARLY, SKU_YEARLY};

    /**
     * volatile keeps other threads from seeing a partly built instance through the unlocked check
     * in getInstance.
     */
    private static volatile BillingClientLifecycle instance;

    private final Application app;
    private BillingClient billingClient;

    /** Purchases after a purchase flow (new purchases). */
    private final MutableLiveData<List<Purchase>> newPurchaseEvent = new MutableLiveData<>();
    /** Purchases reported by a query of the user's purchases. */
    private final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();
    /** The current purchases, from either source. */
    private final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /** Subscription products by SKU, as Play offers them. */
    private final MutableLiveData<Map<String, ProductDetails>> productsWithProductDetails = new MutableLiveData<>();

    public static BillingClientLifecycle getInstance(Application app) {
        // The unlocked check skips the lock once the instance exists, and the locked check stops
        // two threads from both creating one. Only the first caller's Application is kept; later
        // arguments are ignored.
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(app);
                }
            }
        }
        return instance;
    }

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    public LiveData<List<Purchase>> getNewPurchaseEvent() {
        return newPurchaseEvent;
    }

    public LiveData<List<Purchase>> getPurchaseUpdateEvent() {
        return purchaseUpdateEvent;
    }

    public LiveData<List<Purchase>> getPurchases() {
        return purchases;
    }

    public LiveData<Map<String, ProductDetails>> getProductsWithProductDetails() {
        return productsWithProductDetails;
    }

    /**
     * Connects to Play Billing if not yet connected (the subscription screen calls this when it
     * opens).
     */
    public void create(@Nullable Activity activity) {
        // The client is built once and reused across calls.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(app)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        // A call while connected does nothing; while disconnected it starts a new connection. The
        // activity argument is not used.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: start connection");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // Any other code leaves both LiveData without values, and nothing retries here.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // No reconnect is attempted here; the next create call reconnects, because isReady is then
        // false.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void queryProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Sends one request with an entry per SKU, all typed as subscriptions.
        for (String sku : SUBSCRIPTION_SKUS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (result, detailsList) -> {
            // On failure, any map posted earlier stays as it was.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null) {
                Log.w(TAG, "Product details not available: " + result.getDebugMessage());
                return;
            }
            Map<String, ProductDetails> map = new HashMap<>();
            for (ProductDetails details : detailsList) {
                // Keyed by product id, so observers look details up with the SKU constants.
                map.put(details.getProductId(), details);
            }
            // postValue is used because this callback may run off the main thread. Several posts
            // before the main thread runs deliver only the last.
            productsWithProductDetails.postValue(map);
        });
    }

    /**
     * Asks Play for the user's subscriptions; the answer goes to purchases and purchaseUpdateEvent.
     */
    public void queryPurchases() {
        // This is public and can be called before a connection exists; in that case it only logs.
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(params, (result, purchaseList) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                // An empty list is posted too, meaning no subscription, so observers can clear an
                // earlier subscribed state.
                purchases.postValue(purchaseList);
                purchaseUpdateEvent.postValue(purchaseList);
            } else {
                Log.w(TAG, "queryPurchases failed: " + result.getDebugMessage());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchaseList) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
        // An OK code with a null list is ignored.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            purchases.postValue(purchaseList);
            newPurchaseEvent.postValue(purchaseList);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
        }
    }

    /**
     * Starts the Play purchase screen. Without a Play connection nothing is shown.
     *
     * @return the Play response code
     */
    public int launchBillingFlow(@Nullable Activity activity, BillingFlowParams params) {
        // The same code is returned when the activity is missing and when there is no connection.
        if (activity == null || billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        }
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        Log.d(TAG, "launchBillingFlow: " + result.getResponseCode() + " " + result.getDebugMessage());
        // This code only reports whether the Play screen opened; the purchase itself arrives later
        // in onPurchasesUpdated.
        return result.getResponseCode();
    }

    public void acknowledgePurchase(Purchase purchase) {
        // Already acknowledged purchases are skipped. Without a ready connection the call quietly
        // does nothing.
        if (purchase == null || purchase.isAcknowledged() || billingClient == null || !billingClient.isReady()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The result is only logged; the LiveData copy of the purchase shows it as acknowledged
        // only after the next queryPurchases.
        billingClient.acknowledgePurchase(params, result ->
                Log.d(TAG, "acknowledgePurchase: " + result.getResponseCode() + " " + result.getDebugMessage()));
    }
}
