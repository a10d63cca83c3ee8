/*
 * Routes a Vimeo iframe src to the listener. HtmlUtils.mediaFileIn decides whether the src names a
 * playable file; if so, that file goes to the player with the start time. Otherwise the src, with
 * a leading "//" made https and trimmed, goes to the web view, rewritten to a player URL when a
 * numeric ID is found.
 */
package com.velvino.core.nativedetail.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velvino.core.ui.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Vimeo iframes of a story body: a direct video file plays in the app player, anything else
 * shows in the Vimeo web player.
 */
public final class VimeoUtils {

    /**
     * Optional channel, group, album or video/ path parts come before the captured digits. For
     * example, "vimeo.com/channels/staff/12345" gives "12345".
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "vimeo\\.com/(?:video/|channels/[^/]+/|groups/[^/]+/videos/|album/\\d+/video/)?(\\d+)", Pattern.CASE_INSENSITIVE);

    private VimeoUtils() {
    }

    public static void extractVimeoEmbed(String src, int startTime, FrameLayout container,
                                         BaseFragment.VimeoUrltaskListner listener, Activity activity) {
        if (activity == null || listener == null || src == null) return;
        String media = HtmlUtils.mediaFileIn(src);
        if (media != null) {
            listener.onShowVimeoEmbed(media, startTime, null, container);
            return;
        }
        String url = HtmlUtils.absolute(src);
        Matcher matcher = VIDEO_ID.matcher(url);
        // An existing player URL is left as it is, query included; the matcher only runs for other
        // URLs because of the short-circuit.
        if (!url.toLowerCase().contains("player.vimeo.com/video/") && matcher.find()) {
            url = "https://player.vimeo.com/video/" + matcher.group(1);
        }
        listener.onShowVimeoinWebview(url, container, "vimeo");
    }
}
