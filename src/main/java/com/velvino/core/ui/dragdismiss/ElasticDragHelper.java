package com.velvino.core.ui.dragdismiss;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag-to-dismiss behaviour shared by the elastic layouts: when the scrolling content inside
 * is pulled past its top or bottom edge, the layout follows the pull with growing resistance and
 * shrinks a little; released beyond the dismiss distance it tells its callbacks, otherwise it
 * springs back.
 */
public final class ElasticDragHelper {
    private static final float DISMISS_DISTANCE_DP = 112f;
    private static final float ELASTICITY = 0.8f;
    private static final float DISMISS_SCALE = 0.95f;

    private final View mView;
    private final float mDismissDistance;
    private final List<DragDismissCallback> mCallbacks = new ArrayList<>();
    private float mTotalDrag;
    private boolean mDraggingDown;
    private boolean mDraggingUp;

    public ElasticDragHelper(View view) {
        mView = view;
        mDismissDistance = DISMISS_DISTANCE_DP * view.getResources().getDisplayMetrics().density;
    }

    public void addListener(DragDismissCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeListener(DragDismissCallback callback) {
        mCallbacks.remove(callback);
    }

    public boolean onStartNestedScroll(int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /** While dragged, scrolling back toward the rest position moves the layout, not the content. */
    public void onNestedPreScroll(int dy, int[] consumed) {
        if ((mDraggingDown && dy > 0) || (mDraggingUp && dy < 0)) {
            drag(dy);
            consumed[1] = dy;
        }
    }

    public void onNestedScroll(int dyUnconsumed) {
        drag(dyUnconsumed);
    }

    public void onStopNestedScroll() {
        if (mDraggingDown || mDraggingUp) {
            if (Math.abs(mTotalDrag) >= mDismissDistance) {
                for (DragDismissCallback callback : new ArrayList<>(mCallbacks)) callback.onDragDismissed();
            } else {
                mView.animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator()).setListener(null).start();
                reset();
                dispatchDrag(0f, 0f, 0f, 0f);
            }
        }
    }

    private void reset() {
        mTotalDrag = 0f;
        mDraggingDown = false;
        mDraggingUp = false;
    }

    private void drag(int scroll) {
        if (scroll == 0) return;
        mTotalDrag += scroll;
        // A pull down arrives as negative scroll; the layout then shrinks toward its bottom edge.
        if (!mDraggingDown && !mDraggingUp) {
            mDraggingDown = scroll < 0;
            mDraggingUp = scroll > 0;
            mView.setPivotY(mDraggingDown ? mView.getHeight() : 0f);
        }
        if ((mDraggingDown && mTotalDrag >= 0) || (mDraggingUp && mTotalDrag <= 0)) {
            // Dragged back past the rest position: the gesture is over.
            reset();
            mView.setTranslationY(0f);
            mView.setScaleX(1f);
            mView.setScaleY(1f);
            dispatchDrag(0f, 0f, 0f, 0f);
            return;
        }
        float fraction = (float) Math.log10(1 + Math.abs(mTotalDrag) / mDismissDistance);
        float offset = fraction * mDismissDistance * ELASTICITY * (mDraggingUp ? -1 : 1);
        float scale = 1f - (1f - DISMISS_SCALE) * fraction;
        mView.setTranslationY(offset);
        mView.setScaleX(scale);
        mView.setScaleY(scale);
        dispatchDrag(fraction, offset, Math.min(1f, Math.abs(mTotalDrag) / mDismissDistance), mTotalDrag);
    }

    private void dispatchDrag(float elastic, float elasticPx, float raw, float rawPx) {
        for (DragDismissCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onDrag(elastic, elasticPx, raw, rawPx);
        }
    }
}
