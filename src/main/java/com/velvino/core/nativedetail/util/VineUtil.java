package com.velvino.core.nativedetail.util;

import android.widget.FrameLayout;

import com.velvino.core.ui.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Vine iframes of a story body: a direct video file plays in the app player, a Vine post shows
 * in its web embed.
 */
public final class VineUtil {

    private static final Pattern POST_ID = Pattern.compile("vine\\.co/v/([A-Za-z0-9]+)", Pattern.CASE_INSENSITIVE);

    private VineUtil() {
    }

    public static void extractVineEmbed(String src, int startTime, FrameLayout container,
                                        BaseFragment.VineUrlTaskListner listener) {
        if (listener == null || src == null) return;
        String media = HtmlUtils.mediaFileIn(src);
        if (media != null) {
            listener.onShowVineEmbed(media, startTime, null, container);
            return;
        }
        String url = HtmlUtils.absolute(src);
        Matcher matcher = POST_ID.matcher(url);
        if (matcher.find()) {
            url = "https://vine.co/v/" + matcher.group(1) + "/embed/simple";
        }
        listener.onShowVineInWebview(url, container, "vine");
    }
}
