/*
 * Binds the search news listing layout, whose root must be a RelativeLayout, to one required text
 * view. The inflate overloads build the view tree and pass it to bind. bind either returns the
 * binding or throws naming the missing id.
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

public final class FragmentSearchNewsListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchNewsCount;

  public FragmentSearchNewsListingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchNewsCount) {
    this.rootView = rootView;
    this.searchNewsCount = searchNewsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNewsListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNewsListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; it is attached below, and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_news_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNewsListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.search_news_count;
      // If search_news_count is absent, the break leaves id set to it for the message below.
      TextView searchNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (searchNewsCount == null) {
        break missingId;
      }

      // A bind call on a root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentSearchNewsListingBinding((RelativeLayout) rootView, searchNewsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
