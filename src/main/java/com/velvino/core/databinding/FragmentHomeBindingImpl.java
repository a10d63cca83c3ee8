/*
 * Keeps the search page's bound views in step with four variables through a dirty bit mask. Each
 * setter stores its value, sets its bit, notifies listeners and requests a rebind. executeBindings
 * takes and clears the mask; if any bit was set, it hands the whole binding to bindSearchPage and
 * then binds the included loader. The view model is also registered as observed field 0, so a
 * change it reports sets its bit the same way.
 */
package com.velvino.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.velvino.core.BR;
import com.velvino.core.R;
import com.velvino.core.search.viewmodel.SearchFragmentViewModel;

/**
 * Binding of fragment_home (the search page). Its four variables are applied together by
 * SearchFragmentViewModel.bindSearchPage; the view model is observed, so its notifyChange rebinds.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  /**
   * One bit per variable; invalidateAll sets all four, giving a mask of 0xF.
   */
  private static final long DIRTY_VIEW_MODEL = 0x1L;
  private static final long DIRTY_SEARCH_TEXT = 0x2L;
  private static final long DIRTY_CHILD_FRAGMENT_MANAGER = 0x4L;
  private static final long DIRTY_LIFECYCLE = 0x8L;

  /** The included horizontal_loader; it has no id, so it has no public field. */
  @NonNull
  private final HorizontalLoaderBinding mboundView01;

  private long mDirtyFlags;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 1 is the number of observable local fields, matching the single view model slot used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 1,
        NoInternetConnectionLayoutBinding.bind(root.findViewById(R.id.layout_no_internet)),
        root.findViewById(R.id.recycler_view), root.findViewById(R.id.sliding_tab),
        root.findViewById(R.id.view_pager));
    mboundView01 = DataBindingUtil.bind(root.findViewById(R.id.horizontal_loader),
        bindingComponent);
    setContainedBinding(mboundView01);
    root.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass runs a full bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = DIRTY_VIEW_MODEL | DIRTY_SEARCH_TEXT | DIRTY_CHILD_FRAGMENT_MANAGER
          | DIRTY_LIFECYCLE;
    }
    // The included loader keeps its own flags, so it is invalidated separately.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return mboundView01.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((SearchFragmentViewModel) variable);
    } else if (BR.searchText == variableId) {
      setSearchText((String) variable);
    } else if (BR.childFragmentManager == variableId) {
      setChildFragmentManager((FragmentManager) variable);
    } else if (BR.lifecycle == variableId) {
      setLifecycle((Lifecycle) variable);
    } else {
      // Unknown ids return false so the caller can tell this layout has no such variable.
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable SearchFragmentViewModel viewModel) {
    // Moves observation of field 0 to the new view model.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    markDirty(DIRTY_VIEW_MODEL, BR.viewModel);
  }

  @Override
  public void setSearchText(@Nullable String searchText) {
    this.mSearchText = searchText;
    markDirty(DIRTY_SEARCH_TEXT, BR.searchText);
  }

  @Override
  public void setChildFragmentManager(@Nullable FragmentManager childFragmentManager) {
    this.mChildFragmentManager = childFragmentManager;
    markDirty(DIRTY_CHILD_FRAGMENT_MANAGER, BR.childFragmentManager);
  }

  @Override
  public void setLifecycle(@Nullable Lifecycle lifecycle) {
    this.mLifecycle = lifecycle;
    markDirty(DIRTY_LIFECYCLE, BR.lifecycle);
  }

  private void markDirty(long flag, int brId) {
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    notifyPropertyChanged(brId);
    requestRebind();
  }

  /** Local field 0 is the view model: any change it reports rebinds the page. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= DIRTY_VIEW_MODEL;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and then zeroing under the lock means a setter that runs during binding sets a
      // fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      // Any set bit, even searchText alone, reapplies all four variables at once.
      SearchFragmentViewModel.bindSearchPage(this);
    }
    executeBindingsOn(mboundView01);
  }
}
