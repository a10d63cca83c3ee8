/*
 * Fetches recommendations for a Taboola native unit and reports them through Volley's listener
 * pair. A null unit, a failed fetch, or a response with no placements goes to the error listener
 * wrapped in a VolleyError; otherwise the listener gets a single placement from the response.
 */
package com.velvino.core.ads.taboola;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taboola.android.tblnative.TBLNativeUnit;
import com.taboola.android.tblnative.TBLPlacement;
import com.taboola.android.tblnative.TBLRecommendationRequestCallback;
import com.taboola.android.tblnative.TBLRecommendationsResponse;

import java.util.Map;

/**
 * Fetches Taboola recommendations for a native unit and reports them Volley-style: the first
 * placement of the response to the listener, or an error when the fetch failed or came back empty.
 */
public class TaboolaConnectionManager {

    public void fetchTBRecommendations(TBLNativeUnit unit, final Response.Listener<TBLPlacement> listener,
                                       final Response.ErrorListener errorListener) {
        // A null unit is reported as an error right away, with no fetch.
        if (unit == null) {
            errorListener.onErrorResponse(new VolleyError("No Taboola unit"));
            return;
        }
        unit.fetchRecommendations(new TBLRecommendationRequestCallback() {
            @Override
            public void onRecommendationsFetched(TBLRecommendationsResponse response) {
                Map<String, TBLPlacement> placements = response != null ? response.getPlacementsMap() : null;
                // A null response and an empty placement map are both reported as errors rather
                // than as an empty success.
                if (placements == null || placements.isEmpty()) {
                    errorListener.onErrorResponse(new VolleyError("No Taboola placements"));
                    return;
                }
                // With several placements, the one passed on is whichever the map's iterator
                // yields first, so which one it is depends on the map returned.
                listener.onResponse(placements.values().iterator().next());
            }

            @Override
            public void onRecommendationsFailed(Throwable throwable) {
                errorListener.onErrorResponse(new VolleyError(throwable));
            }
        });
    }
}
