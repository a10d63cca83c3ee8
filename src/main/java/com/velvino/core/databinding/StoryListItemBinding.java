/*
 * Wraps the story_list_item layout, a RelativeLayout row that holds a thumbnail, a title, an
 * opinion label, a subline, a widget-type indicator and the layouts that group them. Code that
 * fills the row can then use fields instead of repeated findViewById calls. The inflate overloads
 * create the row and hand it to bind. bind resolves all eight children by ID in order and throws,
 * naming the first one that is absent, so only a fully resolved set reaches the constructor. An
 * instance holds no state beyond these final references.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class StoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemThumbnail;

  @NonNull
  public final RobotoRegularTextView itemTitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout listingLayout;

  @NonNull
  public final FrameLayout mainTitleLayout;

  @NonNull
  public final RobotoRegularTextView newsItemOpinion;

  @NonNull
  public final RobotoRegularTextView newsItemSubline;

  @NonNull
  public final ImageView widgetTypeIndicator;

  /**
   * Stores the references as given, without checking them. Creating the binding through bind is
   * what ensures that none is null and that all share one root.
   */
  public StoryListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemThumbnail,
      @NonNull RobotoRegularTextView itemTitle, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout listingLayout, @NonNull FrameLayout mainTitleLayout,
      @NonNull RobotoRegularTextView newsItemOpinion,
      @NonNull RobotoRegularTextView newsItemSubline,
      @NonNull ImageView widgetTypeIndicator) {
    this.rootView = rootView;
    this.itemThumbnail = itemThumbnail;
    this.itemTitle = itemTitle;
    this.linearLayout = linearLayout;
    this.listingLayout = listingLayout;
    this.mainTitleLayout = mainTitleLayout;
    this.newsItemOpinion = newsItemOpinion;
    this.newsItemSubline = newsItemSubline;
    this.widgetTypeIndicator = widgetTypeIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the row is returned detached and without
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView fails. Otherwise the parent
   * only supplies layout params to the root, which stays detached.
   */
  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the success path casts it. The labeled block lets
   * each failed lookup jump straight to the shared error code, with id set to the view that was
   * missing.
   */
  @NonNull
  public static StoryListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order of the constructor parameters. For example, if both item_title
      // and news_item_subline were absent, the error would name item_title, because it is checked
      // first.
      id = R.id.item_thumbnail;
      ImageView itemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnail == null) {
        break missingId;
      }

      id = R.id.item_title;
      RobotoRegularTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listing_layout;
      RelativeLayout listingLayout = ViewBindings.findChildViewById(rootView, id);
      if (listingLayout == null) {
        break missingId;
      }

      id = R.id.main_title_layout;
      FrameLayout mainTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleLayout == null) {
        break missingId;
      }

      id = R.id.news_item_opinion;
      RobotoRegularTextView newsItemOpinion = ViewBindings.findChildViewById(rootView, id);
      if (newsItemOpinion == null) {
        break missingId;
      }

      id = R.id.news_item_subline;
      RobotoRegularTextView newsItemSubline = ViewBindings.findChildViewById(rootView, id);
      if (newsItemSubline == null) {
        break missingId;
      }

      id = R.id.widget_type_indicator;
      ImageView widgetTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (widgetTypeIndicator == null) {
        break missingId;
      }

      return new StoryListItemBinding((RelativeLayout) rootView, itemThumbnail, itemTitle,
          linearLayout, listingLayout, mainTitleLayout, newsItemOpinion, newsItemSubline,
          widgetTypeIndicator);
    }
    // Runs only after a break. id is always assigned at this point, because every break follows an
    // assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
