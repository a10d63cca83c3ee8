/*
 * Gesture listener given to a GestureDetector for the cube. onSingleTapUp returns true, so the
 * detector reports a tap to the caller, which treats it as a click. onFling dismisses the cube
 * when the speed on either axis exceeds the threshold. dismissCube acts only when the context is a
 * BaseActivity: it removes the cube, saves the dismissed and hidden flags, and logs two analytics
 * events.
 */
package com.velvino.core.cube;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.PreferencesManager;

/**
 * Gesture listener for the cube: a single tap is confirmed, a fast fling dismisses the cube.
 */
public class ConfirmCubeClick extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * Fling speed in pixels per second, as GestureDetector reports it; only speed is checked, not
     * distance.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 1000;

    /**
     * The context.
     */
    public Context context;

    public ConfirmCubeClick(Context context) {
        this.context = context;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent return true for the tap's up event,
        // which is how callers detect a click.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Example: a velocityX of -1500 has an absolute value of 1500, which is above 1000, so the
        // cube is dismissed whatever the direction.
        if (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            dismissCube();
        } else if (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            dismissCube();
        } else if (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            dismissCube();
        } else if (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            dismissCube();
        }

        // SimpleOnGestureListener.onFling returns false, so the fling is reported as not consumed
        // even after a dismiss.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public final void dismissCube() {
        // instanceof is already false for null, so any context that is not a BaseActivity skips
        // the removal, the flags and the analytics.
        if (context != null && context instanceof BaseActivity) {

            ((BaseActivity) context).removeCube(false);
            if (PreferencesManager.getInstance(context) != null) {
                // The persisted dismiss flag is what AutoScrollViewpager reads through
                // isCubeDismiss.
                PreferencesManager.getInstance(context).setCubeDismiss(true);
                PreferencesManager.getInstance(context).setCubeVisibility(false);
            }
            GAAnalyticsHandler.INSTANCE.cubeLaunchDismissEvents(context, "Live Cube", "Dismiss", "live_cube_dismiss", "Live Cube");
            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(context, "cube_dismiss", "element_title", "Cube Dismissed");

        }
    }


}
