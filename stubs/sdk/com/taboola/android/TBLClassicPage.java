// Stand-in for the Taboola Android SDK: a page that groups classic widget units.
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    private final String pageUrl;
    private final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    /** Attaches the unit to this page; its fetchContent then reports to the listener. */
    public TBLClassicUnit addUnitToPage(TBLClassicUnit unit, String placement, String mode,
                                        int placementType, TBLClassicListener listener) {
        unit.attach(pageUrl, pageType, placement, mode, placementType, listener);
        return unit;
    }
}
