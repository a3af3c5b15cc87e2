package com.norvivex.xs.utils;

public class NumberFormatter {

    /**
     * Below 10000 the count is returned as it is. From 10000 it is shown in 万 with one decimal,
     * rounded half up, and a trailing ".0" dropped: 12345 gives "1.2万", 20000 gives "2万". A
     * string that is not a whole number is returned as it is.
     */
    public static String formatCount(String count) {
        long n;
        try {
            n = Long.parseLong(count);
        } catch (NumberFormatException e) {
            return count;
        }
        if (n < 10000) {
            return count;
        }
        long tenths = (n + 500) / 1000;
        if (tenths % 10 == 0) {
            return tenths / 10 + "万";
        }
        return tenths / 10 + "." + tenths % 10 + "万";
    }
}
