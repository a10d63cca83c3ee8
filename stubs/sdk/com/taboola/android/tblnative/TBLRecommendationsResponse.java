// Stand-in for the Taboola Android SDK: fetched recommendations by placement name.
package com.taboola.android.tblnative;

import java.util.LinkedHashMap;
import java.util.Map;

public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placements = new LinkedHashMap<>();

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placements;
    }
}
