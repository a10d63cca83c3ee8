package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.StyledTextView;

public final class StoryImageVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a bare view; bind builds it from the child with ID dfp_ads_layout
   * before it checks any other view of this layout.
   */
  @NonNull
  public final DfpTopWidgetBinding dfpAdsLayout;

  @NonNull
  public final RecyclerView languageRecyclerView;

  @NonNull
  public final HtmlTextview pubBy;

  @NonNull
  public final StyledTextView pubCategoryName;

  @NonNull
  public final LinearLayout readInLinearContainer;

  @NonNull
  public final LinearLayout storyCaptionLayout;

  @NonNull
  public final HtmlTextview storyImageCaption;

  @NonNull
  public final HtmlTextview storyImageExcerpt;

  @NonNull
  public final FrameLayout storyImageVideoContainer;

  @NonNull
  public final StyledTextView storyTitle;

  @NonNull
  public final HtmlTextview textCopyRight;

  /**
   * Performs no lookups or checks of its own. Creating the binding through bind is what ensures
   * that no argument is null and that all of them come from one view tree.
   */
  public StoryImageVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DfpTopWidgetBinding dfpAdsLayout, @NonNull RecyclerView languageRecyclerView,
      @NonNull HtmlTextview pubBy, @NonNull StyledTextView pubCategoryName,
      @NonNull LinearLayout readInLinearContainer, @NonNull LinearLayout storyCaptionLayout,
      @NonNull HtmlTextview storyImageCaption, @NonNull HtmlTextview storyImageExcerpt,
      @NonNull FrameLayout storyImageVideoContainer, @NonNull StyledTextView storyTitle,
      @NonNull HtmlTextview textCopyRight) {
    this.rootView = rootView;
    this.dfpAdsLayout = dfpAdsLayout;
    this.languageRecyclerView = languageRecyclerView;
    this.pubBy = pubBy;
    this.pubCategoryName = pubCategoryName;
    this.readInLinearContainer = readInLinearContainer;
    this.storyCaptionLayout = storyCaptionLayout;
    this.storyImageCaption = storyImageCaption;
    this.storyImageExcerpt = storyImageExcerpt;
    this.storyImageVideoContainer = storyImageVideoContainer;
    this.storyTitle = storyTitle;
    this.textCopyRight = textCopyRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is returned detached.
   */
  @NonNull
  public static StoryImageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false, so the root gets layout params generated by the
   * parent; it is then added by hand only when asked. If attachToParent is true, parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static StoryImageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_image_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is looked up in a fixed order inside a labeled block. The first null lookup breaks
   * out with id still holding that view's ID, so the exception names exactly the first view that
   * is missing. rootView must be a LinearLayout, because the success path casts it.
   */
  @NonNull
  public static StoryImageVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dfp_ads_layout;
      // findChildViewById searches the views below rootView, so a match on the root's own ID would
      // not count here.
      View dfpAdsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dfpAdsLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before any later ID of
      // this layout is checked.
      DfpTopWidgetBinding binding_dfpAdsLayout = DfpTopWidgetBinding.bind(dfpAdsLayout);

      id = R.id.languageRecyclerView;
      RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

      id = R.id.pub_by;
      HtmlTextview pubBy = ViewBindings.findChildViewById(rootView, id);
      if (pubBy == null) {
        break missingId;
      }

      id = R.id.pub_category_name;
      StyledTextView pubCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (pubCategoryName == null) {
        break missingId;
      }

      id = R.id.readIn_linear_Container;
      LinearLayout readInLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (readInLinearContainer == null) {
        break missingId;
      }

      id = R.id.story_caption_layout;
      LinearLayout storyCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCaptionLayout == null) {
        break missingId;
      }

      id = R.id.story_image_caption;
      HtmlTextview storyImageCaption = ViewBindings.findChildViewById(rootView, id);
      if (storyImageCaption == null) {
        break missingId;
      }

      id = R.id.story_image_excerpt;
      HtmlTextview storyImageExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (storyImageExcerpt == null) {
        break missingId;
      }

      id = R.id.story_image_video_container;
      FrameLayout storyImageVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyImageVideoContainer == null) {
        break missingId;
      }

      id = R.id.story_title;
      StyledTextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.textCopyRight;
      HtmlTextview textCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (textCopyRight == null) {
        break missingId;
      }

      return new StoryImageVideoLayoutBinding((LinearLayout) rootView, binding_dfpAdsLayout,
          languageRecyclerView, pubBy, pubCategoryName, readInLinearContainer, storyCaptionLayout,
          storyImageCaption, storyImageExcerpt, storyImageVideoContainer, storyTitle,
          textCopyRight);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When the layout and this class disagree on a required ID, callers see a NullPointerException
    // rather than an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
