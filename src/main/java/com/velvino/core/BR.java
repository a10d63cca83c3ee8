package com.velvino.core;

/** Ids of the bound variables of the app's data-binding layouts; 0 stands for every property. */
public class BR {
  public static final int _all = 0;

  public static final int childFragmentManager = 1;

  public static final int lifecycle = 2;

  public static final int obj = 3;

  public static final int position = 4;

  public static final int searchText = 5;

  public static final int showLoader = 6;

  public static final int viewModel = 7;
}
