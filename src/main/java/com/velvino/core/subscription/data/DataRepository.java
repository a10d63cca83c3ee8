package com.velvino.core.subscription.data;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.velvino.core.subscription.billing.BillingClientLifecycle;
import com.velvino.core.subscription.data.disk.LocalDataSource;
import com.velvino.core.subscription.data.network.WebDataSource;

import java.util.List;

/**
 * Keeps the local subscription statuses in step with the server: statuses from the server (its
 * answers or a subscription push) are stored locally, and each Play purchase is registered with
 * the server.
 */
public class DataRepository {

    private static volatile DataRepository instance;

    private final LocalDataSource localDataSource;
    private final WebDataSource webDataSource;

    public static DataRepository getInstance(LocalDataSource localDataSource, WebDataSource webDataSource,
                                             BillingClientLifecycle billingClientLifecycle) {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository(localDataSource, webDataSource, billingClientLifecycle);
                }
            }
        }
        return instance;
    }

    private DataRepository(LocalDataSource localDataSource, WebDataSource webDataSource,
                           final BillingClientLifecycle billingClientLifecycle) {
        this.localDataSource = localDataSource;
        this.webDataSource = webDataSource;
        // LiveData observers must be added on the main thread; the repository may be created
        // from the push service's worker thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            webDataSource.getSubscriptions().observeForever(this::updateSubscriptionsFromNetwork);
            billingClientLifecycle.getNewPurchaseEvent().observeForever(this::registerPurchases);
            webDataSource.updateSubscriptionStatus();
        });
    }

    /**
     * Stores statuses that came from the server.
     */
    public void updateSubscriptionsFromNetwork(List<SubscriptionStatus> statuses) {
        if (statuses != null) {
            localDataSource.updateSubscriptions(statuses);
        }
    }

    private void registerPurchases(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String sku : purchase.getProducts()) {
                webDataSource.registerSubscription(sku, purchase.getPurchaseToken());
            }
        }
    }
}
