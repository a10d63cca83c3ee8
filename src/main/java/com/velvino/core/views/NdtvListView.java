package com.velvino.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that is as tall as all its rows, for short lists inside dialogs or scrolling parents. */
public class NdtvListView extends ListView {

    public NdtvListView(Context context) {
        super(context);
    }

    public NdtvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdtvListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
