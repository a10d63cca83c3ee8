package com.velvino.core.football.ui.home.pojo;

import com.velvino.core.others.Sublist;

import java.util.List;

/**
 * The live matches feed of a league (the schedule API asked with state 1).
 */
public class LiveMatchModel {

    private List<Sublist> matches;

    public List<Sublist> getMatches() {
        return matches;
    }
}
