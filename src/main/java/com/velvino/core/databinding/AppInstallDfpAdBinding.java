/*
 * Wraps a native ad layout whose root is itself a NativeAdView, so there are no child lookups:
 * bind only checks the root and casts it. inflate builds the tree and passes it straight to bind.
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

/**
 * A view binding class for the layout file app_install_dfp_ad.xml.
 * This class provides a more type-safe way of accessing views in the layout file.
 */
public final class AppInstallDfpAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * The same object as rootView; both are set from the one cast in bind.
   */
  @NonNull
  public final NativeAdView nativeContentAdView;

  public AppInstallDfpAdBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAdView nativeContentAdView) {
    this.rootView = rootView;
    this.nativeContentAdView = nativeContentAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInstallDfpAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInstallDfpAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_install_dfp_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInstallDfpAdBinding bind(@NonNull View rootView) {
    // An explicit null check, since no child lookup exists to fail first; the message is simply
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a NativeAdView.
    NativeAdView nativeContentAdView = (NativeAdView) rootView;

    return new AppInstallDfpAdBinding((NativeAdView) rootView, nativeContentAdView);
  }
}
