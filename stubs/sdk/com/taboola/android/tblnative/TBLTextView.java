// Stand-in for the Taboola Android SDK: the title or branding view of a recommendation.
package com.taboola.android.tblnative;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TBLTextView extends TextView {
    public TBLTextView(Context context) {
        super(context);
    }

    public TBLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks whether the view is on screen (the real SDK reports this as a visible impression). */
    public void checkVisibility() {
        boolean visible = isShown() && getGlobalVisibleRect(new Rect());
        Log.d("TBLTextView", "checkVisibility visible=" + visible);
    }
}
