/*
 * Holds the debug flag that JsonUtils and NumberFormatter copy at class initialization.
 */
package app.util;

/**
 * 控制是否开启调试Log
 */
public class LogSettings {
    static boolean debug = false;

    public static void setDebug(boolean debug) {
        LogSettings.debug = debug;
    }
}
