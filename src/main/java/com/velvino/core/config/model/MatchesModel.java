package com.velvino.core.config.model;

import java.util.ArrayList;

/**
 * The matches feed: the list of matches a section's match url returns.
 */
public class MatchesModel {

    private ArrayList<MatchItemModel> matches;

    public ArrayList<MatchItemModel> getMatches() {
        return matches;
    }
}
