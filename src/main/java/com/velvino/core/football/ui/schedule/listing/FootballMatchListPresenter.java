package com.velvino.core.football.ui.schedule.listing;

import com.velvino.core.football.ui.base.BasePresenter;

/**
 * Loads the matches of the schedule url the screen built (league and date range filled in).
 */
public class FootballMatchListPresenter<V extends FootballMatchListingContract.MatchScheduleView> extends BasePresenter<V> {

    public void onViewReady(String scheduleUrl) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        fetch(scheduleUrl, MatchListModel.class, (view, data) -> {
            if (data == null) {
                view.onLoadFailed();
                return;
            }
            view.showLoading(false);
            view.bindList(data);
        });
    }
}
