/*
 * Wraps the toolbar_default layout, whose root is itself a Toolbar and which exposes no child
 * views, so the binding holds only that root; inflate builds the view and bind casts it.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.velvino.core.R;

/**
 * A view binding helper for the {@code toolbar_default.xml} layout file.
 */
public final class ToolbarDefaultBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final Toolbar rootView;

    public ToolbarDefaultBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }
    @NonNull
    public static ToolbarDefaultBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView; a non-null view that is not a Toolbar
        // fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ToolbarDefaultBinding((Toolbar) rootView);
    }

    @NonNull
    public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root as the Toolbar itself for bind; attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
