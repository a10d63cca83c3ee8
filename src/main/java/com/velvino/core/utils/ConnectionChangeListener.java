package com.velvino.core.utils;

import androidx.annotation.NonNull;

/** Receives network quality changes from {@link NetworkConnectivityManager}. */
public interface ConnectionChangeListener {
    void onBandwidthStateChange(@NonNull ConnectionQuality connectionQuality);

    void onConnectionLost();
}
