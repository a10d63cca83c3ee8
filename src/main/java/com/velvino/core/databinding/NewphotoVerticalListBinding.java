/*
 * Binds a photo list item: a RelativeLayout root holding three HtmlTextview fields, an ImageView
 * and a CircularView. inflate builds the layout and passes its root to bind. bind uses the root as
 * mainLayout, then looks up the five children by ID and throws with the first absent ID's resource
 * name. Both inflate forms end in bind, so they share its checks.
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
import com.velvino.core.views.CircularView;
import com.velvino.core.views.HtmlTextview;

public final class NewphotoVerticalListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final HtmlTextview photoDesc;

  @NonNull
  public final ImageView photoImgView;

  @NonNull
  public final CircularView photoNumber;

  @NonNull
  public final HtmlTextview photoSource;

  @NonNull
  public final HtmlTextview photoTitle;

  public NewphotoVerticalListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull HtmlTextview photoDesc,
      @NonNull ImageView photoImgView, @NonNull CircularView photoNumber,
      @NonNull HtmlTextview photoSource, @NonNull HtmlTextview photoTitle) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.photoDesc = photoDesc;
    this.photoImgView = photoImgView;
    this.photoNumber = photoNumber;
    this.photoSource = photoSource;
    this.photoTitle = photoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewphotoVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated with no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewphotoVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; that happens only in the addView below, when the
    // caller asks for it.
    View root = inflater.inflate(R.layout.newphoto_vertical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewphotoVerticalListBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block to the error below.
    int id;
    missingId: {
      // The cast runs first and outside the ID checks, so a root of the wrong type throws
      // ClassCastException before any child is searched.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // Each step sets id before searching, so a break leaves id naming that view. For example, a
      // missing photoNumber leaves id at R.id.photoNumber.
      id = R.id.photoDesc;
      HtmlTextview photoDesc = ViewBindings.findChildViewById(rootView, id);
      if (photoDesc == null) {
        break missingId;
      }

      id = R.id.photo_img_view;
      ImageView photoImgView = ViewBindings.findChildViewById(rootView, id);
      if (photoImgView == null) {
        break missingId;
      }

      id = R.id.photoNumber;
      CircularView photoNumber = ViewBindings.findChildViewById(rootView, id);
      if (photoNumber == null) {
        break missingId;
      }

      id = R.id.photo_source;
      HtmlTextview photoSource = ViewBindings.findChildViewById(rootView, id);
      if (photoSource == null) {
        break missingId;
      }

      id = R.id.photoTitle;
      HtmlTextview photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainLayout.
      return new NewphotoVerticalListBinding((RelativeLayout) rootView, mainLayout, photoDesc,
          photoImgView, photoNumber, photoSource, photoTitle);
    }
    // Only reached by a break; the resource name identifies the missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
