/*
 * Answers, at the moment of the call, whether the active network claims internet access, returning
 * false for a null context, a missing service, no active network or no capabilities.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Connectivity checks backed by the ConnectivityManager. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** True when the active network offers internet access. */
    public static boolean isInternetOn(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // Only NET_CAPABILITY_INTERNET is checked, not VALIDATED, so a network whose access is not
        // yet validated still counts as on.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
