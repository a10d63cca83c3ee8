/*
 * Wraps a layout whose root is itself a NativeAdView. No children are looked up: bind checks the
 * root for null, casts it, and stores the same object both as the private root and as
 * nativeContentAdView.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvino.core.R;

public final class NativeContnetDfpAdBinding implements ViewBinding {
  @NonNull
  private final com.google.android.gms.ads.nativead.NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeContentAdView;

  public NativeContnetDfpAdBinding(@NonNull com.google.android.gms.ads.nativead.NativeAdView rootView,
      @NonNull NativeAdView nativeContentAdView) {
    this.rootView = rootView;
    this.nativeContentAdView = nativeContentAdView;
  }

  @Override
  @NonNull
  public com.google.android.gms.ads.nativead.NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeContnetDfpAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeContnetDfpAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_contnet_dfp_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeContnetDfpAdBinding bind(@NonNull View rootView) {
    // With no child lookups to run, this null check is the only validation before the cast, so a
    // null root fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NativeAdView.
    NativeAdView nativeContentAdView = (NativeAdView) rootView;

    return new NativeContnetDfpAdBinding((NativeAdView) rootView, nativeContentAdView);
  }
}
