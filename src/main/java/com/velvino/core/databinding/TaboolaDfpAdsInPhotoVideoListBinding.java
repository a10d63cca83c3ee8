/*
 * Declares the data-binding contract for the taboola_dfp_ads_in_photo_video_list layout. It has
 * five view references (an ad holder, a LinearLayout and a FrameLayout for ad content, a loader
 * and a TBLClassicUnit) and three bindable variables: a position, a SearchHistory item and a
 * SearchFragmentViewModel. The setters are abstract, so a concrete subclass supplies them. The
 * getters read back the protected fields. Every inflate and bind overload routes into
 * ViewDataBinding's helpers with this layout's ID, using DataBindingUtil's default component
 * unless one is passed explicitly.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvino.core.R;
import com.velvino.core.search.model.SearchHistory;
import com.velvino.core.search.viewmodel.SearchFragmentViewModel;
import com.taboola.android.TBLClassicUnit;

public abstract class TaboolaDfpAdsInPhotoVideoListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adsHolder;

  @NonNull
  public final LinearLayout dfpLayout;

  @NonNull
  public final FrameLayout dfpWidget;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TBLClassicUnit taboolaWidget;

  /**
   * An int field, so it reads 0 until setPosition stores a value.
   */
  @Bindable
  protected int mPosition;

  /**
   * Null until setObj stores a value, which is why getObj is marked nullable.
   */
  @Bindable
  protected SearchHistory mObj;

  @Bindable
  protected SearchFragmentViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount are handed to ViewDataBinding unchanged. The
   * view arguments are stored as given, without checks.
   */
  public TaboolaDfpAdsInPhotoVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout adsHolder, LinearLayout dfpLayout, FrameLayout dfpWidget,
      ProgressBar loader, TBLClassicUnit taboolaWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsHolder = adsHolder;
    this.dfpLayout = dfpLayout;
    this.dfpWidget = dfpWidget;
    this.loader = loader;
    this.taboolaWidget = taboolaWidget;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setObj(@Nullable SearchHistory obj);

  @Nullable
  public SearchHistory getObj() {
    return mObj;
  }

  public abstract void setViewModel(@Nullable SearchFragmentViewModel viewModel);

  @Nullable
  public SearchFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies the default component so callers need not pass one. The result is inflated with no
   * parent and left detached.
   */
  @NonNull
  public static TaboolaDfpAdsInPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaboolaDfpAdsInPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the root comes back unattached, using whatever
    // component the caller gave.
    return ViewDataBinding.<TaboolaDfpAdsInPhotoVideoListBinding>inflateInternal(inflater, R.layout.taboola_dfp_ads_in_photo_video_list, null, false, component);
  }

  @NonNull
  public static TaboolaDfpAdsInPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in. root and attachToRoot
    // are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaboolaDfpAdsInPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaboolaDfpAdsInPhotoVideoListBinding>inflateInternal(inflater, R.layout.taboola_dfp_ads_in_photo_video_list, root, attachToRoot, component);
  }

  /**
   * Delegates with the default component. The layout ID passed further on tells ViewDataBinding
   * which layout the view belongs to, and the result is cast to this type.
   */
  public static TaboolaDfpAdsInPhotoVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaboolaDfpAdsInPhotoVideoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TaboolaDfpAdsInPhotoVideoListBinding)bind(component, view, R.layout.taboola_dfp_ads_in_photo_video_list);
  }
}
