// Stand-in for the Taboola Android SDK: a page that builds native (API) recommendation units.
package com.taboola.android.tblnative;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.listeners.TBLNativeListener;

public class TBLNativePage {
    private final String pageType;
    private final String pageUrl;

    public TBLNativePage(String pageType, String pageUrl) {
        this.pageType = pageType;
        this.pageUrl = pageUrl;
    }

    public TBLNativeUnit build(String placement, TBLPublisherInfo publisherInfo, TBLRequestData requestData,
                               TBLNativeListener listener) {
        return new TBLNativeUnit(pageType, pageUrl, placement, publisherInfo, requestData, listener);
    }
}
