package com.velvino.core.cube;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** The pager's scroller with every scroll stretched, so the cube turns slowly enough to follow. */
public class CustomDurationScroller extends Scroller {
    private static final double SCROLL_FACTOR = 5.0;

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * SCROLL_FACTOR));
    }
}
