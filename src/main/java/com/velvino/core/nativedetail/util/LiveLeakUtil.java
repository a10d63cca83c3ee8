package com.velvino.core.nativedetail.util;

import android.widget.FrameLayout;

import com.velvino.core.ui.BaseFragment;

/**
 * LiveLeak iframes of a story body: a video file named by the embed plays in the app player,
 * anything else shows in the embed page.
 */
public final class LiveLeakUtil {

    private LiveLeakUtil() {
    }

    public static void extractLiveLeakEmbed(String src, int startTime, FrameLayout container,
                                            BaseFragment.LiveLeakTaskListner listener) {
        if (listener == null || src == null) return;
        String media = HtmlUtils.mediaFileIn(src);
        if (media != null) {
            listener.onShowLiveLeakEmbed(media, startTime, null, container);
        } else {
            listener.onShowLiveLeakInWebview(HtmlUtils.absolute(src), container, "liveleak");
        }
    }
}
