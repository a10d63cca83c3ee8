package com.velvino.core.io;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;

/**
 * Volley request that parses the JSON body into an object of the given class with Gson. A body
 * that is not valid JSON for that class reaches the error listener as a ParseError.
 *
 * @param <T> the model the response is parsed into
 */
public class GsonObjectRequest<T> extends Request<T> {

    private static final int TIMEOUT_MS = 10 * 1000;
    private static final Gson GSON = new Gson();

    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    /**
     * @param shouldCache whether Volley may answer from, and store into, its disk cache
     */
    public GsonObjectRequest(int method, String url, Class<T> clazz, boolean shouldCache,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        setShouldCache(shouldCache);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(GSON.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
