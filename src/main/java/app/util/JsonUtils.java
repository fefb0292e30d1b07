/*
 * Wraps reads and writes on ApiResponse objects and JsonArray arrays by field name or index, plus
 * parsing them from text. The KEY_ constants hold field-name strings for use as strKey. Each
 * reader starts from a fallback and replaces it only when the object is present and the library
 * call succeeds, but the fallback differs: a caller default for int, boolean and most String
 * cases, 0 or -1 for long, 0 or NaN for double, and null for objects and arrays. Index readers
 * compare the index against array.a() before reading.
 */
package app.util;

import android.text.Html;
import android.util.Log;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Every reader catches JsonException and falls back to a value instead of throwing; logging of those
 * failures depends on debugEnabled.
 */
public class JsonUtils {
    private static final String TAG = LogUtils.makeLogTag(JsonUtils.class.getSimpleName());
    public static final String KEY_CREATOR = "creator";
    public static final String KEY_STORAGE = "storage";
    public static final String KEY_CREATOR_LABEL = "creatorLabel";
    public static final String KEY_IS_ADMIN = "isAdmin";
    public static final String KEY_ROLE = "role";
    public static final String KEY_CHAT_WRITE_MODE = "chatWriteMode";
    public static final String KEY_INPUT_INTERVAL = "inputInterval";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_VERIFIED = "verified";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_CHANNEL_HASH_CODE = "channelHashCode";
    public static final String KEY_URL = "url";
    public static final String KEY_RECORD_ID = "recordId";
    public static final String KEY_IS_READ = "isRead";
    public static final String KEY_CONTENT_URI = "contentUri";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_INFO = "info";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_HASH_CODE = "hashCode";
    public static final String KEY_VIEW_TIME = "viewTime";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_FOLLOWERS_COUNT = "followersCount";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_TOTAL_APPLAUSE = "totalApplause";
    public static final String KEY_EVENT = "event";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_VERSION = "version";
    public static final String KEY_RECORD_META = "recordMeta";
    public static final String KEY_DATA = "data";
    public static final String KEY_STREAM_TIME = "streamTime";
    public static final String KEY_TIME_STAMP = "timeStamp";
    public static final String KEY_SIDEMENU_ITEMS = "sidemenuItems";
    public static final String KEY_LINK = "link";
    public static final String KEY_BEHAVIOR = "behavior";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_ICON_URL = "iconUrl";
    public static final String KEY_END_TIME = "endTime";
    public static final String KEY_CONTENT_UPDATE_TIME = "contentUpdateTime";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ENTRY_UPDATE_TIME = "entryUpdateTime";
    public static final String KEY_ID = "id";
    public static final String KEY_HAS_UNREAD_MARK = "hasUnreadMark";
    public static final String KEY_TOTAL_COUNT = "totalCount";
    public static final String KEY_IS_TINTABLE = "isTintable";
    public static final String KEY_KEY = "key";
    public static final String KEY_MAX_USER_SUM = "maxuserSum";
    public static final String KEY_CODE = "code";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_FOLLOWED = "followed";
    public static final String KEY_ACTION_TYPE = "actionType";
    public static final String KEY_LIVE_COUNT = "liveCount";
    public static final String KEY_INSERT_ROW_ID = "insertRowId";
    public static final String KEY_ERROR = "error";
    public static final String KEY_CHAT_ID = "chatId";
    public static final String KEY_CHANNEL_TITLE = "channelTitle";
    public static final String KEY_LABEL = "label";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_CREATED_DATE = "createdDate";
    public static final String KEY_CUSTOM_CONTENT = "customContent";
    public static final String KEY_MEMBER_COUNT = "memberCount";
    public static final String KEY_CUSTOM_TITLE = "customTitle";
    public static final String KEY_GUEST_COUNT = "guestCount";
    public static final String KEY_VARIANT_NAME = "variantName";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_BASELINE = "baseline";
    public static final String KEY_TYPE = "type";
    /**
     * Same string as KEY_STATUS, so either constant reads the same field.
     */
    public static final String KEY_STATUS_2 = "status";
    public static final String KEY_NAME = "name";
    public static final String KEY_FILE = "file";
    public static final String KEY_STATUS = "status";
    /**
     * A file suffix rather than a field name, kept among the key constants.
     */
    public static final String MP3_EXTENSION = ".mp3";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TIME = "time";

    /**
     * Copied from LogSettings.debug once at class initialization, so a later LogSettings.setDebug
     * call does not turn failure logging on or off here.
     */
    private static boolean debugEnabled = LogSettings.debug;

    /**
     * Returns defaultValue for a null object or a failed read; otherwise the value jsonObj.d gives
     * for strKey.
     */
    public static int getInt(ApiResponse jsonObj, String strKey, int defaultValue) {
        int res = defaultValue;

        try {
            if (jsonObj != null) {
                res = jsonObj.d(strKey);
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONInt(), can't get value by " + strKey);
            }
        }

        return res;
    }

    /**
     * Uses 0 as the fallback, so a missing key and a stored 0 look the same.
     */
    public static int getInt(ApiResponse jsonObj, String strKey) {
        return getInt(jsonObj, strKey, 0);
    }

    /**
     * Unlike getInt, the two fallbacks differ: a null object gives 0, while a JsonException gives
     * -1, letting callers tell a failed read from a missing object.
     */
    public static long getLong(ApiResponse jsonObj, String strKey) {
        long res = 0;

        try {
            if (jsonObj != null) {
                res = jsonObj.g(strKey);
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONLong(), can't get value by " + strKey);
            }

            res = -1;
        }

        return res;
    }

    /**
     * A null object gives 0 and a JsonException gives Double.NaN; test the result with
     * Double.isNaN, since NaN never equals itself.
     */
    public static double getDouble(ApiResponse jsonObj, String strKey) {
        double res = 0;
        try {
            if (jsonObj != null) {
                res = jsonObj.c(strKey);
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONDouble(), can't get value by " + strKey);
            }

            res = Double.NaN;
        }

        return res;
    }

    /**
     * Parses HTML by default; use the four-argument form with false to keep markup and entities as
     * stored.
     */
    public static String getString(ApiResponse jsonObj, String strKey, String strDefVal) {
        return getString(jsonObj, strKey, strDefVal, true);
    }

    /**
     * Falls back to strDefVal when the read throws, when the value is null or empty, or when it is
     * the text null in any case, such as NULL; a null jsonObj returns null rather than strDefVal.
     */
    public static String getString(ApiResponse jsonObj, String strKey, String strDefVal, boolean parseHTML) {
        String res = strDefVal;

        try {
            if (jsonObj != null) {
                res = jsonObj.h(strKey);
                if (res == null || res.length() <= 0) {
                    res = strDefVal;
                } else {
                    // Html.fromHtml decodes entities and drops tags, so "a &amp; b<b>!</b>"
                    // becomes "a & b!".
                    if (parseHTML) {
                        res = Html.fromHtml(res).toString();
                        // make HTML <br/> to "\n"
                        res = res.replaceAll("<br/>", "\n");
                    }
                }

                // This runs after HTML parsing, so it also catches a value whose decoded text is
                // null.
                if ("null".equalsIgnoreCase(res)) {
                    res = strDefVal;
                }
            } else {
                // A null object yields null here even when strDefVal is non-null, unlike getInt
                // and getBoolean, which return their default.
                res = null;
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONString(), can't get value by " + strKey);
            }
        }

        return res;
    }

    /**
     * Falls back to an empty string and parses HTML.
     */
    public static String getString(ApiResponse jsonObj, String strKey) {
        return getString(jsonObj, strKey, "");
    }

    /**
     * Writes value under strKey through jsonObj.c; a null object logs a warning whatever
     * debugEnabled is, and a JsonException only prints a stack trace, so callers get no failure
     * signal.
     */
    public static <T> void putValue(ApiResponse jsonObj, String strKey, T value) {
        if (jsonObj == null) {
            Log.w(TAG, "putJSONValue, obj is null! strKey:" + strKey + ", value:" + String.valueOf(value));
            return;
        }

        try {
            jsonObj.c(strKey, value);
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns strDefVal for a null object or a failed read, else what jsonObj.b gives for strKey.
     */
    public static boolean getBoolean(ApiResponse jsonObj, String strKey, boolean strDefVal) {
        boolean res = strDefVal;

        try {
            if (jsonObj != null) {
                res = jsonObj.b(strKey);
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONBoolean(), can't get value by " + strKey);
            }
        }

        return res;
    }

    public static boolean getBoolean(ApiResponse jsonObj, String strKey) {
        return getBoolean(jsonObj, strKey, false);
    }

    /**
     * Returns null for a null array, for an index at or above array.a(), or when the read throws.
     * Only the upper bound is checked here; a negative index is passed on to array.a(index). The
     * cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns the
     * result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValueAt(JsonArray array, int index) {
        if (array == null) {
            return null;
        }

        if (index >= array.a()) {
            return null;
        }

        Object val = null;

        try {
            val = array.a(index);
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return (T) val;
    }

    /**
     * Returns null for a null object or when jsonObj.f throws for strKey. The result can be passed
     * straight to the other readers, since each one handles a null object.
     */
    public static ApiResponse getObject(ApiResponse jsonObj, String strKey) {
        ApiResponse jsonObject = null;

        try {
            if (jsonObj != null) {
                jsonObject = jsonObj.f(strKey);
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONObject(), can't get value by " + strKey);
            }
        }

        return jsonObject;
    }

    /**
     * Always returns a list, empty for a null array. Items that are null or only whitespace are
     * skipped, others are kept untrimmed: ["a", " ", " b"] gives ["a", " b"]. An item whose read
     * throws is skipped after printing its stack trace.
     */
    public static List<String> toStringList(JsonArray jsonArray) {
        List<String> list = new ArrayList<>();

        if (jsonArray != null) {
            int length = jsonArray.a();

            for (int i = 0; i < length; ++i) {
                try {
                    String item = jsonArray.h(i);

                    if (item != null && item.trim().length() > 0) {
                        list.add(item);
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Returns null when content cannot be parsed; with debugging on, the whole content is written
     * to the warning log.
     */
    public static ApiResponse parseObject(String content) {
        ApiResponse jsonObj = null;

        try {
            jsonObj = new ApiResponse(content);
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "newJSONObject(), can't new JSONObject by " + content);
            }
        }

        return jsonObj;
    }

    /**
     * Same as parseObject, for array text.
     */
    public static JsonArray parseArray(String content) {
        JsonArray jsonArr = null;
        try {
            jsonArr = new JsonArray(content);
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "newJSONArray(), can't new JSONArray by " + content);
            }
        }

        return jsonArr;
    }

    /**
     * Same bounds and failure rules as getValueAt, but typed: reads through array.f and returns
     * null on any failure.
     */
    public static ApiResponse getObjectAt(JsonArray array, int index) {
        if (array == null) {
            return null;
        }

        if (index >= array.a()) {
            return null;
        }

        ApiResponse obj = null;
        try {
            obj = array.f(index);
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Same bounds and failure rules as getValueAt, reading a nested array through array.e.
     */
    public static JsonArray getArrayAt(JsonArray array, int index) {
        if (array == null) {
            return null;
        }

        if (index >= array.a()) {
            return null;
        }

        JsonArray subArray = null;
        try {
            subArray = array.e(index);
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return subArray;
    }

    /**
     * Returns null for a null object or when jsonObj.e throws for strKey.
     */
    public static JsonArray getArray(ApiResponse jsonObj, String strKey) {
        JsonArray jsonArr = null;
        try {
            if (jsonObj != null) {
                jsonArr = jsonObj.e(strKey);
            }
        } catch (JsonException exp) {
            if (debugEnabled) {
                Log.w(TAG, "getJSONArray(), can't get value by " + strKey);
            }
        }
        return jsonArr;
    }
}
