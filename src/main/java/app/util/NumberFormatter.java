/*
 * Formats longs and numeric strings for display, either abbreviated with a K or M suffix or
 * grouped with commas. String inputs are parsed with Long.parseLong; a parse failure yields an
 * empty string, or is rethrown when debug is set.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 封装一些对数字格式化的方法.
 */
public class NumberFormatter {

    /**
     * Copied from LogSettings.debug once at class initialization; later setDebug calls leave it
     * unchanged.
     */
    private static boolean debug = LogSettings.debug;

    private static final NumberFormat GROUPING_FORMAT = new DecimalFormat(",###");

    public static String abbreviate(long number) {
        return abbreviateNumber(number);
    }

    public static String abbreviate(String number) {
        String result = "";
        try {
            result = abbreviateNumber(Long.parseLong(number));
        } catch (Exception e) {
            if (debug) {
                throw e;
            }
        }

        return result;
    }

    /**
     * 将数字规格化为逗号隔开的样式的字符串
     * </br>
     * 1000000 to "1,000,000"
     */
    public static String formatWithCommas(long number) {
        return GROUPING_FORMAT.format(number);
    }

    /**
     * 将数字规格化为逗号隔开的样式的字符串
     * </br>
     * "1000000" to "1,000,000"
     */
    public static String formatWithCommas(String number) {
        String result = "";
        try {
            result =  formatWithCommas(Long.parseLong(number));
        } catch (Exception e) {
            if (debug) {
                throw e;
            }
        }

        return result;
    }

    private static String abbreviateNumber(long number) {
        // Division truncates: 1,234,567 gives "1M", 999,999 gives "999K", 1,500 gives "1K";
        // negatives are never above 999, so -5000 stays "-5000".
        if (number > 999999) {
            number = number / 1000000;
            return String.format("%d", number) + "M";
        } else if (number > 999) {
            number = number / 1000;
            return String.format("%d", number) + "K";
        } else {
            return String.format("%d", number);
        }
    }
}
