package com.velvino.core.football.footballutils;

/**
 * Values shared by the football screens.
 */
public final class FootballConstants {

    /** Live scores are polled this often, in milliseconds. */
    private static final long LIVE_REFRESH_MS = 30_000L;

    private FootballConstants() {
    }

    public static long refreshTimeInterVal() {
        return LIVE_REFRESH_MS;
    }
}
