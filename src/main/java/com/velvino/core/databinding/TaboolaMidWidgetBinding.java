/*
 * Binds the taboola_mid_widget layout, whose RelativeLayout root holds a required TBLClassicUnit.
 * bind exposes the root twice, through getRoot and as midTaboolaMain, and looks up the widget by
 * ID. In a binding made by bind, both RelativeLayout fields therefore refer to the same object.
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
import com.taboola.android.TBLClassicUnit;

public final class TaboolaMidWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout midTaboolaMain;

  @NonNull
  public final TBLClassicUnit taboolaMidwidget;

  public TaboolaMidWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout midTaboolaMain, @NonNull TBLClassicUnit taboolaMidwidget) {
    this.rootView = rootView;
    this.midTaboolaMain = midTaboolaMain;
    this.taboolaMidwidget = taboolaMidwidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaboolaMidWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for its layout params. When attachToParent is true, parent must
   * be non-null, or addView throws.
   */
  @NonNull
  public static TaboolaMidWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taboola_mid_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast before any lookup, so a root that is not a RelativeLayout fails with a
   * ClassCastException ahead of the missing-view check.
   */
  @NonNull
  public static TaboolaMidWidgetBinding bind(@NonNull View rootView) {
    // Taken from the root rather than looked up, because findChildViewById searches only below
    // rootView.
    RelativeLayout midTaboolaMain = (RelativeLayout) rootView;

    // A single required child needs no labeled block: a null result throws immediately, naming
    // taboola_midwidget.
    TBLClassicUnit taboolaMidwidget = ViewBindings.findChildViewById(rootView, R.id.taboola_midwidget);
    if (taboolaMidwidget == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.taboola_midwidget);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TaboolaMidWidgetBinding((RelativeLayout) rootView, midTaboolaMain, taboolaMidwidget);
  }
}
