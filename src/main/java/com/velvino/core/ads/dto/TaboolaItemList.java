package com.velvino.core.ads.dto;

import com.taboola.android.tblnative.TBLRecommendationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of Taboola recommendations handed to TaboolaDFPAdsManager.NewsListAdListener.
 */
public class TaboolaItemList {

    public List<TBLRecommendationItem> items = new ArrayList<>();
}
