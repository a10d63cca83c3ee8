/*
 * Holds typed references to the views of the fragment_video_detail layout, whose root is a
 * NestedScrollView. Each inflate overload builds the view tree and passes it to bind. A caller
 * that already has the inflated tree can call bind directly. bind looks up every required child by
 * ID and stops at the first one it cannot find, so a constructed instance never holds a missing
 * view. The object keeps no state beyond these references, and callers read the public fields
 * without null checks.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.R;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class FragmentVideoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final LinearLayout bannerAdsLayout;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final AppCompatButton btnShowDesc;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View fadedView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout mDetailContainer;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout slidingTab;

  /**
   * Despite its name this is a FrameLayout; the actual TabLayout is slidingTab.
   */
  @NonNull
  public final FrameLayout tabLayout;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final HtmlTextview videoDescription;

  @NonNull
  public final RobotoRegularTextView videoPubDuration;

  @NonNull
  public final RobotoBoldTextView videoTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the references exactly as given, with no checks. Only bind guarantees that each one was
   * found under rootView and has the declared type.
   */
  public FragmentVideoDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bannerAdContainer, @NonNull LinearLayout bannerAdsLayout,
      @NonNull Barrier barrier1, @NonNull Barrier barrier2, @NonNull Barrier barrier3,
      @NonNull Barrier barrier4, @NonNull AppCompatButton btnShowDesc,
      @NonNull ConstraintLayout constraintLayout, @NonNull View fadedView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout mDetailContainer,
      @NonNull FrameLayout mediaContainer, @NonNull ProgressBar progressBar,
      @NonNull TabLayout slidingTab, @NonNull FrameLayout tabLayout,
      @NonNull LinearLayoutCompat titleLayout, @NonNull HtmlTextview videoDescription,
      @NonNull RobotoRegularTextView videoPubDuration, @NonNull RobotoBoldTextView videoTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bannerAdsLayout = bannerAdsLayout;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.btnShowDesc = btnShowDesc;
    this.constraintLayout = constraintLayout;
    this.fadedView = fadedView;
    this.headerLayout = headerLayout;
    this.mDetailContainer = mDetailContainer;
    this.mediaContainer = mediaContainer;
    this.progressBar = progressBar;
    this.slidingTab = slidingTab;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.videoDescription = videoDescription;
    this.videoPubDuration = videoPubDuration;
    this.videoTitle = videoTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and the result is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent, and bind receives the right view. The parent is still used
    // to build the root's layout params. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so if bind throws, the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break out of the block, it still holds
    // the ID that was not found, which the message below needs.
    int id;
    // The labeled block gives every failed lookup one shared exit. The success path returns inside
    // the block, so the code after it runs only on a miss. Lookups run in a fixed order: if both
    // barrier1 and view_pager are absent, the exception names only barrier1.
    missingId: {
      id = R.id.bannerAdContainer;
      // The lookup's generic result is cast to the declared type on assignment. A view with this
      // ID but another class throws ClassCastException here instead of taking the missing-view
      // path.
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.banner_ads_layout;
      LinearLayout bannerAdsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsLayout == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.btnShowDesc;
      AppCompatButton btnShowDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDesc == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fadedView;
      View fadedView = ViewBindings.findChildViewById(rootView, id);
      if (fadedView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.mDetailContainer;
      ConstraintLayout mDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (mDetailContainer == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliding_tab;
      TabLayout slidingTab = ViewBindings.findChildViewById(rootView, id);
      if (slidingTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      FrameLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayoutCompat titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.video_description;
      HtmlTextview videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_pub_duration;
      RobotoRegularTextView videoPubDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoPubDuration == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      RobotoBoldTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every child was found, so this cast is the last check: a layout whose root is not a
      // NestedScrollView throws ClassCastException at this point.
      return new FragmentVideoDetailBinding((NestedScrollView) rootView, bannerAdContainer,
          bannerAdsLayout, barrier1, barrier2, barrier3, barrier4, btnShowDesc, constraintLayout,
          fadedView, headerLayout, mDetailContainer, mediaContainer, progressBar, slidingTab,
          tabLayout, titleLayout, videoDescription, videoPubDuration, videoTitle, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // One missing view aborts the whole binding; no partially filled object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
