package com.velvino.core.football.ui.schedule.listing;

import com.velvino.core.others.Sublist;

/**
 * The match schedule list as its presenter sees it.
 */
public interface FootballMatchListingContract {

    interface MatchScheduleView {

        void showLoading(boolean show);

        void onLoadFailed();

        void bindList(MatchListModel modelList);

        /** Shows the no-internet layout instead of the list. */
        void hideContainerLayout();

        void hideNoInternetLayout();

        void navigateToMatchDetails(Sublist sublist);
    }
}
