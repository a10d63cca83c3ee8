package com.velvino.core.cricket.dto;

/**
 * One ball of the commentary feed: the over ("12.3"), the runs it gave, the text, and Event, the
 * feed's code for what happened ("4", "6", "W", "wd", "nb"; empty for an ordinary ball).
 */
public class CommentaryDTO {

    public String Over;

    public String Runs;

    public String Commentary;

    public String Event;

    /**
     * Whether this ball passes a commentary filter: 0 all, 1 fours, 2 sixes, 3 wickets, 4 wides,
     * 5 no balls.
     */
    public boolean matchesFilter(int filterCode) {
        switch (filterCode) {
            case 1:
                return "4".equals(Event);
            case 2:
                return "6".equals(Event);
            case 3:
                return "W".equalsIgnoreCase(Event);
            case 4:
                return "wd".equalsIgnoreCase(Event);
            case 5:
                return "nb".equalsIgnoreCase(Event);
            default:
                return true;
        }
    }
}
