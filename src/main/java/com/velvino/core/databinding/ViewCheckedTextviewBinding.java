/*
 * Wraps the view_checked_textview layout, whose root CheckedTextView carries the id text1, so
 * getRoot and text1 return the same object. inflate builds the view detached and optionally
 * attaches it; bind casts the root into both fields.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvino.core.R;

/**
 * A view binding helper for the {@code view_checked_textview.xml} layout file.
 */
public final class ViewCheckedTextviewBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final CheckedTextView rootView;

    /** Id: text1 */
    @NonNull
    public final CheckedTextView text1;

    /**
     * For bindings made by bind, rootView and text1 are the same CheckedTextView.
     */
    public ViewCheckedTextviewBinding(@NonNull CheckedTextView rootView,
            @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }
    @NonNull
    public static ViewCheckedTextviewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The id is on the root, so the root is cast instead of looked up; a root of another type
        // throws ClassCastException.
        CheckedTextView text1 = (CheckedTextView) rootView;

        return new ViewCheckedTextviewBinding((CheckedTextView) rootView, text1);
    }

    @NonNull
    public static ViewCheckedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCheckedTextviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the CheckedTextView; attaching with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.view_checked_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
