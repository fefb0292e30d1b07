// Stand-in for the OSMP SDK's com.telvinex.OSMPUtils.voLog (the SDK jar is served by no registry
// here): the SDK's log, written to android.util.Log. Debug output (i) is printed only while
// enablePrintLog() is true, i.e. while the tag "voLog" is loggable at DEBUG.
package com.telvinex.OSMPUtils;

import android.util.Log;

public final class voLog {
    private static final String LOG_SWITCH_TAG = "voLog";

    private voLog() {
    }

    /** Whether debug logging is on (`setprop log.tag.voLog DEBUG` turns it on on a device). */
    public static boolean enablePrintLog() {
        return Log.isLoggable(LOG_SWITCH_TAG, Log.DEBUG);
    }

    public static void i(String tag, String message) {
        if (enablePrintLog()) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
