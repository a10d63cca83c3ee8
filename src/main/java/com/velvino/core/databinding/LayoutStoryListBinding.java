/*
 * Binds the story list layout's views to typed fields so callers reach them without lookups.
 * Callers either inflate the layout, which then delegates to bind, or pass an already inflated
 * root straight to bind. bind resolves the five required children by ID in a fixed order and fails
 * on the first one that is absent. The root must be a LinearLayout and is exposed through getRoot.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.fonts.RobotoBoldTextView;

public final class LayoutStoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoBoldTextView btnDismiss;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView storyRecyclerView;

  @NonNull
  public final StyledTextView widgetMore;

  @NonNull
  public final StyledTextView widgetTitle;

  public LayoutStoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoBoldTextView btnDismiss, @NonNull RelativeLayout headerLayout,
      @NonNull RecyclerView storyRecyclerView, @NonNull StyledTextView widgetMore,
      @NonNull StyledTextView widgetTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.headerLayout = headerLayout;
    this.storyRecyclerView = storyRecyclerView;
    this.widgetMore = widgetMore;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is left to the explicit addView below, so the flag alone decides it.
    View root = inflater.inflate(R.layout.layout_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoryListBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block to the error below.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the missing view. For
    // example, if headerLayout is absent, id holds R.id.headerLayout and the message reports that
    // name.
    missingId: {
      id = R.id.btnDismiss;
      RobotoBoldTextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.story_recycler_view;
      RecyclerView storyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storyRecyclerView == null) {
        break missingId;
      }

      id = R.id.widget_more;
      StyledTextView widgetMore = ViewBindings.findChildViewById(rootView, id);
      if (widgetMore == null) {
        break missingId;
      }

      id = R.id.widget_title;
      StyledTextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // All five children are non-null here. The cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new LayoutStoryListBinding((LinearLayout) rootView, btnDismiss, headerLayout,
          storyRecyclerView, widgetMore, widgetTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
