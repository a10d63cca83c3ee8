/*
 * Holds typed references to the views of the item_inline_video_view layout, rooted in a
 * ConstraintLayout. The views are a StyledPlayerView, a CircularProgressIndicator, three
 * ImageViews, an ImageButton, a FrameLayout and a StyledTextView. inflate builds the tree without
 * attaching, optionally adds it to a parent, then calls bind. bind resolves the eight children in
 * a fixed order and throws, naming the first ID it cannot find. The object stores only these
 * references.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;

public final class ItemInlineVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adUiContainer;

  @NonNull
  public final ImageView autoplay;

  @NonNull
  public final ImageView blockedImage;

  @NonNull
  public final CircularProgressIndicator playerProgress;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final StyledTextView tvVideoTitle;

  @NonNull
  public final ImageButton unmute;

  /**
   * Assigns the references without checks; bind is the path that ensures each one exists under
   * rootView.
   */
  public ItemInlineVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adUiContainer, @NonNull ImageView autoplay,
      @NonNull ImageView blockedImage, @NonNull CircularProgressIndicator playerProgress,
      @NonNull StyledPlayerView playerView, @NonNull ImageView storyImage,
      @NonNull StyledTextView tvVideoTitle, @NonNull ImageButton unmute) {
    this.rootView = rootView;
    this.adUiContainer = adUiContainer;
    this.autoplay = autoplay;
    this.blockedImage = blockedImage;
    this.playerProgress = playerProgress;
    this.playerView = playerView;
    this.storyImage = storyImage;
    this.tvVideoTitle = tvVideoTitle;
    this.unmute = unmute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInlineVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInlineVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // expects. Attaching afterwards requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_inline_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInlineVideoViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // A failed lookup breaks out of this block; only a complete set of eight views reaches the
    // return inside it.
    missingId: {
      id = R.id.ad_ui_container;
      FrameLayout adUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      id = R.id.autoplay;
      ImageView autoplay = ViewBindings.findChildViewById(rootView, id);
      if (autoplay == null) {
        break missingId;
      }

      id = R.id.blocked_image;
      ImageView blockedImage = ViewBindings.findChildViewById(rootView, id);
      if (blockedImage == null) {
        break missingId;
      }

      id = R.id.player_progress;
      CircularProgressIndicator playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The declared type decides the cast on assignment. A player_view that is not a
      // StyledPlayerView throws ClassCastException here rather than reporting a missing view.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.story_image;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      StyledTextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Last of the eight checks, so unmute is reported only when all earlier views exist.
      id = R.id.unmute;
      ImageButton unmute = ViewBindings.findChildViewById(rootView, id);
      if (unmute == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after every child lookup has passed.
      return new ItemInlineVideoViewBinding((ConstraintLayout) rootView, adUiContainer, autoplay,
          blockedImage, playerProgress, playerView, storyImage, tvVideoTitle, unmute);
    }
    // Runs only on a break. The resource name, such as package:id/entry, replaces the numeric ID
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so no partially bound object ever escapes to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
