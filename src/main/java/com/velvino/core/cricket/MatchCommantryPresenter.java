package com.velvino.core.cricket;

import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.dto.CommentaryDTO;
import com.velvino.core.cricket.dto.MatchesScoreCard;
import com.velvino.core.utils.UrlUtils;

import java.util.ArrayList;

/**
 * Loads the ball-by-ball commentary of one innings from the "cricket_commentary" custom API, whose
 * url names the match as "@matchid" and the innings (1 = first) as "@inning"; an innings below 1
 * leaves "@inning" empty, which asks for the latest one. The last feed is kept so a filter change
 * needs no download.
 */
public class MatchCommantryPresenter extends CricketPresenter<MatchCommantryContract.MatchCommantryView> {

    static final String COMMENTARY_API = "cricket_commentary";

    private MatchItemModel mMatch;
    private int mInnings;
    private int mFilterCode;
    private MatchesScoreCard mCommentary;

    public void getSelectedMatchAndCommantryData(MatchItemModel selectedMatch, int innings) {
        if (mView == null || selectedMatch == null) {
            return;
        }
        mMatch = selectedMatch;
        mInnings = innings;
        mView.showProgress(true);
        loadCommentary();
    }

    private void loadCommentary() {
        String url = UrlUtils.getFinalUrl(new String[]{"@matchid", "@inning"},
                new String[]{mMatch.match_id, mInnings > 0 ? String.valueOf(mInnings) : ""},
                ConfigManager.getInstance().getCustomApiUrl(COMMENTARY_API));
        fetch(url, MatchesScoreCard.class, data -> {
            mView.showProgress(false);
            if (data == null) {
                mView.showError(errorMessage());
                return;
            }
            mCommentary = data;
            showFiltered();
        });
    }

    /** Filter codes: 0 all, 1 fours, 2 sixes, 3 wickets, 4 wides, 5 no balls. */
    public void filterOnCommentary(int filterCode) {
        mFilterCode = filterCode;
        if (mView != null && mCommentary != null) {
            showFiltered();
        }
    }

    private void showFiltered() {
        ArrayList<CommentaryDTO> balls = new ArrayList<>();
        if (mCommentary.Commentary != null) {
            for (CommentaryDTO ball : mCommentary.Commentary) {
                if (ball != null && ball.matchesFilter(mFilterCode)) {
                    balls.add(ball);
                }
            }
        }
        mView.updateDataOnUI(balls, mCommentary, mCommentary.Nowbanned);
    }

    /** Loads the given innings again after AUTO_REFRESH_MS, and keeps doing so while live. */
    public void autoRefreshScore(final int innings) {
        if (mMatch == null) {
            return;
        }
        scheduleRefresh(() -> {
            mInnings = innings;
            loadCommentary();
            autoRefreshScore(innings);
        });
    }
}
