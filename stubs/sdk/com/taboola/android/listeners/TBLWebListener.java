// Stand-in for the Taboola Android SDK: callbacks of Taboola content in a WebView.
package com.taboola.android.listeners;

public abstract class TBLWebListener {
    /** Returns true to let the SDK open the clicked item itself. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
                               String customData) {
        return true;
    }
}
