/*
 * Gives typed access to the language picker's list and its preferred-language header for layout
 * fragment_language_list. Callers either inflate the layout here or bind a view inflated
 * elsewhere. Both routes pass through bind, which finds the two views in a fixed order and throws,
 * naming the first one that is absent.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

/**
 * A view binding class for the layout file fragment_language_list.xml.
 * The language picker list with its preferred-language header.
 */
public final class FragmentLanguageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final LinearLayout preferredLanguageLayout;

  /**
   * Holds the views that bind found; the root is kept private and reached through getRoot.
   */
  public FragmentLanguageListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageList, @NonNull LinearLayout preferredLanguageLayout) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.preferredLanguageLayout = preferredLanguageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the layout inflates detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.fragment_language_list, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.language_list;
      // languageList is checked first, so a layout lacking both views reports language_list.
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.preferred_language_layout;
      LinearLayout preferredLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageLayout == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new FragmentLanguageListBinding((LinearLayout) rootView, languageList,
          preferredLanguageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
