package com.velvino.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds the web view of one tweet embed in a story; tagged with the embed markup it shows. */
public class TweetViewContainer extends LinearLayout {

    public TweetViewContainer(Context context) {
        this(context, null);
    }

    public TweetViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
