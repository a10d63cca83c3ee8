// Stand-in for the Taboola Android SDK: Taboola content inside the app's own WebView.
package com.taboola.android;

import android.util.Log;
import android.webkit.WebView;

import com.taboola.android.listeners.TBLWebListener;

/** Keeps the WebView and listener; the stand-in adds no Taboola script, so no clicks are reported. */
public class TBLWebPage {
    private WebView webView;
    private TBLWebListener listener;

    TBLWebPage() {
    }

    public void build(WebView webView, TBLWebListener listener) {
        this.webView = webView;
        this.listener = listener;
        Log.d("TBLWebPage", "build for " + (webView != null ? webView.getUrl() : null));
    }
}
