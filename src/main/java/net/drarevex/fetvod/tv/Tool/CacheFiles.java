/*
 * Holds the process-wide CDN state: whether API data should come from cached files, and the
 * directory those files live in. configureCdn sets both together, and the get...File methods join
 * that directory with fixed file names. ApiUrlResolver reads isCdnRequest and getCacheDir to build
 * its own cache paths.
 */
package net.drarevex.fetvod.tv.Tool;

import android.text.TextUtils;

public class CacheFiles {

    static String TAG = "M";
    public static final String RECOMMEND_FILE = "recommendGet.txt";
    public static final String NEW_FILE = "newGet.txt";
    public static final String USER_RECOMMEND_FILE = "userRecommendList.txt";
    public static final String RECENTLY_PLAYED_FILE = "recentlyPlayList.txt";
    public static final String WORD_CLOUD_FILE = "wordCloudList.txt";
    public static final String BANNER_FILE = "bannerList.txt";
    public static final String CABINET_MEMBER_FILE = "cabinetMemberList.txt";
    public static final String COMING_SOON_FILE = "comingSoonList.txt";
    public static final String REVIEW_FILE = "reviewList.txt";
    public static final String KOREAN_FILE = "koreanList.txt";
    private static String cacheDir;
    private static boolean cdnEnabled;

    private static void setCacheDir(String cacheDir) {
        CacheFiles.cacheDir = cacheDir;
    }

    /**
     * These getters join without adding a separator, so cacheDir must end in one: "/cdn/" gives
     * "/cdn/cabinetMemberList.txt". Before any directory is set, the result starts with "null".
     */
    public static String getCabinetMemberFile() {
        return cacheDir + CABINET_MEMBER_FILE;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static String getComingSoonFile() {
        return cacheDir + COMING_SOON_FILE;
    }

    public static String getKoreanFile(){
        return cacheDir + KOREAN_FILE;
    }

    public static String getNewFile() {
        return cacheDir + NEW_FILE;
    }

    public static String getRecentlyPlayedFile() {
        return cacheDir + RECENTLY_PLAYED_FILE;
    }

    public static String getRecommendFile() {
        return cacheDir + RECOMMEND_FILE;
    }

    public static String getReviewFile() {
        return cacheDir + REVIEW_FILE;
    }

    public static String getUserRecommendFile() {
        return cacheDir + USER_RECOMMEND_FILE;
    }

    public static String getWordCloudFile() {
        return cacheDir + WORD_CLOUD_FILE;
    }

    public static boolean isCdnRequest() {
        Logger.debug(TAG, "2019GH isCdnRequest cdnFlag:"+cdnEnabled);
        return cdnEnabled;
    }

    /**
     * Changes only the flag; the directory stays whatever configureCdn last set.
     */
    public static void setCdnEnabled(boolean bool) {

        cdnEnabled = bool;
    }

    /**
     * Enabling needs a non-empty path. Otherwise CDN is turned off and the previous cacheDir is
     * kept, not cleared.
     */
    public static void configureCdn(boolean enabled, String path) {
        if (enabled && !TextUtils.isEmpty(path)) {
            CacheFiles.cdnEnabled = true;
            CacheFiles.cacheDir = path;
        } else {
            CacheFiles.cdnEnabled = false;
        }
    }

    public static String getBannerFile() {
        return cacheDir + BANNER_FILE;
    }
}
