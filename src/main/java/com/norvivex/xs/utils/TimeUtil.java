/*
 * Date helpers: formatDate and formatTimeAgo take seconds since the epoch, while isSameDay takes
 * milliseconds. Elapsed time is bucketed with fixed-length units (30-day months, 12-month years)
 * and labelled in Chinese.
 */
package com.norvivex.xs.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

    /**
     * SimpleDateFormat is not thread-safe, and this instance is shared by every caller of
     * formatDate.
     */
    static DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static String formatDate(Long date){
        // date is in seconds and is multiplied by 1000 for the millisecond Timestamp. A null date
        // throws on unboxing.
        return dateFormat.format(new Timestamp(date*1000));
    }

    /**
     * Truncates both now and the given millisecond instant to local midnight and compares them, so
     * true means the same calendar day in the default time zone.
     */
    public static boolean isSameDay(long timeStamp){
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTimeInMillis(timeStamp);
        compareCalendar.set(Calendar.HOUR_OF_DAY, 0);
        compareCalendar.set(Calendar.MINUTE, 0);
        compareCalendar.set(Calendar.SECOND, 0);
        compareCalendar.set(Calendar.MILLISECOND, 0);

        return startCalendar.equals(compareCalendar);
    }

    private static long toSeconds(long date){
        return date/1000;
    }

    private static long toMinutes(long date) {
        return toSeconds(date)/60;
    }

    private static long toHours(long date) {
        return toMinutes(date)/60;
    }

    private static long toDays(long date) {
        return toHours(date)/24;
    }

    private static long toMonths(long date) {
        return toDays(date)/30;
    }

    private static long toYears(long date) {
        return toMonths(date)/12;
    }

    /**
     * time is in seconds. The method picks the first unit whose threshold ago stays under, with a
     * floor of 1, so a zero or future time shows '1秒前'. For example, 90 minutes fails the one-hour
     * check and toHours gives 1, returning '1小时前'.
     */
    public static String formatTimeAgo(long time) {
        long now = System.currentTimeMillis();
        long ago = now - time * 1000;
        if (ago < 1L * 60 * 1000) {
            long seconds = toSeconds(ago);
            return (seconds > 0 ? seconds : 1) + "秒前";
        }
        if (ago < 1L * 60 * 60 * 1000) {
            long minutes = toMinutes(ago);
            return (minutes > 0 ? minutes : 1) + "分钟前";
        }
        if (ago < 1L * 60 * 60 * 24 * 1000) {
            long hours = toHours(ago);
            return (hours > 0 ? hours : 1) + "小时前";
        }
        if (ago < 1L * 60 * 60 * 24 * 30 * 1000) {
            long days = toDays(ago);
            return (days > 0 ? days : 1) + "天前";
        }
        // For example, 100 days gives toMonths of 3, returning '3月前'. From 336 days (28*12) onward
        // the year branch runs, and its floor turns 0 into 1.
        if (ago < 1L * 60 * 60 * 24 * 28 * 12 * 1000) {
            long months = toMonths(ago);
            return (months > 0 ? months : 1) + "月前";
        }
        long years = toYears(ago);
        return (years > 0 ? years : 1) + "年前";
    }



}
