package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as shown in lists. Server times come either as Unix timestamps (seconds, or milliseconds
 * when longer than 10 digits) or as date text such as "2024-03-01 10:20:33"; both are shown as
 * "yyyy-MM-dd HH:mm" in the device's time zone.
 */
public class TimeUtils {
    public static final long oneMinuteMillis = 60 * 1000L;
    public static final long oneHourMillis = 60 * oneMinuteMillis;
    public static final long oneDayMillis = 24 * oneHourMillis;

    private static final String SHOW_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String[] TEXT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * The time as "yyyy-MM-dd HH:mm": a timestamp is converted, date text is cut to the minute
     * ("2024-03-01 10:20:33" gives "2024-03-01 10:20"). Text in no known form is returned as is.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        if (t.matches("\\d{1,13}")) {
            return stampToTime(Long.parseLong(t));
        }
        for (String pattern : TEXT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                Date date = format.parse(t);
                if (date != null) {
                    return millisToStringDate(date.getTime(), SHOW_PATTERN);
                }
            } catch (ParseException ignored) {
            }
        }
        return time;
    }

    /** A timestamp (seconds, or milliseconds when it has more than 10 digits) as "yyyy-MM-dd HH:mm". */
    public static String stampToTime(Long stamp) {
        if (stamp == null) {
            return "";
        }
        long millis = stamp > 9999999999L ? stamp : stamp * 1000L;
        return millisToStringDate(millis, SHOW_PATTERN);
    }

    public static String millisToStringDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date text read with pattern, in milliseconds; -1 when it does not fit the pattern. */
    public static long string2Millis(String time, String pattern) {
        if (time == null) {
            return -1;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
            return date == null ? -1 : date.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
