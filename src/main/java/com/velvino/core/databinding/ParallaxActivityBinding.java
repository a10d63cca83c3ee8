/*
 * Binds the parallax_activity layout to typed fields. inflate builds the view tree with a
 * LayoutInflater and passes its root to bind. bind looks up the frame and toolbar children by id
 * and stores them, with the root, in a holder whose fields are final. Callers that already have
 * the tree can call bind directly. Both paths throw a NullPointerException naming the first
 * required child that cannot be found.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class ParallaxActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout fullimageFragment;

  @NonNull
  public final Toolbar toolbar;

  public ParallaxActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout fullimageFragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fullimageFragment = fullimageFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ParallaxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParallaxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, not the parent, so bind
    // always receives that root. A non-null parent only supplies layout params here. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.parallax_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParallaxActivityBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.fullimage_fragment;
      FrameLayout fullimageFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullimageFragment == null) {
        break missingId;
      }

      // The lookups run in order. If the frame exists but the toolbar does not, id still holds the
      // toolbar id when the block is left, so the message names the toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new ParallaxActivityBinding((LinearLayoutCompat) rootView, fullimageFragment,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
