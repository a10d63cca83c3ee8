/*
 * Wraps one continue-listening card so an adapter can reach its progress ring, delete and
 * play/pause icons, thumbnail and title as typed fields. Inflation goes through bind, which looks
 * the views up one by one in declaration order and throws, naming the first id it cannot find. A
 * returned binding therefore has no null field. itemLayout is not looked up: it is the root cast
 * to ConstraintLayout, so itemLayout and getRoot return the same view.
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

/**
 * A view binding class for the layout file item_continue_listening.xml.
 * One card of the continue-listening row; the root itself is itemLayout.
 */
public final class ItemContinueListeningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final ImageView continueListeningDelete;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatImageView itemThumbnail;

  @NonNull
  public final RobotoRegularTextView itemTitle;

  @NonNull
  public final ImageView playPause;

  /**
   * Expects views already located by bind; itemLayout is passed separately even though bind gives
   * it the same object as rootView.
   */
  public ItemContinueListeningBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator circularProgress,
      @NonNull ImageView continueListeningDelete, @NonNull ConstraintLayout itemLayout,
      @NonNull AppCompatImageView itemThumbnail, @NonNull RobotoRegularTextView itemTitle,
      @NonNull ImageView playPause) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.continueListeningDelete = continueListeningDelete;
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

  @NonNull
  public static ItemContinueListeningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card inflates detached and without layout params from a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinueListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.item_continue_listening, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinueListeningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order: circular_progress, continue_listening_delete, item_thumbnail,
    // item_title, play_pause. A card lacking both the title and play_pause therefore reports
    // item_title.
    missingId: {
      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.continue_listening_delete;
      ImageView continueListeningDelete = ViewBindings.findChildViewById(rootView, id);
      if (continueListeningDelete == null) {
        break missingId;
      }

      // Needs no id lookup or null check, because the root itself is the item layout; a root that
      // is not a ConstraintLayout throws ClassCastException here, before the thumbnail is looked
      // up.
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

      return new ItemContinueListeningBinding((ConstraintLayout) rootView, circularProgress,
          continueListeningDelete, itemLayout, itemThumbnail, itemTitle, playPause);
    }
    // Reached only by a break, with id still holding the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
