/*
 * Holds typed references to the views of the item_livetv_schedule layout. inflate builds the view
 * tree from that layout resource and hands its root to bind. bind looks up each required child by
 * ID and stops at the first one that is absent. Callers then use the public final fields instead
 * of repeated findViewById calls, and getRoot returns the RelativeLayout that contains them all.
 * Every field is set once in the constructor, so one instance stays tied to one inflated tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class ItemLivetvScheduleBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts the incoming view to RelativeLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoBoldTextView btnShowMore;

  @NonNull
  public final RobotoBoldTextView channelName;

  /**
   * This is not a separate child: bind assigns it the same root object as rootView, so changes
   * made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final AppCompatImageView notifications;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final FrameLayout showMoreLayout;

  @NonNull
  public final RobotoRegularTextView showName;

  @NonNull
  public final RobotoRegularTextView showTime;

  public ItemLivetvScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoBoldTextView btnShowMore, @NonNull RobotoBoldTextView channelName,
      @NonNull RelativeLayout itemLayout, @NonNull LinearLayout layoutTime,
      @NonNull RelativeLayout notificationLayout, @NonNull AppCompatImageView notifications,
      @NonNull ImageView showImage, @NonNull FrameLayout showMoreLayout,
      @NonNull RobotoRegularTextView showName, @NonNull RobotoRegularTextView showTime) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
    this.channelName = channelName;
    this.itemLayout = itemLayout;
    this.layoutTime = layoutTime;
    this.notificationLayout = notificationLayout;
    this.notifications = notifications;
    this.showImage = showImage;
    this.showMoreLayout = showMoreLayout;
    this.showName = showName;
    this.showTime = showTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemLivetvScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root even when attaching is requested.
    // If attachToRoot were true, inflate would return the parent, and bind would search the wrong
    // tree. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_livetv_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID into id before searching. A break therefore leaves id
    // naming the view that was not found. The checks run in a fixed order, and that order decides
    // which ID is reported when several views are missing.
    missingId: {
      id = R.id.btnShowMore;
      RobotoBoldTextView btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.channel_name;
      RobotoBoldTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // Taken by casting the root rather than by ID search, because findChildViewById looks only
      // among the root's descendants and never returns the root itself.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notifications;
      AppCompatImageView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.show_image;
      ImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.showMoreLayout;
      FrameLayout showMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLayout == null) {
        break missingId;
      }

      id = R.id.show_name;
      RobotoRegularTextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      id = R.id.show_time;
      RobotoRegularTextView showTime = ViewBindings.findChildViewById(rootView, id);
      if (showTime == null) {
        break missingId;
      }

      return new ItemLivetvScheduleBinding((RelativeLayout) rootView, btnShowMore, channelName,
          itemLayout, layoutTime, notificationLayout, notifications, showImage, showMoreLayout,
          showName, showTime);
    }
    // Converts the numeric ID into its package:id/entry resource name, so the exception names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
