package com.jalderio.android.ubt;

public class UBTDebug {
	/**
	 * Copied into DEBUG constants when those classes load, so set it before they load.
	 */
	static boolean debugEnabled = false;
	/**
	 * enable verbose ubt logging
	 * @param enable
	 */
	public static void setDebugEnabled(boolean enable){
		debugEnabled = enable;
	}
}
