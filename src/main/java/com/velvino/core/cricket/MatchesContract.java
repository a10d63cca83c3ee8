package com.velvino.core.cricket;

import android.content.Intent;

import com.velvino.core.config.model.MatchItemModel;

import java.util.ArrayList;

/**
 * The match list screen as its presenter sees it.
 */
public interface MatchesContract {

    interface MatchesView {

        void showError(String errorMsg);

        /** The feed holds no match. */
        void showNoMatchMsg();

        void showProgress(boolean shouldShow);

        void updateMatchDataUI(ArrayList<MatchItemModel> matchItemList);

        void navigateToMatchDetails(MatchItemModel selectedMatchData);

        void onMatchDelayDataAvailable(boolean shouldShow, String delayMessage, boolean isNeedToShowDisclaimer, String disclaimerMessage);

        /** Opens the calendar with a reminder for an upcoming match. */
        void setClanderAlarm(Intent intent);
    }
}
