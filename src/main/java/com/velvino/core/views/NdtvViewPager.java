/*
 * A ViewPager whose one flag gates both touch interception and touch handling, so switching it off
 * stops the pager taking any swipe while its children still get their touches.
 */
package com.velvino.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager whose swiping can be switched off, e.g. while a story's content takes the gestures. */
public class NdtvViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public NdtvViewPager(Context context) {
        super(context);
    }

    public NdtvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off this returns false without calling super, so the pager never claims a
        // drag from a child.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Super is skipped here too, so no page move starts while disabled.
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
