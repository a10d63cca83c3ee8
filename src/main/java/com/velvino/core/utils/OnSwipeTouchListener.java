/*
 * A GestureDetector receives every touch, and its listener classifies each fling by its larger
 * axis: horizontal ones call the left or right callback, vertical ones call a single callback for
 * both directions.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Turns flings on a view into swipe callbacks. Touches that are not a fling are left to the
 * view, so its click listener keeps working.
 */
public abstract class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Both thresholds are raw values, pixels and pixels per second, not dp, so a swipe needs less
     * physical travel on a denser screen.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    /** A vertical swipe, up or down. */
    public abstract void onSwipeTopBottom();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener does not override onDown, so the down event is not consumed and the view's
        // own touch and click handling still run.
        return mGestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // e1 can be null when the detector never saw the down event of this gesture; such a
            // fling is ignored.
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // The larger axis decides, e.g. dx -150 and dy 40 with vx -800 calls onSwipeLeft. A
            // mostly horizontal fling that falls short of the thresholds returns false and is not
            // retried as vertical.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                onSwipeTopBottom();
                return true;
            }
            return false;
        }
    }
}
