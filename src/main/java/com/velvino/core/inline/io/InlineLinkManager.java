package com.velvino.core.inline.io;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvino.core.config.model.Albums;
import com.velvino.core.io.GsonObjectRequest;
import com.velvino.core.io.VolleyRequestQueue;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.video.dto.Videos;

import java.net.HttpURLConnection;

/**
 * Fetches what an inline link inside a story points to (another story, an album or a video) from
 * the link's API URL, so it can open natively instead of as a web page.
 */
public final class InlineLinkManager {
    private static InlineLinkManager sNewsInstance;

    private InlineLinkManager() {
    }

    public static synchronized InlineLinkManager getNewsInstance() {
        if (sNewsInstance == null) {
            sNewsInstance = new InlineLinkManager();
        }
        return sNewsInstance;
    }

    public void getInlineLinkItem(String apiUrl, BaseFragment.NativeNewsItemDownloadListener listener) {
        fetch(apiUrl, NativeNewsItem.class, listener::onNativeNewsItmDownloaded, listener::onDownloadFailed);
    }

    public void getInlineLinkItem(String apiUrl, BaseFragment.OnAlbumDownloadListner listener) {
        fetch(apiUrl, Albums.class, listener::onAlbumsDownloaded, listener::onFailed);
    }

    public void getInlineLinkItem(String apiUrl, BaseFragment.OnVideoItemDownloadListener listener) {
        fetch(apiUrl, Videos.class, listener::onVideoItemDownloaded, listener::onFailed);
    }

    /** True for the HTTP redirect codes, whose Location header names the link's new address. */
    public boolean isUrlRedirected(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                || statusCode == HttpURLConnection.HTTP_SEE_OTHER || statusCode == 307 || statusCode == 308;
    }

    private static <T> void fetch(String apiUrl, Class<T> type, Response.Listener<T> onLoaded, Response.ErrorListener onFailed) {
        // Without a URL the caller's fallback (usually the web page of the link) runs at once.
        if (TextUtils.isEmpty(apiUrl)) {
            onFailed.onErrorResponse(new VolleyError("inline link without API URL"));
            return;
        }
        VolleyRequestQueue.getInstance().addToRequestQueue(
                new GsonObjectRequest<>(Request.Method.GET, apiUrl, type, true, onLoaded, onFailed));
    }
}
