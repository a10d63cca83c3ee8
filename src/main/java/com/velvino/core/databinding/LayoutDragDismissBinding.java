/*
 * Holds typed references to the views of the layout_drag_dismiss layout, whose root is an
 * ElasticDragDismissFrameLayout. inflate builds the tree and passes its root to bind. bind
 * resolves six required descendants by ID and throws a NullPointerException naming the first one
 * that is missing. It then stores those views, together with the root, in public final fields.
 * flElasticDragDismiss and rootView refer to the same object, so callers can reach the root either
 * through getRoot or through that field.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.ui.ElasticDragDismissFrameLayout;
import com.velvino.core.views.fonts.RobotoBoldTextView;

public final class LayoutDragDismissBinding implements ViewBinding {
  @NonNull
  private final ElasticDragDismissFrameLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Filled from the root cast in bind, not from an ID search, so this field is the root itself.
   */
  @NonNull
  public final ElasticDragDismissFrameLayout flElasticDragDismiss;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlContainerMain;

  @NonNull
  public final RobotoBoldTextView tvHeadline;

  public LayoutDragDismissBinding(@NonNull ElasticDragDismissFrameLayout rootView,
      @NonNull View bottomLine, @NonNull ElasticDragDismissFrameLayout flElasticDragDismiss,
      @NonNull ImageView ivBackground, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlContainerMain, @NonNull RobotoBoldTextView tvHeadline) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.flElasticDragDismiss = flElasticDragDismiss;
    this.ivBackground = ivBackground;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.rlContainerMain = rlContainerMain;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public ElasticDragDismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDragDismissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies layout params for the root. The root is attached only if
   * attachToParent is true, through addView after inflation.
   */
  @NonNull
  public static LayoutDragDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_drag_dismiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDragDismissBinding bind(@NonNull View rootView) {
    int id;
    // If every lookup succeeds, the method returns from inside this block. A break instead falls
    // through to the throw, with id set to the view that failed.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // findChildViewById inspects only descendants of the root, so the root is taken by cast. A
      // root of another class throws a ClassCastException here, before the later lookups run.
      ElasticDragDismissFrameLayout flElasticDragDismiss = (ElasticDragDismissFrameLayout) rootView;

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_container_main;
      RelativeLayout rlContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerMain == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      RobotoBoldTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as flElasticDragDismiss,
      // which gives the two fields the same value.
      return new LayoutDragDismissBinding((ElasticDragDismissFrameLayout) rootView, bottomLine,
          flElasticDragDismiss, ivBackground, linearLayout, progressBar, rlContainer,
          rlContainerMain, tvHeadline);
    }
    // Resolves the stored ID to its package:id/entry name, so the error message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
