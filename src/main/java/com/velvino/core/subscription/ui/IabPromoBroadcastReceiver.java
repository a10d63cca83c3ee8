package com.velvino.core.subscription.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Google Play's "purchases updated" broadcast (sent e.g. when a promo code is redeemed
 * outside the app) and tells the listener, which re-reads the purchases.
 */
public class IabPromoBroadcastReceiver extends BroadcastReceiver {

    /** The Intent action Play sends when purchases change outside the app. */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface IabBroadcastListener {
        void receivedPromoAppliedBroadcast();
    }

    private final IabBroadcastListener listener;

    public IabPromoBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null && ACTION.equals(intent.getAction())) {
            listener.receivedPromoAppliedBroadcast();
        }
    }
}
