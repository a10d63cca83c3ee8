/*
 * Runs each ServerFunctions call on the network executor and feeds every non-null result into one
 * LiveData. A fetch and a registration therefore reach observers through the same stream, and each
 * whole list replaces the previous one. Nothing is requested at construction; the first value
 * arrives only after updateSubscriptionStatus or registerSubscription has been called and has
 * returned a list.
 */
package com.velvino.core.subscription.data.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvino.core.subscription.AppExecutors;
import com.velvino.core.subscription.data.SubscriptionStatus;
import com.velvino.core.subscription.data.network.firebase.ServerFunctions;

import java.util.List;

/**
 * Talks to the subscription server on the network executor and publishes the statuses it
 * returns. A failed call publishes nothing.
 */
public class WebDataSource {

    private static volatile WebDataSource instance;

    private final AppExecutors executors;
    private final ServerFunctions serverFunctions;
    /**
     * Holds the full list from the latest posted result, whether it came from a fetch or a
     * registration.
     */
    private final MutableLiveData<List<SubscriptionStatus>> subscriptions = new MutableLiveData<>();

    public static WebDataSource getInstance(AppExecutors executors, ServerFunctions serverFunctions) {
        if (instance == null) {
            synchronized (WebDataSource.class) {
                if (instance == null) {
                    instance = new WebDataSource(executors, serverFunctions);
                }
            }
        }
        return instance;
    }

    private WebDataSource(AppExecutors executors, ServerFunctions serverFunctions) {
        this.executors = executors;
        this.serverFunctions = serverFunctions;
    }

    public LiveData<List<SubscriptionStatus>> getSubscriptions() {
        return subscriptions;
    }

    public void updateSubscriptionStatus() {
        // The server call blocks on the executor thread, not on the caller's.
        executors.networkIO().execute(() -> publish(serverFunctions.fetchSubscriptionStatus()));
    }

    public void registerSubscription(final String sku, final String purchaseToken) {
        // The result is the server's whole status list after registering, published just like a
        // fetch.
        executors.networkIO().execute(() -> publish(serverFunctions.registerSubscription(sku, purchaseToken)));
    }

    /**
     * A null result is not posted, so observers keep the last good list instead of being cleared.
     * postValue delivers only the latest of several posts made before the main thread runs.
     */
    private void publish(List<SubscriptionStatus> statuses) {
        if (statuses != null) {
            subscriptions.postValue(statuses);
        }
    }
}
