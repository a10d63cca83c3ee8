/*
 * Maps the showLoader variable onto the progress bar's visibility with one dirty bit.
 * setShowLoader stores the value and sets the bit, and executeBindings clears it and applies
 * VISIBLE or GONE.
 */
package com.velvino.core.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velvino.core.BR;

/** Binding of horizontal_loader, whose root is the loader itself: showLoader shows or hides it. */
public class HorizontalLoaderBindingImpl extends HorizontalLoaderBinding {
  private long mDirtyFlags;

  public HorizontalLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The root view is cast to ProgressBar and is itself horizontalLoader; the 0 means there are
    // no observable fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0, (ProgressBar) root);
    this.horizontalLoader.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.showLoader == variableId) {
      // Unboxes the Boolean, so the variable must be non-null.
      setShowLoader((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setShowLoader(boolean showLoader) {
    this.mShowLoader = showLoader;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showLoader);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      // Uses GONE rather than INVISIBLE, so a hidden loader takes no layout space.
      horizontalLoader.setVisibility(mShowLoader ? View.VISIBLE : View.GONE);
    }
  }
}
