package com.velvino.core.cricket.dto;

import java.util.ArrayList;

/**
 * One innings of the scorecard feed. Battingteam is the id of the side batting; Total, Wickets,
 * Overs and Extras make its summary row. Field names follow the feed's keys.
 */
public class InningsDTO extends BaseDataClass {

    public String Battingteam;

    public String Total;

    public String Wickets;

    public String Overs;

    public String Extras;

    public ArrayList<Batsman> Batsmen = new ArrayList<>();

    public ArrayList<Bowler> Bowlers = new ArrayList<>();

    public ArrayList<FallOfWicket> FallofWickets = new ArrayList<>();

    /** "245/6 (50 ov)"; the wickets part is left out when all ten are down or none is known. */
    public String getScoreText() {
        String score = (Total == null ? "0" : Total);
        if (Wickets != null && !Wickets.isEmpty() && !"10".equals(Wickets)) {
            score += "/" + Wickets;
        }
        return Overs == null || Overs.isEmpty() ? score : score + " (" + Overs + " ov)";
    }

    /** A batting row: runs, balls, boundaries and strike rate; Howout is empty while not out. */
    public static class Batsman extends BaseDataClass {
        public String Name, Runs, Balls, Fours, Sixes, Strikerate, Howout;

        public Batsman() {
            super(TYPE_BATSMAN, null);
        }
    }

    /** A bowling row: overs, maidens, runs given, wickets and economy rate. */
    public static class Bowler extends BaseDataClass {
        public String Name, Overs, Maidens, Runs, Wickets, Economyrate;

        public Bowler() {
            super(TYPE_BOWLER, null);
        }
    }

    /** A fall of wicket: the batsman out, the team score then and the over it fell in. */
    public static class FallOfWicket extends BaseDataClass {
        public String Name, Score, Overs;

        public FallOfWicket() {
            super(TYPE_WICKET, null);
        }
    }
}
