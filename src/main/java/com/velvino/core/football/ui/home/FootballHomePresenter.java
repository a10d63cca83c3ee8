package com.velvino.core.football.ui.home;

import com.velvino.core.football.ui.base.BasePresenter;
import com.velvino.core.football.ui.home.pojo.HomePojo;
import com.velvino.core.football.ui.home.pojo.LiveMatchModel;
import com.velvino.core.football.ui.home.pojo.Result;

/**
 * Loads the football home feed (the section url) and the live matches of its league (the
 * schedule API, placeholders filled by the screen).
 */
public class FootballHomePresenter<V extends FootballHomeContract.MatchListingView> extends BasePresenter<V> {

    public void onViewReady(String homeUrl) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        fetch(homeUrl, HomePojo.class, (view, data) -> {
            if (data == null) {
                view.onLoadFailed();
                return;
            }
            view.showLoading(false);
            // The screen's binding reads the first widget, so an empty feed is not bound.
            if (data.getResults() != null && !data.getResults().isEmpty()) {
                view.bindMatchesToUi(data);
            }
        });
    }

    /** One poll of the live feed; a failed poll is skipped, the next one follows anyway. */
    public void getLiveUpdateData(String liveUrl) {
        fetch(liveUrl, LiveMatchModel.class, (view, data) -> {
            if (data != null && data.getMatches() != null) {
                view.bindLiveUpdates(data);
            }
        });
    }

    /** "See All" of a widget row. */
    public void onSeeAllClicked(Result result) {
        if (getView() != null) {
            getView().navigateToMatchListing(result);
        }
    }
}
