/*
 * Callbacks arrive on a system connectivity thread, and every listener call is posted to the main
 * looper so listeners can touch views. Registration happens once, in the constructor. onLost posts
 * POOR and then onConnectionLost to the same handler, so listeners always receive them in that
 * order.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Registers for default-network changes when created and reports each change to the listener on
 * the main thread. A listener that has a lifecycle (an activity) is unregistered when it is
 * destroyed.
 */
public class NetworkConnectivityManager extends ConnectivityManager.NetworkCallback {
    private static final String TAG = LogUtils.makeLogTag(NetworkConnectivityManager.class);

    private final ConnectionChangeListener mListener;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread whichever thread the
     * callback came from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public NetworkConnectivityManager(Context context, ConnectionChangeListener listener) {
        mListener = listener;
        // The application context keeps the system service from holding on to an activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            // Registration can throw a RuntimeException such as SecurityException; then nothing is
            // registered, no lifecycle observer is added, and the listener never hears from this
            // object.
            cm.registerDefaultNetworkCallback(this);
        } catch (RuntimeException e) {
            LogUtils.LOGE(TAG, "Network callback not registered: " + e.getMessage());
            return;
        }
        if (listener instanceof LifecycleOwner) {
            ((LifecycleOwner) listener).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    try {
                        // A second unregister throws IllegalArgumentException, which the catch
                        // absorbs.
                        cm.unregisterNetworkCallback(NetworkConnectivityManager.this);
                    } catch (RuntimeException ignored) {
                        // already unregistered
                    }
                }
            });
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        // Reported as GOOD before validation is known; a following onCapabilitiesChanged can lower
        // it to UNKNOWN.
        notifyListener(ConnectionQuality.GOOD);
    }

    @Override
    public void onLost(@NonNull Network network) {
        notifyListener(ConnectionQuality.POOR);
        if (mListener != null) {
            mMainHandler.post(mListener::onConnectionLost);
        }
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities caps) {
        // Both capabilities are required, e.g. a Wi-Fi network behind a captive portal has
        // INTERNET but not VALIDATED and reports UNKNOWN.
        boolean validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        notifyListener(validated ? ConnectionQuality.GOOD : ConnectionQuality.UNKNOWN);
    }

    private void notifyListener(ConnectionQuality quality) {
        if (mListener != null) {
            // Each post captures its own quality value, so quick successive changes reach the
            // listener in order, none lost.
            mMainHandler.post(() -> mListener.onBandwidthStateChange(quality));
        }
    }
}
