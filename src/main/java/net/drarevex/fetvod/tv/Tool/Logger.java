/*
 * Static wrappers over android.util.Log that prefix each tag with "vodApp/" and print nothing
 * unless debug mode was on. error also reports the message through AppController.logDebugEvent,
 * and d and e are short aliases.
 */
package net.drarevex.fetvod.tv.Tool;

import android.util.Log;

import net.drarevex.fetvod.tv.AppController;

public class Logger {

	/**
	 * Read once when the class loads, so later changes to debug mode are not seen;
	 * AppController.getInstance() must return an instance by then.
	 */
	static boolean debugEnabled ;
	static {
		debugEnabled = AppController.getInstance().isDebugMode();
	}

	public static final String TAG_PREFIX = "vodApp";

	public static void debug(String tag, String message) {

		if (debugEnabled) {
			Log.d(TAG_PREFIX + "/" + tag, message);
		}
	}

	public static void error(String tag, String message) {

		if (debugEnabled) {
			Log.e(TAG_PREFIX + "/"+tag, message);
			AppController.getInstance().logDebugEvent("e", TAG_PREFIX + "/"+tag, message);
		}
	}

	public static void info(String tag, String message) {

		if (debugEnabled) {
			Log.i(TAG_PREFIX + "/"+tag, message);

		}
	}

	public static void verbose(String tag, String message) {

		if (debugEnabled) {
			Log.v(TAG_PREFIX + "/"+tag, message);
		}
	}

	public static void warn(String tag, String message) {

		if (debugEnabled) {
			Log.w(TAG_PREFIX + "/"+tag, message);
		}
	}

	public static void d(String tag, String message) {
		debug(tag, message);
	}

	public static void e(String tag, String message) {
		error(tag, message);
	}
}
