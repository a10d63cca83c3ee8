/*
 * Binds the video play screen layout, a CoordinatorLayout holding an app bar, a web view, bottom
 * navigation, two frame containers, an auto-scrolling pager and an included toolbar. inflate
 * creates the tree from the layout resource and passes it to bind, which resolves each child by id
 * in alphabetical order and stops at the first that is absent. The included toolbar is found as a
 * plain view and then wrapped in its own ToolbarDefaultBinding, so its inner views are handled by
 * that class. Every field is final and set once in the constructor.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvino.core.R;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.views.VideoEnabledWebview;

/**
 * A view binding class for the layout file activity_video_play.xml.
 * This class provides a more type-safe way of accessing views in the layout file.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final VideoEnabledWebview bookContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout cubeContainer;

  @NonNull
  public final AutoScrollViewpager idContainer;

  @NonNull
  public final FrameLayout playContainer;

  /**
   * Holds the nested binding object for the included toolbar rather than a view, so the toolbar's
   * own children are reached through it.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarActionbar;

  public ActivityVideoPlayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull VideoEnabledWebview bookContainer,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout cubeContainer,
      @NonNull AutoScrollViewpager idContainer, @NonNull FrameLayout playContainer,
      @NonNull ToolbarDefaultBinding toolbarActionbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bookContainer = bookContainer;
    this.bottomNavigation = bottomNavigation;
    this.cubeContainer = cubeContainer;
    this.idContainer = idContainer;
    this.playContainer = playContainer;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards; parent may be null only when
    // attachToParent is false, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before the lookup, so a break leaves id naming exactly the view that
    // was missing; for example, with cube_container absent, appBarLayout, bookContainer and
    // bottomNavigation pass and the message names cube_container.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.book_container;
      VideoEnabledWebview bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cube_container;
      FrameLayout cubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (cubeContainer == null) {
        break missingId;
      }

      id = R.id.id_container;
      AutoScrollViewpager idContainer = ViewBindings.findChildViewById(rootView, id);
      if (idContainer == null) {
        break missingId;
      }

      id = R.id.play_container;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      // Looked up as a plain View, since only its presence matters here and
      // ToolbarDefaultBinding.bind handles its contents.
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // Runs after every sibling lookup has passed, so any exception from the toolbar's own bind
      // propagates only once this layout's own views are all present.
      ToolbarDefaultBinding binding_toolbarActionbar = ToolbarDefaultBinding.bind(toolbarActionbar);

      return new ActivityVideoPlayBinding((CoordinatorLayout) rootView, appBarLayout, bookContainer,
          bottomNavigation, cubeContainer, idContainer, playContainer, binding_toolbarActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
