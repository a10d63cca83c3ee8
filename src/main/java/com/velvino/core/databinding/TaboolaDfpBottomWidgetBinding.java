/*
 * Binds the taboola_dfp_bottom_widget layout. The layout is inflated straight into a parent
 * supplied by the caller instead of having a root of its own, so the binding's root is that
 * parent. inflate adds the layout's views to the parent. bind then finds a TBLClassicUnit and a
 * ProgressBar among the parent's descendants and throws, naming the first missing ID, if either is
 * absent.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.taboola.android.TBLClassicUnit;

public final class TaboolaDfpBottomWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TBLClassicUnit taboolaBottomView;

  @NonNull
  public final ProgressBar taboolaProgressBar;

  public TaboolaDfpBottomWidgetBinding(@NonNull View rootView,
      @NonNull TBLClassicUnit taboolaBottomView, @NonNull ProgressBar taboolaProgressBar) {
    this.rootView = rootView;
    this.taboolaBottomView = taboolaBottomView;
    this.taboolaProgressBar = taboolaProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload, which takes a parent, exists. The explicit null check makes a null parent
   * fail here with the message "parent", instead of somewhere inside inflation.
   */
  @NonNull
  public static TaboolaDfpBottomWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, so binding parent afterwards
    // lets both lookups find them.
    inflater.inflate(R.layout.taboola_dfp_bottom_widget, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View and never cast, so any container that holds the two IDs can
   * be bound, including one that also holds other content.
   */
  @NonNull
  public static TaboolaDfpBottomWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.taboola_bottom_view;
      TBLClassicUnit taboolaBottomView = ViewBindings.findChildViewById(rootView, id);
      if (taboolaBottomView == null) {
        break missingId;
      }

      id = R.id.taboola_progress_bar;
      ProgressBar taboolaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (taboolaProgressBar == null) {
        break missingId;
      }

      return new TaboolaDfpBottomWidgetBinding(rootView, taboolaBottomView, taboolaProgressBar);
    }
    // Reached only through a break, with id holding whichever of the two lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
