/*
 * Binds the search video listing layout, rooted at a RelativeLayout, to its one count view.
 * inflate builds the tree and defers to bind. bind returns a binding only when search_video_count
 * is present and otherwise throws with that id's resource name.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class FragmentSearchVideoLisitngBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchVideoCount;

  public FragmentSearchVideoLisitngBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchVideoCount) {
    this.rootView = rootView;
    this.searchVideoCount = searchVideoCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchVideoLisitngBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchVideoLisitngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; the addView below does it, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_video_lisitng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchVideoLisitngBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.search_video_count;
      // On a miss, the break carries id, still set to search_video_count, out to the error path.
      TextView searchVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoCount == null) {
        break missingId;
      }

      // Binding a root that is not a RelativeLayout throws ClassCastException at this cast.
      return new FragmentSearchVideoLisitngBinding((RelativeLayout) rootView, searchVideoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
