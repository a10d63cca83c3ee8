/*
 * Binds the taboola_ad_item layout, whose RelativeLayout root holds a single required
 * RelativeLayout with ID ad_container; that child is exposed as adContainer.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class TaboolaAdItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  public TaboolaAdItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaboolaAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, then adds the root by hand when attachToParent
   * is true. That case needs a non-null parent.
   */
  @NonNull
  public static TaboolaAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taboola_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view there is no labeled block: a null lookup throws at once, naming
   * ad_container. rootView must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static TaboolaAdItemBinding bind(@NonNull View rootView) {
    RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.ad_container);
    if (adContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.ad_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TaboolaAdItemBinding((RelativeLayout) rootView, adContainer);
  }
}
