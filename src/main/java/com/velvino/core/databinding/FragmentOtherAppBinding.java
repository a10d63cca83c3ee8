/*
 * Binds layout fragment_other_app to typed fields for its list of other apps and the progress bar
 * shown with it. inflate creates the layout and hands it to bind. bind looks up the list and then
 * the bar by id, and either builds the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

/**
 * A view binding class for the layout file fragment_other_app.xml.
 * The other-apps list and its loader.
 */
public final class FragmentOtherAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView otherAppsRecyclerView;

  @NonNull
  public final ProgressBar progressBarOtherApps;

  /**
   * Receives the root and the two children whose presence bind has already checked.
   */
  public FragmentOtherAppBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView otherAppsRecyclerView, @NonNull ProgressBar progressBarOtherApps) {
    this.rootView = rootView;
    this.otherAppsRecyclerView = otherAppsRecyclerView;
    this.progressBarOtherApps = progressBarOtherApps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.fragment_other_app, parent, false);
    // Attaching happens only after inflating with attachToParent false, and it needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.other_apps_recycler_view;
      // If the list is absent, the progress bar is never looked up, and the message names
      // other_apps_recycler_view.
      RecyclerView otherAppsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar_other_apps;
      ProgressBar progressBarOtherApps = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOtherApps == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentOtherAppBinding((FrameLayout) rootView, otherAppsRecyclerView,
          progressBarOtherApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
