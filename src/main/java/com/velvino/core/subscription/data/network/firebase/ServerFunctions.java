package com.velvino.core.subscription.data.network.firebase;

import androidx.annotation.Nullable;

import com.velvino.core.subscription.data.SubscriptionStatus;

import java.util.List;

/**
 * The subscription server: it keeps the subscriptions registered for this user and reports their
 * status. Calls may block; WebDataSource runs them on its network executor.
 */
public interface ServerFunctions {

    /** @return the statuses known to the server, or null when the call failed */
    @Nullable
    List<SubscriptionStatus> fetchSubscriptionStatus();

    /** Registers a Play purchase; @return the statuses after registering, or null on failure */
    @Nullable
    List<SubscriptionStatus> registerSubscription(String sku, String purchaseToken);
}
