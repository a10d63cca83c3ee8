/*
 * Binds the trending widget item layout to thirteen typed child views under a RelativeLayout root.
 * The views cover text, images, a player surface and a progress bar. inflate builds the tree from
 * the layout and passes it to bind. bind looks up each child in a fixed order and returns a
 * binding only when all are present; otherwise it throws with the first missing id's resource
 * name. The binding only holds references, and the fields are final.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class FragmentTrendingWigetItemBinding implements ViewBinding {
  /**
   * The item's outer view, returned by getRoot. It is not trendingContainer: that one is found by
   * a child lookup, so it sits below the root even though both are RelativeLayouts.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView continueWatchingDelete;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RobotoRegularTextView imageCount;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final RobotoRegularTextView newsItemSubline;

  @NonNull
  public final ImageView newsWidgetImage;

  @NonNull
  public final StyledTextView newsWidgetbottomText;

  @NonNull
  public final StyledTextView newsWidgettopText;

  /**
   * The element under thumb_video_layout must be a PlayerView or a subclass, because the generic
   * lookup result is cast on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final PlayerView thumbVideoLayout;

  @NonNull
  public final RelativeLayout trendingContainer;

  @NonNull
  public final StyledTextView trendingPos;

  @NonNull
  public final ProgressBar watchProgressbar;

  @NonNull
  public final ImageView widgetTypeIndicator;

  /**
   * Takes the root and thirteen child views and stores them unchecked; only bind guarantees they
   * came from one tree and are non-null.
   */
  public FragmentTrendingWigetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView continueWatchingDelete, @NonNull LinearLayout headerLayout,
      @NonNull RobotoRegularTextView imageCount, @NonNull FrameLayout mainFrameLayout,
      @NonNull RobotoRegularTextView newsItemSubline, @NonNull ImageView newsWidgetImage,
      @NonNull StyledTextView newsWidgetbottomText, @NonNull StyledTextView newsWidgettopText,
      @NonNull PlayerView thumbVideoLayout, @NonNull RelativeLayout trendingContainer,
      @NonNull StyledTextView trendingPos, @NonNull ProgressBar watchProgressbar,
      @NonNull ImageView widgetTypeIndicator) {
    this.rootView = rootView;
    this.continueWatchingDelete = continueWatchingDelete;
    this.headerLayout = headerLayout;
    this.imageCount = imageCount;
    this.mainFrameLayout = mainFrameLayout;
    this.newsItemSubline = newsItemSubline;
    this.newsWidgetImage = newsWidgetImage;
    this.newsWidgetbottomText = newsWidgetbottomText;
    this.newsWidgettopText = newsWidgettopText;
    this.thumbVideoLayout = thumbVideoLayout;
    this.trendingContainer = trendingContainer;
    this.trendingPos = trendingPos;
    this.watchProgressbar = watchProgressbar;
    this.widgetTypeIndicator = widgetTypeIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingWigetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingWigetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params during inflation; attachment, if requested, is the
    // explicit addView below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trending_wiget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingWigetItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.continueWatching_delete;
      // Lookups run in the same order as the fields. For example, if image_count and
      // watch_progressbar are both missing, the break at image_count stops the search and only
      // image_count is named.
      AppCompatImageView continueWatchingDelete = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingDelete == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image_count;
      RobotoRegularTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.main_frame_layout;
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      id = R.id.news_item_subline;
      RobotoRegularTextView newsItemSubline = ViewBindings.findChildViewById(rootView, id);
      if (newsItemSubline == null) {
        break missingId;
      }

      id = R.id.news_widget_image;
      ImageView newsWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (newsWidgetImage == null) {
        break missingId;
      }

      id = R.id.news_widgetbottom_text;
      StyledTextView newsWidgetbottomText = ViewBindings.findChildViewById(rootView, id);
      if (newsWidgetbottomText == null) {
        break missingId;
      }

      id = R.id.news_widgettop_text;
      StyledTextView newsWidgettopText = ViewBindings.findChildViewById(rootView, id);
      if (newsWidgettopText == null) {
        break missingId;
      }

      id = R.id.thumb_video_layout;
      // A view found under this id but of another type fails with ClassCastException, not with the
      // missing-view error.
      PlayerView thumbVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbVideoLayout == null) {
        break missingId;
      }

      id = R.id.trending_container;
      RelativeLayout trendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendingContainer == null) {
        break missingId;
      }

      id = R.id.trending_pos;
      StyledTextView trendingPos = ViewBindings.findChildViewById(rootView, id);
      if (trendingPos == null) {
        break missingId;
      }

      id = R.id.watch_progressbar;
      ProgressBar watchProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressbar == null) {
        break missingId;
      }

      id = R.id.widget_type_indicator;
      ImageView widgetTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (widgetTypeIndicator == null) {
        break missingId;
      }

      // Returns only after all thirteen lookups succeed. The root cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new FragmentTrendingWigetItemBinding((RelativeLayout) rootView, continueWatchingDelete,
          headerLayout, imageCount, mainFrameLayout, newsItemSubline, newsWidgetImage,
          newsWidgetbottomText, newsWidgettopText, thumbVideoLayout, trendingContainer,
          trendingPos, watchProgressbar, widgetTypeIndicator);
    }
    // Only a break reaches this line; id still holds the failed lookup, and getResourceName turns
    // it into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
