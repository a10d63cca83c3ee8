/*
 * Binds the news detail layout: a LinearLayout root holding video containers, a caption and a
 * title, a comments button, a detail container and two included layouts, each wrapped in its own
 * binding. inflate inflates the layout and hands the root to bind. bind searches the children by
 * ID in a fixed order and throws, naming the first absent one. The included layouts are found as
 * plain views and then passed to StoryImageVideoLayoutBinding.bind and TopAdsLayoutBinding.bind,
 * which resolve their inner views.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.fonts.RobotoBoldTextView;

public final class NewsDetailNativeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomVideoContainer;

  @NonNull
  public final AppCompatButton btnComments;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final FrameLayout featuredVideo;

  @NonNull
  public final AppCompatTextView featuredVideoCaption;

  @NonNull
  public final LinearLayout featuredVideoContainer;

  @NonNull
  public final RobotoBoldTextView featuredVideoTitle;

  @NonNull
  public final StoryImageVideoLayoutBinding storyImgView;

  @NonNull
  public final TopAdsLayoutBinding topAdsLayout;

  public NewsDetailNativeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomVideoContainer, @NonNull AppCompatButton btnComments,
      @NonNull LinearLayout detailContainer, @NonNull FrameLayout featuredVideo,
      @NonNull AppCompatTextView featuredVideoCaption,
      @NonNull LinearLayout featuredVideoContainer,
      @NonNull RobotoBoldTextView featuredVideoTitle,
      @NonNull StoryImageVideoLayoutBinding storyImgView,
      @NonNull TopAdsLayoutBinding topAdsLayout) {
    this.rootView = rootView;
    this.bottomVideoContainer = bottomVideoContainer;
    this.btnComments = btnComments;
    this.detailContainer = detailContainer;
    this.featuredVideo = featuredVideo;
    this.featuredVideoCaption = featuredVideoCaption;
    this.featuredVideoContainer = featuredVideoContainer;
    this.featuredVideoTitle = featuredVideoTitle;
    this.storyImgView = storyImgView;
    this.topAdsLayout = topAdsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailNativeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailNativeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the explicit addView below is the only place the root joins
    // the parent.
    View root = inflater.inflate(R.layout.news_detail_native_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailNativeFragmentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block to the error below.
    int id;
    // Each step stores its ID in id before the search, so a break leaves id naming the missing
    // view. If featured_video_caption is absent, the error reports that name and no later lookups
    // run.
    missingId: {
      id = R.id.bottom_video_container;
      FrameLayout bottomVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomVideoContainer == null) {
        break missingId;
      }

      id = R.id.btnComments;
      AppCompatButton btnComments = ViewBindings.findChildViewById(rootView, id);
      if (btnComments == null) {
        break missingId;
      }

      id = R.id.detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.featured_video;
      FrameLayout featuredVideo = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideo == null) {
        break missingId;
      }

      id = R.id.featured_video_caption;
      AppCompatTextView featuredVideoCaption = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoCaption == null) {
        break missingId;
      }

      id = R.id.featured_video_container;
      LinearLayout featuredVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoContainer == null) {
        break missingId;
      }

      id = R.id.featured_video_title;
      RobotoBoldTextView featuredVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredVideoTitle == null) {
        break missingId;
      }

      id = R.id.story_img_view;
      // Found as a plain View, because the included layout's contents are typed by its own binding
      // rather than here.
      View storyImgView = ViewBindings.findChildViewById(rootView, id);
      if (storyImgView == null) {
        break missingId;
      }
      // The inner views of the include are resolved by StoryImageVideoLayoutBinding.bind, so this
      // block only confirms that the include's root exists.
      StoryImageVideoLayoutBinding binding_storyImgView = StoryImageVideoLayoutBinding.bind(storyImgView);

      id = R.id.top_ads_layout;
      View topAdsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAdsLayout == null) {
        break missingId;
      }
      // Same pattern for the ads include: only its root is checked here, and the nested bind
      // resolves the rest.
      TopAdsLayoutBinding binding_topAdsLayout = TopAdsLayoutBinding.bind(topAdsLayout);

      // Passes the nested bindings, not the raw include views, so callers get typed access to the
      // included children.
      return new NewsDetailNativeFragmentBinding((LinearLayout) rootView, bottomVideoContainer,
          btnComments, detailContainer, featuredVideo, featuredVideoCaption,
          featuredVideoContainer, featuredVideoTitle, binding_storyImgView, binding_topAdsLayout);
    }
    // Reached only by a break; names the missing direct child by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
