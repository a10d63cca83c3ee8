/*
 * Binds the fragment_videos_list layout, whose root is a FrameLayout, to typed fields: a
 * RecyclerView, a SwipeRefreshLayout, an empty-state TextView, a ProgressBar and a
 * MediaRouteButton. inflate builds the tree and hands it to bind. bind checks the five children in
 * a fixed order and throws on the first missing one. videoListParent and the private root are the
 * same object, so either reaches the root container.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class FragmentVideosListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingIndicators;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Same instance as rootView; bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout videoListParent;

  public FragmentVideosListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
      @NonNull ProgressBar loadingIndicators, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull FrameLayout videoListParent) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingIndicators = loadingIndicators;
    this.mediaRouteButton = mediaRouteButton;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
    this.videoListParent = videoListParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, then adds it by hand. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_videos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosListBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves the missing view's ID in id.
    // For example, if recycler_view is absent, id holds R.id.recycler_view and the swipe_container
    // check never runs.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_indicators;
      ProgressBar loadingIndicators = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicators == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root itself serves as videoListParent, with no lookup by ID. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout videoListParent = (FrameLayout) rootView;

      return new FragmentVideosListBinding((FrameLayout) rootView, emptyView, loadingIndicators,
          mediaRouteButton, recyclerView, swipeContainer, videoListParent);
    }
    // Reached only after a break. The numeric ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
