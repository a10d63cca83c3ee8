/*
 * Keeps a LiveData mirror of the AppDatabase table. The constructor posts one initial load from
 * the disk executor, and each updateSubscriptions replaces the table and then posts the rows read
 * back. Until that first load finishes, the LiveData has no value.
 */
package com.velvino.core.subscription.data.disk;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvino.core.subscription.AppExecutors;
import com.velvino.core.subscription.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription statuses kept on the device, read and written on the disk executor.
 */
public class LocalDataSource {

    private static volatile LocalDataSource instance;

    private final AppExecutors executors;
    private final AppDatabase database;
    /**
     * Holds rows as read back from the database, in SKU order, not the list that was passed in.
     */
    private final MutableLiveData<List<SubscriptionStatus>> subscriptions = new MutableLiveData<>();

    public static LocalDataSource getInstance(AppExecutors executors, AppDatabase database) {
        if (instance == null) {
            synchronized (LocalDataSource.class) {
                if (instance == null) {
                    instance = new LocalDataSource(executors, database);
                }
            }
        }
        return instance;
    }

    private LocalDataSource(AppExecutors executors, AppDatabase database) {
        this.executors = executors;
        this.database = database;
        executors.diskIO().execute(() -> subscriptions.postValue(database.getSubscriptions()));
    }

    public LiveData<List<SubscriptionStatus>> getSubscriptions() {
        return subscriptions;
    }

    public void updateSubscriptions(List<SubscriptionStatus> statuses) {
        // The list is copied on the caller's thread, so later changes to the caller's list do not
        // reach the write. The SubscriptionStatus objects themselves are shared. A null list
        // becomes empty and clears the table.
        final List<SubscriptionStatus> copy = statuses == null ? new ArrayList<>() : new ArrayList<>(statuses);
        executors.diskIO().execute(() -> {
            database.replaceSubscriptions(copy);
            // Reading back after the replace means observers see the stored form, with SKU-less
            // entries removed and duplicates merged.
            subscriptions.postValue(database.getSubscriptions());
        });
    }
}
