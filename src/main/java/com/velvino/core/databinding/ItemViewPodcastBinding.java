/*
 * Holds typed references to the views of the item_view_podcast layout, created either by inflate
 * or by bind on an existing tree. bind resolves seven children by ID in a fixed order. If one
 * cannot be found, it throws a NullPointerException with that view's resource name. itemLayout is
 * the root itself rather than a child. After construction, the public final fields give direct
 * access to the progress indicator, texts, thumbnail and play/pause image with no further lookups.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velvino.core.R;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class ItemViewPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final RobotoRegularTextView itemDate;

  @NonNull
  public final RobotoRegularTextView itemDesc;

  @NonNull
  public final RobotoRegularTextView itemDuration;

  /**
   * The same object as rootView: bind fills it from the root cast, so the root is exposed under
   * two names.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatImageView itemThumbnail;

  @NonNull
  public final RobotoRegularTextView itemTitle;

  @NonNull
  public final ImageView playPause;

  public ItemViewPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator circularProgress, @NonNull RobotoRegularTextView itemDate,
      @NonNull RobotoRegularTextView itemDesc, @NonNull RobotoRegularTextView itemDuration,
      @NonNull ConstraintLayout itemLayout, @NonNull AppCompatImageView itemThumbnail,
      @NonNull RobotoRegularTextView itemTitle, @NonNull ImageView playPause) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.itemDate = itemDate;
    this.itemDesc = itemDesc;
    this.itemDuration = itemDuration;
    this.itemLayout = itemLayout;
    this.itemThumbnail = itemThumbnail;
    this.itemTitle = itemTitle;
    this.playPause = playPause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no layout params from a container.
   */
  @NonNull
  public static ItemViewPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the return value even when attaching. A given
    // parent still supplies layout params, and the root is added to it by the addView that
    // follows.
    View root = inflater.inflate(R.layout.item_view_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPodcastBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID that was set just before the failed lookup. The code after
    // the block turns that ID into a name.
    missingId: {
      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.item_date;
      RobotoRegularTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_desc;
      RobotoRegularTextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_duration;
      RobotoRegularTextView itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      // The root is read by cast because findChildViewById searches only the root's descendants,
      // never the root itself.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.item_thumbnail;
      AppCompatImageView itemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnail == null) {
        break missingId;
      }

      id = R.id.item_title;
      RobotoRegularTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      return new ItemViewPodcastBinding((ConstraintLayout) rootView, circularProgress, itemDate,
          itemDesc, itemDuration, itemLayout, itemThumbnail, itemTitle, playPause);
    }
    // getResourceName yields the package:id/entry form, so the message names the absent view
    // rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
