/*
 * Converts between unix-second strings and formatted dates, with a new SimpleDateFormat on each
 * call in the device's default time zone. The formatting methods return the input when it is not a
 * number, and the parsing methods return an empty string when parsing fails, so none of them
 * throws.
 */
package com.soldedex.library.weight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unix seconds (as strings, the server's form) to local dates and back.
 */
public class DateUtil {

    /**
     * Unix seconds to "yyyy-MM-dd HH:mm"; a value that is not a number comes back unchanged.
     */
    public static String timedate(String time) {
        return timedate2(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Unix seconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String timedate2(String time) {
        return timedate2(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Unix seconds in the given pattern, e.g. "MM-dd HH:mm".
     */
    public static String timedate2(String time, String pattern) {
        try {
            // Seconds become milliseconds before the Date is built. For example, "60" gives 60000
            // ms, shown as 1970-01-01 00:01 in UTC. A null time fails in trim and a non-number
            // fails in parseLong, and both are returned as given, so null returns null.
            return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(Long.parseLong(time.trim()) * 1000L));
        } catch (RuntimeException e) {
            return time;
        }
    }

    /**
     * "yyyy-MM-dd" (start of that day) to unix seconds.
     */
    public static String dataOne(String date) {
        // Gives the same result as dataOneDay.
        return unix(date, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd" (start of that day) to unix seconds.
     */
    public static String dataOneDay(String date) {
        return unix(date, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM" (start of the month) to unix seconds.
     */
    public static String dataOneMounth(String date) {
        return unix(date, "yyyy-MM");
    }

    /**
     * "yyyy" (start of the year) to unix seconds.
     */
    public static String dataOneYear(String date) {
        return unix(date, "yyyy");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to unix seconds.
     */
    public static String dataTwo(String date) {
        return unix(date, "yyyy-MM-dd HH:mm:ss");
    }

    // "" when the text does not start with a date in the pattern.
    private static String unix(String date, String pattern) {
        try {
            // Dividing by 1000 gives whole seconds, and the day, month or year start is taken in
            // the default time zone. A null date fails in trim and also ends in "".
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINESE).parse(date.trim()).getTime() / 1000L);
        } catch (ParseException | RuntimeException e) {
            return "";
        }
    }
}
