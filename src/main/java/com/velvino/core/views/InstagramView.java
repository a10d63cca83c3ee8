package com.velvino.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds the web view of one Instagram embed in a story; tagged with the embed it shows. */
public class InstagramView extends LinearLayout {

    public InstagramView(Context context) {
        this(context, null);
    }

    public InstagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
