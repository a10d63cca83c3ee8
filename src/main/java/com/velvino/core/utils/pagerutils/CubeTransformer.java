/*
 * Rotates each page about its vertical axis while it is less than one page width from centre, and
 * hides pages farther out.
 */
package com.velvino.core.utils.pagerutils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Turns the pages like the faces of a cube rotating about its vertical axis. */
public class CubeTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 90f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setRotationY(0f);
            page.setAlpha(position == 0f ? 1f : 0f);
            return;
        }
        page.setAlpha(1f);
        // Pivot on the edge shared with the neighbour; rotation grows with position, for example
        // -0.5 gives -45 degrees.
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(MAX_ROTATION * position);
    }
}
