/*
 * Static helpers that turn the current time, a Date, a Timestamp or an epoch number into text
 * using fixed SimpleDateFormat patterns, parse such text back into Date objects, and compare
 * dates. Comparisons work either on Date.before/after or on the strings two values produce under
 * the same pattern. Every method builds its own SimpleDateFormat on each call, so the pattern
 * constants are the only state the methods share, and calls can come in any order. Most parse
 * methods catch ParseException, print the stack trace and return null rather than throwing.
 */
package com.altavik.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Pattern letters follow SimpleDateFormat: yyyy year, MM month, dd day, HH hour 0-23, mm
     * minute, ss second, SSS millisecond; the Chinese characters are not pattern letters, so they
     * are copied into the output and must appear literally when parsing.
     */
    public static final String DATE_FORMAT_CHINESE = "yyyy年MM月dd日";
    public static final String DATE_FORMAT_SPRIT = "yyyy/MM/dd";
    public static final String DATE_FORMAT_Second_CHINESE = "yyyy年MM月dd日HH时mm分ss秒";
    public static final String DATE_FORMAT_MINUTE_CHINESE = "yyyy年MM月dd日HH时mm分";
    public static final String DATE_FORMAT_MOTH_AND_DAY = "MM月dd日";
    public static final String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_HOUR = "yyyy-MM-dd HH";
    public static final String DATE_FORMAT_BAR = "yyyy-MM-dd";
    public static final String DATE_FORMAT_SIMPLE = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_MONTH = "yyyy-MM";
    public static final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MILLISECOND = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_FORMAT_NONE = "yyyyMMddHHmmss";
    /**
     * Both values start with a space, so appending one to a yyyy-MM-dd string gives text shaped
     * like DATE_FORMAT_SECOND.
     */
    public static final String TIME_OFF_WORK = " 24:00:00";
    public static final String TIME_ON_WORK = " 00:00:00";

    /**
     * Day names indexed Monday first by formatDateToWeek, which remaps Calendar's Sunday-first
     * numbering onto them.
     */
    private static final String MONDAY = "周一";
    private static final String TUSDAY = "周二";
    private static final String WENSDAY = "周三";
    private static final String THUSDAY = "周四";
    private static final String FRIDAY = "周五";
    private static final String SATARDAY = "周六";
    private static final String SUNDAY = "周日";

    /**
     * Current instant as epoch milliseconds, the same value System.currentTimeMillis would give.
     */
    public static long getCurrentDateTime() {
        java.util.Date date = new java.util.Date();
        return date.getTime();
    }
    /**
     * 取得系统当前时间
     * @return
     */
    public static Date getNewCurrentDateTime(){

        // Calendar.getInstance starts at the current instant, so getTime returns the same moment a
        // new Date() would.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }
    /**
     * 取得系统当前时间
     * @return
     */
    public static Date getCurrentDate(){

        // Despite the name, the time of day is kept; nothing is truncated to midnight.
        Calendar calendar = Calendar.getInstance();

        return calendar.getTime();
    }
    /**
     * 将中文日期形成  long类型date
     *
     * @return long
     */
    public static Long getDateToLong(String date) {
        // The parsed Date is midnight in the default time zone of the day written in
        // DATE_FORMAT_CHINESE, and the result is its epoch milliseconds.
        Date df = null;
        try {
            // 将字符串转成日期格式
            df = new SimpleDateFormat(DATE_FORMAT_CHINESE).parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return df.getTime();
    }

    /**
     * 将Timestamp类型时间转换为字符串(yyyy-MM-dd)
     *
     * @param time
     * @return
     */
    public static String formatTimestamp(Timestamp time) {
        // Only the calendar day in the default time zone is printed; the time of day and
        // nanoseconds are dropped.
        SimpleDateFormat sdf_date = new SimpleDateFormat(DATE_FORMAT_BAR);
        String date = null;

        date = sdf_date.format(time);

        return date;
    }
    /**
     * 获得yyyy-MM-dd HH:mm:ss格式的当前日期时间的字符串
     *
     * @return
     */
    public static String formatDateOfSecond() {
        // Current time to the second, zero-padded, for example a value ending in 09:05:07.
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_SECOND);
        return sdf.format(systemDate);
    }
    /**
     * 获得yyyyMMddHHmmss格式的当前日期时间的字符串
     *
     * @return
     */
    public static String formatDateNone() {
        // Fourteen digits with no separators, so lexical order of these strings matches time
        // order.
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NONE);
        return sdf.format(systemDate);
    }
    /**
     * 获得yyyy年MM月dd日HH时mm分格式的当前日期时间的字符串
     *
     * @return
     */
    public static String formatDateForChinese(){
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
        return sdf.format(systemDate);
    }
    /**
     * 获得yyyy-MM-dd HH:mm:ss.SSS格式的当前日期时间的字符串
     *
     * @return
     */
    public static String formatDateAndMillisecond() {
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MILLISECOND);
        return sdf.format(systemDate);
    }
    /**
     * 获得yyyy-MM-dd格式的当前日期的字符串
     *
     * @return
     */
    public static String formatDate() {
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
        return sdf.format(systemDate);
    }
    /**
     * 获得yyyy-MM-dd HH格式的当前日期的字符串
     *
     * @return
     */
    public static String formatHour() {
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_HOUR);
        return sdf.format(systemDate);
    }
    /**
     * Current time to the minute, separated by a space between date and time.
     */
    public static String formatMinute() {
        Date systemDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE);
        return sdf.format(systemDate);
    }
    /**
     * 获得yyyy-MM-dd格式的日期的字符串
     *
     * @param date
     * @return
     */
    public static String formatDate(long date) {
        // The long is read as epoch milliseconds and printed as the local calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
        return sdf.format(new Date(date));
    }

    /**
     * 将Date类型对象转换为yyyy-MM-dd格式的日期的字符串
     *
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        // A null Date yields an empty string instead of an exception; the long overloads have no
        // such case.
        if (date == null)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
        return sdf.format(date);
    }
    /**
     * 将Date类型对象转换为指定格式的日期的字符串
     *
     * @param DATE
     * @param formater
     * @return
     */
    public static String formatDate(Date DATE, String formater) {
        if (DATE == null)
            return "";
        // formater is any SimpleDateFormat pattern; the constructor throws
        // IllegalArgumentException for an invalid one, and a null Date still returns empty before
        // the pattern is checked.
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        return sdf.format(DATE);
    }

    /**
     * 获得yyyy-MM-dd HH格式的日期的字符串
     *
     * @param date
     * @return
     */
    public static String formatDateTime(long date) {
        // Output stops at the hour, so minutes and seconds are dropped.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_HOUR);
        return sdf.format(new Date(date));
    }

    /**
     * 获得yyyy-MM-dd HH:mm格式的日期的字符串
     *
     * @param date
     * @return
     */
    public static String formatDateTimeminute(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE);
        return sdf.format(new Date(date));
    }

    /**
     * 获得yyyy-MM-dd HH:mm:ss格式的日期的字符串
     *
     * @param date
     * @return
     */
    public static String formatDateTimesecond(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_SECOND);
        return sdf.format(new Date(date));
    }

    /**
     * 将Date类型对象转换为yyyy-MM-dd HH:mm:ss格式的日期的字符串
     *
     * @param date
     * @return
     */
    public static String formatDateTimesecond(Date date) {
        if (date == null)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_SECOND);
        return sdf.format(date);
    }

    /**
     * 将Date类型对象转换为自定义的日期的字符串
     * @param date
     * @return
     */
    public static String formatDateTimesecond(Date date,String DATE_FORMAT){
        if(date == null){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(date);
    }

    /**
     * 将中文日期形成  date
     *
     * @return String
     */
    public static String formatDate(String date) {
        // Reads DATE_FORMAT_CHINESE and rewrites the same day as yyyy-MM-dd; if parsing fails, sdf
        // is never assigned and null is returned.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_CHINESE);
        String sdf = null;
        Date nDate = null;
        try {
            nDate = ConfusedDate.parse(date);
            sdf = new SimpleDateFormat(DATE_FORMAT_BAR).format(nDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf;
    }

    /**
     * 将中文日期值形成Date对象
     *
     * @return Date
     */
    public static Date formatDateByString(String date) {
        // Same parse as formatDateToDayByString; returns local midnight of the given day, or null
        // after a ParseException.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_CHINESE);
        Date nDate = null;
        try {
            nDate = ConfusedDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nDate;
    }

    /**
     * 将当前时间形成yyyy-MM格式  date
     *
     * @return Date
     */
    public static Date parseMonth() {
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_MONTH);
        Date nowDate = null;
        //得到当前时间
        String str = ConfusedDate.format(new Date());
        try {
            nowDate = ConfusedDate.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowDate;
    }

    /**
     * 将yyyy-MM格式的字符串转换为时间
     *
     * @param time
     */
    public static Date parseMonth(String time) {
        // The day becomes the first of the month at midnight; since parse(String) need not consume
        // the whole text, trailing text after the month is ignored.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_MONTH);
        Date date = null;
        try {
            date = ConfusedDate.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDateTime(String sDate) {
        Date date = null;
        // The default formatter is lenient, so out-of-range fields roll over; a minute of 75
        // becomes one extra hour and 15 minutes instead of an error.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_SECOND);
        try {
            date = dateFormat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(String sDate) {
        // Null returns null silently, while malformed text returns null after printing a stack
        // trace.
        if (sDate == null)
            return null;
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_BAR);
        try {
            date = dateFormat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDateSimlpe(String sDate) {
        if (sDate == null)
            return null;
        Date date = null;
        // Expects slashes between date parts and a minute-precision time, as in
        // DATE_FORMAT_SIMPLE.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_SIMPLE);
        try {
            date = dateFormat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(Date sDate) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_BAR);
        // Formatting to yyyy-MM-dd and parsing back truncates the Date to local midnight of the
        // same day.
        String dateString = dateFormat.format(sDate);
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date formatDateFromSecond(String sDate) {
        // Uses the minute-precision Chinese pattern, so the input carries no seconds field.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
        Date date = null;

        try {
            date = ConfusedDate.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(String sDate, String ER) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(ER);
        // sDate must be epoch milliseconds written in decimal; Long.parseLong throws
        // NumberFormatException otherwise, and that exception is not caught here.
        String dateString = dateFormat.format(new Date(Long.parseLong(sDate)));
        try {
            // The round trip keeps only the fields ER contains; with yyyy-MM-dd the result is
            // local midnight, with yyyy-MM-dd HH the minutes and seconds become zero.
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatTime() {
        // Time of day only, with no date part.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date());
    }

    public static Date formatDateToMinute(String date) {
        // Parses yyyy-MM-dd HH:mm, while the Date overload of this name prints the Chinese minute
        // pattern, so the two overloads are not inverses of each other.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_MINUTE);
        Date nDate = null;

        try {
            nDate = ConfusedDate.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nDate;
    }
    /**
     * 将中文日期值形成Date对象
     *
     */
    public static Date formatDateToDayByString(String date) {
        // Identical to formatDateByString.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_CHINESE);
        Date nDate = null;
        try {
            nDate = ConfusedDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nDate;
    }
    /**
     * 将Date类型对象转换为yyyy年MM月dd日HH时mm分格式的字符串
     *
     * @param date
     * @return
     */
    public static String formatDateToMinute(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
        return sdf.format(date);
    }
    /**
     * 返回按照yyyyMMddHHmmssSSS样式的图片名
     *
     * @return
     */
    public static String picMillisecondName() {
        // Seventeen digits down to the millisecond; two calls in the same millisecond return the
        // same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        return sdf.format(new Date());
    }

    /**
     * 返回按照yyyyMMddHHmmss样式的图片名
     *
     * @return
     */
    public static String picSecondName() {
        // Same output as formatDateNone, second precision.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        return sdf.format(new Date());

    }

    public static int calDays(String sDate) {
        long nTotal = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long sTime = formatter.parse(sDate).getTime();
            long eTime = new Date().getTime();

            // Positive when sDate is in the past, negative when it is in the future; stays 0 if
            // parsing fails.
            nTotal = eTime - sTime;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each division truncates toward zero, so only whole days count: 36 hours is 129600000 ms,
        // which gives 129600 s, 2160 min, 36 h, then 1 day; 36 hours in the future gives -1.
        return (int) (((nTotal / 1000) / 60) / 60 / 24);
    }

    /**
     * 比较时间
     *
     * @param date
     *            需要比较的时间
     * @return 与系统当前日期的比较结果
     */
    public static int compareToDate(String date) {
        SimpleDateFormat nDateFormat = new SimpleDateFormat(DATE_FORMAT_CHINESE);
        String r = null;

        // A null or empty date returns 1, which callers see as later than today.
        if (date != null) {
            try {
                if (date.equals("")) {
                    return 1;
                }
                // Parsing then formatting normalizes the text to the zero-padded pattern, so an
                // unpadded month such as 3 is re-emitted as 03.
                r = nDateFormat.format(nDateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // With four-digit years and zero padding the strings have equal width, so lexical
            // order is day order: negative means before today, 0 the same day, positive after; the
            // value is a character difference, not a day count.
            return r.compareTo(nDateFormat.format(new Date()));
        } else {
            return 1;
        }

    }
    /**
     * 比较时间
     *
     * @param date
     *            需要比较的时间
     * @param otherDate
     *            需要比较的时间
     * @return 两个时间的比较结果
     */
    public static int compareToDate(String date, String otherDate) {
        SimpleDateFormat nDateFormat = new SimpleDateFormat(DATE_FORMAT_CHINESE);
        String r = null;
        String r2 = null;
        if (date != null) {
            try {
                // date is checked for empty before parsing, but otherDate only after date has
                // parsed; an empty value on either side returns 1.
                if (date.equals("")) {
                    return 1;
                }
                r = nDateFormat.format(nDateFormat.parse(date));
                if (otherDate == null || otherDate.equals("")) {
                    return 1;
                }
                r2 = nDateFormat.format(nDateFormat.parse(otherDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return r.compareTo(r2);
        } else {
            return 1;
        }

    }
    /**
     * 比较时间
     *
     * @param date
     *            需要比较的时间
     * @param otherDate
     *            需要比较的时间
     * @return 两个时间的比较结果
     */
    public static int compareToSimpleDate(String date, String otherDate) {
        // Same rules as the Chinese two-string overload, with both strings in yyyy-MM-dd.
        SimpleDateFormat nDateFormat = new SimpleDateFormat(DATE_FORMAT_BAR);
        String r = null;
        String r2 = null;
        if (date != null) {
            try {
                if (date.equals("")) {
                    return 1;
                }
                r = nDateFormat.format(nDateFormat.parse(date));
                if (otherDate == null || otherDate.equals("")) {
                    return 1;
                }
                r2 = nDateFormat.format(nDateFormat.parse(otherDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return r.compareTo(r2);
        } else {
            return 1;
        }

    }

    /**
     * 比较时间
     *
     * @param date
     *            需要比较的时间
     * @return 与系统当前日期的比较结果
     */
    public static int compareToDate(Long date) {
        SimpleDateFormat nDateFormat = new SimpleDateFormat(DATE_FORMAT_BAR);
        // A null Long returns 1.
        if (date == null || date.equals("")) {
            return 1;
        }
        // Both sides are cut to the local calendar day, so two times on the same day compare as 0.
        String r = nDateFormat.format(new Date(date));

        return r.compareTo(nDateFormat.format(new Date()));
    }

    /**
     * 比较日期是否在指定范围内
     * @return
     */
    public static boolean betweenScope(Timestamp value, Timestamp begin, Timestamp end) {
        // Both bounds are inclusive: a value equal to begin or end returns true.
        // Timestamp.before/after with Timestamp arguments also compare nanoseconds.
        if (value.before(begin) || value.after(end)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 比较日期是否在指定范围内
     * @return
     */
    public static boolean betweenScope(Date value, Date begin, Date end) {
        if (value.before(begin) || value.after(end)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 比较日期是否在指定范围内
     * @return
     */
    public static boolean betweenScope(Date value, String begin, String end) {
        // Both bounds become local midnight, so a value at noon on the end day is after endDate
        // and the method returns false.
        Date beginDate = DateUtils.parseDate(begin);
        Date endDate = DateUtils.parseDate(end);

        if (value.before(beginDate) || value.after(endDate)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 比较日期是否在指定范围内
     * @return
     */
    public static boolean betweenScope(String value, String begin, String end) {
        // All three strings are cut to local midnight, so the test is by whole days and includes
        // both end days.
        Date valueDate = DateUtils.parseDate(value);
        Date beginDate = DateUtils.parseDate(begin);
        Date endDate = DateUtils.parseDate(end);

        if (valueDate.before(beginDate) || valueDate.after(endDate)) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * date是否<=otherDate
     * @param date
     * @param otherDate
     * @return
     */
    public static boolean compareDate(Date date, Date otherDate) {
        // True when date is before or equal to otherDate.
        if(date.after(otherDate)) {
            return false;
        }
        return true;
    }
    /**
     * date是否<=otherDate
     * @param date
     * @param otherDate
     * @return
     */
    public static boolean compareDate(String date, Date otherDate) {
        boolean result=false;
        // The empty check puts the literal first, so a null date reaches date!=null without
        // throwing; null or empty gives false.
        if(!"".equals(date)&&date!=null){
            // date is read as yyyy-MM-dd, so it is compared as local midnight of that day.
            Date fisrtDate=parseDate(date);
            result=compareDate(fisrtDate,otherDate);
        }
        return result;
    }
    /*
    * 将时间转换为时间戳
    */
    public static Timestamp dateToTimestamp(Date date) {
        // The Timestamp keeps the Date's millisecond value; no finer precision exists to copy.
        return new Timestamp(date.getTime());
    }

    /*
     * 将时间转换为时间戳2011-05-09 11:49:45.000000000
     */
    public static Timestamp stringToTimestamp(String date) {
        // Timestamp.valueOf accepts yyyy-[m]m-[d]d hh:mm:ss with optional fractional seconds and
        // throws IllegalArgumentException for other text.
        return Timestamp.valueOf(date);
    }

    /*
     * 将时间戳转换为时间
     */
    public static String timestampToString(Timestamp time, String formate) {
        // SimpleDateFormat reads only the millisecond value, so nanoseconds below a millisecond
        // never appear in the output.
        SimpleDateFormat sdf_date = new SimpleDateFormat(formate);
        String date = null;
        date = sdf_date.format(time);
        return date;
    }

    /**
     * 将中文日期值形成Date对象
     *
     */
    public  static Date formatDateToMinuteByString(String sDate) {
        // Same parse as formatDateFromSecond.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
        Date date = null;
        try {
            date = ConfusedDate.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 校验sDate是否符合yyyy-MM-dd格式，合法返回true，不合法返回false
     * @param sDate
     * @return
     */
    public static boolean isDateStringValid(String sDate){
        // Parsing is strict, so out-of-range fields give false, and the whole text must be
        // consumed, so trailing characters also give false.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_BAR);
        ConfusedDate.setLenient(false);
        try {
            ConfusedDate.parse(sDate);
        } catch (ParseException e) {
            return false;
        }
        // The first parse proves only that a valid date starts the text; this second run reports
        // through ParsePosition where parsing stopped, which is compared with the length.
        ParsePosition pos = new ParsePosition(0);
        ConfusedDate.parse(sDate, pos);
        return pos.getIndex() == sDate.length();
    }
    /**
     * 获取时间对应的周
     * @param date
     * @return
     */
    public static String  formatDateToWeek(Date date) {
        String week = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayForWeek = 0;
        // Calendar counts Sunday as 1 through Saturday as 7; this remaps to Monday as 1 through
        // Sunday as 7, so Sunday 1 becomes 7, Monday 2 becomes 1 and Saturday 7 becomes 6.
        if(c.get(Calendar.DAY_OF_WEEK) == 1){
            dayForWeek = 7;
        }else{
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        switch(dayForWeek){
            case 1:
                week = MONDAY;break;
            case 2:
                week = TUSDAY;break;
            case 3:
                week = WENSDAY;break;
            case 4:
                week = THUSDAY;break;
            case 5:
                week = FRIDAY;break;
            case 6:
                week = SATARDAY;break;
            case 7:
                week = SUNDAY;break;
        }
        return week;
    }
    /**
     * 格式化XX月XX日
     * @param date 需要格式化的日期
     */
    public static String  formatDateWithoutYear(Date date) {
        // A null Date yields an empty string.
        if(date == null ) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MOTH_AND_DAY);
        return sdf.format(date);
    }
    public static Date formatDateFromeString(String date) {
        // Same parse as parseDate(String) but without its null check.
        SimpleDateFormat ConfusedDate = new SimpleDateFormat(DATE_FORMAT_BAR);
        Date nDate = null;

        try {
            nDate = ConfusedDate.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nDate;
    }

    /**
     * 将时间转换为时间戳
     * @param date_str
     * @param format
     * @return
     */
    public static  String date2TimeStamp(String date_str,String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Epoch milliseconds are divided down to whole seconds; any exception, including a bad
            // pattern or unparseable text, falls through to the empty string.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将时间戳转换为星期
     */
    public static String getWeek(long timeStamp) {
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(new Date(timeStamp));
        // Sunday is 1 and Saturday is 7, so the checks below run from 日 through 六; any other value
        // reaches the null return.
        int dayIndex= calendar.get(Calendar.DAY_OF_WEEK);

        if(dayIndex==1){
            return "日";
        }else if(dayIndex==2){
            return "一";
        }else if(dayIndex==3){
            return "二";
        }else if(dayIndex==4){
            return "三";
        }else if(dayIndex==5){
            return "四";
        }else if(dayIndex==6){
            return "五";
        }else if(dayIndex==7){
            return "六";
        }
        return null;

    }

    public static String timeRelative(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strtime = time;
        long lcc = Long.valueOf(strtime);
        // The input is epoch seconds; Integer.parseInt limits it to the int range, up to
        // 2147483647.
        int i = Integer.parseInt(strtime);
        // Multiplying by 1000L widens to long before the product is formed, so 1600000000 becomes
        // 1600000000000 ms without int overflow.
        String timed = format.format(new Date(i * 1000L));
        return timed;
    }
    public static String timet(String time) {
        // Same seconds-to-text conversion as timeRelative; the pattern has two spaces between the
        // date and the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String strtime = time;
        long lcc = Long.valueOf(strtime);
        int i = Integer.parseInt(strtime);
        String timed = format.format(new Date(i * 1000L));
        return timed;
    }

    public static String timets(String time) {
        // Date only, in DATE_FORMAT_CHINESE form, from epoch seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String strtime = time;
        long lcc = Long.valueOf(strtime);
        int i = Integer.parseInt(strtime);
        String timed = format.format(new Date(i * 1000L));
        return timed;
    }



    public static String timeClock(String time) {
        // Hour and minute only, from epoch seconds in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String strtime = time;
        long lcc = Long.valueOf(strtime);
        int i = Integer.parseInt(strtime);
        String timed = format.format(new Date(i * 1000L));
        return timed;
    }

    public static String time(String time) {
        // Slash-separated date from epoch seconds, the DATE_FORMAT_SPRIT layout.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String strtime = time;
        long lcc = Long.valueOf(strtime);
        int i = Integer.parseInt(strtime);
        String timed = format.format(new Date(i * 1000L));
        return timed;
    }


    public static String getTime(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String timeStr=null;
        try {
            // The parsed Date is local midnight of the given day.
            Date date = format.parse(time);
            long timeStamp=date.getTime();
            // The milliseconds are divided down to whole epoch seconds, e.g. 1600000000123
            // gives "1600000000". A string that does not parse returns null.
            timeStr = String.valueOf(timeStamp / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }


    public static String gethms(long time){
        // The input is a count of seconds; 3725 gives hour 1, minute 125 / 60 = 2 and second 5,
        // printed as 01:02:05.
        long hour = time / (60*60);
        long minute = time % (60*60) / 60;
        long second = time % 60;
        // Hours are not wrapped at 24 and %02d only pads, so 90000 seconds prints as 25:00:00.
        String timez= String.format("%02d",hour)+":"+String.format("%02d",minute)+":"+String.format("%02d",second);
        return timez;
    }

    public static String getms(long time){
        // Minutes are not capped at 60, so 3725 seconds prints as 62:05.
        long minute = time / 60;
        long second = time % 60;
        String timez=String.format("%02d",minute)+":"+String.format("%02d",second);
        return timez;
    }

    /**
     * 原样返回传入的时间字符串
     * @return
     */
    public static String zeroTime(String gmt_access){

        // The argument is returned unchanged; null stays null.
        return gmt_access;
    }



}
