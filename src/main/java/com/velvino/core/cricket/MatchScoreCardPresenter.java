/*
 * Fetches the scorecard for a selected match and reports it to the view. Selecting a match stores
 * it, shows progress and starts the request. The fetch callback hides progress, then shows an
 * error for a null reply or one without innings, or else passes the match and scorecard on.
 * Auto-refresh schedules that same load again and does nothing before a match is selected.
 */
package com.velvino.core.cricket;

import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.dto.MatchesScoreCard;
import com.velvino.core.utils.UrlUtils;

/**
 * Loads the scorecard of the selected match from the "cricket_scorecard" custom API, whose url
 * names the match as "@matchid".
 */
public class MatchScoreCardPresenter extends CricketPresenter<MatchScoreCardContract.MatchScoreCardView> {

    static final String SCORECARD_API = "cricket_scorecard";

    private MatchItemModel mMatch;

    public void getSelectedMatchAndScoreCardData(MatchItemModel selectedMatch) {
        if (mView == null || selectedMatch == null) {
            return;
        }
        mMatch = selectedMatch;
        mView.showProgress(true);
        loadScoreCard();
    }

    private void loadScoreCard() {
        // Captured so the reply is shown with the match it was requested for, even if a new
        // selection changes mMatch meanwhile.
        final MatchItemModel match = mMatch;
        String url = UrlUtils.getFinalUrl(new String[]{"@matchid"}, new String[]{match.match_id},
                ConfigManager.getInstance().getCustomApiUrl(SCORECARD_API));
        fetch(url, MatchesScoreCard.class, data -> {
            mView.showProgress(false);
            if (data == null || data.getMatchInnings() == null) {
                mView.showError(errorMessage());
                return;
            }
            mView.updateDataOnUI(match, data);
        });
    }

    /** Loads the same match again after AUTO_REFRESH_MS; the screen calls it for live matches. */
    public void autoRefreshScore() {
        if (mMatch != null) {
            scheduleRefresh(this::loadScoreCard);
        }
    }

    public void checkForMatchDelayData() {
        if (mView != null) {
            String[] texts = matchDelayTexts();
            mView.onMatchDelayDataAvailable(!texts[0].isEmpty(), texts[0], !texts[1].isEmpty(), texts[1]);
        }
    }
}
