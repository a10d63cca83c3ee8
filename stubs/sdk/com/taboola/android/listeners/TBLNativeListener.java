// Stand-in for the Taboola Android SDK: callbacks of a native unit.
package com.taboola.android.listeners;

public class TBLNativeListener {
    /** Returns true to let the SDK open the clicked item itself. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
                               String customData) {
        return true;
    }
}
