package com.velvino.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view inside a vertical list whose page scrolls sideways (a strip of match cards): a drag
 * that is more horizontal than vertical belongs to the page, not to the list.
 */
public class HorizontalScrollWebview extends WebView {
    private float mDownX;
    private float mDownY;

    public HorizontalScrollWebview(Context context) {
        super(context);
    }

    public HorizontalScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean horizontal = Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
