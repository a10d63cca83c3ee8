package com.velvino.core.football.ui.standings;

import com.velvino.core.football.ui.base.BasePresenter;
import com.velvino.core.football.ui.standings.pojo.StandingModel;

/**
 * Loads the standings of a series from its link (the "more" link of the home feed's standings
 * widget).
 */
public class StandingsPresenter<V extends StandingsContract.StandingView> extends BasePresenter<V> {

    public void onViewReady(String standingsUrl) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        fetch(standingsUrl, StandingModel.class, (view, data) -> {
            if (data == null) {
                view.onLoadFailed();
                return;
            }
            view.showLoading(false);
            view.bindList(data);
        });
    }
}
