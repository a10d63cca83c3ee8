package com.velvino.core.ui.dragdismiss;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

/**
 * Fades the status bar while a screen is dragged down to dismiss, and the navigation bar while it
 * is dragged up, so the screen below shows through; they come back when the drag ends.
 */
public class SystemChromeFader extends DragDismissCallback {
    private final Window mWindow;
    private final int mStatusBarColor;
    private final int mNavBarColor;

    public SystemChromeFader(Activity activity) {
        mWindow = activity.getWindow();
        mStatusBarColor = mWindow.getStatusBarColor();
        mNavBarColor = mWindow.getNavigationBarColor();
    }

    @Override
    public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
        if (elasticOffsetPixels > 0) {
            mWindow.setStatusBarColor(fade(mStatusBarColor, rawOffset));
        } else if (elasticOffsetPixels == 0) {
            mWindow.setStatusBarColor(mStatusBarColor);
            mWindow.setNavigationBarColor(mNavBarColor);
        } else {
            mWindow.setNavigationBarColor(fade(mNavBarColor, rawOffset));
        }
    }

    private static int fade(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * (1f - fraction));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
