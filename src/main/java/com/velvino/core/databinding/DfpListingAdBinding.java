/*
 * Binds the dfp_listing_ad layout, whose root is a LinearLayout, to typed fields that include a
 * POBBannerView banner. inflate builds the view tree and hands its root to bind. bind resolves
 * five child views in a fixed order and either returns a full binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

public final class DfpListingAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final RelativeLayout dfpListContainer;

  @NonNull
  public final FrameLayout dfpListFrameLayout;

  @NonNull
  public final LinearLayout dfpListLayout;

  @NonNull
  public final POBBannerView pobRectBanner;

  public DfpListingAdBinding(@NonNull LinearLayout rootView, @NonNull View bottomView,
      @NonNull RelativeLayout dfpListContainer, @NonNull FrameLayout dfpListFrameLayout,
      @NonNull LinearLayout dfpListLayout, @NonNull POBBannerView pobRectBanner) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.dfpListContainer = dfpListContainer;
    this.dfpListFrameLayout = dfpListFrameLayout;
    this.dfpListLayout = dfpListLayout;
    this.pobRectBanner = pobRectBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpListingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfpListingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params, and the
    // optional addView then attaches the root; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dfp_listing_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfpListingAdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being resolved, so a break leaves it pointing at the first
    // missing view for the message after the block.
    missingId: {
      id = R.id.bottom_view;
      // Only the root's children are searched; if the root is not a ViewGroup this returns null,
      // and bottom_view is reported as missing.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.dfpListContainer;
      RelativeLayout dfpListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dfpListContainer == null) {
        break missingId;
      }

      id = R.id.dfpListFrameLayout;
      FrameLayout dfpListFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dfpListFrameLayout == null) {
        break missingId;
      }

      id = R.id.dfpListLayout;
      LinearLayout dfpListLayout = ViewBindings.findChildViewById(rootView, id);
      if (dfpListLayout == null) {
        break missingId;
      }

      id = R.id.pobRectBanner;
      POBBannerView pobRectBanner = ViewBindings.findChildViewById(rootView, id);
      if (pobRectBanner == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DfpListingAdBinding((LinearLayout) rootView, bottomView, dfpListContainer,
          dfpListFrameLayout, dfpListLayout, pobRectBanner);
    }
    // Only reachable by a break; getResourceName turns the integer ID into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
