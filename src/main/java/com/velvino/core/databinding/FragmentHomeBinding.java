/*
 * Declares the data-binding class for the fragment_home layout, exposing its TabLayout,
 * ViewPager2, RecyclerView and a nested no-internet binding, alongside four bindable variables.
 * The static inflate and bind methods delegate to ViewDataBinding with the fragment_home layout
 * ID. Overloads without a component fill in DataBindingUtil's default component. Getters read the
 * protected @Bindable fields, while every setter is abstract, so what setting a value triggers
 * depends on the concrete subclass.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.R;
import com.velvino.core.search.viewmodel.SearchFragmentViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Nested binding object for the no-internet part of this layout; its views are reached through
   * this field.
   */
  @NonNull
  public final NoInternetConnectionLayoutBinding layoutNoInternet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout slidingTab;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * These four bindable fields are what the getters return; writing them is left to the abstract
   * setters.
   */
  @Bindable
  protected FragmentManager mChildFragmentManager;

  @Bindable
  protected Lifecycle mLifecycle;

  @Bindable
  protected String mSearchText;

  @Bindable
  protected SearchFragmentViewModel mViewModel;

  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoInternetConnectionLayoutBinding layoutNoInternet, RecyclerView recyclerView,
      TabLayout slidingTab, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNoInternet = layoutNoInternet;
    this.recyclerView = recyclerView;
    this.slidingTab = slidingTab;
    this.viewPager = viewPager;
  }

  @Nullable
  public String getSearchText() {
    return mSearchText;
  }

  public abstract void setSearchText(@Nullable String searchText);

  @Nullable
  public SearchFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SearchFragmentViewModel viewModel);

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home, optionally into root, and returns the binding
    // created for that layout, typed here by the generic argument.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated fragment_home layout; the default component
   * is filled in.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for the layout ID and returns the general
    // ViewDataBinding type, hence the cast.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }

  @Nullable
  public FragmentManager getChildFragmentManager() {
    return mChildFragmentManager;
  }

  public abstract void setChildFragmentManager(@Nullable FragmentManager childFragmentManager);

  @Nullable
  public Lifecycle getLifecycle() {
    return mLifecycle;
  }

  public abstract void setLifecycle(@Nullable Lifecycle lifecycle);
}
