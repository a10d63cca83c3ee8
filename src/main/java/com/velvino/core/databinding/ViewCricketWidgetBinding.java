/*
 * Wraps the view_cricket_widget layout: a root LinearLayout that also carries the id widget_view,
 * a HorizontalScrollWebview webview and a StyledTextView widget_title. inflate builds the layout
 * detached and optionally attaches it, then bind looks up the two child views and reuses the root
 * as widgetView, failing with the name of the first id it cannot find.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.ui.HorizontalScrollWebview;
import com.velvino.core.views.StyledTextView;

/**
 * A view binding helper for the {@code view_cricket_widget.xml} layout file.
 */
public final class ViewCricketWidgetBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final LinearLayout rootView;

    /** Id: webview */
    @NonNull
    public final HorizontalScrollWebview webview;

    /** Id: widget_title */
    @NonNull
    public final StyledTextView widgetTitle;

    /** Id: widget_view */
    @NonNull
    public final LinearLayout widgetView;

    /**
     * Stores the views unchecked; bind passes the root twice, as rootView and as widgetView.
     */
    public ViewCricketWidgetBinding(
            @NonNull LinearLayout rootView,
            @NonNull HorizontalScrollWebview webview,
            @NonNull StyledTextView widgetTitle,
            @NonNull LinearLayout widgetView) {
        this.rootView = rootView;
        this.webview = webview;
        this.widgetTitle = widgetTitle;
        this.widgetView = widgetView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ViewCricketWidgetBinding bind(@NonNull View rootView) {
        int id;
        // Webview is looked up before widget_title, so if both are absent the error names webview;
        // id always holds the last id tried when the block is left.
        missingId: {
            id = R.id.webview;
            HorizontalScrollWebview webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            id = R.id.widget_title;
            StyledTextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitle == null) {
                break missingId;
            }

            // The root view is also the widget view.
            return new ViewCricketWidgetBinding((LinearLayout) rootView, webview, widgetTitle,
                    (LinearLayout) rootView);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewCricketWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCricketWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the LinearLayout root that bind casts; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_cricket_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
