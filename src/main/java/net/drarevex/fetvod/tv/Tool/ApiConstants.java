/*
 * Collects the fixed strings the app's network code shares: full URLs for three staging
 * environments and two production video hosts, member SSO URLs, a relative API prefix, relative
 * endpoint paths, header names, field keys and streaming host names. Every member is a public
 * static String, and all except API_PREFIX are final with literal values, so they are compile-time
 * constants that Java copies into each class that reads them; changing one needs those readers
 * recompiled too. Most pieces join by plain concatenation because most base URLs and API_PREFIX
 * end in '/' and the _PATH values have no leading '/'. The class declares no methods and holds no
 * instance state.
 */
package net.drarevex.fetvod.tv.Tool;

public class ApiConstants
{
    /**
     * Each staging environment has a login result URL, a base URL, a provision URL and SSO
     * authorize and logout URLs; its login result and provision URLs sit on the same host as its
     * base URL.
     */
    public static final String STAGING1_LOGIN_RESULT_URL = "https://staging1.video.streamco.example/app/login_result";
    public static final String STAGING1_BASE_URL = "https://staging1.video.streamco.example/";

    public static final String STAGING1_PROVISION_URL = "https://staging1.video.streamco.example/m/provision";
    /**
     * SSO URLs end in '?', so a caller appends the query string directly, e.g. this value followed
     * by key=value pairs joined with '&'.
     */
    public static final String STAGING1_MEMBER_SSO_AUTHORIZE_URL = "https://member-test.streamco.example/svc/sso/authorize?";
    public static final String STAGING1_MEMBER_SSO_LOGOUT_URL = "https://member-test.streamco.example/svc/sso/logout?";

    public static final String STAGING2_LOGIN_RESULT_URL = "https://staging2.video.streamco.example/app/login_result";
    public static final String STAGING2_BASE_URL = "https://staging2.video.streamco.example/";

    public static final String STAGING2_PROVISION_URL = "https://staging2.video.streamco.example/m/provision";
    /**
     * All three staging sets carry identical SSO authorize and logout URLs; only their video hosts
     * differ.
     */
    public static final String STAGING2_MEMBER_SSO_AUTHORIZE_URL = "https://member-test.streamco.example/svc/sso/authorize?";
    public static final String STAGING2_MEMBER_SSO_LOGOUT_URL = "https://member-test.streamco.example/svc/sso/logout?";

    public static final String STAGING3_LOGIN_RESULT_URL = "https://staging3.video.streamco.example/app/login_result";
    public static final String STAGING3_BASE_URL = "https://staging3.video.streamco.example/";

    public static final String STAGING3_PROVISION_URL = "https://staging3.video.streamco.example/m/provision";
    public static final String STAGING3_MEMBER_SSO_AUTHORIZE_URL = "https://member-test.streamco.example/svc/sso/authorize?";
    public static final String STAGING3_MEMBER_SSO_LOGOUT_URL = "https://member-test.streamco.example/svc/sso/logout?";

    /**
     * Production has two host sets, VIDEO and VIDEOB, each with a login result URL and a provision
     * URL; neither set defines its own SSO URLs, and the MEMBER_SSO_* constants further down use a
     * different host from the staging SSO constants.
     */
    public static final String VIDEO_LOGIN_RESULT_URL = "https://video.streamco.example/app/login_result";
    public static final String VIDEO_PROVISION_URL = "https://video.streamco.example/m/provision";

    public static final String VIDEOB_LOGIN_RESULT_URL = "https://videob.streamco.example/app/login_result";
    public static final String VIDEO_BASE_URL = "https://video.streamco.example/";

    public static final String VIDEOB_PROVISION_URL = "https://videob.streamco.example/m/provision";
    /**
     * Unlike the other base URLs this value has no trailing '/', so a path joined onto it needs
     * its own separator.
     */
    public static final String VIDEOB_BASE_URL = "https://videob.streamco.example";

    /**
     * Not final, so this is the only member read at run time rather than inlined, and reassigning
     * it changes the prefix for every later read. Worked join: a base ending in '/' plus 'apiv2/'
     * plus 'menu/list' gives '.../apiv2/menu/list' with single slashes.
     */
    public static String API_PREFIX = "apiv2/";

    /**
     * AUTHORIZATION_HEADER and USER_AGENT_HEADER hold standard HTTP header names; the other
     * _HEADER constants hold header names too, while the remaining short values are field or
     * parameter keys.
     */
    public static final String BANDOTT_USER_ID = "bandott_user_id";
    public static final String BRAND_NAME = "STREAMCO";
    public static final String NORMAL = "NORMAL";
    public static final String FET_TOKEN_HEADER = "FET-Token";
    public static final String DEVICE_TOKEN_HEADER = "Device-Token";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String USER_ID = "user_id";
    public static final String CP_CUSTOMER = "cp_customer";
    /**
     * CODE, CODE_PARAM and CODE_KEY hold the same text, and equal string constants are interned to
     * one String, so the three are interchangeable even under ==.
     */
    public static final String CODE = "code";
    public static final String CODE_PARAM = "code";
    public static final String CODE_KEY = "code";
    public static final String STATUS = "status";
    public static final String MESSAGE = "message";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String UDID_HEADER = "UDID";
    public static final String CLIENT_ID_HEADER = "Client-Id";
    public static final String VERSION_HEADER = "Version";
    public static final String TOKEN = "token";
    public static final String PLATFORM_HEADER = "Platform";
    public static final String MODEL_HEADER = "Model";
    /**
     * Singular and plural keys such as categoryId and categoryIds, or areaId and areaIds, are
     * distinct strings, not aliases of each other.
     */
    public static final String CATEGORY_IDS = "categoryIds";
    public static final String CHANNEL_ID = "channelId";
    public static final String COUNT = "count";
    public static final String LENGTH = "length";
    public static final String OFFSET = "offset";
    public static final String FET_TOKEN = "fetToken";
    public static final String ALIAS = "alias";
    public static final String CHINESE_NAME = "chineseName";
    public static final String ENGLISH_NAME = "englishName";

    public static final String USER_AGENT_HEADER = "User-Agent";

    public static final String MENU_LIST = "menuList";
    public static final String MENU_LIST_PATH = "menu/list";

    /**
     * Content search, search tag list and category search have paths ending in '/v2.0'; the first
     * two also keep an unversioned path, while category search has only the versioned one here.
     */
    public static final String CONTENT_SEARCH_V2_PATH = "content/search/v2.0";
    public static final String CONTENT_SEARCH_PATH = "content/search";
    public static final String SEARCH_TAG_LIST_V2_PATH = "searchTag/list/v2.0";
    public static final String SEARCH_TAG_LIST_PATH = "searchTag/list";
    /**
     * These two paths differ in letter case as well as the leading 'f' ('categoryfilter' against
     * 'fcategoryFilter'), so keep the exact casing when editing either.
     */
    public static final String CATEGORY_FILTER_LIST_PATH = "categoryfilter/list";
    public static final String FCATEGORY_FILTER_LIST_PATH = "fcategoryFilter/list";
    public static final String CATEGORY_SEARCH_V2_PATH = "category/search/v2.0";

    public static final String MENU_ID = "menuId";
    public static final String PLATFORM = "platform";
    public static final String IS_4K_WHITE = "is4Kwhite";
    public static final String CATEGORY_MENU_GET_PATH = "categoryMenu/get";
    public static final String CATEGORY_MENU_LIST_PATH = "categoryMenu/list";

    public static final String SUBTITLE_LIST = "subtitleList";
    public static final String SORT = "sort";
    public static final String CATEGORY_ID = "categoryId";
    public static final String TYPE = "type";
    public static final String ARTIST_TYPE = "artistType";
    public static final String YEARS = "years";
    public static final String YEAR_ID = "yearId";
    public static final String AREA_IDS = "areaIds";
    public static final String CONTENT_TAG_IDS = "contentTagIds";
    public static final String HAVE_SUBTITLE = "haveSubtitle";
    public static final String CATEGORY_MENU_TEMPLATE_PATH = "categoryMenu/template";

    public static final String TRAILER_LIST = "trailerList";
    public static final String ADSER = "adser";
    public static final String UPDATE = "update";
    public static final String CATEGORY_MENU_RECOMMEND_PATH = "categoryMenu/recommend";

    public static final String TV_LOGIN_PATH = "tv/login";
    public static final String REDIRECT_URL = "redirectUrl";
    public static final String REVIEW_LIST = "reviewList";
    public static final String REVIEW_LIST_PATH = "review/list";
    public static final String TRACK_LIST = "trackList";
    public static final String ARTIST_LIST = "artistList";
    public static final String RECOMMEND_LIST = "recommendList";
    public static final String EST_CONTENT_LIST = "estContentList";
    /**
     * Same text as EST_CONTENT_LIST. Each _ALT constant here and below (member SSO URLs, logout
     * path, isMore, recommendId) duplicates an existing value exactly, as TOKEN_KEY_ALT does for
     * TOKEN.
     */
    public static final String EST_CONTENT_LIST_ALT = "estContentList";
    public static final String EST_CONTENT_GET_PATH = "estcontent/get";
    public static final String EST_CONTENT_LIST_PATH = "estcontent/list";
    public static final String STREAMING_ID = "streamingId";
    public static final String QRCODE_LOGIN_PATH = "qrcode/login";
    public static final String QRCODE_VALIDATE_CODE_PATH = "qrcode/validateCode";

    public static final String MEMBER_GET_PATH = "member/get";
    public static final String FORM_URLENCODED_CONTENT_TYPE = "application/x-www-form-urlencoded;";
    public static final String CODE_VERIFIER = "code_verifier";
    public static final String CLIENT_ID = "clientId";
    public static final String MEMBER_SSO_AUTHORIZE_URL = "https://member.streamco.example/svc/sso/authorize?";
    public static final String MEMBER_SSO_LOGOUT_URL = "https://member.streamco.example/svc/sso/logout?";
    public static final String MEMBER_PATH = "member";
    public static final String MEMBER_LOGIN_PATH = "member/login";
    public static final String MEMBER_LOGOUT_PATH = "member/logout";
    public static final String MEMBER_LOGOUT_PATH_ALT = "member/logout";
    public static final String MEMBER_SSO_AUTHORIZE_URL_ALT = "https://member.streamco.example/svc/sso/authorize?";
    public static final String MEMBER_SSO_LOGOUT_URL_ALT = "https://member.streamco.example/svc/sso/logout?";
    public static final String MEMBER_PACKAGE_LIST_PATH = "memberPackage/list";

    public static final String MEMBER_MARK_PATH = "member/mark";

    public static final String SCOPE = "scope";
    public static final String RECOMMEND_ID_ALT = "recommendId";
    public static final String KEYWORD = "keyword";

    public static final String RECOMMEND_ID = "recommendId";
    public static final String RECOMMEND_GET_PATH = "recommend/get";

    public static final String SRC_RECOMMEND_ID = "srcRecommendId";
    public static final String RECOMMEND_CONTENT_ID = "recommendContentId";
    public static final String USER_RECOMMEND_LIST = "userRecommendList";
    public static final String USER_RECOMMEND_LIST_PATH = "userRecommend/list";

    public static final String CONTENT_TYPE = "contentType";
    public static final String RECOMMEND_LIST_PATH = "recommend/list";

    public static final String STREAMING_TYPE = "streamingType";
    public static final String DEVICE_ID = "deviceId";
    public static final String START_TIME = "startTime";
    public static final String STOP_TIME = "stopTime";
    public static final String RECOMMEND_LOGPLAYED_PATH = "recommend/logplayed";

    public static final String PACKAGE_CODE = "packageCode";
    public static final String DEVICE_CANCEL_PATH = "device/cancel";

    public static final String WANT_LIST = "wantList";
    public static final String WANT_LIST_PATH = "want/list";

    public static final String AREA_ID = "areaId";
    public static final String AD_INFO_GET_PATH = "adInfo/get";
    public static final String AD_SPONSOR_GET_PATH = "adsponsor/get";

    public static final String NEW = "new";
    public static final String NEW_LIST = "newList";
    public static final String NEW_GET_PATH = "new/get";

    public static final String TRANSACTION_ID = "transactionId";
    public static final String MONTHLY_PPV_REDEEM_PATH = "monthlyPPV/redeem";
    public static final String SERIAL_NUMBER_TV_REDEEM_PATH = "serialNumberTV/redeem";

    public static final String MARK_TYPE = "markType";
    public static final String HAVE_NEXT_EPISODE = "haveNextEpisode";

    public static final String MODE = "mode";
    public static final String LIKE_RULE = "likeRule";
    public static final String RULE = "rule";
    public static final String IS_WHITE = "iswhite";
    public static final String IS_EST = "isEst";

    public static final String DO_REJECT = "do_reject";
    public static final String SERVICE_AGREE_PATH = "service/agree";
    public static final String SERVICE_NOTE_LIST_PATH = "serviceNote/list";

    public static final String APPLY_RECORD_ID = "applyRecordId";
    public static final String VIDEO_UID_GET_PATH = "videoUID/get";

    public static final String POSITION_GET_PATH = "position/get";

    /**
     * Java identifiers cannot begin with a digit, so the constant name spells out the '4k' that
     * begins this path.
     */
    public static final String FOUR_K_COUNTER_GET_PATH = "4kCounter/get";

    public static final String KEYWORD_LIST_PATH = "keyword/list";
    public static final String KEYWORD_SEARCH_PATH = "keyword/search";

    public static final String CONTENT_ID = "contentId";
    public static final String CONTENT = "content";
    public static final String CONTENT_LIST = "contentList";
    public static final String STREAMING = "streaming";
    public static final String STREAMING_LITE_PATH = "streaming/lite";

    public static final String NOW_GET_PATH = "now/get";

    public static final String NEW_ID = "newId";
    public static final String FRECOMMEND_GET_PATH = "frecommend/get";

    public static final String IMAGE_DOMAIN = "imageDomain";
    public static final String WORD_CLOUD_LIST = "wordCloudList";
    public static final String WORD_CLOUD_KEYWORD_LIST = "wordCloudKeywordList";

    public static final String BANNER_LIST_PATH = "banner/list";

    public static final String INDEX_PAGE_GET_PATH = "indexPage/get";

    public static final String COMING_SOON_LIST_PATH = "comingSoon/list";
    public static final String INDEX_PAGE_BY_TOKEN_GET_PATH = "indexPageByToken/get";

    public static final String LOGIN_TYPE = "loginType";
    public static final String MARKETING_DESCRIPTION = "marketingDescription";
    public static final String IS_MORE = "isMore";
    public static final String STREAMING_GET_PATH = "streaming/get";

    public static final String ANDROID_PACKAGE_LOG_FAIL_PATH = "androidPackage/logFail";

    public static final String CHATROOM = "chatroom";

    public static final String ANDROID_PACKAGE_LIST_PATH = "androidPackage/list";

    public static final String ANDROID_PACKAGE_BUY_PATH = "androidPackage/buy";
    public static final String PACKAGE_BUY_PATH = "package/buy";
    public static final String PACKAGE_LIST = "packageList";
    public static final String PACKAGE_MENU_LIST = "packageMenuList";

    public static final String AD_INFO_LOG_PATH = "adInfo/log";

    public static final String IS_PPV = "isPPV";
    public static final String CAN_LIKE = "canLike";
    public static final String CAN_LIKE_GET_PATH = "canLike/get";
    public static final String NEXT_CID = "nextCid";
    public static final String NEXT_SID = "nextSid";
    public static final String NEXT_EPISODE_NAME = "nextEpisodeName";

    public static final String ANDROID_APP = "ANDROID_APP";
    public static final String ANDROID_TV_ACTIVITY_GET_PATH = "AndroidTVActivity/get";

    public static final String CONTENT_GET_PATH = "content/get";

    public static final String UID = "uid";
    public static final String IS_MORE_ALT = "isMore";

    public static final String CONTENT_LIST_PATH = "content/list";

    public static final String CABINET_ID = "cabinetId";
    public static final String CABINET_MEMBER_LIST_PATH = "cabinet/memberlist";

    public static final String CABINET_GET_PATH = "cabinet/get";

    public static final String CABINET_LIST = "cabinetList";
    public static final String CABINET_LIST_DETAIL = "cabinetListDetail";
    public static final String FCABINET_LIST_PATH = "fcabinet/list";
    public static final String FCABINET_GET_PATH = "fcabinet/get";

    public static final String RANKING_LIST = "rankingList";
    public static final String RANKING_LIST_DETAIL = "rankingListDetail";
    public static final String RANKING_LIST_PATH = "ranking/list";

    public static final String RANKING_ID = "rankingId";
    public static final String RANKING_GET_PATH = "ranking/get";

    public static final String CABINET_LIST_PATH = "cabinet/list";

    public static final String PROGRAM_LIST_PATH = "program/list";
    public static final String BOOKING_PROGRAM_LIST_PATH = "bookingProgram/list";
    public static final String CHANNEL_LIST_PATH = "channel/list";
    public static final String KOREAN_LIST_PATH = "korean/list";

    public static final String EPISODE_LIST_PATH = "episode/list";

    public static final String PLAY_LIST = "playList";
    public static final String PLAY_LIST_PATH = "play/list";

    public static final String PLAY_UPDATE_PATH = "play/update";
    public static final String PLAY_STOP_PATH = "play/stop";
    public static final String PLAY_DELETE_PATH = "play/delete";
    public static final String PLAY_IDS = "playIds";

    public static final String TRAILER_LIST_PATH = "trailer/list";

    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String ACTION = "action";

    public static final String START_DATE = "startDate";
    public static final String DATA = "data";
    public static final String CONTENT_BOOKING_PATH = "content/booking";
    public static final String BOOKING_CONTENT_LIST = "bookingContentList";
    public static final String BOOKING_CONTENT_LIST_PATH = "bookingContent/list";

    public static final String DEVICE = "device";
    public static final String DEVICE_LIST = "deviceList";
    /**
     * Holds the device/list path that pairs with the DEVICE_LIST key, whatever the constant's name
     * suggests.
     */
    public static final String TODAY_MANAGER_LIST_PATH = "device/list";
    public static final String MODEL_NAME = "modelName";

    public static final String ENTRY = "entry";

    public static final String EMPTY = "";
    public static final String DAY = "day";
    public static final String WORD_CLOUD_LIST_PATH = "wordCloud/list";
    public static final String WORD_CLOUD_KEYWORD_LIST_PATH = "wordCloudKeyword/list";
    public static final String MEMBER_ACCOUNT_ID = "fridayId";
    public static final String TOKEN_KEY_ALT = "token";
    public static final String TOKEN_GET_PATH = "token/get";
    public static final String RESET_CODE_PATH = "reset/code";
    public static final String APPLY_STATUS_CHECK_PATH = "applyStatus/check";
    public static final String TOP_APPLY_STATUS_CHECK_PATH = "topApplyStatus/check";
    public static final String FSYS_MENU_LIST_PATH = "fsysMenu/list";
    public static final String PPV_LIST_PATH = "ppv/list";
    public static final String PACKAGE_MENU_TV_LIST_PATH = "packageMenuTV/list";
    public static final String FSYS_MENU_GET_PATH = "fsysMenu/get ";
    public static final String NEW_LIST_PATH = "new/list";
    public static final String SEARCH_TAG_LIST = "searchTagList";
    public static final String PARENT_ID = "parentId";
    public static final String RATING_LOCK = "ratingLock";

    public static final String CHANNEL_LIST = "channelList";

    public static final String EVENT = "event";
    public static final String EVENT_INSERT_PATH = "event/insert";

    public static final String CDN_FLAG = "cdnFlag";
    public static final String CDN_URL = "cdnUrl";
    public static final String CONFIG_GET_PATH = "config/get";

    public static final String SPECIAL_EVENT_DETECT_PATH = "specialEvent/detect";
    public static final String SPECIAL_EVENT_INDEX_PATH = "specialEvent/index";
    public static final String SPECIAL_EVENT_GET_PATH = "specialEvent/get";
    public static final String SPECIAL_EVENT_CHANNEL_PATH = "specialEvent/channel";
    public static final String SPECIAL_EVENT_INSERT_PATH = "specialEvent/insert";

    public static final String PLAN_IDS = "planIds";

    public static final String LIVE_PROGRAM_LIST_PATH = "liveProgram/list";

    // Streaming CDN hosts
    public static final String VOD_HOST_01_1 = "strvod01p-1.vod.streamco.example";
    /**
     * Host names only, with no scheme, port or path, so a caller must add those when building a
     * URL.
     */
    public static final String VOD_HOST_01_2 = "strvod01p-2.vod.streamco.example";
    public static final String VOD_HOST_02_1 = "strvod02p-1.vod.streamco.example";
    public static final String VOD_HOST_02_2 = "strvod02p-2.vod.streamco.example";
    public static final String VOD_HOST_03_1 = "strvod03p-1.vod.streamco.example";
    public static final String VOD_HOST_03_2 = "strvod03p-2.vod.streamco.example";
    public static final String VOD_HOST_04_1 = "strvod04p-1.vod.streamco.example";
    public static final String VOD_HOST_04_2 = "strvod04p-2.vod.streamco.example";
    public static final String VOD_HOST_05_1 = "strvod05p-1.vod.streamco.example";
    public static final String VOD_HOST_05_2 = "strvod05p-2.vod.streamco.example";
    public static final String VOD_HOST_06_1 = "strvod06p-1.vod.streamco.example";
    public static final String VOD_HOST_06_2 = "strvod06p-2.vod.streamco.example";
    public static final String VOD_HOST_07_2 = "strvod07p-2.vod.streamco.example";
    public static final String VOD_HOST_08_1 = "strvod08p-1.vod.streamco.example";
    public static final String VOD_HOST_08_2 = "strvod08p-2.vod.streamco.example";
    public static final String VOD_HOST_09_1 = "strvod09p-1.vod.streamco.example";
    public static final String VOD_HOST_09_2 = "strvod09p-2.vod.streamco.example";
    public static final String VOD_HOST_10_1 = "strvod10p-1.vod.streamco.example";
    public static final String VOD_HOST_10_2 = "strvod10p-2.vod.streamco.example";
    public static final String VOD_HOST_11_1 = "strvod11p-1.vod.streamco.example";
    public static final String VOD_HOST_11_2 = "strvod11p-2.vod.streamco.example";
}
