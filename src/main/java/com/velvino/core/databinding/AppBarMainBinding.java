/*
 * Binds the main app bar layout under a CoordinatorLayout root, exposing twenty-three views and
 * one nested ratings binding as final fields. inflate builds the view tree from the layout
 * resource and passes it to bind; bind checks each required child in turn, takes the root itself
 * for coordinatorMain, and wraps the included ratings view in RatingsLayoutBinding. The
 * constructor runs only after every lookup succeeds, so a returned instance has no null field;
 * otherwise bind throws NullPointerException naming the first missing id.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvino.core.R;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.views.VideoEnabledWebview;
import com.velvino.core.views.fonts.RobotoBoldTextView;

/**
 * A view binding class for the layout file app_bar_main.xml.
 * This class provides a more type-safe way of accessing views in the layout file.
 */
public final class AppBarMainBinding implements ViewBinding {
  /**
   * The root as returned by getRoot; coordinatorMain refers to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final VideoEnabledWebview bookContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout breakingSseContainer;

  @NonNull
  public final ProgressBar circularLoader;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView, obtained by cast in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorMain;

  @NonNull
  public final FrameLayout cubeContainer;

  @NonNull
  public final FrameLayout flDragDismissContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AutoScrollViewpager idContainer;

  @NonNull
  public final LinearLayout llNativeWidgets;

  @NonNull
  public final MediaRouteButton mediaRoute;

  @NonNull
  public final FrameLayout podcastBottomSheetContainer;

  /**
   * A nested binding rather than a view, so its inner views are reached through it and were
   * resolved by its own bind.
   */
  @NonNull
  public final RatingsLayoutBinding ratingContainer;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final AppCompatImageView stikcyImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RobotoBoldTextView txtLatestStory;

  /**
   * bind passes the root for both rootView and coordinatorMain, so the two fields point at one
   * object.
   */
  public AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull VideoEnabledWebview bookContainer, @NonNull LinearLayout bottomContainer,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout breakingSseContainer,
      @NonNull ProgressBar circularLoader, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorMain,
      @NonNull FrameLayout cubeContainer, @NonNull FrameLayout flDragDismissContainer,
      @NonNull FrameLayout frameLayout, @NonNull AutoScrollViewpager idContainer,
      @NonNull LinearLayout llNativeWidgets, @NonNull MediaRouteButton mediaRoute,
      @NonNull FrameLayout podcastBottomSheetContainer, @NonNull RatingsLayoutBinding ratingContainer,
      @NonNull SearchView searchBar, @NonNull TextView searchTextView,
      @NonNull AppCompatImageView stikcyImageView, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topLayout, @NonNull RobotoBoldTextView txtLatestStory) {
    // Stores references only; no view is changed, so constructing a binding has no effect on the
    // tree.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.bookContainer = bookContainer;
    this.bottomContainer = bottomContainer;
    this.bottomNavigation = bottomNavigation;
    this.breakingSseContainer = breakingSseContainer;
    this.circularLoader = circularLoader;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.coordinatorMain = coordinatorMain;
    this.cubeContainer = cubeContainer;
    this.flDragDismissContainer = flDragDismissContainer;
    this.frameLayout = frameLayout;
    this.idContainer = idContainer;
    this.llNativeWidgets = llNativeWidgets;
    this.mediaRoute = mediaRoute;
    this.podcastBottomSheetContainer = podcastBottomSheetContainer;
    this.ratingContainer = ratingContainer;
    this.searchBar = searchBar;
    this.searchTextView = searchTextView;
    this.stikcyImageView = stikcyImageView;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.txtLatestStory = txtLatestStory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for inflating without a parent; the root then gets no parent layout params.
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches; attaching is done
    // explicitly below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every block sets id first and breaks on a null result, so when control leaves the block id
    // holds the id that was absent; with three views missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the root's descendants but not the root, which is why
      // root-level views are never looked up this way.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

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

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.breaking_sse_container;
      // This check comes before circular_loader, so if both are absent the error names
      // breaking_sse_container.
      FrameLayout breakingSseContainer = ViewBindings.findChildViewById(rootView, id);
      if (breakingSseContainer == null) {
        break missingId;
      }

      id = R.id.circular_loader;
      ProgressBar circularLoader = ViewBindings.findChildViewById(rootView, id);
      if (circularLoader == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // coordinatorMain names the root itself, which findChildViewById cannot return, so it comes
      // from a cast; the cast throws ClassCastException if the root is not a CoordinatorLayout,
      // before any later lookup runs.
      CoordinatorLayout coordinatorMain = (CoordinatorLayout) rootView;

      id = R.id.cube_container;
      FrameLayout cubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (cubeContainer == null) {
        break missingId;
      }

      id = R.id.fl_drag_dismiss_container;
      FrameLayout flDragDismissContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDragDismissContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.id_container;
      AutoScrollViewpager idContainer = ViewBindings.findChildViewById(rootView, id);
      if (idContainer == null) {
        break missingId;
      }

      id = R.id.ll_native_widgets;
      LinearLayout llNativeWidgets = ViewBindings.findChildViewById(rootView, id);
      if (llNativeWidgets == null) {
        break missingId;
      }

      id = R.id.media_route;
      MediaRouteButton mediaRoute = ViewBindings.findChildViewById(rootView, id);
      if (mediaRoute == null) {
        break missingId;
      }

      id = R.id.podcast_bottom_sheet_container;
      FrameLayout podcastBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.rating_container;
      // Only the included root's presence is checked here; its children are resolved inside
      // RatingsLayoutBinding.bind.
      View ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method, and the lookups for
      // search_bar onward are then skipped.
      RatingsLayoutBinding binding_ratingContainer = RatingsLayoutBinding.bind(ratingContainer);

      id = R.id.search_bar;
      // A missing search_bar is reported only if the ratings include and every earlier view were
      // found.
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.stikcy_image_view;
      AppCompatImageView stikcyImageView = ViewBindings.findChildViewById(rootView, id);
      if (stikcyImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.txtLatestStory;
      RobotoBoldTextView txtLatestStory = ViewBindings.findChildViewById(rootView, id);
      if (txtLatestStory == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbours share the
      // type FrameLayout or LinearLayout, so a swap would compile and bind the wrong view to a
      // field.
      return new AppBarMainBinding((CoordinatorLayout) rootView, adContainer, appBarLayout,
          bookContainer, bottomContainer, bottomNavigation, breakingSseContainer, circularLoader,
          collapsingToolbar, container, coordinatorMain, cubeContainer, flDragDismissContainer,
          frameLayout, idContainer, llNativeWidgets, mediaRoute, podcastBottomSheetContainer,
          binding_ratingContainer, searchBar, searchTextView, stikcyImageView, toolbar, topLayout,
          txtLatestStory);
    }
    // getResourceName turns the numeric id into its full package:type/name form, for example
    // ending in id/toolbar when the toolbar is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
