/*
 * Binds the picture_style_notification layout. bind looks up eight required children by id in a
 * fixed order and uses the root itself as the picture view layout. It then makes one more lookup
 * whose absence only leaves that field null. inflate creates the tree and routes it through the
 * same bind, so both entry points share the checks. The first missing required child stops the
 * lookups and raises a NullPointerException naming its id; children after it are never searched.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;

public final class PictureStyleNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final View newsContainer;

  @NonNull
  public final ImageView pictureView;

  /**
   * Holds the same object as the root, not a separate child; bind assigns it from rootView.
   */
  @NonNull
  public final RelativeLayout pictureViewLayout;

  @NonNull
  public final View share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * The only field that may be null; callers must check it before use.
   */
  @Nullable
  public final LinearLayout tt;

  public PictureStyleNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentTime, @NonNull ImageView imageLogo, @NonNull View newsContainer,
      @NonNull ImageView pictureView, @NonNull RelativeLayout pictureViewLayout,
      @NonNull View share, @NonNull LinearLayout shareLayout, @NonNull TextView text,
      @NonNull TextView title, @Nullable LinearLayout tt) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.imageLogo = imageLogo;
    this.newsContainer = newsContainer;
    this.pictureView = pictureView;
    this.pictureViewLayout = pictureViewLayout;
    this.share = share;
    this.shareLayout = shareLayout;
    this.text = text;
    this.title = title;
    this.tt = tt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureStyleNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureStyleNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached only afterwards, so bind gets the inflated root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.picture_style_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureStyleNotificationBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its id.
    int id;
    missingId: {
      // Lookups run in this order, so if both current_time and share are absent, the error names
      // current_time.
      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.news_container;
      View newsContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsContainer == null) {
        break missingId;
      }

      id = R.id.picture_view;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      // No lookup is done here, so this step cannot fail; the root fills the field, and
      // pictureViewLayout and getRoot() return the same object.
      RelativeLayout pictureViewLayout = (RelativeLayout) rootView;

      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      LinearLayout tt = ViewBindings.findChildViewById(rootView, R.id.tt);

      // tt is passed through even when null. The cast needs a RelativeLayout root; any other type
      // throws ClassCastException.
      return new PictureStyleNotificationBinding((RelativeLayout) rootView, currentTime, imageLogo,
          newsContainer, pictureView, pictureViewLayout, share, shareLayout, text, title, tt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
