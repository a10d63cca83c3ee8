/*
 * Date and time helpers for feed timestamps. They parse publication dates, convert them to
 * SQLite-style strings, build relative "ago" labels and format video durations. date4Sql(String),
 * getLastUpdatedTime and getUpdatedTime go through parseDate, which tries the pubDateFormats
 * patterns in order. TIMEZONE_OFFSET is computed once, when the class loads.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvino.core.R;
import com.velvino.core.constants.ApplicationConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils implements ApplicationConstants.DateKeys {

    private static final String TAG = LogUtils.makeLogTag(TimeUtils.class);
    public static final TimeZone TIMEZONE_IST = TimeZone.getTimeZone("Asia/Calcutta");
    public static final SimpleDateFormat sqliteDateFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Milliseconds to add to device-local time to reach IST. A device on UTC gets 19,800,000 (5 h
     * 30 min).
     */
    public static final long TIMEZONE_OFFSET = TimeUtils.getZoneOffsetDifference(TIMEZONE_IST);
    private static final String TIME_FORMAT = "HH:mm";
    /**
     * Tried in this order by parseDate and getSearchNewsDate, and the first pattern that parses
     * wins.
     */
    private static final String[] pubDateFormats = new String[]{
            "EEE, dd MMM yy HH:mm:ss Z", "MMMMM d, y h:m a"
    };

    /**
     * Index 0 is January.
     */
    static public String[] MONTHS_ARRAY = {
            "JAN", "FEB", "MAR", "APR", "MAY", "JUN",
            "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    static public String[] MONTHS_ARRAY_CAP = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Both offsets are taken at the current instant, so a daylight-saving shift in either zone
     * shows up in the difference.
     */
    public static long getZoneOffsetDifference(final TimeZone targetTimeZone) {
        final TimeZone localTimeZone = Calendar.getInstance().getTimeZone();
        return targetTimeZone.getOffset(Calendar.getInstance().getTimeInMillis()) -
                localTimeZone.getOffset(Calendar.getInstance().getTimeInMillis());

    }

    public static String date4Sql(final String date) {
        // Null or empty input returns "" without parsing. Input matching no pattern also ends as
        // "" via parseDate.
        if (TextUtils.isEmpty(date))
            return "";

        return parseDate(date, pubDateFormats, sqliteDateFormat.toPattern());
    }

    public static String date4Sql(final Date date) {
        return sqliteDateFormat.format(date);
    }

    /**
     * Return Current Date in "yyyy-MM-dd" format
     *
     * @return date
     */
    public static String getCurrentDate() {
        // Formatted in the device's default time zone.
        long milliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = sdf.format(milliseconds);
        return date;
    }

    public static int getCurrentHour() {
        long milliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        Calendar calendar = Calendar.getInstance();
        // Hour 0–23 in the device's default time zone.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static Date getDate(String sdate) {
        DateFormat df = new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss Z", Locale.US);
        Date date = null;
        try {
            // On a mismatch the stack trace is printed and null is returned, so callers must check
            // for null.
            date = df.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getRelativeTime(final Context context, final long time) {

        final Calendar cal = Calendar.getInstance();
        final long now = cal.getTimeInMillis();
        String relativeTime;
        long diff = now - time;
        long num;
        // Units are checked largest first with integer division, and a smaller unit is reached
        // only when the larger count is 0. For example, 90 minutes gives 0 days and 1 hour, so the
        // one-hour label. Anything under two minutes, including future times, gets the one-minute
        // label.
        if ((num = (diff / 86400000L)) > 1) {
            relativeTime = num + " " + context.getString(R.string.days_ago);
        } else if (num == 1) {
            relativeTime = context.getString(R.string.one_day_ago);
        } else if ((num = (diff / 3600000L)) > 1) {
            relativeTime = num + " " + context.getString(R.string.hours_ago);
        } else if (num == 1) {
            relativeTime = context.getString(R.string.one_hour_ago);
        } else if ((num = diff / 60000L) > 1) {
            relativeTime = num + " " + context.getString(R.string.minutes_ago);
        } else {
            relativeTime = context.getString(R.string.one_minute_ago);
        }
        return relativeTime;
    }

    public static String getRelativeTimeForWidget(final Context context, final long time) {
        Calendar cal = Calendar.getInstance();
        final long now = cal.getTimeInMillis();
        String relativeTime = "";
        long diff = now - time;
        long num;
        // Only the last two hours get a label. A day or older, or two hours up to a day, yields
        // "". For example, 45 minutes gives "45 " plus the minutes string.
        if ((num = (diff / 86400000L)) > 0) {
            // a day or older: no label

        } else if ((num = (diff / 3600000L)) > 1) {
            // more than an hour old: no label

        } else if (num == 1) {
            relativeTime = UiUtil.getResStringLanguage(R.string.one_hour_ago, context);

        } else if ((num = diff / 60000L) > 1) {
            relativeTime = num + " " + UiUtil.getResStringLanguage(R.string.minutes_ago, context);

        } else {
            relativeTime = UiUtil.getResStringLanguage(R.string.one_minute_ago, context);

        }

        return relativeTime;
    }

    public static Date getSearchNewsDate(String sdate) {
        Date date = null;
        // Returns the date from the first pattern that parses, or null when none does.
        for (int i = 0; i < pubDateFormats.length; i++) {
            DateFormat df = new SimpleDateFormat(pubDateFormats[i], Locale.US);
            try {
                date = df.parse(sdate);
                return date;
            } catch (ParseException e) {
                continue;
            }
        }
        return date;
    }

    public static boolean isTimeToRegister(long lastedModifiedTime) {
        Date currentDate = new Date(System.currentTimeMillis());
        long diff = currentDate.getTime() - lastedModifiedTime;
        // Whole days, truncated. For example, 47 hours gives 1, so the result turns true only from
        // 48 hours (172,800,000 ms) on.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return diffDays >= 2;
    }

    /**
     * Method to check validity of start and end date
     */

    public static boolean isValidDate(Context context){

        PreferencesManager mPreferences = PreferencesManager.getInstance(context);

        Date adStartDate = getDate(mPreferences.getAdStratDate());
        Date adEndDate = getDate(mPreferences.getAdEndDate());

        // True only when both stored dates parse and the current time lies strictly between them.
        // A missing or malformed date gives false.
        return (adStartDate != null && adEndDate != null && Calendar.getInstance().getTime().after(adStartDate))
                && Calendar.getInstance().getTime().before(adEndDate);
    }

    public static String getVideoDuration(String duration) {
        try {
            // The lenient pattern "s" accepts more than 59 seconds and rolls the excess into
            // minutes and hours from the local epoch start, which the same-zone Calendar reads
            // back. For example, "125" gives "02:05" and "3725" gives "1:02:05". Non-numeric input
            // returns "".
            SimpleDateFormat formatter = new SimpleDateFormat("s");
            Date date = formatter.parse(duration);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            StringBuilder builder = new StringBuilder();
            // Days past the first are added back as hours, so 90000 seconds counts as 25 hours.
            int hours = (calendar.get(Calendar.DAY_OF_YEAR) - 1) * 24 + calendar.get(Calendar.HOUR_OF_DAY);
            if (hours > 0) {
                builder.append(hours);
                builder.append(":");
            }
            int mins = calendar.get(Calendar.MINUTE);
            if (mins < 10) {
                builder.append("0");
            }
            builder.append(mins);
            builder.append(":");
            int secs = calendar.get(Calendar.SECOND);
            if (secs < 10) {
                builder.append("0");
            }
            builder.append(secs);
            return builder.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVideoDurationFormatted(String val, Context context) {

        // val must be a whole number of seconds; other text throws NumberFormatException.
        long duration = TimeUnit.SECONDS.toMillis(Long.parseLong(val));
        int hours = (int) TimeUnit.MILLISECONDS.toHours(duration);
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(hours)));
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(duration - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)));
        // 3725 splits into 1 h, 2 min and 5 s, giving three parts joined by ", ". Each number is
        // followed by the empty_char string and a plural unit. With zero seconds the trailing
        // separator is dropped, so 3600 gives only the hour part, and 0 gives "".
        if (seconds == 0)
            return (hours == 0 ? "" : hours + context.getResources().getString(R.string.empty_char) + context.getResources().getQuantityString(R.plurals.time_hours, hours) + (minutes == 0 ? "" : ", ")) + (minutes == 0 ? "" : minutes + context.getResources().getString(R.string.empty_char) + context.getResources().getQuantityString(R.plurals.time_mins, minutes));
        else
            return (hours == 0 ? "" : hours + context.getResources().getString(R.string.empty_char) + context.getResources().getQuantityString(R.plurals.time_hours, hours) + ", ") + (minutes == 0 ? "" : minutes + context.getResources().getString(R.string.empty_char) + context.getResources().getQuantityString(R.plurals.time_mins, minutes) + ", ") + (seconds == 0 ? "" : seconds + context.getResources().getString(R.string.empty_char) + context.getResources().getQuantityString(R.plurals.time_secs, seconds));
    }

    public static String parseDate(String dateToParse, String[] fmtList,
                                   String outputFormat) {
        String result = "";
        // The loop stops at the first pattern that parses. If none parses, the result stays "".
        for (int i = 0; i < fmtList.length; i++) {

            SimpleDateFormat sdf = new SimpleDateFormat(fmtList[i], Locale.US);

            try {
                Date date = sdf.parse(dateToParse);
                sdf = new SimpleDateFormat(outputFormat, Locale.US);

                result = sdf.format(date);
                break;
            } catch (ParseException ignore) {
                // try the next format
            }

        }
        return result;
    }

    public static String getLastUpdatedTime(String lastUpdatedTime) {
        // Output is the US-locale abbreviated month, two-digit day and four-digit year, or "" when
        // no pattern matches.
        return parseDate(lastUpdatedTime, pubDateFormats, "MMM dd, yyyy");
    }

    public static String getUpdatedTime(String publishedTime) {
        return parseDate(publishedTime, pubDateFormats, "MMM dd, yyyy");
    }
}
