/*
 * Wraps the view_loading_video layout, whose root is a RelativeLayout with no bound child views,
 * so the binding holds only that root. inflate builds the view detached and optionally attaches
 * it, and bind casts the root.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvino.core.R;

/**
 * A view binding helper for the {@code view_loading_video.xml} layout file.
 */
public final class ViewLoadingVideoBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final RelativeLayout rootView;

    public ViewLoadingVideoBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ViewLoadingVideoBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView; a root that is not a
        // RelativeLayout throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewLoadingVideoBinding((RelativeLayout) rootView);
    }

    @NonNull
    public static ViewLoadingVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the RelativeLayout itself for bind; attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_loading_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
