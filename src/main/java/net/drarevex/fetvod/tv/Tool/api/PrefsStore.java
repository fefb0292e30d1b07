package net.drarevex.fetvod.tv.Tool.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file named PREFS_NAME, which every key below shares.
 */
public class PrefsStore {
    public static final String PREFS_NAME = "set";
    public static final String USER_KEY = "user";
    public static final String GCM_KEY = "gcm";
    String className = PrefsStore.class.getSimpleName();

    /**
     * Stores a key-value pair in the SharedPreference file, to be read back
     * with {@link #getString2(Context, String)}.
     *
     * @param key   key of the value
     * @param value value to store
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sharedPreferences.edit();
        spe.putString(key, value);
        // apply() updates the in-memory copy at once and writes to disk later, so a read right
        // after this sees the new value.
        spe.apply();
    }

    /**
     * Retrieves a String-value mapped by a key from a SharedPreference file.
     *
     * @param key to retrieve the mapped value.
     * @return the text "null" if no mapping exists.
     */
    public static String getString2(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, "null");
        return value;
    }

    public static void saveTimestamp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sharedPreferences.edit();
        spe.putLong(HaTvConfig.haTvTimeKey, System.currentTimeMillis());
        spe.apply();
    }

    public static long getTimestamp(Context context) {
        return getLong2(context, HaTvConfig.haTvTimeKey);
    }

    /**
     * Returns -1 when the key is absent, so getTimestamp reads -1 until saveTimestamp has run
     * once.
     */
    public static long getLong2(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long time = sharedPreferences.getLong(key, -1l);
        return time;
    }

    /**
     * Returns the text "null" when no token was saved. TokenResponseListener also stores that text
     * when the response has no token.
     */
    public static String getToken(Context context) {
        String token = getString2(context, HaTvConfig.haTvTokenKey);
        if (token == null) token = "null";
        return token;
    }
}
