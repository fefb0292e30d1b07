/*
 * Derives a log tag by truncation alone: names of 23 characters or fewer come back unchanged, and
 * a null name throws from length().
 */
package app.util;

/**
 * Log tag helper.
 */
public class LogUtils {

    /**
     * android.util.Log rejects tags longer than 23 characters on older releases.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * The name itself, cut to 23 characters: "ChatroomMessageListAdapter" gives
     * "ChatroomMessageListAdap".
     */
    public static String makeLogTag(String name) {
        if (name.length() > MAX_LOG_TAG_LENGTH) {
            return name.substring(0, MAX_LOG_TAG_LENGTH);
        }
        return name;
    }
}
