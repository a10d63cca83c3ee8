/*
 * Binds the swipe_story_ads_layout layout, a RelativeLayout that holds a FrameLayout ad slot, a
 * ProgressBar loader and an ImageView, and exposes them as typed fields. bind resolves the three
 * children by ID and reuses the root as magazineAdContainer, so in a binding made by bind, that
 * field and getRoot return the same object.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class SwipeStoryAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RelativeLayout magazineAdContainer;

  @NonNull
  public final ImageView ndtvAdView;

  /**
   * Stores the arguments without checks. Through bind, rootView and magazineAdContainer are passed
   * the same instance.
   */
  public SwipeStoryAdsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adView,
      @NonNull ProgressBar loader, @NonNull RelativeLayout magazineAdContainer,
      @NonNull ImageView ndtvAdView) {
    this.rootView = rootView;
    this.adView = adView;
    this.loader = loader;
    this.magazineAdContainer = magazineAdContainer;
    this.ndtvAdView = ndtvAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeStoryAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params unless attachToParent is true. In that case parent must
   * be non-null, or addView throws.
   */
  @NonNull
  public static SwipeStoryAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swipe_story_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById looks only below rootView, which is why the container is taken from rootView
   * directly rather than found by ID. rootView must be a RelativeLayout for the casts to succeed.
   */
  @NonNull
  public static SwipeStoryAdsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root view itself serves as the magazine ad container
      RelativeLayout magazineAdContainer = (RelativeLayout) rootView;

      // id is reassigned before this lookup, so a missing view here is reported under its own ID
      // and not under loader's ID.
      id = R.id.ndtv_adView;
      ImageView ndtvAdView = ViewBindings.findChildViewById(rootView, id);
      if (ndtvAdView == null) {
        break missingId;
      }

      return new SwipeStoryAdsLayoutBinding((RelativeLayout) rootView, adView, loader,
          magazineAdContainer, ndtvAdView);
    }
    // Reached only through a break, with id naming the first of the three lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
