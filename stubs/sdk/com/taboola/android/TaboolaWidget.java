// Stand-in for the Taboola Android SDK: the older widget view name, a classic unit.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;

public class TaboolaWidget extends TBLClassicUnit {
    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
