/*
 * Fetches a video feed over HTTP, hands the parsed result to a caller's listener, and keeps lists
 * of video items by tag. One shared instance is reached through getInstance. downloadVideoItem
 * queues a GET request whose body is parsed into Videos. On success the listener from
 * createVideoResponseListener passes the Videos to setmVideos and then to the caller's listener,
 * along with the fragment flag and container. Failures go to the given error listener.
 */
package com.velvino.core.video.manager;

import android.content.Context;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.velvino.core.io.GsonObjectRequest;
import com.velvino.core.io.VolleyRequestQueue;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.video.dto.VideoItem;
import com.velvino.core.video.dto.Videos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoManager {

    /**
     * Keyed by tag; calling addData with a tag already present replaces its earlier list.
     */
    private Map<String, List<VideoItem>> mData = new HashMap<String, List<VideoItem>>();

    private static VideoManager sManager;

    /**
     * Created on the first call and reused after that.
     */
    public static VideoManager getInstance() {
        if (sManager == null) {
            sManager = new VideoManager();
        }
        return sManager;
    }

    public void downloadVideoItem(final Context context,
            String url,
            BaseFragment.OnVideoItemAvailbleListener listener, Response.ErrorListener errorListener,
            boolean isFragAdded, FrameLayout containerLayout) {
        final GsonObjectRequest gsonObjectRequest
                = new GsonObjectRequest<Videos>(
                com.android.volley.Request.Method.GET, url, Videos.class,
                true, createVideoResponseListener(listener, isFragAdded,
                containerLayout), errorListener);

        // The request runs asynchronously, so this returns at once and results arrive only through
        // the listeners.
        VolleyRequestQueue.getInstance().addToRequestQueue(gsonObjectRequest);
    }

    public final Response.Listener createVideoResponseListener(
            final BaseFragment.OnVideoItemAvailbleListener listener,
            final boolean isFragAdded, final FrameLayout containerLayout) {
        return new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                Videos videos =  (Videos) response;
                setmVideos(videos);
                // A null listener is allowed, and the response still reaches setmVideos.
                if (listener != null) {
                    listener.onVideoAvailable(videos, isFragAdded,
                            containerLayout);
                }
            }
        };
    }

    public void addData(String tag, List<VideoItem> list) {
        mData.put(tag, list);
    }

    public void setmVideos(Videos videos) {
    }
}
