/*
 * Gives typed access to the "user" preferences file. Writes go through three public save methods
 * that accept any key, so other classes can store any key as any type, and the getters pass
 * explicit defaults. getNumber reads keys that may hold either a number or text. Search history
 * and the parental lock levels are kept as JSON array text and parsed again on every read.
 */
package net.drarevex.fetvod.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.json.ApiResponse;
import lib.json.JsonArray;

/**
 * The user's and the device's stored state: login (token, scope, member id), device details,
 * config flags from config/get and specialEvent/get, and the parental lock. Everything lives in
 * the private preferences file "user", which AdManager and AdPrefs share. The callers write most
 * values through saveString/saveInt/saveBoolean under the key names below, and the getters read
 * the same keys.
 */
public class UserPrefs {

    /**
     * AdPrefs opens the file through this same constant, so both classes always read and write the
     * one file.
     */
    static final String PREFS_NAME = "user";

    /** The scope before login, and the one a logout or a 401 stores. */
    public static final String DEFAULT_SCOPE = "default";
    /** The member id stored when nobody is logged in. */
    public static final String NO_MEMBER_ID = "-1";

    /**
     * Key names are matched exactly, mixed-case ones such as UDID and User-Agent included, so
     * callers writing through saveString must use these spellings.
     */
    static final String KEY_TOKEN = "token";
    static final String KEY_SCOPE = "scope";
    static final String KEY_FET_TOKEN = "FET_token";
    static final String KEY_UID = "uid";
    static final String KEY_UDID = "UDID";
    static final String KEY_MODEL = "model";
    static final String KEY_PLATFORM = "platform";
    static final String KEY_VERSION = "version";
    static final String KEY_USER_AGENT = "User-Agent";
    static final String KEY_DEVICE_TOKEN = "device_token";
    static final String KEY_MAC_ADDRESS = "macAddress";
    static final String KEY_IP_ADDRESS = "ip_address";
    static final String KEY_MEMBER_TYPE = "member_type";
    static final String KEY_MEMBER_LEVEL = "member_level";
    static final String KEY_IMAGE_DOMAIN = "image_domain";
    static final String KEY_MARKETING_DESCRIPTION = "marketing_description";
    static final String KEY_UPDATE = "update";
    static final String KEY_WIDEVINE = "isWidevine";
    static final String KEY_4K_DEVICE = "is4kDevice";
    static final String KEY_CHAT_ROOM = "RESPONSE_CHAT_ROOM";
    static final String KEY_RELEASE = "IS_RELEASE";
    static final String KEY_USE_IAB = "IS_USE_IAB";
    static final String KEY_PLAYER_DEBUG = "player_debug";
    static final String KEY_API_V2_PATH = "apiv2_path";
    static final String KEY_PLAYER_VERSION = "player_version";
    static final String KEY_VOLUME = "volume";
    static final String KEY_SEARCH_HISTORY = "search_history";
    static final String KEY_PARENT_CHILD_LOCK = "parent_child_lock";
    static final String KEY_ADULT_LOCK = "adult_lock";
    static final String KEY_ADULT_LOCK_PASSWORD = "adult_lock_password";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- generic writes (apply(): the in-memory copy changes at once, the disk write follows)

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Package-level readers; every public getter below supplies its own default.
     */
    static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * The member type and level are written both as numbers (saveInt) and as text (saveString)
     * by different callers, so the stored value is read whatever its kind; text that is not a
     * number gives the default.
     */
    static int getNumber(Context context, String key, int defaultValue) {
        // getAll() lets the value be inspected before its type is known, avoiding the
        // ClassCastException that a typed getInt or getString would throw on the other kind.
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Number) {
            // Any Number is narrowed by intValue, so a Long is cut to int and a Float loses its
            // fraction.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are trimmed, so " 2 " reads as 2, while "2.0" or "paid" fails
                // and gives the default.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Reached for a missing key or for a stored boolean or string set.
        return defaultValue;
    }

    // ---- login

    /** "Bearer " + accessToken as TokenResponseHandler stores it; "" before the first token. */
    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, "");
    }

    /** "member" after a member login; "default" before login and after a logout. */
    public static String getScope(Context context) {
        return getString(context, KEY_SCOPE, DEFAULT_SCOPE);
    }

    /** Sent as the FET-Token header when not empty. */
    public static String getFetToken(Context context) {
        return getString(context, KEY_FET_TOKEN, "");
    }

    /**
     * The member's UID (videoUID/get "UID", or the token response's "uid"); "-1" when no member
     * is logged in.
     */
    public static String getMemberId(Context context) {
        return getString(context, KEY_UID, NO_MEMBER_ID);
    }

    public static void setMemberId(Context context, String memberId) {
        saveString(context, KEY_UID, memberId);
    }

    /** The same stored UID as getMemberId. */
    public static String getUid(Context context) {
        return getMemberId(context);
    }

    /** 1 general, 2 paid, 3 trial member; 0 when unknown. */
    public static int getMemberType(Context context) {
        return getNumber(context, KEY_MEMBER_TYPE, 0);
    }

    public static int getMemberLevel(Context context) {
        return getNumber(context, KEY_MEMBER_LEVEL, 0);
    }

    // ---- device

    /** ANDROID_ID, stored at start-up; "" until then. */
    public static String getUdid(Context context) {
        return getString(context, KEY_UDID, "");
    }

    public static String getModel(Context context) {
        return getString(context, KEY_MODEL, "");
    }

    public static String getPlatform(Context context) {
        return getString(context, KEY_PLATFORM, "");
    }

    /** The app's versionCode; 0 until start-up stores it. */
    public static int getVersion(Context context) {
        return prefs(context).getInt(KEY_VERSION, 0);
    }

    public static String getUserAgent(Context context) {
        return getString(context, KEY_USER_AGENT, "");
    }

    public static String getDeviceToken(Context context) {
        return getString(context, KEY_DEVICE_TOKEN, "");
    }

    public static String getMacAddress(Context context) {
        return getString(context, KEY_MAC_ADDRESS, "");
    }

    public static String getIpAddress(Context context) {
        return getString(context, KEY_IP_ADDRESS, "");
    }

    // ---- config/get and specialEvent/get flags

    /** The host put in front of relative image paths; "" until config/get answers. */
    public static String getImageDomain(Context context) {
        return getString(context, KEY_IMAGE_DOMAIN, "");
    }

    /** null until config/get has stored one; ConfigRequest tells the first config by that. */
    public static String getMarketingDescription(Context context) {
        // The only getter here that defaults to null, which lets a never-stored description be
        // told apart from an empty one.
        return getString(context, KEY_MARKETING_DESCRIPTION, null);
    }

    /** config/get "update"; "0" (no forced update) until config/get has stored one. */
    public static String getUpdate(Context context) {
        return getString(context, KEY_UPDATE, "0");
    }

    /** true: Widevine/DASH (DRM2); false: Verimatrix (DRM1). */
    public static boolean isWidevine(Context context) {
        return getBoolean(context, KEY_WIDEVINE, false);
    }

    public static boolean is4kDevice(Context context) {
        return getBoolean(context, KEY_4K_DEVICE, false);
    }

    public static boolean isRelease(Context context) {
        return getBoolean(context, KEY_RELEASE, false);
    }

    /** specialEvent/get googleIABFlag. */
    public static boolean isUseIab(Context context) {
        return getBoolean(context, KEY_USE_IAB, false);
    }

    // ---- diagnostic switches

    public static boolean isPlayerDebug(Context context) {
        return getBoolean(context, KEY_PLAYER_DEBUG, false);
    }

    public static void setPlayerDebug(Context context, boolean enabled) {
        saveBoolean(context, KEY_PLAYER_DEBUG, enabled);
    }

    /** When set, debug builds call apiv22 instead of apiv2. */
    public static boolean isApiV2Path(Context context) {
        return getBoolean(context, KEY_API_V2_PATH, false);
    }

    public static void setApiV2Path(Context context, boolean enabled) {
        saveBoolean(context, KEY_API_V2_PATH, enabled);
    }

    /** The player SDK's version text ("Player sdkVersion:..., drmVersion:..."); "" when none. */
    public static String getPlayerVersion(Context context) {
        return getString(context, KEY_PLAYER_VERSION, "");
    }

    // ---- player and search

    public static void setVolume(Context context, int volume) {
        saveInt(context, KEY_VOLUME, volume);
    }

    /**
     * The recent search terms, stored as a JSON array of strings under "search_history"; null
     * when none are stored or the stored text is no such array.
     */
    public static String[] getSearchHistory(Context context) {
        // Uses null as the default, so a missing entry and an empty string both return null, not
        // an empty array.
        String stored = getString(context, KEY_SEARCH_HISTORY, null);
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            // If the JsonArray constructor throws a RuntimeException on the stored text, the catch
            // below turns that into null.
            JsonArray array = new JsonArray(stored);
            String[] terms = new String[array.length()];
            for (int i = 0; i < terms.length; i++) {
                terms[i] = array.optString(i);
            }
            return terms;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Puts term first in the recent search terms, dropping an older copy of it, and keeps the 8
     * newest (the recent-search row shows them all).
     */
    public static void addSearchHistory(Context context, String term) {
        // Null or blank terms are ignored, so a search of spaces alone never enters the history.
        if (term == null || term.trim().isEmpty()) {
            return;
        }
        String[] stored = getSearchHistory(context);
        JsonArray array = new JsonArray();
        // The term is stored as given, untrimmed, so "abc" and "abc " count as different entries.
        array.put(term);
        if (stored != null) {
            // Copies older terms in order until 8 entries exist, skipping any stored copy equal to
            // term, which moves that term to the front. Example: stored [b, a, c] with term a
            // gives [a, b, c]; with 8 stored and a new term, the last (oldest) one drops off.
            for (int i = 0; i < stored.length && array.length() < 8; i++) {
                if (!term.equals(stored[i])) {
                    array.put(stored[i]);
                }
            }
        }
        // Rewrites the whole array on every addition.
        saveString(context, KEY_SEARCH_HISTORY, array.toString());
    }

    // ---- parental lock

    /**
     * The lock levels as a JSON array of {title, description, switchSet}; "" until ApiConfigurator
     * seeds it.
     */
    public static String getParentChildLock(Context context) {
        return getString(context, KEY_PARENT_CHILD_LOCK, "");
    }

    public static void setParentChildLock(Context context, String json) {
        saveString(context, KEY_PARENT_CHILD_LOCK, json);
    }

    public static boolean isAdultLock(Context context) {
        return getBoolean(context, KEY_ADULT_LOCK, false);
    }

    public static void setAdultLock(Context context, boolean locked) {
        saveBoolean(context, KEY_ADULT_LOCK, locked);
    }

    /** The lock PIN; "" when none was set. */
    public static String getAdultLockPassword(Context context) {
        return getString(context, KEY_ADULT_LOCK_PASSWORD, "");
    }

    public static void setAdultLockPassword(Context context, String password) {
        saveString(context, KEY_ADULT_LOCK_PASSWORD, password);
    }

    /**
     * The level sent as "ratingLock": with the lock on, the index of the last level in the stored
     * list whose switchSet is on (the same level DetailFragment.canWatchAdultContent works out);
     * -1 when the lock is off, no level is on, or the list cannot be read.
     */
    public static int getParentChildLockLevel(Context context) {
        // A switched-off lock returns -1 without reading the stored list.
        if (!isAdultLock(context)) {
            return -1;
        }
        int level = -1;
        try {
            // If the JsonArray constructor throws a RuntimeException on the stored text, the catch
            // returns -1.
            JsonArray levels = new JsonArray(getParentChildLock(context));
            for (int i = 0; i < levels.length(); i++) {
                ApiResponse item = levels.optJSONObject(i);
                // Later enabled levels overwrite earlier ones, so the highest index wins. Example:
                // switchSet values [true, false, true, false] give 2; entries that are not objects
                // are skipped.
                if (item != null && item.optBoolean("switchSet")) {
                    level = i;
                }
            }
        } catch (RuntimeException e) {
            return -1;
        }
        return level;
    }
}
