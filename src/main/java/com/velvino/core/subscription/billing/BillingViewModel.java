/*
 * Turns a plan button press into one of two LiveData events: the SKU, when a purchased Play
 * purchase already contains it, or billing flow parameters built from the first offer of that
 * SKU's product details. It reads only the current snapshots of the purchase list and product
 * details held by BillingClientLifecycle and starts nothing itself, so the events take effect only
 * through whoever observes getBuyEvent and getOpenPlayStoreSubscriptionsEvent.
 */
package com.velvino.core.subscription.billing;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The plan buttons of the subscription screen. Buying a plan the user already owns opens the
 * Play subscription page instead; a plan Play did not offer (no Play connection) does nothing.
 */
public class BillingViewModel extends AndroidViewModel {

    private static final String TAG = "BillingViewModel";

    private final BillingClientLifecycle billingClientLifecycle;
    /** Flow parameters for the purchase the user asked for. */
    private final MutableLiveData<BillingFlowParams> buyEvent = new MutableLiveData<>();
    /** SKU whose Play subscription page should open. */
    private final MutableLiveData<String> openPlayStoreSubscriptionsEvent = new MutableLiveData<>();

    public BillingViewModel(@NonNull Application application) {
        super(application);
        billingClientLifecycle = BillingClientLifecycle.getInstance(application);
    }

    public MutableLiveData<BillingFlowParams> getBuyEvent() {
        return buyEvent;
    }

    public MutableLiveData<String> getOpenPlayStoreSubscriptionsEvent() {
        return openPlayStoreSubscriptionsEvent;
    }

    public void buyMonthlyPremium() {
        buy(BillingClientLifecycle.SKU_MONTHLY);
    }

    public void buyHalfYearlyPremium() {
        buy(BillingClientLifecycle.SKU_HALF_YEARLY);
    }

    public void buyYearlyPremium() {
        buy(BillingClientLifecycle.SKU_YEARLY);
    }

    /**
     * Ownership is checked before product details, so an owned SKU never reaches the billing flow.
     * postValue lets this run on any thread, but if several values are posted before the main
     * thread runs, observers get only the last one.
     */
    private void buy(String sku) {
        if (isOwned(sku)) {
            openPlayStoreSubscriptionsEvent.postValue(sku);
            return;
        }
        // The value is null until product details have first been set, and then this falls through
        // to the error log below with nothing posted.
        Map<String, ProductDetails> products = billingClientLifecycle.getProductsWithProductDetails().getValue();
        ProductDetails details = products == null ? null : products.get(sku);
        if (details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty()) {
            Log.e(TAG, "Could not find product details for " + sku);
            return;
        }
        // The first listed offer is always the one used; when a SKU has several offers, no choice
        // among them is made here.
        String offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .setOfferToken(offerToken)
                                .build()))
                .build();
        buyEvent.postValue(params);
    }

    /**
     * A null purchase list counts as not owned, so buy goes on to the billing flow. Only PURCHASED
     * counts; for example, a PENDING purchase of the same SKU gives false and the plan can be
     * bought again. A purchase listing several products matches if any of them equals the SKU.
     */
    private boolean isOwned(String sku) {
        List<Purchase> purchases = billingClientLifecycle.getPurchases().getValue();
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(sku)) {
                return true;
            }
        }
        return false;
    }
}
