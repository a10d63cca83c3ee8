/*
 * Holds typed references to the views of the item_one_plus_image layout. inflate builds the tree
 * and passes its root to bind. bind resolves the three required children by ID and throws if any
 * is absent. Callers then use the public fields, and getRoot returns the ConstraintLayout at the
 * top.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;

public final class ItemOnePlusImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerCardView;

  @NonNull
  public final ImageView imvOnePlus;

  @NonNull
  public final StyledTextView newsWidgetText;

  public ItemOnePlusImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerCardView, @NonNull ImageView imvOnePlus,
      @NonNull StyledTextView newsWidgetText) {
    this.rootView = rootView;
    this.containerCardView = containerCardView;
    this.imvOnePlus = imvOnePlus;
    this.newsWidgetText = newsWidgetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnePlusImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnePlusImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent. The
    // parent only supplies layout params, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.item_one_plus_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnePlusImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so breaking out of this block carries the ID of the first
    // missing view. When all three views are found, control returns before it reaches the throw.
    missingId: {
      id = R.id.container_card_view;
      CardView containerCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerCardView == null) {
        break missingId;
      }

      id = R.id.imv_one_plus;
      ImageView imvOnePlus = ViewBindings.findChildViewById(rootView, id);
      if (imvOnePlus == null) {
        break missingId;
      }

      id = R.id.news_widget_text;
      StyledTextView newsWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (newsWidgetText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new ItemOnePlusImageBinding((ConstraintLayout) rootView, containerCardView, imvOnePlus,
          newsWidgetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
