// Stand-in for roughike BottomBar (1.x API): one tab's icon and title.
package com.roughike.bottombar;

import android.graphics.drawable.Drawable;

public class BottomBarTab {
    final int iconResource;
    final Drawable icon;
    final String title;

    /** @param iconResource a drawable resource id, or 0 for no icon */
    public BottomBarTab(int iconResource, String title) {
        this.iconResource = iconResource;
        this.icon = null;
        this.title = title;
    }

    public BottomBarTab(Drawable icon, String title) {
        this.iconResource = 0;
        this.icon = icon;
        this.title = title;
    }
}
