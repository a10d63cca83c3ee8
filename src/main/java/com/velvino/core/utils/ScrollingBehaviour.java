/*
 * Keeps a LinearLayout in a CoordinatorLayout placed against a BottomNavigationView.
 * layoutDependsOn links the two views, and the coordinator then calls onDependentViewChanged each
 * time the navigation view moves or resizes.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ScrollingBehaviour extends CoordinatorLayout.Behavior<LinearLayout> {

    public ScrollingBehaviour() {
    }

    public ScrollingBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout layout, View dependency) {
        return dependency instanceof BottomNavigationView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child,
                                          View dependency) {
        // Lifts the child by the bar's visible height but never below its laid-out place: a 150 px
        // bar at translationY 0 gives -150, and a bar slid down 150 px gives 0.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }
}
