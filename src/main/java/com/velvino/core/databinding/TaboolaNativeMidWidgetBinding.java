/*
 * Gives typed access to the taboola_native_mid_widget layout: its root LinearLayout, the
 * RelativeLayout taboola_midmain and the TBLClassicUnit taboola_midwidget. Each inflate overload
 * inflates the layout detached, optionally adds it to a parent, then passes the root to bind,
 * which looks up both children and builds the binding.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.taboola.android.TBLClassicUnit;

/**
 * A view binding helper for the {@code taboola_native_mid_widget.xml} layout file.
 */
public final class TaboolaNativeMidWidgetBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final LinearLayout rootView;

    /** Id: taboola_midmain */
    @NonNull
    public final RelativeLayout taboolaMidmain;

    /** Id: taboola_midwidget */
    @NonNull
    public final TBLClassicUnit taboolaMidwidget;

    /**
     * Stores the views without any lookup or check, so a direct caller must pass views that come
     * from one inflated tree.
     */
    public TaboolaNativeMidWidgetBinding(
            @NonNull LinearLayout rootView,
            @NonNull RelativeLayout taboolaMidmain,
            @NonNull TBLClassicUnit taboolaMidwidget) {
        this.rootView = rootView;
        this.taboolaMidmain = taboolaMidmain;
        this.taboolaMidwidget = taboolaMidwidget;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static TaboolaNativeMidWidgetBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks to the shared error path below, and id still holds the id just
        // tried, so the message names the first missing view.
        missingId: {
            id = R.id.taboola_midmain;
            RelativeLayout taboolaMidmain = ViewBindings.findChildViewById(rootView, id);
            if (taboolaMidmain == null) {
                break missingId;
            }

            id = R.id.taboola_midwidget;
            TBLClassicUnit taboolaMidwidget = ViewBindings.findChildViewById(rootView, id);
            if (taboolaMidwidget == null) {
                break missingId;
            }

            return new TaboolaNativeMidWidgetBinding((LinearLayout) rootView, taboolaMidmain,
                    taboolaMidwidget);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TaboolaNativeMidWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaboolaNativeMidWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, while a
        // given parent still supplies layout parameters; with attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.taboola_native_mid_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
