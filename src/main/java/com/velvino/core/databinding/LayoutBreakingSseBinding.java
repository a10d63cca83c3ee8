/*
 * Holds typed references to the views of the layout_breaking_sse layout, whose root is a
 * CoordinatorLayout. inflate builds the tree from that resource and calls bind. bind looks up all
 * ten required children by ID in a fixed order and throws a NullPointerException naming the first
 * one that is missing. The constructor then stores the views in public final fields that callers
 * use directly. No field aliases the root: every field other than rootView comes from a descendant
 * lookup.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class LayoutBreakingSseBinding implements ViewBinding {
  /**
   * Only the root is cast rather than searched for. A root that is not a CoordinatorLayout fails
   * with a ClassCastException in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RobotoRegularTextView breakingAlerttxtview;

  /**
   * Typed as a plain View, so bind accepts any view class that carries this ID.
   */
  @NonNull
  public final View breakingDragdismissview;

  @NonNull
  public final RobotoBoldTextView breakingHeadingtxtview;

  @NonNull
  public final AppCompatImageView breakingImgview;

  @NonNull
  public final RobotoRegularTextView breakingReadBtn;

  @NonNull
  public final RobotoBoldTextView breakingTitle;

  @NonNull
  public final LinearLayout collapsableView;

  @NonNull
  public final LinearLayout dummyToolBarView;

  @NonNull
  public final FrameLayout expandedViewContainer;

  public LayoutBreakingSseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RobotoRegularTextView breakingAlerttxtview,
      @NonNull View breakingDragdismissview, @NonNull RobotoBoldTextView breakingHeadingtxtview,
      @NonNull AppCompatImageView breakingImgview, @NonNull RobotoRegularTextView breakingReadBtn,
      @NonNull RobotoBoldTextView breakingTitle, @NonNull LinearLayout collapsableView,
      @NonNull LinearLayout dummyToolBarView, @NonNull FrameLayout expandedViewContainer) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.breakingAlerttxtview = breakingAlerttxtview;
    this.breakingDragdismissview = breakingDragdismissview;
    this.breakingHeadingtxtview = breakingHeadingtxtview;
    this.breakingImgview = breakingImgview;
    this.breakingReadBtn = breakingReadBtn;
    this.breakingTitle = breakingTitle;
    this.collapsableView = collapsableView;
    this.dummyToolBarView = dummyToolBarView;
    this.expandedViewContainer = expandedViewContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static LayoutBreakingSseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBreakingSseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root. If it were true, inflate
    // would return the parent and bind would search the wrong tree. Attaching is done by addView
    // below instead.
    View root = inflater.inflate(R.layout.layout_breaking_sse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBreakingSseBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID into id before the lookup. When a lookup returns null, the break
    // exits with id naming that view and skips the constructor call.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.breaking_alerttxtview;
      // findChildViewById is generic over its result type, so each local's declared type sets the
      // expected view class. A view of another class under this ID raises a ClassCastException on
      // assignment instead of the missing-view error.
      RobotoRegularTextView breakingAlerttxtview = ViewBindings.findChildViewById(rootView, id);
      if (breakingAlerttxtview == null) {
        break missingId;
      }

      id = R.id.breaking_dragdismissview;
      View breakingDragdismissview = ViewBindings.findChildViewById(rootView, id);
      if (breakingDragdismissview == null) {
        break missingId;
      }

      id = R.id.breaking_headingtxtview;
      RobotoBoldTextView breakingHeadingtxtview = ViewBindings.findChildViewById(rootView, id);
      if (breakingHeadingtxtview == null) {
        break missingId;
      }

      id = R.id.breaking_imgview;
      AppCompatImageView breakingImgview = ViewBindings.findChildViewById(rootView, id);
      if (breakingImgview == null) {
        break missingId;
      }

      id = R.id.breaking_readBtn;
      RobotoRegularTextView breakingReadBtn = ViewBindings.findChildViewById(rootView, id);
      if (breakingReadBtn == null) {
        break missingId;
      }

      id = R.id.breaking_title;
      RobotoBoldTextView breakingTitle = ViewBindings.findChildViewById(rootView, id);
      if (breakingTitle == null) {
        break missingId;
      }

      id = R.id.collapsableView;
      LinearLayout collapsableView = ViewBindings.findChildViewById(rootView, id);
      if (collapsableView == null) {
        break missingId;
      }

      id = R.id.dummyToolBarView;
      LinearLayout dummyToolBarView = ViewBindings.findChildViewById(rootView, id);
      if (dummyToolBarView == null) {
        break missingId;
      }

      id = R.id.expandedViewContainer;
      FrameLayout expandedViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The argument order must match the constructor's
      // parameter list: several neighbouring parameters share a type, so a swap would still
      // compile.
      return new LayoutBreakingSseBinding((CoordinatorLayout) rootView, bottomSheet,
          breakingAlerttxtview, breakingDragdismissview, breakingHeadingtxtview, breakingImgview,
          breakingReadBtn, breakingTitle, collapsableView, dummyToolBarView, expandedViewContainer);
    }
    // Converts the ID from the failed step into its package:id/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
