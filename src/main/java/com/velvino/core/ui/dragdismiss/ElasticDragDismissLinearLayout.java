/*
 * A LinearLayout that hands the nested scroll events of a vertically scrolling child to an
 * ElasticDragHelper, which moves and scales this layout and calls the registered
 * DragDismissCallbacks.
 */
package com.velvino.core.ui.dragdismiss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A LinearLayout that the reader drags past its content's edge to dismiss; see {@link ElasticDragHelper}. */
public class ElasticDragDismissLinearLayout extends LinearLayout {
    /**
     * Created during construction, so the helper reads the display density of this view's
     * resources at that point.
     */
    private final ElasticDragHelper mHelper = new ElasticDragHelper(this);

    public ElasticDragDismissLinearLayout(Context context) {
        super(context);
    }

    public ElasticDragDismissLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticDragDismissLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(DragDismissCallback callback) {
        mHelper.addListener(callback);
    }

    public void removeListener(DragDismissCallback callback) {
        mHelper.removeListener(callback);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepting only vertical nested scrolls is what makes this layout receive the later
        // pre-scroll, scroll and stop calls.
        return mHelper.onStartNestedScroll(nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // consumed is passed on so the helper can take the scroll that moves a dragged layout back
        // before the child scrolls.
        mHelper.onNestedPreScroll(dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only scroll the child could not use, past its top or bottom edge, drags the layout.
        mHelper.onNestedScroll(dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // The end of the gesture, where the helper either reports the dismiss or springs the
        // layout back.
        mHelper.onStopNestedScroll();
    }
}
