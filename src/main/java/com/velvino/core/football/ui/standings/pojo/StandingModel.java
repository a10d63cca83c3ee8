package com.velvino.core.football.ui.standings.pojo;

import java.util.List;

/**
 * The standings feed of a series: its groups (one for a league), each a table of teams.
 */
public class StandingModel {

    private Standings standings;

    public Standings getStandings() {
        return standings;
    }

    public static class Standings {
        private List<Group> groups;

        public List<Group> getGroups() {
            return groups;
        }
    }

    public static class Group {
        public String name;
        public List<Team> teams;
    }

    /** One table line: position, matches played, won, drawn, lost and points. */
    public static class Team {
        public String position, name, played, won, drawn, lost, points;
    }
}
