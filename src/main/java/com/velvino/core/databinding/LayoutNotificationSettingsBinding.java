package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

/**
 * A view binding class for the layout file layout_notification_settings.xml.
 * Included by fragment_notification_settings as ll_notification_container. The rows repeat the ids
 * setting_title, sub_title and checkbox, so only the row containers are bound; their children are
 * found inside each row.
 */
public final class LayoutNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout notificationNight;

  @NonNull
  public final RelativeLayout notificationSound;

  @NonNull
  public final RelativeLayout notificationTesting;

  @NonNull
  public final RelativeLayout refreshApp;

  public LayoutNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout notificationNight, @NonNull RelativeLayout notificationSound,
      @NonNull RelativeLayout notificationTesting, @NonNull RelativeLayout refreshApp) {
    this.rootView = rootView;
    this.notificationNight = notificationNight;
    this.notificationSound = notificationSound;
    this.notificationTesting = notificationTesting;
    this.refreshApp = refreshApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.layout_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.notification_night;
      RelativeLayout notificationNight = ViewBindings.findChildViewById(rootView, id);
      if (notificationNight == null) {
        break missingId;
      }

      id = R.id.notification_sound;
      RelativeLayout notificationSound = ViewBindings.findChildViewById(rootView, id);
      if (notificationSound == null) {
        break missingId;
      }

      id = R.id.notification_testing;
      RelativeLayout notificationTesting = ViewBindings.findChildViewById(rootView, id);
      if (notificationTesting == null) {
        break missingId;
      }

      id = R.id.refresh_app;
      RelativeLayout refreshApp = ViewBindings.findChildViewById(rootView, id);
      if (refreshApp == null) {
        break missingId;
      }

      return new LayoutNotificationSettingsBinding((LinearLayout) rootView, notificationNight,
          notificationSound, notificationTesting, refreshApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
