package com.velvino.core.others;

import java.io.Serializable;

/** One match entry of a football list; passed whole to the match screens as an intent extra. */
public class Sublist implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameId;
    private String eventState;
    private String seriesName;
    private String homeTeam;
    private String awayTeam;
    private String homeScore;
    private String awayScore;
    /** Status text of the feed, e.g. "45'" while live or "FT" at the end. */
    private String matchStatus;
    private String startDate;

    public String getGameId() {
        return gameId;
    }

    /** Match state: "L" live, "U" upcoming, any other value a finished match. */
    public String getEventState() {
        return eventState;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getStartDate() {
        return startDate;
    }
}
