/*
 * Turns the gap between now and a past Date into a short Chinese phrase by testing that gap in
 * milliseconds against rising limits; the first limit it falls under picks the phrase.
 */
package com.altavik.utils;

import java.util.Date;

/** A past moment told relative to now: "5秒前", "3分钟前", "2小时前", "昨天", "4天前", "2月前", "1年前". */
public class RelativeDateFormat {
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    public static String format(Date date) {
        long delta = new Date().getTime() - date.getTime();
        if (delta < ONE_MINUTE) {
            long seconds = delta / 1000L;
            // A future date gives a negative gap, which lands here and shows 1秒前.
            return (seconds <= 0 ? 1 : seconds) + "秒前";
        }
        if (delta < 45L * ONE_MINUTE) {
            long minutes = delta / ONE_MINUTE;
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }
        if (delta < 24L * ONE_HOUR) {
            // Gaps of 45 to 59 minutes divide to 0 hours, which is shown as 1小时前.
            long hours = delta / ONE_HOUR;
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            return delta / ONE_DAY + "天前";
        }
        // The limit is 48 weeks (336 days); e.g. 40 days gives 40 / 30 = 1月前, and from 336 days
        // on, 336 / 365 = 0 years is shown as 1年前.
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = delta / (30L * ONE_DAY);
            return (months <= 0 ? 1 : months) + "月前";
        }
        long years = delta / (365L * ONE_DAY);
        return (years <= 0 ? 1 : years) + "年前";
    }
}
