/*
 * Data-binding base for the horizontal_loader layout, exposing one ProgressBar and a bindable
 * showLoader flag. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with a binding component, using the default one when none is given. The
 * class is abstract, so any returned instance is a subclass, and that subclass implements
 * setShowLoader.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvino.core.R;

public abstract class HorizontalLoaderBinding extends ViewDataBinding {
  @Bindable
  protected boolean mShowLoader;

  @NonNull
  public final ProgressBar horizontalLoader;

  public HorizontalLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar horizontalLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLoader = horizontalLoader;
  }

  public abstract void setShowLoader(boolean showLoader);

  public boolean getShowLoader() {
    return mShowLoader;
  }

  @NonNull
  public static HorizontalLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated component overload with the default component, so the view is
    // inflated with no parent and left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID passed here is how inflateInternal selects and builds the matching binding for
    // horizontal_loader.
    return ViewDataBinding.<HorizontalLoaderBinding>inflateInternal(inflater, R.layout.horizontal_loader, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HorizontalLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HorizontalLoaderBinding>inflateInternal(inflater, R.layout.horizontal_loader, null, false, component);
  }

  public static HorizontalLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind choosing the binding from the horizontal_loader
    // layout ID given here.
    return (HorizontalLoaderBinding)bind(component, view, R.layout.horizontal_loader);
  }
}
