/*
 * Wraps the inline video layout, giving typed access to its player view and ad UI frame under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind; bind checks both children
 * in a fixed order and returns the instance only if both exist, otherwise it throws naming the
 * first absent id.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velvino.core.R;

/**
 * A view binding class for the layout file activity_inline_video.xml.
 * This class provides a more type-safe way of accessing views in the layout file.
 */
public final class ActivityInlineVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adUiContainer;

  @NonNull
  public final StyledPlayerView playerView;

  public ActivityInlineVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adUiContainer, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.adUiContainer = adUiContainer;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInlineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInlineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and the explicit
    // addView below does the attaching, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_inline_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInlineVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the reported id: if both views are absent, the error names
      // ad_ui_container because it is checked first.
      id = R.id.ad_ui_container;
      FrameLayout adUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityInlineVideoBinding((ConstraintLayout) rootView, adUiContainer, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
