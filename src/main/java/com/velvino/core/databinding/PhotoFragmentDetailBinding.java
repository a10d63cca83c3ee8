/*
 * Wraps the photo_fragment_detail layout so callers reach its ViewPager through a field instead of
 * a lookup. inflate creates the tree and passes its root to bind. bind finds the pager among the
 * root's descendants, casts the root to RelativeLayout and returns a holder whose fields cannot be
 * reassigned.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velvino.core.R;

public final class PhotoFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager photoGalleryPager;

  public PhotoFragmentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager photoGalleryPager) {
    this.rootView = rootView;
    this.photoGalleryPager = photoGalleryPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached even when a parent is given; the parent only supplies layout
    // params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.photo_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFragmentDetailBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its id.
    int id;
    missingId: {
      // The pager is the only required child, so this is the only id the error path below can
      // report.
      id = R.id.photo_gallery_pager;
      ViewPager photoGalleryPager = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryPager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with ClassCastException, even
      // though the pager was found.
      return new PhotoFragmentDetailBinding((RelativeLayout) rootView, photoGalleryPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
