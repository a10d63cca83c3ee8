package com.velvino.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velvino.core.BR;
import com.velvino.core.R;
import com.velvino.core.search.model.SearchHistory;
import com.velvino.core.search.viewmodel.SearchFragmentViewModel;

/**
 * Binding of taboola_dfp_ads_in_photo_video_list. The layout uses none of its variables in an
 * expression (the ad managers fill the views), so the setters only store them and there is
 * nothing to apply on a rebind.
 */
public class TaboolaDfpAdsInPhotoVideoListBindingImpl extends TaboolaDfpAdsInPhotoVideoListBinding {
  public TaboolaDfpAdsInPhotoVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0, (RelativeLayout) root, root.findViewById(R.id.dfp_layout),
        root.findViewById(R.id.dfp_widget), root.findViewById(R.id.loader),
        root.findViewById(R.id.taboola_widget));
    this.adsHolder.setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.position == variableId) {
      setPosition((Integer) variable);
    } else if (BR.obj == variableId) {
      setObj((SearchHistory) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((SearchFragmentViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setPosition(int position) {
    this.mPosition = position;
  }

  @Override
  public void setObj(@Nullable SearchHistory obj) {
    this.mObj = obj;
  }

  @Override
  public void setViewModel(@Nullable SearchFragmentViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No binding expressions in this layout.
  }
}
