/*
 * Binds the video layout to its player, ad container, controls and progress views under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind checks the required
 * children in order and throws with the first missing id's resource name. videoContainer is not
 * looked up: it is the root itself, so it and getRoot return the same object.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velvino.core.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adUiContainer;

  @NonNull
  public final ImageView autoplay;

  @NonNull
  public final ImageButton buttonUnmute;

  @NonNull
  public final CircularProgressIndicator playerProgress;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Holds the same LinearLayout as rootView, as assigned in bind; changes made through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final RelativeLayout videoLayout;

  public FragmentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adUiContainer, @NonNull ImageView autoplay,
      @NonNull ImageButton buttonUnmute, @NonNull CircularProgressIndicator playerProgress,
      @NonNull StyledPlayerView playerView, @NonNull LinearLayout videoContainer,
      @NonNull ImageView videoImage, @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.adUiContainer = adUiContainer;
    this.autoplay = autoplay;
    this.buttonUnmute = buttonUnmute;
    this.playerProgress = playerProgress;
    this.playerView = playerView;
    this.videoContainer = videoContainer;
    this.videoImage = videoImage;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation is always off; the addView below attaches only when asked, and a
    // null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_ui_container;
      // Each lookup sets id first, so a break reports the exact view that was missing, with the
      // earliest one in this order winning.
      FrameLayout adUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      id = R.id.autoplay;
      ImageView autoplay = ViewBindings.findChildViewById(rootView, id);
      if (autoplay == null) {
        break missingId;
      }

      id = R.id.button_unmute;
      ImageButton buttonUnmute = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnmute == null) {
        break missingId;
      }

      id = R.id.player_progress;
      CircularProgressIndicator playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is reused here rather than searched for, because the child lookup only scans
      // below the root; id is left unchanged, so this step can never be the reported failure.
      LinearLayout videoContainer = (LinearLayout) rootView;

      id = R.id.video_image;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as videoContainer; a root that is not a
      // LinearLayout would already have failed at the cast above.
      return new FragmentVideoBinding((LinearLayout) rootView, adUiContainer, autoplay,
          buttonUnmute, playerProgress, playerView, videoContainer, videoImage, videoLayout);
    }
    // Reached only after a break; the missing id is named by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
