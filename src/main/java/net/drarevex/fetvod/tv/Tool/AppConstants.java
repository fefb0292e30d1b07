/*
 * Gathers the app's shared literal values as public static fields, with no methods or instance
 * state. These cover string keys and type labels, platform and device names, hosts and terms-page
 * URLs, stream and playback options, and integer codes, levels and counters. Other classes read
 * the fields directly, so there is no call order to keep. Most fields are final; the few that are
 * not are global mutable state that any class can reassign. Several names share one value, so two
 * fields that compare equal may still be meant for different uses.
 */
package net.drarevex.fetvod.tv.Tool;

/**
 * Final String and int fields initialised with literals are compile-time constants, so the
 * compiler copies their values into each class that uses them. Changing a value therefore means
 * recompiling those classes, and only such constants can serve as switch case labels.
 */
public class AppConstants {

    /**
     * Keys and labels are matched by exact text, case included, so "tab" is not found under "Tab";
     * compare with equals rather than == when the other string comes from input.
     */
    public static final String TAB_KEY = "tab";
    public static final String MENU_NAME_KEY = "MENUNAME";
    /**
     * MOVIE_TYPE and MOVIE_CONTENT_TYPE hold the same text, as do SHOW_VALUE and SHOW_TYPE,
     * ANIME_VALUE and ANIME_TYPE, and DRAMA_VALUE and DRAMA_TYPE, so a check against either name
     * of a pair matches the same input.
     */
    public static final String MOVIE_TYPE = "movie";
    public static final String DRAMA_VALUE = "drama";
    public static final String ANIME_VALUE = "anime";
    public static final String SHOW_VALUE = "show";
    public static final String SITE_HOST = "tvportal.example";
    /**
     * Each path is relative, with no leading slash, and ends with a slash, so text appended after
     * it starts a new segment.
     */
    public static final String MOVIE_DETAIL_PATH = "m/movie/detail/";
    public static final String DRAMA_DETAIL_PATH = "m/drama/detail/";
    public static final String TV_PATH = "m/tv/";
    public static final String KIND_LIST_KEY = "kindList";
    public static final String AREA_LIST_KEY = "areaList";
    public static final String YEAR_LIST_KEY = "yearList";
    public static final String METADATA_LIST_KEY = "metadataList";
    public static final String ALIAS_KEY = "alias";

    public static final String PLAN_LIST_KEY = "planList";

    public static final String TOKEN_KEY = "token";
    public static final String IS_PPV_KEY = "ISPPV";


    public static final String POS_KEY = "pos";
    public static final String IS_18_PLUS_KEY = "is18Plus";
    public static final String CATEGORY_ID_KEY = "CATRGORYID";
    public static final String CATEGORY_TYPE_KEY = "CategoryType";
    public static final String MENU_ID_KEY = "menuId";
    public static final String USER_ID_KEY = "user_id";
    public static final String BANDOTT_USER_ID_KEY = "bandott_user_id";
    public static final String CONTENT_TYPE_KEY = "contentType";

    public static final String SHOW_TYPE = "show";
    public static final String ANIME_TYPE = "anime";



    public static final String BRAND_NAME = "TVPORTAL";

    public static final String PURCHASE_TYPE = "purchase";
    public static final String LIVE_TYPE = "live";


    public static final String CONTENT_TAG_KEY = "CONTENTTAG";

    public static final String MOVIE_CONTENT_TYPE      = "movie";
    public static final String DRAMA_TYPE             = "drama";
    /**
     * MEMBER_TYPE and MEMBER_ROLE also share the text "member".
     */
    public static final String MEMBER_TYPE             = "member";

    public static final String MEMBER_ROLE             = "member";

    /**
     * The trailing space is part of the prefix, so prefix plus token gives the word Bearer, one
     * space, then the token, which is the HTTP Authorization scheme form; trimming it would fuse
     * the two.
     */
    public static final String AUTH_BEARER_PREFIX      = "Bearer ";
    public static final String TITLE_KEY               = "title";
    public static final String MESSAGE_KEY             = "message";


    public static final String DEFAULT_LABEL = "default";
    public static final String JSON_FORMAT = "json";
    public static final String DATE_PATTERN = "yyyy/MM/ddHH:mm";


    public static final String SINGLE_TYPE = "single";
    public static final String CP_CUSTOMER_KEY = "cp_customer";
    public static final String PURCHASE_ACTION = "purchase";

    /**
     * CATEGORY_TYPE_KEY and CATEGORY_TYPE_KEY_ALT hold different text, so a value stored under one
     * is not found under the other; both spellings must stay exactly as written for lookups to
     * match.
     */
    public static final String CATEGORY_TYPE_KEY_ALT = "CATRGORYTYPE";



    public static final String FILTER_STYLE_POSITION_KEY = "filteStylePosition";

    public static final String NEG_ONE_TEXT           = "-1";
    /**
     * A #rrggbb hex string of the form Android's Color.parseColor accepts; with no alpha byte,
     * parsing yields a fully opaque color.
     */
    public static final String ACCENT_COLOR_HEX       = "#00ccff";


    /**
     * Platform and device names are compared as exact text, with spaces, slash and capitals
     * included; ANDROID_PREFIX ends with a hyphen, so whatever is appended follows it with no
     * further separator.
     */
    public static final String PLATFORM_PC_WEB        = "PC Web";
    public static final String PLATFORM_PC_MAC        = "PC/MAC";

    public static final String PLATFORM_MOBILE_WEB     = "Mobile Web";
    public static final String PLATFORM_IPHONE        = "IPhone";
    public static final String PLATFORM_IPAD          = "IPad";

    public static final String PLATFORM_HMD           = "HMD";
    public static final String ANDROID_PREFIX         = "Android-";
    public static final String DEVICE_TV_BOX         = "Android TV Box";
    public static final String PLATFORM_ANDROID_PHONE  = "Android Phone";
    public static final String PLATFORM_ANDROID_TABLET = "Android Tablet";


    public static final String TV_CODE_LOGIN_PAGE = "TvCodeLogin";
    public static final String QR_CODE_PAGE = "QrCode";
    public static final String OPEN_SERVICE_PAGE = "OpenService";
    /**
     * Unlike their neighbours, these two tags are not final, so they are not compile-time
     * constants: any class can reassign them, and every reader sees the current value.
     */
    public static String INTERESTS_RELATED_TAG = "InterestsRelated";
    public static String MEMBER_PREVIEW_TAG = "MemberPreview";


    /**
     * DEVICE_MODEL_TV and DEVICE_MODEL hold the same text, so either name yields the same model
     * string.
     */
    public static final String DEVICE_MODEL_TV = "TV_Model1";

    public static final String DRM_NONE               = "NO_DRM";
    public static final String STREAM_AUTO            = "Auto";
    public static final String STREAM_DASH            = "DASH";
    public static final String STREAM_HLS             = "HLS";

    public static final String DEVICE_MODEL           = "TV_Model1";

    /**
     * These arrays are final references only, so any class can still reassign their elements,
     * changing them for every reader. The entries are boxed Integers, and Integer.valueOf caches
     * only -128 to 127, so two boxed 720s need not be the same object; compare with equals or
     * after unboxing.
     */
    public static final Integer[] RESOLUTION_HEIGHTS   = { 0, 540, 720, 1080 };
    public static final String[]  RESOLUTION_LABELS    = { "0p", "1080i", "720i", "540p" };
    /**
     * Four speeds from 0.5 to 2.0 in steps of 0.5; they are boxed Floats, so compare with equals
     * or unbox before using ==.
     */
    public static final Float[]   PLAYBACK_SPEEDS      = { 0.5f, 1.0f, 1.5f, 2.0f };

    public static final float     SCALE_1_0            = 1.0f;
    public static final float     SCALE_0_2            = 0.2f;

    /**
     * Each proxy host ends with a slash, so a relative path such as those above can be appended
     * without adding one.
     */
    public static final String    HOST_PROXY           = "http://proxy.tvportal.example/";
    public static final String    HOST_PROXY_S3        = "http://proxy-s3.tvportal.example/";
    public static final String    HOST_PROXY_S1        = "http://proxy-s1.tvportal.example/";
    public static final String    HOST_PROXY_S2        = "http://proxy-s2.tvportal.example/";
    public static final String    HOST_PROXY_B         = "http://proxy-b.tvportal.example/";
    public static final String[]  MANIFEST_URLS        = {
            "https://cdn1.tvportal.example/ldrm/ch300.smil/manifest.mpd",
            "https://cdn2.tvportal.example/ldrm/ch300.smil/manifest.mpd"
    };
    /**
     * Static fields initialise in source order, so MANIFEST_URLS must stay declared above this
     * line; reading index 0 while the array is still null would throw during class initialisation.
     * This copy is taken once, so later writes to MANIFEST_URLS[0] leave it unchanged, and
     * reassigning it leaves the array unchanged.
     */
    public static String DEFAULT_MANIFEST_URL = MANIFEST_URLS[0];


    public static final String AGAIN_ACTION            = "again";
    public static final String RANK_ACTION             = "rank";
    public static final String LEADERBOARD_ACTION      = "leaderboard";
    public static final String NUMBER_EXCHANGE_ACTION  = "numberExchange";
    public static final String FORWARD_ACTION          = "forward";
    public static final String AD_SLOT_4_15     = "4_15";
    public static final String AD_SLOT_4_14     = "4_14";

    /**
     * The same terms page on five hosts; only the host part differs.
     */
    public static final String TERMS_URL             = "https://tvportal.example/m/terms";
    public static final String TERMS_URL_B             = "https://tvportal-b.example/m/terms";
    public static final String TERMS_URL_STAGING1   = "https://staging1.tvportal.example/m/terms";
    public static final String TERMS_URL_STAGING2   = "https://staging2.tvportal.example/m/terms";
    public static final String TERMS_URL_STAGING3   = "https://staging3.tvportal.example/m/terms";

    /**
     * OPTION_ values are digit strings, not ints: Integer.parseInt turns "15" into 15, and
     * comparing against an int needs that conversion first.
     */
    public static final String OPTION_15 = "15";
    public static final String OPTION_14 = "14";
    public static final String OPTION_13 = "13";
    public static final String OPTION_12 = "12";
    public static final String OPTION_11 = "11";
    public static final String OPTION_10 = "10";
    public static final String OPTION_5 = "5";


    /**
     * Many int names below share one value: YES, ON, ENABLED, SELECTED, SORT_DEFAULT and SORT_1
     * are all 1, GRID_4 and GRID_4_ALT are both 4, and HTTP_SERVER_ERROR and CODE_500 are both
     * 500. An equality check therefore cannot tell which name produced a value.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int ENABLED = 1;
    public static final int SIZE_16 = 16;
    public static final int SIZE_18 = 18;
    public static final int SIZE_30 = 30;
    public static final int SIZE_35 = 35;
    public static final int SIZE_40 = 40;
    public static final int GRID_4 = 4;
    public static final int GRID_3 = 3;
    public static final int GRID_5 = 5;
    public static final int GRID_4_ALT = 4;
    public static final int RATE_15 = 15;
    public static final int RATE_24 = 24;
    public static final int RATE_30 = 30;
    public static final int MAX_PERCENT = 100;
    public static final int MIN_PERCENT = 0;
    public static final int RESOLUTION_360 = 360;
    public static final int RESOLUTION_480 = 480;
    public static final int RESOLUTION_540 = 540;
    public static final int RESOLUTION_720 = 720;
    public static final int RESOLUTION_1080 = 1080;
    public static final int CODE_3000 = 3000;
    /**
     * HTTP_OK, HTTP_BAD_REQUEST, HTTP_UNAUTHORIZED, HTTP_FORBIDDEN and HTTP_SERVER_ERROR carry the
     * standard HTTP status numbers their names give; the CODE_ values beside them are separate
     * numbers in no particular order.
     */
    public static final int HTTP_OK = 200;
    public static final int CODE_NEG_1 = -1;
    public static final int CODE_0 = 0;
    public static final int HTTP_SERVER_ERROR = 500;
    public static final int CODE_1 = 1;
    public static final int CODE_500 = 500;
    public static final int CODE_3001 = 3001;
    public static final int CODE_4001 = 4001;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int CODE_1008 = 1008;
    public static final int CODE_2222 = 2222;
    public static final int CODE_2221 = 2221;
    public static final int CODE_1005 = 1005;
    public static final int CODE_2240 = 2240;
    public static final int CODE_1006 = 1006;
    public static final int CODE_2224 = 2224;
    public static final int CODE_1003 = 1003;
    public static final int CODE_2241 = 2241;
    public static final int CODE_2303 = 2303;
    public static final int CODE_2191 = 2191;
    public static final int CODE_2193 = 2193;
    public static final int CODE_2194 = 2194;
    public static final int CODE_9001 = 9001;
    public static final int CODE_2021 = 2021;
    public static final int CODE_2022 = 2022;
    public static final int CODE_2026 = 2026;
    public static final int CODE_2177 = 2177;
    public static final int CODE_2176 = 2176;
    public static final int CODE_2179 = 2179;
    public static final int CODE_2178 = 2178;
    public static final int CODE_2174 = 2174;
    public static final int CODE_2214 = 2214;
    public static final int CODE_2020 = 2020;
    public static final int CODE_1016 = 1016;
    public static final int CODE_2243 = 2243;
    public static final int CODE_2244 = 2244;
    public static final int STATUS_NEG_1 = -1;
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_8 = 8;
    public static final int STATUS_21 = 21;
    public static final int SORT_1 = 1;
    public static final int SORT_2 = 2;
    public static final int SORT_3 = 3;
    public static final int SORT_4 = 4;
    public static final int SORT_DEFAULT = 1;
    public static final int VIEW_MODE_2 = 2;
    public static final int VIEW_MODE_1 = 1;
    public static final int PAGE_2 = 2;
    public static final int PAGE_3 = 3;
    public static final int PAGE_4 = 4;
    /**
     * RETRY_COUNT (3) and MAX_RETRY (4) are distinct limits, so using one where the other is meant
     * changes the number of attempts by one.
     */
    public static final int RETRY_COUNT = 3;
    public static final int YES = 1;
    public static final int NO = 0;
    public static final int ON = 1;
    public static final int OFF = 0;
    public static final int MAX_RETRY = 4;
    public static final int DELAY_300 = 300;
    public static final int INTERVAL_300 = 300;
    /**
     * DAY_ runs 0 to 6 and WEEKDAY_ runs 1 to 7; both name seven positions, with the same position
     * one higher in the WEEKDAY_ set, so DAY_3 lines up with WEEKDAY_4.
     */
    public static final int DAY_0 = 0;
    public static final int DAY_1 = 1;
    public static final int DAY_2 = 2;
    public static final int DAY_3 = 3;
    public static final int DAY_4 = 4;
    public static final int DAY_5 = 5;
    public static final int DAY_6 = 6;
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;
    public static final int WEEKDAY_1 = 1;
    public static final int WEEKDAY_2 = 2;
    public static final int WEEKDAY_3 = 3;
    public static final int WEEKDAY_4 = 4;
    public static final int WEEKDAY_5 = 5;
    public static final int WEEKDAY_6 = 6;
    public static final int WEEKDAY_7 = 7;
    public static final int RANK_1 = 1;
    public static final int RANK_2 = 2;
    public static final int RANK_5 = 5;
    public static final int RANK_3 = 3;
    public static final int RANK_4 = 4;
    public static final int SECTION_0 = 0;
    public static final int SECTION_1 = 1;
    public static final int SECTION_2 = 2;
    public static final int SECTION_3 = 3;
    public static final int SECTION_4 = 4;
    public static final int LIST_1 = 1;
    public static final int LIST_2 = 2;
    public static final int LIST_3 = 3;
    public static final int CATEGORY_LEVEL_2 = 2;
    public static final int CATEGORY_LEVEL_1 = 1;
    /**
     * These row types and the INT_ values are not final, so they are not constant expressions and
     * cannot be used as switch case labels. INT_0_126, INT_1_127 and INT_2_128 are the front page's
     * recommend, newest and korean row positions, INT_6_134 a six-character code length and
     * INT_192_135 the large-heap size (MB) above which posters and thumbnails get the richer
     * presentation.
     */
    public static int INT_0_126 = 0;
    public static int INT_1_127 = 1;
    public static int INT_2_128 = 2;
    public static int ROW_TYPE_3 = 3;
    public static int ROW_TYPE_4 = 4;
    public static int ROW_TYPE_5 = 5;
    public static int ROW_TYPE_6 = 6;
    public static int ROW_TYPE_7 = 7;
    public static int INT_6_134 = 6;
    public static int INT_192_135 = 192;
    public static final int ITEM_MODE_2 = 2;
    public static final int ITEM_MODE_1 = 1;
    public static final int TERMS_OPTION = 1;
    /** Digits of a TV login code (TvCodeLoginController). */
    public static final int TV_CODE_LENGTH = 6;
    /** Digits of the parental-lock reset code (ReSetLockPassWordActivity's keypad). */
    public static final int MAX_CODE_LENGTH = 6;
    /** Header id of every ranking row; the rows are told apart by their titles. */
    public static final int HEADER_ITEM_ID = 0;
}
