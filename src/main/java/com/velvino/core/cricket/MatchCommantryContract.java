package com.velvino.core.cricket;

import com.velvino.core.cricket.dto.CommentaryDTO;
import com.velvino.core.cricket.dto.MatchesScoreCard;

import java.util.ArrayList;

/**
 * The commentary screen as its presenter sees it.
 */
public interface MatchCommantryContract {

    interface MatchCommantryView {

        /**
         * The balls that pass the current filter, the feed they came from, and whether the feed
         * forbids filtering (the filter chips are then hidden).
         */
        void updateDataOnUI(ArrayList<CommentaryDTO> comments, MatchesScoreCard matchScoreCard, boolean isNowBanned);

        void showProgress(boolean isCommentaryTabSelected);

        void showError(String error);
    }
}
