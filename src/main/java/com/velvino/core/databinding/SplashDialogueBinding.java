/*
 * Binds splash_dialogue, a FrameLayout holding a ProgressBar and an ImageView. inflate creates the
 * tree and hands its root to bind. bind looks up the progress bar first and the image second, and
 * throws a NullPointerException naming whichever is missing first. The returned holder keeps the
 * root and both children in final fields.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class SplashDialogueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView splashAd;

  public SplashDialogueBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ImageView splashAd) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.splashAd = splashAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the FrameLayout root. attachToParent true adds it to
    // parent afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.splash_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashDialogueBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splashAd;
      ImageView splashAd = ViewBindings.findChildViewById(rootView, id);
      if (splashAd == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here,
      // after both lookups have succeeded.
      return new SplashDialogueBinding((FrameLayout) rootView, progressBar, splashAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
