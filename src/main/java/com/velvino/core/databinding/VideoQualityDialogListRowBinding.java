/*
 * Wraps the video_quality_dialog_list_row layout, whose root is a single TextView with no other
 * bound views; bind casts that root, and inflate builds it detached before optionally attaching
 * it.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvino.core.R;

/**
 * A view binding helper for the {@code video_quality_dialog_list_row.xml} layout file.
 */
public final class VideoQualityDialogListRowBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final TextView rootView;

    public VideoQualityDialogListRowBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
    @NonNull
    public static VideoQualityDialogListRowBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView; a root that is not a
        // TextView throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new VideoQualityDialogListRowBinding((TextView) rootView);
    }

    @NonNull
    public static VideoQualityDialogListRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoQualityDialogListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the TextView itself rather than the parent; when
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.video_quality_dialog_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
