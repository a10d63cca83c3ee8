package com.velvino.core.io;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvino.core.video.dto.Videos;

/**
 * Volley downloads of a video's details (JSON parsed into Videos) and of an HLS playlist (the
 * m3u8 text as it is).
 */
public class NewsConnectionManger {

    public void downloadVideoItem(String url, Response.Listener<Videos> listener, Response.ErrorListener errorListener) {
        VolleyRequestQueue.getInstance().addToRequestQueue(
                new GsonObjectRequest<>(Request.Method.GET, url, Videos.class, true, listener, errorListener));
    }

    public void downloadM3u8ConnectionManager(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        VolleyRequestQueue.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }
}
