package com.velvino.core.football.ui.standings;

import com.velvino.core.football.ui.standings.pojo.StandingModel;

/**
 * The standings screen as its presenter sees it.
 */
public interface StandingsContract {

    interface StandingView {

        void showLoading(boolean show);

        void onLoadFailed();

        void bindList(StandingModel standingModel);
    }
}
