package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;

/**
 * A view binding class for the layout file ratings_layout.xml.
 * Included by app_bar_main as rating_container: the rate-the-app prompt.
 */
public final class RatingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView dismissRating;

  @NonNull
  public final StyledTextView rate;

  public RatingsLayoutBinding(@NonNull LinearLayout rootView, @NonNull StyledTextView dismissRating,
      @NonNull StyledTextView rate) {
    this.rootView = rootView;
    this.dismissRating = dismissRating;
    this.rate = rate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.ratings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dismiss_rating;
      StyledTextView dismissRating = ViewBindings.findChildViewById(rootView, id);
      if (dismissRating == null) {
        break missingId;
      }

      id = R.id.rate;
      StyledTextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      return new RatingsLayoutBinding((LinearLayout) rootView, dismissRating, rate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
