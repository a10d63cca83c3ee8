package com.velvino.core.football.ui.home;

import com.velvino.core.football.ui.home.pojo.HomePojo;
import com.velvino.core.football.ui.home.pojo.LiveMatchModel;
import com.velvino.core.football.ui.home.pojo.Result;
import com.velvino.core.others.Sublist;

/**
 * The football home screen as its presenter sees it.
 */
public interface FootballHomeContract {

    interface MatchListingView {

        void showLoading(boolean show);

        void onLoadFailed();

        void bindMatchesToUi(HomePojo responseGroup);

        void bindLiveUpdates(LiveMatchModel home);

        void navigateToMatchDetails(Sublist sublist);

        /** "See All" of a widget. */
        void navigateToMatchListing(Result result);
    }
}
