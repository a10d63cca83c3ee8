/*
 * Wraps the widget_news_item_layout layout, exposing its root RelativeLayout and nineteen more
 * views, among them images, text views, containers, a ProgressBar and a ListView, through typed
 * final fields. The root also carries the id row_widget_item, so rootView and rowWidgetItem are
 * one object, and the other eighteen are found by lookup. inflate builds the layout detached,
 * optionally adds it to a parent and calls bind, which searches for each child in a fixed order
 * and either returns a complete binding or throws on the first id it cannot find. The constructor
 * performs no checks, so only bind ties all views to one tree.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

/**
 * A view binding helper for the {@code widget_news_item_layout.xml} layout file.
 */
public final class WidgetNewsItemLayoutBinding implements ViewBinding {
    /** The root view of this binding object. */
    @NonNull
    private final RelativeLayout rootView;

    /** Id: app_icon */
    @NonNull
    public final ImageView appIcon;

    /** Id: banner_ads */
    @NonNull
    public final TextView bannerAds;

    /** Id: bottom_container */
    @NonNull
    public final LinearLayout bottomContainer;

    /** Id: breaking_widget_container */
    @NonNull
    public final RelativeLayout breakingWidgetContainer;

    /** Id: container_logo */
    @NonNull
    public final LinearLayout containerLogo;

    /** Id: container_widget */
    @NonNull
    public final LinearLayout containerWidget;

    /** Id: divider */
    @NonNull
    public final TextView divider;

    /** Id: imv_breaking */
    @NonNull
    public final ImageView imvBreaking;

    /** Id: imv_refresh */
    @NonNull
    public final ImageView imvRefresh;

    /** Id: imv_screenshot */
    @NonNull
    public final ImageView imvScreenshot;

    /** Id: imv_setting */
    @NonNull
    public final ImageView imvSetting;

    /** Id: progress_bar */
    @NonNull
    public final ProgressBar progressBar;

    /** Id: row_widget_item */
    @NonNull
    public final RelativeLayout rowWidgetItem;

    /** Id: timestamp_container */
    @NonNull
    public final RelativeLayout timestampContainer;

    /** Id: tv_more_stories */
    @NonNull
    public final TextView tvMoreStories;

    /** Id: tv_widget_title */
    @NonNull
    public final TextView tvWidgetTitle;

    /** Id: txv_breaking_title */
    @NonNull
    public final TextView txvBreakingTitle;

    /** Id: txv_bw_category */
    @NonNull
    public final TextView txvBwCategory;

    /** Id: widget_list_view */
    @NonNull
    public final ListView widgetListView;

    /**
     * Arguments are positional and several share a type, such as the five ImageViews and six
     * TextViews, so swapping two of them still compiles but binds the wrong views; a new field
     * must take the same position here, in the field list and in the call at the end of bind.
     */
    public WidgetNewsItemLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView appIcon,
            @NonNull TextView bannerAds,
            @NonNull LinearLayout bottomContainer,
            @NonNull RelativeLayout breakingWidgetContainer,
            @NonNull LinearLayout containerLogo,
            @NonNull LinearLayout containerWidget,
            @NonNull TextView divider,
            @NonNull ImageView imvBreaking,
            @NonNull ImageView imvRefresh,
            @NonNull ImageView imvScreenshot,
            @NonNull ImageView imvSetting,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout rowWidgetItem,
            @NonNull RelativeLayout timestampContainer,
            @NonNull TextView tvMoreStories,
            @NonNull TextView tvWidgetTitle,
            @NonNull TextView txvBreakingTitle,
            @NonNull TextView txvBwCategory,
            @NonNull ListView widgetListView) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.bannerAds = bannerAds;
        this.bottomContainer = bottomContainer;
        this.breakingWidgetContainer = breakingWidgetContainer;
        this.containerLogo = containerLogo;
        this.containerWidget = containerWidget;
        this.divider = divider;
        this.imvBreaking = imvBreaking;
        this.imvRefresh = imvRefresh;
        this.imvScreenshot = imvScreenshot;
        this.imvSetting = imvSetting;
        this.progressBar = progressBar;
        this.rowWidgetItem = rowWidgetItem;
        this.timestampContainer = timestampContainer;
        this.tvMoreStories = tvMoreStories;
        this.tvWidgetTitle = tvWidgetTitle;
        this.txvBreakingTitle = txvBreakingTitle;
        this.txvBwCategory = txvBwCategory;
        this.widgetListView = widgetListView;
    }

    /**
     * When built by bind, this is the same RelativeLayout held as rowWidgetItem.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static WidgetNewsItemLayoutBinding bind(@NonNull View rootView) {
        // Id is set before each lookup and read only after the labeled block is left, so it always
        // names the view whose lookup just returned null.
        int id;
        missingId: {
            // Lookups run in the same order as the fields; if several views are missing, only the
            // first in this order is reported.
            id = R.id.app_icon;
            // findChildViewById returns null when no child carries the id, and its generic return
            // type lets the result be assigned without a cast; a view of another type under this
            // id throws ClassCastException here.
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.banner_ads;
            TextView bannerAds = ViewBindings.findChildViewById(rootView, id);
            if (bannerAds == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.breaking_widget_container;
            RelativeLayout breakingWidgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (breakingWidgetContainer == null) {
                break missingId;
            }

            id = R.id.container_logo;
            LinearLayout containerLogo = ViewBindings.findChildViewById(rootView, id);
            if (containerLogo == null) {
                break missingId;
            }

            id = R.id.container_widget;
            LinearLayout containerWidget = ViewBindings.findChildViewById(rootView, id);
            if (containerWidget == null) {
                break missingId;
            }

            id = R.id.divider;
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.imv_breaking;
            ImageView imvBreaking = ViewBindings.findChildViewById(rootView, id);
            if (imvBreaking == null) {
                break missingId;
            }

            id = R.id.imv_refresh;
            ImageView imvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (imvRefresh == null) {
                break missingId;
            }

            id = R.id.imv_screenshot;
            ImageView imvScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (imvScreenshot == null) {
                break missingId;
            }

            id = R.id.imv_setting;
            ImageView imvSetting = ViewBindings.findChildViewById(rootView, id);
            if (imvSetting == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root view is also the row item view.
            RelativeLayout rowWidgetItem = (RelativeLayout) rootView;

            // Lookups resume after row_widget_item, which was taken from the root because
            // findChildViewById searches only inside the root's children and would not find an id
            // on the root itself.
            id = R.id.timestamp_container;
            RelativeLayout timestampContainer = ViewBindings.findChildViewById(rootView, id);
            if (timestampContainer == null) {
                break missingId;
            }

            id = R.id.tv_more_stories;
            TextView tvMoreStories = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreStories == null) {
                break missingId;
            }

            id = R.id.tv_widget_title;
            TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWidgetTitle == null) {
                break missingId;
            }

            id = R.id.txv_breaking_title;
            TextView txvBreakingTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvBreakingTitle == null) {
                break missingId;
            }

            id = R.id.txv_bw_category;
            TextView txvBwCategory = ViewBindings.findChildViewById(rootView, id);
            if (txvBwCategory == null) {
                break missingId;
            }

            id = R.id.widget_list_view;
            ListView widgetListView = ViewBindings.findChildViewById(rootView, id);
            if (widgetListView == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed; rootView goes in both as the root
            // and, through rowWidgetItem, as the row item, in the constructor's parameter order.
            return new WidgetNewsItemLayoutBinding((RelativeLayout) rootView, appIcon, bannerAds,
                    bottomContainer, breakingWidgetContainer, containerLogo, containerWidget,
                    divider, imvBreaking, imvRefresh, imvScreenshot, imvSetting, progressBar,
                    rowWidgetItem, timestampContainer, tvMoreStories, tvWidgetTitle,
                    txvBreakingTitle, txvBwCategory, widgetListView);
        }
        // Example: if the layout lacks divider, the lookups from app_icon through container_widget
        // succeed, id is left at R.id.divider, and the message ends with that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root takes no layout parameters from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps root as the inflated RelativeLayout, which bind casts and searches; a given
        // parent still supplies layout parameters for it.
        View root = inflater.inflate(R.layout.widget_news_item_layout, parent, false);
        // AttachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
