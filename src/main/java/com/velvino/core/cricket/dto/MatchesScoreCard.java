package com.velvino.core.cricket.dto;

import java.util.ArrayList;

/**
 * The scorecard feed of one match: its innings in batting order. The commentary feed has the same
 * shape plus the balls of the asked innings (Commentary) and Nowbanned, set when the feed may not
 * be filtered ball by ball, which hides the filter chips.
 */
public class MatchesScoreCard {

    public ArrayList<InningsDTO> Innings;

    public ArrayList<CommentaryDTO> Commentary;

    public boolean Nowbanned;

    public ArrayList<InningsDTO> getMatchInnings() {
        return Innings;
    }
}
