package com.velvino.core.utils;

/** Quality of the current network connection as reported by {@link NetworkConnectivityManager}. */
public enum ConnectionQuality {
    /** No usable network. */
    POOR,
    /** A validated network with internet access. */
    GOOD,
    /** A network whose internet access is not (yet) validated. */
    UNKNOWN
}
