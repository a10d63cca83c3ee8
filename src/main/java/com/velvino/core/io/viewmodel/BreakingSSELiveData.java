/*
 * Turns "Breaking_Hindi" broadcasts into lifecycle-aware values. While an observer is active, a
 * receiver on the application context posts each received Intent as the current value, and it is
 * unregistered once no observer is active. getInstance hands out one shared instance.
 */
package com.velvino.core.io.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.velvino.core.NdtvApplication;

public class BreakingSSELiveData extends LiveData<Intent> {

    private static BreakingSSELiveData breakingSSELiveData;

    public BroadcastReceiver breakingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // postValue accepts calls from any thread and delivers on the main thread. If several
            // broadcasts arrive before delivery, observers see only the latest.
            postBreakingValue(BreakingSSELiveData.this, intent);
        }
    };

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static BreakingSSELiveData getInstance() {
        if (breakingSSELiveData == null)
            breakingSSELiveData = new BreakingSSELiveData();
        return breakingSSELiveData;
    }

    @Override
    public void onActive() {
        super.onActive();
        // Registered on the application context and not exported, so only broadcasts from this app
        // arrive. onInactive unregisters it again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Breaking_Hindi");
        ContextCompat.registerReceiver(NdtvApplication.getApplication(), breakingReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unRegisterReceiver() {
        if (breakingReceiver != null) {
            try {
                // Calling onReceive with null posts a null value before unregistering, so
                // observers must accept a null Intent.
                breakingReceiver.onReceive(NdtvApplication.getApplication(), null);
                NdtvApplication.getApplication().unregisterReceiver(breakingReceiver);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void postBreakingValue(BreakingSSELiveData data, Intent intent) {
        data.postValue(intent);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example after unRegisterReceiver has already run; it is caught and logged.
            NdtvApplication.getApplication().unregisterReceiver(breakingReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
