// Stand-in for the Taboola Android SDK: the thumbnail view of a recommendation.
package com.taboola.android.tblnative;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class TBLImageView extends ImageView {
    public TBLImageView(Context context) {
        super(context);
    }

    public TBLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks whether the view is on screen (the real SDK reports this as a visible impression). */
    public void checkVisibility() {
        boolean visible = isShown() && getGlobalVisibleRect(new Rect());
        Log.d("TBLImageView", "checkVisibility visible=" + visible);
    }
}
