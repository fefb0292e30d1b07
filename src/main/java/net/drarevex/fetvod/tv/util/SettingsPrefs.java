/*
 * Wraps the "settings" preferences file with typed getters and setters, and every write goes
 * through apply(). A read in the same process right after a write therefore sees the new value,
 * while the disk write finishes later. Private helpers fix the defaults: a missing string reads as
 * "" and a missing boolean as false, unless a getter passes its own default. List answers are
 * stored as text and parsed again on each read. The token-request mark pairs a flag with a
 * timestamp, so a stale mark stops counting after a fixed window.
 */
package net.drarevex.fetvod.tv.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import lib.json.ApiResponse;

/**
 * The app's stored settings: what specialEvent/get, /detect, /channel and /index hand out (event
 * type, stream sources, CDN and transfer hosts, the db-crash and cutover flags), the member's
 * display switches, the token-request flag and the cached list responses the TV recommendations
 * are built from. CommonPrefs holds the hosts (api_url, theme_url) and the player settings. Both
 * live in the private preferences file "settings", so a key written through one is read by the
 * other.
 */
public class SettingsPrefs {

    /**
     * CommonPrefs uses this name too; changing it would leave every value already stored on a
     * device unread.
     */
    static final String PREFS_NAME = "settings";

    /** The dbCrashFlag value that means the backend database is down. */
    public static final String DEFAULT_CODE = "1";

    /**
     * How long a token request marked by saveGettingToken counts as running. A live request
     * always clears the mark sooner (both of its handlers do); a mark left by a process that died
     * mid-request stops blocking new requests after this long. 10 s is the start-up watchdog's
     * limit for an API answer (MainActivity's timeOutRunnable).
     */
    static final long TOKEN_REQUEST_WINDOW_MS = 10 * 1000;

    /**
     * Stored key names; renaming one makes values saved under the old name unreachable, and
     * CommonPrefs' keys must not reuse any of them.
     */
    static final String KEY_SPECIAL_EVENT_TYPE = "special_event_type";
    static final String KEY_TRANSFER_URL = "transfer_url";
    static final String KEY_CDN_FLAG = "cdn_flag";
    static final String KEY_DETECT_FLAG = "detect_flag";
    static final String KEY_CDN_API_LIST = "cdn_api_list";
    static final String KEY_TRANS_API_LIST = "trans_api_list";
    static final String KEY_DB_CRASH = "db_crash";
    static final String KEY_CUTOVER_NEAR = "cutover_near";
    static final String KEY_EVENT_FINISH_FLAG = "event_finish_flag";
    static final String KEY_SOURCE_FROM = "source_from";
    static final String KEY_SECOND_PLAYER_HOME = "second_player_home";
    static final String KEY_SECOND_PLAYER_CHAL = "second_player_chal";
    static final String KEY_ORIGINAL_HOME_DASH = "original_home_dash";
    static final String KEY_ORIGINAL_CHAL_DASH = "original_chal_dash";
    static final String KEY_HOME_DASH = "home_dash";
    static final String KEY_CHAL_DASH = "chal_dash";
    static final String KEY_GETTING_TOKEN = "getting_token";
    static final String KEY_GETTING_TOKEN_TIME = "getting_token_time";
    static final String KEY_ENGINEER_MODE = "engineer_mode";
    static final String KEY_SHOW_MUTILE_VIEW = "show_mutile_view";
    static final String KEY_SHOW_CHAPTER = "show_chapter";
    static final String KEY_SHOW_HAVE_PLAY_DRAMA = "show_have_play_drama";
    static final String KEY_SHOW_CHAT_BTN = "show_chat_btn";
    static final String KEY_USE_LIVE_SWITCH = "use_live_switch";
    static final String KEY_SEPARATION_INTRODUCTION = "separation_introduction";
    static final String KEY_SHOW_FRONT_PAGE_PLAY = "show_front_page_play";
    static final String KEY_REMIND_RATING_CHECKED = "remind_rating_checked";
    static final String KEY_REMIND_RATING_TIME = "remind_rating_time";
    static final String KEY_LIVE_LIST_RESPONSE = "live_list_response";
    static final String KEY_KOREA_LIST_RESPONSE = "korea_list_response";
    static final String KEY_NEWS_LIST_RESPONSE = "news_list_response";
    static final String KEY_RECOMMEND_LIST_RESPONSE = "recommend_list_response";

    /**
     * Every helper reopens the file by name; Android hands back the same cached instance for that
     * name within the process.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key (SharedPreferences.Editor treats putString with null as
     * remove), which setResponse relies on to clear a stored answer.
     */
    static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as "", so callers cannot tell an unset string from a stored empty one.
     */
    static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * A missing key reads as false.
     */
    static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    // ---- specialEvent/get

    /** 0 when none; 2 is maintenance, 3/4/5 are live-event modes. */
    public static int getSpecialEventType(Context context) {
        // Read with getInt, so the key must have been written as an int; a value of another type
        // stored there makes the read throw ClassCastException.
        return prefs(context).getInt(KEY_SPECIAL_EVENT_TYPE, 0);
    }

    public static void setSpecialEventType(Context context, int eventType) {
        putInt(context, KEY_SPECIAL_EVENT_TYPE, eventType);
    }

    /** The host that listed paths (and streaming/get in db-crash mode) move to; "" when none. */
    public static String getTransferUrl(Context context) {
        return getString(context, KEY_TRANSFER_URL);
    }

    public static void setTransferUrl(Context context, String transferUrl) {
        putString(context, KEY_TRANSFER_URL, transferUrl);
    }

    /**
     * false when never stored.
     */
    public static boolean isCdnFlag(Context context) {
        return getBoolean(context, KEY_CDN_FLAG);
    }

    public static void setCdnFlag(Context context, boolean cdnFlag) {
        putBoolean(context, KEY_CDN_FLAG, cdnFlag);
    }

    /** While set, AppController polls specialEvent/detect. */
    public static boolean isDetectFlag(Context context) {
        return getBoolean(context, KEY_DETECT_FLAG);
    }

    public static void setDetectFlag(Context context, boolean detectFlag) {
        putBoolean(context, KEY_DETECT_FLAG, detectFlag);
    }

    /** The cdnApiList JSON text as specialEvent/get sent it. */
    public static void setCdnApiList(Context context, String cdnApiList) {
        putString(context, KEY_CDN_API_LIST, cdnApiList);
    }

    /** The transApiList JSON text as specialEvent/get sent it. */
    public static void setTransApiList(Context context, String transApiList) {
        putString(context, KEY_TRANS_API_LIST, transApiList);
    }

    /** Set while the backend reports a database crash (dbCrashFlag equal to DEFAULT_CODE). */
    public static boolean isDbCrash(Context context) {
        return getBoolean(context, KEY_DB_CRASH);
    }

    public static void setDbCrash(Context context, boolean dbCrash) {
        putBoolean(context, KEY_DB_CRASH, dbCrash);
    }

    /** When set, token/get, member/login, member/logout and tv/login take the "v2" suffix. */
    public static boolean isCutoverNear(Context context) {
        return getBoolean(context, KEY_CUTOVER_NEAR);
    }

    public static void setCutoverNear(Context context, boolean cutoverNear) {
        putBoolean(context, KEY_CUTOVER_NEAR, cutoverNear);
    }

    /**
     * The last eventFinishFlag stored by specialEvent/detect; true (no live event running) until
     * one is stored, the same as the detect answer without that field.
     */
    public static boolean isEventFinished(Context context) {
        // Passes true as its own default instead of the false that getBoolean would give.
        return prefs(context).getBoolean(KEY_EVENT_FINISH_FLAG, true);
    }

    public static void setEventFinishFlag(Context context, boolean eventFinished) {
        putBoolean(context, KEY_EVENT_FINISH_FLAG, eventFinished);
    }

    // ---- live-event stream sources

    /** 1 = the OSMP player, anything else = YouTube; 1 until an answer says otherwise. */
    public static int getSourceFrom(Context context) {
        return prefs(context).getInt(KEY_SOURCE_FROM, 1);
    }

    public static void setSourceFrom(Context context, int sourceFrom) {
        putInt(context, KEY_SOURCE_FROM, sourceFrom);
    }

    /**
     * These stream URL getters all read "" when nothing was stored, so an empty result means no
     * URL is known.
     */
    public static String getSecondPlayerHome(Context context) {
        return getString(context, KEY_SECOND_PLAYER_HOME);
    }

    public static void setSecondPlayerHome(Context context, String url) {
        putString(context, KEY_SECOND_PLAYER_HOME, url);
    }

    public static String getSecondPlayerChal(Context context) {
        return getString(context, KEY_SECOND_PLAYER_CHAL);
    }

    public static void setSecondPlayerChal(Context context, String url) {
        putString(context, KEY_SECOND_PLAYER_CHAL, url);
    }

    public static String getOriginalHomeDash(Context context) {
        return getString(context, KEY_ORIGINAL_HOME_DASH);
    }

    public static void setOriginalHomeDash(Context context, String url) {
        putString(context, KEY_ORIGINAL_HOME_DASH, url);
    }

    public static String getOriginalChalDash(Context context) {
        return getString(context, KEY_ORIGINAL_CHAL_DASH);
    }

    public static void setOriginalChalDash(Context context, String url) {
        putString(context, KEY_ORIGINAL_CHAL_DASH, url);
    }

    public static String getHomeDash(Context context) {
        return getString(context, KEY_HOME_DASH);
    }

    public static void setHomeDash(Context context, String url) {
        putString(context, KEY_HOME_DASH, url);
    }

    public static void setChalDash(Context context, String url) {
        putString(context, KEY_CHAL_DASH, url);
    }

    // ---- token request in progress

    /** true while a token request marked by saveGettingToken is running (see TOKEN_REQUEST_WINDOW_MS). */
    public static boolean isGettingToken(Context context) {
        SharedPreferences prefs = prefs(context);
        // A cleared flag means not running, whatever time is stored.
        if (!prefs.getBoolean(KEY_GETTING_TOKEN, false)) {
            return false;
        }
        // A missing time reads as 0, which makes the elapsed time huge, so a flag without a time
        // counts as expired. Example: marked at 1,000,000 and read at 1,004,000 gives 4,000 ms,
        // inside the 10,000 ms window, so true; read at 1,012,000 it gives 12,000, so false.
        long elapsed = System.currentTimeMillis() - prefs.getLong(KEY_GETTING_TOKEN_TIME, 0);
        // A negative elapsed time, as after the clock is set back past the mark, counts as not
        // running instead of blocking for an unknown span.
        return elapsed >= 0 && elapsed < TOKEN_REQUEST_WINDOW_MS;
    }

    /** Marks (or clears) a running token request, with the time it was sent. */
    public static void saveGettingToken(Context context, boolean gettingToken, long timeMillis) {
        // The flag and its time go in one editor, so isGettingToken never sees a new flag paired
        // with an old time.
        prefs(context).edit()
                .putBoolean(KEY_GETTING_TOKEN, gettingToken)
                .putLong(KEY_GETTING_TOKEN_TIME, timeMillis)
                .apply();
    }

    /**
     * Changes only the flag and leaves the stored time as it was; with a true flag, isGettingToken
     * still measures the window from that older time.
     */
    public static void setGettingToken(Context context, boolean gettingToken) {
        putBoolean(context, KEY_GETTING_TOKEN, gettingToken);
    }

    // ---- member display and diagnostic switches (all off until the member turns them on)

    public static boolean isEngineerMode(Context context) {
        return getBoolean(context, KEY_ENGINEER_MODE);
    }

    public static void setEngineerMode(Context context, boolean enabled) {
        putBoolean(context, KEY_ENGINEER_MODE, enabled);
    }

    public static boolean isShowMutileView(Context context) {
        return getBoolean(context, KEY_SHOW_MUTILE_VIEW);
    }

    public static void setShowMutileView(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_MUTILE_VIEW, show);
    }

    public static boolean isShowChapter(Context context) {
        return getBoolean(context, KEY_SHOW_CHAPTER);
    }

    public static void setShowChapter(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_CHAPTER, show);
    }

    public static boolean isShowHavePlayDrama(Context context) {
        return getBoolean(context, KEY_SHOW_HAVE_PLAY_DRAMA);
    }

    public static void setShowHavePlayDrama(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_HAVE_PLAY_DRAMA, show);
    }

    public static boolean isShowChatBtn(Context context) {
        return getBoolean(context, KEY_SHOW_CHAT_BTN);
    }

    public static void setShowChatBtn(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_CHAT_BTN, show);
    }

    public static boolean isUseLiveSwitch(Context context) {
        return getBoolean(context, KEY_USE_LIVE_SWITCH);
    }

    public static void setUseLiveSwitch(Context context, boolean use) {
        putBoolean(context, KEY_USE_LIVE_SWITCH, use);
    }

    public static boolean isSeparationIntroduction(Context context) {
        return getBoolean(context, KEY_SEPARATION_INTRODUCTION);
    }

    public static void setSeparationIntroduction(Context context, boolean show) {
        putBoolean(context, KEY_SEPARATION_INTRODUCTION, show);
    }

    /** The front-page preview switch (MemberPreviewFragment). */
    public static boolean isFoundPagePlayShown(Context context) {
        return getBoolean(context, KEY_SHOW_FRONT_PAGE_PLAY);
    }

    public static void setShowFoundPagePlay(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_FRONT_PAGE_PLAY, show);
    }

    /**
     * config/get "chatroom", which ConfigRequest stores in UserPrefs as RESPONSE_CHAT_ROOM: whether
     * the backend offers the chat room.
     */
    public static boolean isChatRoomEnabled(Context context) {
        // Reads the "user" file through UserPrefs' key, not this class's "settings" file; false
        // until that value is stored.
        return UserPrefs.getBoolean(context, UserPrefs.KEY_CHAT_ROOM, false);
    }

    // ---- rating reminder

    public static boolean isRemindRatingChecked(Context context) {
        return getBoolean(context, KEY_REMIND_RATING_CHECKED);
    }

    public static void setRemindRatingChecked(Context context, boolean checked) {
        putBoolean(context, KEY_REMIND_RATING_CHECKED, checked);
    }

    /** The time of the last rating reminder in ms; 0 when there was none. */
    public static long getRemindRatingDateTime(Context context) {
        return prefs(context).getLong(KEY_REMIND_RATING_TIME, 0);
    }

    public static void setRemindRatingDateTime(Context context, long timeMillis) {
        putLong(context, KEY_REMIND_RATING_TIME, timeMillis);
    }

    // ---- list responses kept for the TV recommendations

    static ApiResponse getResponse(Context context, String key) {
        // Uses null as the default, unlike getString's "", so a missing entry is caught before any
        // parsing.
        String stored = prefs(context).getString(key, null);
        // An empty stored string is treated the same as a missing one.
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        // If the ApiResponse constructor throws a RuntimeException on the stored text, the entry
        // reads as missing instead of failing the caller.
        try {
            return new ApiResponse(stored);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void setResponse(Context context, String key, ApiResponse response) {
        // A null response stores null, which removes the key, so the matching getter then returns
        // null; otherwise the text of response.toString() is stored and later handed back to the
        // ApiResponse constructor.
        putString(context, key, response == null ? null : response.toString());
    }

    /** The last channel/list answer; null when none was stored. */
    public static ApiResponse getLiveListResponse(Context context) {
        return getResponse(context, KEY_LIVE_LIST_RESPONSE);
    }

    public static void setLiveListResponse(Context context, ApiResponse response) {
        setResponse(context, KEY_LIVE_LIST_RESPONSE, response);
    }

    /** The last korean/list answer; null when none was stored. */
    public static ApiResponse getKoreaListResponse(Context context) {
        return getResponse(context, KEY_KOREA_LIST_RESPONSE);
    }

    public static void setKoreaListResponse(Context context, ApiResponse response) {
        setResponse(context, KEY_KOREA_LIST_RESPONSE, response);
    }

    /** The last new/get answer; null when none was stored. */
    public static ApiResponse getNewsListResponse(Context context) {
        return getResponse(context, KEY_NEWS_LIST_RESPONSE);
    }

    public static void setNewsListResponse(Context context, ApiResponse response) {
        setResponse(context, KEY_NEWS_LIST_RESPONSE, response);
    }

    /** The last recommend/get answer; null when none was stored. */
    public static ApiResponse getRecommendListResponse(Context context) {
        return getResponse(context, KEY_RECOMMEND_LIST_RESPONSE);
    }

    public static void setRecommendListResponse(Context context, ApiResponse response) {
        setResponse(context, KEY_RECOMMEND_LIST_RESPONSE, response);
    }

    /**
     * The hosts and the player settings, in the same "settings" file. ApiConfigurator writes
     * api_url and theme_url on every start; ServerItemClickListener writes them from the engineer
     * server switch; the API classes and the token request read api_url through getApiUrl.
     */
    public static class CommonPrefs {

        /** PlayerConfig's own default profile. */
        public static final int DEFAULT_VIDEO_PROFILE = 720;
        /** The subtitle size ApiConfigurator sets at every start. */
        public static final int DEFAULT_VIDEO_SUBTITLE_SIZE = 35;
        /** The first entry of Setting.adUrls. */
        public static final int DEFAULT_AD_URL = 0;

        /**
         * These keys share the outer class's file, so none may repeat a key name the outer class
         * uses.
         */
        static final String KEY_DEFAULT_SET = "default_set";
        static final String KEY_API_URL = "api_url";
        static final String KEY_THEME_URL = "theme_url";
        static final String KEY_UNIQUE_ID = "unique_id";
        static final String KEY_VIDEO_PROFILE = "video_profile";
        static final String KEY_VIDEO_SUBTITLE_SIZE = "video_subtitle_size";
        static final String KEY_AD_URL = "ad_url";

        /**
         * Public pass-throughs to the outer helpers, so code in other packages can write any key
         * of the "settings" file, the outer class's own keys included.
         */
        public static void saveString(Context context, String key, String value) {
            putString(context, key, value);
        }

        public static void saveInt(Context context, String key, int value) {
            putInt(context, key, value);
        }

        public static void saveLong(Context context, String key, long value) {
            putLong(context, key, value);
        }

        /** 0 when nothing is stored under key. */
        public static long getLongPref(Context context, String key) {
            // Pairs with saveLong; reading a key saved through saveInt or saveString this way
            // throws ClassCastException.
            return prefs(context).getLong(key, 0);
        }

        /** true once resetDefaults has run on this install. */
        public static boolean isDefaultSet(Context context) {
            // Stays false until resetDefaults runs, so a caller can check it to seed the player
            // settings only once.
            return prefs(context).getBoolean(KEY_DEFAULT_SET, false);
        }

        /** Writes the player settings' defaults and marks them as set. */
        public static void resetDefaults(Context context) {
            // The three values and the marker are applied together, so once isDefaultSet reads
            // true the defaults are present; calling this again overwrites the member's choices
            // with the defaults.
            prefs(context).edit()
                    .putInt(KEY_VIDEO_PROFILE, DEFAULT_VIDEO_PROFILE)
                    .putInt(KEY_VIDEO_SUBTITLE_SIZE, DEFAULT_VIDEO_SUBTITLE_SIZE)
                    .putInt(KEY_AD_URL, DEFAULT_AD_URL)
                    .putBoolean(KEY_DEFAULT_SET, true)
                    .apply();
        }

        /** The API base URL every path is appended to; "" until ApiConfigurator stores one. */
        public static String getApiUrl(Context context) {
            return getString(context, KEY_API_URL);
        }

        public static String getThemeUrl(Context context) {
            return getString(context, KEY_THEME_URL);
        }

        /** The DRM unique id ConfigRequest stores; sent as clientId / Client-Id. "" until then. */
        public static String getUniqueId(Context context) {
            return getString(context, KEY_UNIQUE_ID);
        }

        public static int getVideoProfile(Context context) {
            // This default matches the one resetDefaults writes, so a read before and after
            // seeding agrees.
            return prefs(context).getInt(KEY_VIDEO_PROFILE, DEFAULT_VIDEO_PROFILE);
        }

        public static int getVideoSubtitleSize(Context context) {
            // Same default as resetDefaults writes, for the same reason.
            return prefs(context).getInt(KEY_VIDEO_SUBTITLE_SIZE, DEFAULT_VIDEO_SUBTITLE_SIZE);
        }

        /** The index into Setting.adUrls. */
        public static int getAdUrl(Context context) {
            // Returned as stored, with no bounds applied; 0 when unset.
            return prefs(context).getInt(KEY_AD_URL, DEFAULT_AD_URL);
        }

        public static void saveAdUrl(Context context, int index) {
            putInt(context, KEY_AD_URL, index);
        }

        /** true while no activity of the app is in the foreground. */
        public static boolean isBackground(Context context) {
            // getMyMemoryState fills this record for the calling process itself; the context
            // argument plays no part.
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // Any importance other than IMPORTANCE_FOREGROUND counts as background, including
            // IMPORTANCE_FOREGROUND_SERVICE and IMPORTANCE_VISIBLE.
            return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
    }
}
