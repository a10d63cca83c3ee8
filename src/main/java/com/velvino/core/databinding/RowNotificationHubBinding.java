/*
 * Binds the row_notification_hub layout, a RelativeLayout row holding one ImageView and four text
 * views of the RobotoRegularTextView and RobotoBoldTextView types. inflate builds the row and
 * passes it to bind. bind resolves the five children by id in a fixed order and returns them with
 * the root in a holder whose fields are final. A missing child stops the lookups at that point and
 * is reported through a NullPointerException carrying its resource name.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public final class RowNotificationHubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNotificationHub;

  @NonNull
  public final RobotoRegularTextView notificationCategoryText;

  /**
   * The header is the only field of the bold type; the other three text fields are
   * RobotoRegularTextView.
   */
  @NonNull
  public final RobotoBoldTextView notificationHeaderTitle;

  @NonNull
  public final RobotoRegularTextView notificationTimestampText;

  @NonNull
  public final RobotoRegularTextView notificationTitleText;

  public RowNotificationHubBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNotificationHub,
      @NonNull RobotoRegularTextView notificationCategoryText,
      @NonNull RobotoBoldTextView notificationHeaderTitle,
      @NonNull RobotoRegularTextView notificationTimestampText,
      @NonNull RobotoRegularTextView notificationTitleText) {
    this.rootView = rootView;
    this.imgNotificationHub = imgNotificationHub;
    this.notificationCategoryText = notificationCategoryText;
    this.notificationHeaderTitle = notificationHeaderTitle;
    this.notificationTimestampText = notificationTimestampText;
    this.notificationTitleText = notificationTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so bind receives the row rather than the parent; the parent
    // only lends layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_notification_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationHubBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.img_notification_hub;
      ImageView imgNotificationHub = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationHub == null) {
        break missingId;
      }

      id = R.id.notification_category_text;
      // findChildViewById is generic, so the declared type here drives the cast. A view with this
      // id but a different class fails with ClassCastException, not the missing-view error.
      RobotoRegularTextView notificationCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (notificationCategoryText == null) {
        break missingId;
      }

      id = R.id.notification_header_title;
      RobotoBoldTextView notificationHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeaderTitle == null) {
        break missingId;
      }

      id = R.id.notification_timestamp_text;
      RobotoRegularTextView notificationTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimestampText == null) {
        break missingId;
      }

      id = R.id.notification_title_text;
      RobotoRegularTextView notificationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even when all five children
      // were found.
      return new RowNotificationHubBinding((RelativeLayout) rootView, imgNotificationHub,
          notificationCategoryText, notificationHeaderTitle, notificationTimestampText,
          notificationTitleText);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, a
    // missing timestamp view is reported with a name ending in id/notification_timestamp_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
