/*
 * Binds the notification settings screen's view tree to typed fields, so callers reach its parts
 * directly instead of searching by id. Both inflate overloads build the tree from the layout and
 * pass its root to bind. bind looks up each required child by id and turns the two included
 * containers into nested bindings of their own. It fails with the name of the first id it cannot
 * find, and the fields never change once the binding exists.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.StyledTextView;

public final class FragmentNotificationSettingsBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot, which returns it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout cvNotificationList;

  /**
   * A nested binding, not a view: bind keeps only the binding built from the
   * ll_enable_notification container and drops the container view itself.
   */
  @NonNull
  public final EnableNotificationsNewBinding llEnableNotification;

  @NonNull
  public final LayoutNotificationSettingsBinding llNotificationContainer;

  @NonNull
  public final StyledTextView newsCategories;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlListContainer;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Stores each argument as given, without checks; bind is the path that ensures every one was
   * found.
   */
  public FragmentNotificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout cvNotificationList,
      @NonNull EnableNotificationsNewBinding llEnableNotification,
      @NonNull LayoutNotificationSettingsBinding llNotificationContainer,
      @NonNull StyledTextView newsCategories, @NonNull RecyclerView notificationList,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RelativeLayout rlListContainer,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.cvNotificationList = cvNotificationList;
    this.llEnableNotification = llEnableNotification;
    this.llNotificationContainer = llNotificationContainer;
    this.newsCategories = newsCategories;
    this.notificationList = notificationList;
    this.progressBar = progressBar;
    this.rlListContainer = rlListContainer;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and the add happens
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cv_notification_list;
      // Each step sets id before searching, so after a break id names the missing view. The order
      // is fixed: if both news_categories and progress_bar are absent, only news_categories is
      // reported.
      RelativeLayout cvNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationList == null) {
        break missingId;
      }

      id = R.id.ll_enable_notification;
      View llEnableNotification = ViewBindings.findChildViewById(rootView, id);
      if (llEnableNotification == null) {
        break missingId;
      }
      EnableNotificationsNewBinding binding_llEnableNotification = EnableNotificationsNewBinding.bind(llEnableNotification);

      id = R.id.ll_notification_container;
      View llNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationContainer == null) {
        break missingId;
      }
      LayoutNotificationSettingsBinding binding_llNotificationContainer = LayoutNotificationSettingsBinding.bind(llNotificationContainer);

      id = R.id.news_categories;
      StyledTextView newsCategories = ViewBindings.findChildViewById(rootView, id);
      if (newsCategories == null) {
        break missingId;
      }

      id = R.id.notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_list_container;
      RelativeLayout rlListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlListContainer == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root throws
      // ClassCastException here, after every lookup has already passed.
      return new FragmentNotificationSettingsBinding((CoordinatorLayout) rootView, cvNotificationList,
          binding_llEnableNotification, binding_llNotificationContainer, newsCategories,
          notificationList, progressBar, rlListContainer, scrollContainer);
    }
    // Reached only by a break; the numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
