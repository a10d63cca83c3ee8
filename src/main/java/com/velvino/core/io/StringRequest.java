/*
 * A Volley request that returns the response body as a String. Before sending, an "@time" token in
 * edata URLs is replaced with the current time in milliseconds. Responses for the edata host are
 * stored in a Room table keyed by the unmodified URL. A 200 status refreshes the stored bytes; a
 * non-200 status that reaches parsing is answered from the stored bytes instead. The decoded text
 * reaches the listener through deliverResponse.
 */
package com.velvino.core.io;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvino.core.NdtvApplication;
import com.velvino.core.db.roomdatabase.EdataAppDatabase;
import com.velvino.core.db.roomdatabase.EdataDao;
import com.velvino.core.db.roomdatabase.EdataResponse;
import com.velvino.core.utils.LogUtils;

import java.io.UnsupportedEncodingException;

/**
 * A Request for retrieving a {@link String} response body at a given URL.
 */
public class StringRequest extends Request<String> {
    private EdataDao edataDao;
    private String mUrl;
    private final Response.Listener<String> mListener;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the {@link String} response
     * @param errorListener Error listener
     */
    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, replaceTimeToken(url), errorListener);
        mListener = listener;
        // mUrl is the cache key written and looked up below. The network call uses the url with
        // the time token replaced.
        mUrl = url;
        // The timeout is 4000 ms with up to 5 retries. With the default multiplier of 1, each
        // retry doubles the timeout: 4000, 8000, 16000 ms and so on.
        setRetryPolicy(new DefaultRetryPolicy(4 * 1000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public static String replaceTimeToken(String url) {
        if (url.contains("edata") && url.contains("@time")) {
            url = url.replace("@time", System.currentTimeMillis() + "");
        }
        return url;
    }


    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        // The check uses the original URL, which also serves as the cache key. Volley runs this
        // method on a network thread, so the Room access here is off the main thread.
        if (mUrl.contains("edata.newsportal.example")) {
            EdataAppDatabase db = EdataAppDatabase.getDatabase(NdtvApplication.getApplication());
            if (!db.isOpen()) {
                db.getOpenHelper().getWritableDatabase();
            }
            edataDao = db.edataDao();
            if (response.statusCode == 200) {
                EdataResponse edataResponse = new EdataResponse();
                edataResponse.requestUrl = mUrl;
                // The raw bytes are stored rather than decoded text, so the charset is applied
                // again when they are read back.
                edataResponse.edataResponse = response.data;
                edataDao.insertEdata(edataResponse);
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    LogUtils.LOGD("EventNotification", String.valueOf(response.statusCode));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                    LogUtils.LOGD("EventNotification", String.valueOf(response.statusCode));
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // The stored bytes are decoded with the charset from the current response's
                // headers, not from the response that was stored.
                EdataResponse edataResponse = edataDao.findByRequestUrl(mUrl);
                try {
                    parsed = new String(edataResponse.edataResponse, HttpHeaderParser.parseCharset(response.headers));
                    LogUtils.LOGD("EventNotification", String.valueOf(response.statusCode));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(edataResponse.edataResponse);
                    LogUtils.LOGD("EventNotification", String.valueOf(response.statusCode));
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        } else {
            try {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                LogUtils.LOGD("EventNotification", String.valueOf(response.statusCode));
            } catch (Exception e) {
                parsed = new String(response.data);
                LogUtils.LOGD("EventNotification", String.valueOf(response.statusCode));
            }
            // The cache headers come from the network response and control Volley's own HTTP cache
            // entry for this request.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    public void deliverResponse(String response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        mListener.onResponse(response);
    }
}
