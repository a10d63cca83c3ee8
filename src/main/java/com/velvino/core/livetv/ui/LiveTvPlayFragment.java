package com.velvino.core.livetv.ui;

/** Argument keys of the live TV player screens. */
public final class LiveTvPlayFragment {
    /** Bundle key of the name of the channel being played. */
    public static final String LIVETV_CHANNEL_NAME = "live_tv_channel_name";

    private LiveTvPlayFragment() {
    }
}
