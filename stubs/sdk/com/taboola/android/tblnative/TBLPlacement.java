// Stand-in for the Taboola Android SDK: the items of one placement.
package com.taboola.android.tblnative;

import java.util.ArrayList;
import java.util.List;

public class TBLPlacement {
    private final List<TBLRecommendationItem> items = new ArrayList<>();

    public List<TBLRecommendationItem> getItems() {
        return items;
    }
}
