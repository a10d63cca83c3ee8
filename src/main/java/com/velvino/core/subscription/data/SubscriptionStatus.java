package com.velvino.core.subscription.data;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server-side status of one subscription, as sent by the server in a subscription push
 * ({"subscriptions": [...]}) or returned by the server functions. It records what the server
 * knows; the app's ad-free switch still comes from Play Billing purchases only.
 */
public class SubscriptionStatus {

    private static final String TAG = "SubscriptionStatus";

    @SerializedName("sku")
    public String sku;
    @SerializedName("purchaseToken")
    public String purchaseToken;
    @SerializedName("isEntitlementActive")
    public boolean isEntitlementActive;
    @SerializedName("willRenew")
    public boolean willRenew;
    @SerializedName("activeUntilMillisec")
    public long activeUntilMillisec;

    private static class SubscriptionStatusList {
        @SerializedName("subscriptions")
        List<SubscriptionStatus> subscriptions;
    }

    /**
     * @return the statuses in the JSON, or null when it is missing or not valid
     */
    @Nullable
    public static List<SubscriptionStatus> listFromJsonString(@Nullable String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            SubscriptionStatusList list = new Gson().fromJson(json, SubscriptionStatusList.class);
            return list == null ? null : list.subscriptions;
        } catch (JsonParseException e) {
            Log.e(TAG, "Bad subscription status JSON", e);
            return null;
        }
    }
}
