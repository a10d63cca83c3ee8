/*
 * Declares what the scorecard presenter calls on its screen: progress, errors, the loaded match
 * with its scorecard, and the delay and disclaimer notices.
 */
package com.velvino.core.cricket;

import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.dto.MatchesScoreCard;

/**
 * The full scorecard screen as its presenter sees it.
 */
public interface MatchScoreCardContract {

    interface MatchScoreCardView {

        void showError(String error);

        void showProgress(boolean show);

        void updateDataOnUI(MatchItemModel selectedMatchData, MatchesScoreCard data);

        /**
         * Each flag is true only when its text is non-empty.
         */
        void onMatchDelayDataAvailable(boolean hasDelayedMessage, String delayedMessage,
                                       boolean hasDisclaimerMessage, String disclaimerMessage);
    }
}
