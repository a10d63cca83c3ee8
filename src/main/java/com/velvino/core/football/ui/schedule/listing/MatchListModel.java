package com.velvino.core.football.ui.schedule.listing;

import com.velvino.core.others.Sublist;

import java.util.List;

/**
 * The match schedule feed of a league for a date range.
 */
public class MatchListModel {

    private List<Sublist> matches;

    public List<Sublist> getMatches() {
        return matches;
    }
}
