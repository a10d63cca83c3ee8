package com.velvino.core.utils.pagerutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The slide-position indicator of a web-story card; it behaves as a {@link CircleIndicator2}. */
public class SlideIndicator extends CircleIndicator2 {

    public SlideIndicator(Context context) {
        super(context);
    }

    public SlideIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
