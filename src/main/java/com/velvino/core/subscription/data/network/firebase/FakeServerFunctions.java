/*
 * An in-memory server that keeps one status per registered SKU and returns copies of the list.
 * Both methods are synchronized on the single instance, so calls arriving from executor threads
 * run one at a time. Nothing outlives the process, so a fresh process starts with an empty list.
 */
package com.velvino.core.subscription.data.network.firebase;

import androidx.annotation.Nullable;

import com.velvino.core.subscription.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process stand-in for the subscription server. It remembers registered purchases but, having
 * no way to verify a token with Google Play, reports every one as not entitled.
 */
public class FakeServerFunctions implements ServerFunctions {

    private static volatile FakeServerFunctions instance;

    /**
     * Guarded by the instance lock and changed only in registerSubscription.
     */
    private final List<SubscriptionStatus> statuses = new ArrayList<>();

    public static FakeServerFunctions getInstance() {
        if (instance == null) {
            synchronized (FakeServerFunctions.class) {
                if (instance == null) {
                    instance = new FakeServerFunctions();
                }
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public synchronized List<SubscriptionStatus> fetchSubscriptionStatus() {
        // The list is a copy, but its status objects are shared, and a later registration of the
        // same SKU updates them in place.
        return new ArrayList<>(statuses);
    }

    @Nullable
    @Override
    public synchronized List<SubscriptionStatus> registerSubscription(String sku, String purchaseToken) {
        // A missing SKU or token is reported as a failed call, so WebDataSource publishes nothing.
        if (sku == null || purchaseToken == null) {
            return null;
        }
        SubscriptionStatus status = null;
        // At most one entry per SKU exists, because a new one is added only when this search finds
        // none.
        for (SubscriptionStatus s : statuses) {
            if (sku.equals(s.sku)) {
                status = s;
            }
        }
        if (status == null) {
            status = new SubscriptionStatus();
            status.sku = sku;
            statuses.add(status);
        }
        // Registering the same SKU again overwrites its entry: ("m", "t1") and then ("m", "t2")
        // leave one entry with token "t2".
        status.purchaseToken = purchaseToken;
        status.isEntitlementActive = false;
        status.willRenew = false;
        status.activeUntilMillisec = 0;
        return new ArrayList<>(statuses);
    }
}
