/*
 * Wraps the top_ads_layout layout, whose root LinearLayout also carries the id top_ads_layout, so
 * getRoot and topAdsLayout return one object. Inflation runs detached, optional attachment
 * follows, and bind casts the root into both fields.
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
 * A view binding helper for the {@code top_ads_layout.xml} layout file.
 */
public final class TopAdsLayoutBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final LinearLayout rootView;

    /** Id: top_ads_layout */
    @NonNull
    public final LinearLayout topAdsLayout;

    public TopAdsLayoutBinding(@NonNull LinearLayout rootView,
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
    public static TopAdsLayoutBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException naming rootView before the casts below are
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast rather than looked up because the top_ads_layout id sits on the root
        // itself, not on a child.
        LinearLayout topAdsLayout = (LinearLayout) rootView;

        return new TopAdsLayoutBinding((LinearLayout) rootView, topAdsLayout);
    }

    @NonNull
    public static TopAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout root, which bind needs; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.top_ads_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
