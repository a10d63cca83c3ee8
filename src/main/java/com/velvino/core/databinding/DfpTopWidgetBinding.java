/*
 * Binds the dfp_top_widget layout, which is inflated straight into a caller-supplied parent rather
 * than returning a root of its own. inflate adds the layout's views to the parent and then binds
 * against the parent, so getRoot returns that parent. bind resolves four child views under the
 * root and throws a NullPointerException with the name of the first ID not found.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

public final class DfpTopWidgetBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate passes the caller's parent here rather than a root
   * defined by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout dfpTopLayout;

  @NonNull
  public final FrameLayout dfpTopView;

  @NonNull
  public final POBBannerView pobTopRectBanner;

  @NonNull
  public final TextView textView2;

  public DfpTopWidgetBinding(@NonNull View rootView, @NonNull ConstraintLayout dfpTopLayout,
      @NonNull FrameLayout dfpTopView, @NonNull POBBannerView pobTopRectBanner,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.dfpTopLayout = dfpTopLayout;
    this.dfpTopView = dfpTopView;
    this.pobTopRectBanner = pobTopRectBanner;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpTopWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails before inflation with a NullPointerException named parent, since no
    // overload of inflate works without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so binding against parent
    // finds them among its children.
    inflater.inflate(R.layout.dfp_top_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static DfpTopWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing ID in place for the message
    // below.
    missingId: {
      id = R.id.dfp_top_layout;
      ConstraintLayout dfpTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dfpTopLayout == null) {
        break missingId;
      }

      id = R.id.dfp_top_view;
      FrameLayout dfpTopView = ViewBindings.findChildViewById(rootView, id);
      if (dfpTopView == null) {
        break missingId;
      }

      id = R.id.pobTopRectBanner;
      POBBannerView pobTopRectBanner = ViewBindings.findChildViewById(rootView, id);
      if (pobTopRectBanner == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View.
      return new DfpTopWidgetBinding(rootView, dfpTopLayout, dfpTopView, pobTopRectBanner, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
