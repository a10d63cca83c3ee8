/*
 * Wraps the top_ads_dfp_layout layout, whose root LinearLayout carries the id top_ads_layout, so
 * the binding's rootView and topAdsLayout are the same object. inflate builds the view detached,
 * optionally attaches it, and bind casts the root into both fields.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvino.core.R;

/**
 * A view binding helper for the {@code top_ads_dfp_layout.xml} layout file.
 */
public final class TopAdsDfpLayoutBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final LinearLayout rootView;

    /** Id: top_ads_layout */
    @NonNull
    public final LinearLayout topAdsLayout;

    public TopAdsDfpLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout topAdsLayout) {
        this.rootView = rootView;
        this.topAdsLayout = topAdsLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static TopAdsDfpLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is made: the top_ads_layout id is on the root, so the root itself is
        // cast, and a root of another type throws ClassCastException.
        LinearLayout topAdsLayout = (LinearLayout) rootView;

        return new TopAdsDfpLayoutBinding((LinearLayout) rootView, topAdsLayout);
    }

    @NonNull
    public static TopAdsDfpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopAdsDfpLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated LinearLayout rather than the parent; attaching
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.top_ads_dfp_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
