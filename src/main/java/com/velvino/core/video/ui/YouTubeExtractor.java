package com.velvino.core.video.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Finds the stream an embedded video page names, so the story can play it in the app's own
 * player: the page (the iframe's src, or the iframe markup holding it) is downloaded and read
 * for its video (og:video, else a video or source element) and its thumbnails. The listener
 * hears the result on the main thread; without a page or a named stream it hears onFailure and
 * can show the iframe instead.
 */
public class YouTubeExtractor {
    private static final int TIMEOUT_MS = 10000;

    public interface YouTubeExtractorListener {
        void onSuccess(YouTubeExtractorResult result, int startTime, String iframe, FrameLayout videoContainer);

        void onFailure(Error error, String iframe, FrameLayout videoContainer, String website);
    }

    /** The stream and thumbnails a page names; each is null when the page names none. */
    public static class YouTubeExtractorResult {
        private final Uri videoUri, standardThumbUri, defaultThumbUri, mediumThumbUri, highThumbUri;

        YouTubeExtractorResult(Uri videoUri, Uri standardThumbUri, Uri defaultThumbUri, Uri mediumThumbUri, Uri highThumbUri) {
            this.videoUri = videoUri;
            this.standardThumbUri = standardThumbUri;
            this.defaultThumbUri = defaultThumbUri;
            this.mediumThumbUri = mediumThumbUri;
            this.highThumbUri = highThumbUri;
        }

        public Uri getVideoUri() {
            return videoUri;
        }

        /** og:image */
        public Uri getStandardThumbUri() {
            return standardThumbUri;
        }

        /** twitter:image */
        public Uri getDefaultThumbUri() {
            return defaultThumbUri;
        }

        /** the thumbnailUrl link */
        public Uri getMediumThumbUri() {
            return mediumThumbUri;
        }

        /** the video element's poster */
        public Uri getHighThumbUri() {
            return highThumbUri;
        }

        @Override
        public String toString() {
            return "video " + videoUri + ", thumbnail " + standardThumbUri;
        }
    }

    private final String mVideoId;
    private final int mStartTime;
    private final String mIframe;
    private final FrameLayout mVideoContainer;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param videoId   id of the video in the page, for the log
     * @param startTime handed back to the listener
     * @param iframe    the page URL, or the iframe markup whose src is the page
     */
    public YouTubeExtractor(String videoId, int startTime, String iframe, FrameLayout videoContainer) {
        mVideoId = videoId;
        mStartTime = startTime;
        mIframe = iframe;
        mVideoContainer = videoContainer;
    }

    public void startExtracting(YouTubeExtractorListener listener) {
        new Thread(() -> {
            YouTubeExtractorResult result = null;
            Error error;
            try {
                result = extract(pageUrl());
                error = result == null ? new Error("No stream named in the page of video " + mVideoId) : null;
            } catch (Exception e) {
                error = new Error("Could not read the page of video " + mVideoId, e);
            }
            final YouTubeExtractorResult found = result;
            final Error failure = error;
            mMainHandler.post(() -> {
                if (found != null) listener.onSuccess(found, mStartTime, mIframe, mVideoContainer);
                else listener.onFailure(failure, mIframe, mVideoContainer, "youtube");
            });
        }, "YouTubeExtractor").start();
    }

    private String pageUrl() {
        if (TextUtils.isEmpty(mIframe)) return null;
        String url = mIframe.trim();
        if (url.startsWith("<")) {
            Element frame = Jsoup.parse(url).selectFirst("iframe[src]");
            url = frame == null ? "" : frame.attr("src");
        }
        if (url.startsWith("//")) url = "https:" + url;
        return url.startsWith("http") ? url : null;
    }

    private static YouTubeExtractorResult extract(String pageUrl) throws Exception {
        if (pageUrl == null) return null;
        Document page = Jsoup.connect(pageUrl).timeout(TIMEOUT_MS).get();
        Element video = page.selectFirst("video[src], video source[src], source[src]");
        String named = firstNonEmpty(meta(page, "og:video:secure_url"), meta(page, "og:video:url"), meta(page, "og:video"));
        // og:video often names a player page rather than a stream; only a media file counts.
        if (!isStream(named, metaText(page, "og:video:type"))) named = null;
        String stream = firstNonEmpty(named, video == null ? null : video.absUrl("src"));
        if (TextUtils.isEmpty(stream)) return null;
        Element poster = page.selectFirst("video[poster]");
        Element thumbLink = page.selectFirst("link[itemprop=thumbnailUrl]");
        return new YouTubeExtractorResult(Uri.parse(stream), uri(meta(page, "og:image")),
                uri(meta(page, "twitter:image")), uri(thumbLink == null ? null : thumbLink.absUrl("href")),
                uri(poster == null ? null : poster.absUrl("poster")));
    }

    private static boolean isStream(String url, String type) {
        if (TextUtils.isEmpty(url)) return false;
        if (type != null && (type.startsWith("video/") || type.toLowerCase().contains("mpegurl"))) return true;
        String path = Uri.parse(url).getPath();
        return path != null && (path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".webm"));
    }

    private static Element metaTag(Document page, String name) {
        return page.selectFirst("meta[property=\"" + name + "\"], meta[name=\"" + name + "\"]");
    }

    private static String metaText(Document page, String name) {
        Element meta = metaTag(page, name);
        return meta == null ? null : meta.attr("content");
    }

    /** The URL a meta tag names, made absolute against the page. */
    private static String meta(Document page, String name) {
        Element meta = metaTag(page, name);
        return meta == null ? null : meta.absUrl("content");
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return null;
    }

    private static Uri uri(String value) {
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }
}
