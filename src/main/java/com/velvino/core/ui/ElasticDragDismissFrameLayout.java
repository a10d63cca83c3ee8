/*
 * Forwards the vertical part of each nested-scroll event from a scrolling child to one
 * ElasticDragHelper that it owns, and passes callbacks added here straight to that helper.
 * Horizontal deltas are dropped. The helper sees the start, the pre-scroll, the unconsumed scroll
 * and the stop of each nested scroll, in the order the framework delivers them.
 */
package com.velvino.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvino.core.ui.dragdismiss.DragDismissCallback;
import com.velvino.core.ui.dragdismiss.ElasticDragHelper;

/** A FrameLayout that the reader drags past its content's edge to dismiss; see {@link ElasticDragHelper}. */
public class ElasticDragDismissFrameLayout extends FrameLayout {
    /**
     * The helper is created together with the layout and is given this view; each override below
     * hands it only vertical values.
     */
    private final ElasticDragHelper mHelper = new ElasticDragHelper(this);

    /** Told of the drag and of the dismissal of an {@link ElasticDragDismissFrameLayout}. */
    public abstract static class ElasticDragDismissCallback extends DragDismissCallback {
    }

    public ElasticDragDismissFrameLayout(Context context) {
        super(context);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(ElasticDragDismissCallback callback) {
        mHelper.addListener(callback);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // The return value decides whether this layout takes part in the nested scroll at all, and
        // only the axes reach the helper, so the choice can't depend on which child scrolls.
        return mHelper.onStartNestedScroll(nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Whatever the helper writes into consumed is withheld from the child's own scroll;
        // horizontal pre-scroll is never taken here.
        mHelper.onNestedPreScroll(dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the distance the child could not scroll reaches the helper, that is, the drag
        // beyond the content's edge.
        mHelper.onNestedScroll(dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // super ends the frame's own nested-scroll state before the helper reacts to the gesture
        // ending.
        mHelper.onStopNestedScroll();
    }
}
