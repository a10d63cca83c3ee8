package com.velvino.core;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvino.core.databinding.FragmentHomeBindingImpl;
import com.velvino.core.databinding.HorizontalLoaderBindingImpl;
import com.velvino.core.databinding.TaboolaDfpAdsInPhotoVideoListBindingImpl;

/**
 * Maps the app's data-binding layouts to their binding classes. A layout's root carries the tag
 * "layout/<name>_0"; a root without that tag is refused, so a stray layout of the same name in
 * another configuration fails loudly instead of binding the wrong views.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] BR_NAMES = {"_all", "childFragmentManager", "lifecycle", "obj",
      "position", "searchText", "showLoader", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.fragment_home) {
      checkTag(tag, "fragment_home");
      return new FragmentHomeBindingImpl(component, view);
    } else if (layoutId == R.layout.horizontal_loader) {
      checkTag(tag, "horizontal_loader");
      return new HorizontalLoaderBindingImpl(component, view);
    } else if (layoutId == R.layout.taboola_dfp_ads_in_photo_video_list) {
      checkTag(tag, "taboola_dfp_ads_in_photo_video_list");
      return new TaboolaDfpAdsInPhotoVideoListBindingImpl(component, view);
    }
    return null;
  }

  private static void checkTag(Object tag, String layout) {
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!("layout/" + layout + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }
  }

  /** No layout here has a merge root, so there are never several root views to bind. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_home_0":
        return R.layout.fragment_home;
      case "layout/horizontal_loader_0":
        return R.layout.horizontal_loader;
      case "layout/taboola_dfp_ads_in_photo_video_list_0":
        return R.layout.taboola_dfp_ads_in_photo_video_list;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
