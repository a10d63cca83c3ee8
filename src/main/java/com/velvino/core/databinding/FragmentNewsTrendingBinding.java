/*
 * Binds the fragment_news_trending layout, whose root is a LinearLayout. inflate hands the
 * inflated root to bind, which looks up five child views in order and throws a
 * NullPointerException naming the first missing ID. The trendingContainer field is the root
 * itself, so it and getRoot return the same LinearLayout.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;

public final class FragmentNewsTrendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View onePlusDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleContainer;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final LinearLayout trendingContainer;

  @NonNull
  public final StyledTextView trendingTitle;

  @NonNull
  public final StyledTextView widgetMore;

  public FragmentNewsTrendingBinding(@NonNull LinearLayout rootView,
      @NonNull View onePlusDivider, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout titleContainer, @NonNull LinearLayout trendingContainer,
      @NonNull StyledTextView trendingTitle, @NonNull StyledTextView widgetMore) {
    this.rootView = rootView;
    this.onePlusDivider = onePlusDivider;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
    this.trendingContainer = trendingContainer;
    this.trendingTitle = trendingTitle;
    this.widgetMore = widgetMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_news_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsTrendingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being resolved, so a break reports the first view that could not be found.
    missingId: {
      id = R.id.one_plus_divider;
      View onePlusDivider = ViewBindings.findChildViewById(rootView, id);
      if (onePlusDivider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // findChildViewById only searches children, so the container that is the root itself is
      // taken by cast instead of by lookup. A root that is not a LinearLayout throws
      // ClassCastException here, before trending_title is checked.
      LinearLayout trendingContainer = (LinearLayout) rootView;

      id = R.id.trending_title;
      StyledTextView trendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trendingTitle == null) {
        break missingId;
      }

      id = R.id.widget_more;
      StyledTextView widgetMore = ViewBindings.findChildViewById(rootView, id);
      if (widgetMore == null) {
        break missingId;
      }

      // The root goes in twice: once as rootView and once as trendingContainer.
      return new FragmentNewsTrendingBinding((LinearLayout) rootView, onePlusDivider, recyclerView,
          titleContainer, trendingContainer, trendingTitle, widgetMore);
    }
    // Reached only by a break; the resource name of the failing ID becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
