/*
 * Binds the search photo listing layout to its single count view, with a LinearLayout as root.
 * Inflation and bind work together so that a binding exists only when search_photo_count was found
 * among the root's children.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class FragmentSearchPhotoListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchPhotoCount;

  public FragmentSearchPhotoListingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchPhotoCount) {
    this.rootView = rootView;
    this.searchPhotoCount = searchPhotoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPhotoListingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root stays detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPhotoListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below. A true attachToParent with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_search_photo_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPhotoListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.search_photo_count;
      // A null result means the view is missing; id already holds search_photo_count for the
      // error.
      TextView searchPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (searchPhotoCount == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException for a root of another type.
      return new FragmentSearchPhotoListingBinding((LinearLayout) rootView, searchPhotoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
