/*
 * Stores one integer, the index of the sticker tab last shown, in a private SharedPreferences
 * file. init opens the file once per process and keeps it in a static field that the getter and
 * setter use.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the sticker group the user last looked at, so the sticker panel opens on it again.
 * init must run before the getters and setters; ChatroomInputView calls it when it is built.
 */
public final class StickerPreferences {

    private static final String PREFERENCES_NAME = "io.privobex.sdk.sticker";
    private static final String KEY_LAST_TAB = "last_tab";

    /**
     * Shared by all callers; null until init runs, and the getter and setter use it without a
     * check.
     */
    private static SharedPreferences preferences;

    private StickerPreferences() {
    }

    /**
     * Synchronized so that parallel first calls open the file once; later calls keep the first
     * instance.
     */
    public static synchronized void init(Context context) {
        if (preferences == null) {
            // The application context is used so the static field holds no activity.
            preferences = context.getApplicationContext()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Index of the last sticker group shown, 0 when none was stored.
     */
    public static int getLastTab() {
        return preferences.getInt(KEY_LAST_TAB, 0);
    }

    public static void setLastTab(int position) {
        // apply writes to disk in the background; a getLastTab right after still returns the new
        // value from memory.
        preferences.edit().putInt(KEY_LAST_TAB, position).apply();
    }
}
