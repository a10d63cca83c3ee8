/*
 * Turns a RightThisMinute iframe src into a YouTube embed URL for the listener. The video ID is
 * taken from the src itself first, otherwise from the decoded query values in order. With no ID,
 * the call only logs and the container gets nothing.
 */
package com.velvino.core.nativedetail.util;

import android.widget.FrameLayout;

import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RightThisMinute iframes carry a YouTube video, in the embed URL itself or in one of its query
 * values. The listener plays it by its YouTube URL.
 */
public final class RighthisMinuteUtil {

    private static final String TAG = "RighthisMinuteUtil";
    private static final Pattern YOUTUBE = Pattern.compile(
            "(?:youtube\\.com/(?:embed/|watch\\?v=|v/)|youtu\\.be/)([A-Za-z0-9_-]{6,})", Pattern.CASE_INSENSITIVE);

    private RighthisMinuteUtil() {
    }

    public static void extractRightThisEmbed(String src, int startTime, FrameLayout container,
                                             BaseFragment.RightThisMinUrlTaskListner listener) {
        if (listener == null || src == null) return;
        String videoId = youtubeId(src);
        for (String value : HtmlUtils.queryValues(src)) {
            // Only a null ID is replaced, so the src's own ID wins, and then the first query value
            // that matches.
            if (videoId == null) videoId = youtubeId(value);
        }
        if (videoId == null) {
            LogUtils.LOGD(TAG, "no YouTube video in " + src);
            return;
        }
        listener.onShowRightThisMinuteEmbed("https://www.youtube.com/embed/" + videoId, startTime, null, container);
    }

    private static String youtubeId(String url) {
        Matcher matcher = YOUTUBE.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
