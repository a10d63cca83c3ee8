// Stand-in for the Taboola Android SDK: the entry point that hands out classic, native and web pages.
package com.taboola.android;

import android.util.Log;

import com.taboola.android.tblnative.TBLNativePage;

/** The stand-in fetches no recommendations: every unit and native request reports a failure. */
public final class Taboola {
    private static TBLPublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
        Log.d("Taboola", "init " + info);
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }

    public static TBLNativePage getNativePage(String pageType, String pageUrl) {
        return new TBLNativePage(pageType, pageUrl);
    }

    public static TBLWebPage getWebPage() {
        return new TBLWebPage();
    }
}
