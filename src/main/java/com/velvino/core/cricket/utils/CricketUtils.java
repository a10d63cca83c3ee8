package com.velvino.core.cricket.utils;

/**
 * Text helpers of the cricket screens.
 */
public final class CricketUtils {

    private CricketUtils() {
    }

    /**
     * Appends the English ordinal suffix to a number given as text: "1" gives "1st", "2" "2nd",
     * "3" "3rd", "4" and "11" to "13" give "...th". Text that is not a number comes back as it is.
     */
    public static String getAppendedStringWithNumbersForOvers(String number) {
        int value;
        try {
            value = Integer.parseInt(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
        int lastTwo = value % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return value + "th";
        }
        switch (value % 10) {
            case 1:
                return value + "st";
            case 2:
                return value + "nd";
            case 3:
                return value + "rd";
            default:
                return value + "th";
        }
    }
}
