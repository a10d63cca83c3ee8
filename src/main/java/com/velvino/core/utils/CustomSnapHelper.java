/*
 * Turns LinearSnapHelper's centring into start alignment for horizontal lists: findSnapView picks
 * the attached child whose decorated start is nearest the padded start, and
 * calculateDistanceToFinalSnap returns the horizontal scroll that puts that edge there. A vertical
 * layout manager keeps the parent's choice of view but always gets a zero distance.
 */
package com.velvino.core.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Snaps a horizontal widget list so that the nearest item lines up with the list's start. */
public class CustomSnapHelper extends LinearSnapHelper {
    /**
     * Cached between calls and rebuilt only when a different layout manager is passed in.
     */
    private OrientationHelper mHorizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // A positive distance scrolls forward, e.g. an item starting at 120 px with 16 px of
            // start padding gives 104.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        // Only attached children are scanned; with none, null is returned and no snap happens.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // The absolute value lets an item partly scrolled past the start compete, e.g. starts
            // of -30 and 90 with no padding pick the one at -30.
            int distance = Math.abs(helper.getDecoratedStart(child) - start);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
