/*
 * Null-tolerant emptiness check for any CharSequence, such as a String or StringBuilder.
 */
package app.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null and for a text of length 0; a text of spaces is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
