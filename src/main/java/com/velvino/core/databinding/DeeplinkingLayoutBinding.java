/*
 * Holds typed references to the views of the deeplinking_layout resource, whose root is a
 * RelativeLayout. The inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up eight child views by ID in a fixed order and builds the
 * binding only if every one is found. The first absent ID ends the lookup and raises a
 * NullPointerException naming that resource, so callers get either a complete binding or an
 * exception.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.R;

public final class DeeplinkingLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final FrameLayout deepLinkFrameBody;

  @NonNull
  public final LinearLayout deeplinkToolbar;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final FrameLayout indicatorLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TabLayout tabLayout;

  public DeeplinkingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backArrow, @NonNull TextView categoryTv,
      @NonNull FrameLayout deepLinkFrameBody, @NonNull LinearLayout deeplinkToolbar,
      @NonNull LinearLayoutCompat headerLayout, @NonNull FrameLayout indicatorLayout,
      @NonNull ProgressBar loader, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.categoryTv = categoryTv;
    this.deepLinkFrameBody = deepLinkFrameBody;
    this.deeplinkToolbar = deeplinkToolbar;
    this.headerLayout = headerLayout;
    this.indicatorLayout = indicatorLayout;
    this.loader = loader;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeeplinkingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root takes no layout params from any container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root,
    // while attaching happens separately below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.deeplinking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id holding the ID of the first
    // missing view for the message after the block, and later lookups are skipped.
    missingId: {
      id = R.id.back_arrow;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // no match is found or the root is not a ViewGroup.
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.category_tv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.deep_link_frame_body;
      FrameLayout deepLinkFrameBody = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkFrameBody == null) {
        break missingId;
      }

      id = R.id.deeplink_toolbar;
      LinearLayout deeplinkToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deeplinkToolbar == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      FrameLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException, but only after all eight lookups succeed.
      return new DeeplinkingLayoutBinding((RelativeLayout) rootView, backArrow, categoryTv,
          deepLinkFrameBody, deeplinkToolbar, headerLayout, indicatorLayout, loader, tabLayout);
    }
    // Reached only through a break; the integer ID is expanded to its full resource name, so a
    // missing back_arrow is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
