package com.velvino.core.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley queue and image loader. The first call that passes a Context builds a
 * queue with a disk cache in the app's cache directory; a queue asked for before any Context is
 * known works without a disk cache until then.
 */
public final class VolleyRequestQueue {

    private static final int IMAGE_CACHE_ENTRIES = 50;

    private static VolleyRequestQueue sInstance;

    private final RequestQueue mRequestQueue;
    private final boolean mHasDiskCache;
    private ImageLoader mImageLoader;

    private VolleyRequestQueue(Context context) {
        if (context != null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        } else {
            mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        mHasDiskCache = context != null;
    }

    public static synchronized VolleyRequestQueue getInstance(Context context) {
        if (sInstance == null || (!sInstance.mHasDiskCache && context != null)) {
            // A queue built without a cache is replaced, not stopped, so its requests still finish.
            sInstance = new VolleyRequestQueue(context);
        }
        return sInstance;
    }

    public static synchronized VolleyRequestQueue getInstance() {
        return getInstance(null);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /** Loads images through the queue, keeping the last few bitmaps in memory. */
    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> mCache = new LruCache<>(IMAGE_CACHE_ENTRIES);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
