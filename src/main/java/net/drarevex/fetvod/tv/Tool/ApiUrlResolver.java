/*
 * Maps an API path to the place a request should read from: a local CDN cache file, the cloud
 * transfer host or the default API host. Path lists are fed into ApiResponse objects.
 * defaultApiJson is built from apiPaths in the constructor, cdnDetectJson from detectPaths, and
 * cdnApiJson and cloudApiJson from the static cdnUrls and cloudUrls lists, each one lazily on the
 * first lookup that needs it. The CDN and cloud routes are tried only while
 * CacheFiles.isCdnRequest() is true; otherwise, or when neither matches, getApiUrl falls back to
 * the default host.
 */
package net.drarevex.fetvod.tv.Tool;

import java.util.ArrayList;

import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class ApiUrlResolver {

    static String TAG = "H";

    final String baseUrl = "http://transfer.vod.example:8080/TransferAPI/";
    final String[] apiPaths = {
            "specialEvent/get",
            "config/get",
            "event/insert",
            "specialEvent/detect",
            "specialEvent/index",
            "recommend/get",
            "new/get",
            "korean/list",
            "userRecommend/list",
            "wordCloud/list",
            "banner/list",
            "cabinet/memberlist",
            "cabinet/get",
            "review/list",
            "comingSoon/list",
            "ranking/list",
            "ranking/get",
            "categoryMenu/list",
            "fcategoryFilter/list",
            "new/get",
            "categoryMenu/template",
            "categoryMenu/get",
            "keyword/list",
            "channel/list",
            "specialEvent/channel",
            "program/list",
            "content/get",
            "trailer/list",
            "member/mark",
            "trailer/list",
            "serviceNote/list",
            "want/list",
            "position/get",
            "frecommend/get",
            "fcabinet/list",
            "fcabinet/get",
            "fsysMenu/list",
            "fsysMenu/get ",
            "4kCounter/get",
            "now/get"
    };

    /**
     * Static, so every ApiUrlResolver shares these lists. The clear methods swap in a new list
     * rather than emptying the old one, and they never rebuild an ApiResponse that has already
     * been loaded from the old contents.
     */
    static ArrayList<String> cloudUrls = new ArrayList<>();
    static ArrayList<String> cdnUrls = new ArrayList<>();
    private ApiResponse cloudApiJson;
    private ApiResponse cdnDetectJson;
    final static String[] detectPaths = {"specialEvent/detect"};
    private ApiResponse cdnApiJson;
    private ApiResponse defaultApiJson;


    public ApiUrlResolver() {
        loadDefaultJson();
    }

    /**
     * Starts from a fresh object on every call. A JsonException on one URL is logged and the remaining URLs
     * are still added.
     */
    public void loadCdnJson(ArrayList<String> urls){
        cdnApiJson = new ApiResponse();
        for (int i = 0 ; i < urls.size() ; i ++){
            try {
                Logger.error(TAG, "2019GH setCDNJsonObject :" + urls.get(i));
                cdnApiJson.b(urls.get(i), true);
            } catch (JsonException e) {
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }
    /**
     * Does the same as loadCdnJson, but for cloudUrls into cloudApiJson; a URL that throws
     * JsonException is logged and the rest still load.
     */
    public void loadCloudJson(ArrayList<String> urls){
        cloudApiJson = new ApiResponse();
        for (int i = 0 ; i < urls.size() ; i ++){
            try {
                Logger.error(TAG, "2019GH setCloudJSONObject :" + urls.get(i));
                cloudApiJson.b(urls.get(i), true);
            } catch (JsonException e) {
                Logger.error(TAG, "2019GH " + CommonUtils.formatStackTrace(e));
            }
        }
    }

    /**
     * cdnDetectJson is fed only from the single detectPaths entry, and a CDN hit needs both it and
     * cdnApiJson to accept the path.
     */
    public void loadCdnDetect(){
        cdnDetectJson = new ApiResponse();
        for (int i = 0 ; i < detectPaths.length ; i ++){
            try {
                Logger.error(TAG, "2019GH setCDNJsonObject" + detectPaths[i]);
                cdnDetectJson.b(detectPaths[i], true);
            } catch (JsonException e) {
                Logger.error(TAG, "2019GH setCDNJsonObject" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    /**
     * Runs from the constructor, so defaultApiJson is non-null for any instance; a path that
     * throws is logged and the remaining paths still load.
     */
    public void loadDefaultJson(){
        defaultApiJson = new ApiResponse();
        for (int i = 0 ; i < apiPaths.length ; i ++){
            try {
                defaultApiJson.b(apiPaths[i], true);
            } catch (JsonException e) {
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    public void addCloudUrl(String url){
        cloudUrls.add(url);
    }

    public void clearCdnUrls(){
        cdnUrls = new ArrayList<>();
    }

    public void clearCloudUrls(){
        cloudUrls = new ArrayList<>();
    }

    public void addCdnUrl(String url){
        cdnUrls.add(url);
    }

    /**
     * Returns the local cache file path for apiPath, or null when CDN requests are off or either
     * check fails. Unlike getApiUrl, it has no cloud or default fallback.
     */
    public String getCdnApiUrl (String apiPath){

        String requestUrl = null;
        if (CacheFiles.isCdnRequest()) {
            String assetFilePath = "";

            Logger.debug(TAG, "2019GH get API from CDN request."  + apiPath);

            if (cdnDetectJson == null){
                //first time initialize now.
                loadCdnDetect();
            }

            if (cdnApiJson == null){
                //first time initialize now.
                loadCdnJson(cdnUrls);
            }

            // Both cdnDetectJson.a and cdnApiJson.a must return true. Slashes become underscores
            // to form one file name, so cache dir "/sdcard/cdn" and "banner/list" give
            // "/sdcard/cdn/banner_list.txt".
            if (cdnDetectJson.a(apiPath, false) && cdnApiJson.a(apiPath, false)){
                // change fileName to local file name.
                assetFilePath = CacheFiles.getCacheDir() + "/" + apiPath.replace("/", "_") + ".txt";
                Logger.debug(TAG, "2019GH get API from CDN:" + assetFilePath);
                requestUrl =  assetFilePath;
            }
        }

        return requestUrl;
    }

    /**
     * Tries the CDN cache file, then the cloud URL, then the default URL; the first two are tried
     * only while CDN requests are on. The lazy loads read the static URL lists at that moment, so
     * later addCdnUrl or addCloudUrl calls leave an already built object unchanged.
     */
    public String getApiUrl (String apiPath){

        if (CacheFiles.isCdnRequest()) {
            String assetFilePath = "";

            Logger.debug(TAG, "2019GH get API from CDN request."  + apiPath);

            if (cdnDetectJson == null){
                //first time initialize now.
                loadCdnDetect();
            }

            if (cdnApiJson == null){
                //first time initialize now.
                loadCdnJson(cdnUrls);
            }

            if (cdnDetectJson.a(apiPath, false) && cdnApiJson.a(apiPath, false)){
                // change fileName to local file name.
                assetFilePath = CacheFiles.getCacheDir() + "/" + apiPath.replace("/", "_") + ".txt";
                Logger.debug(TAG, "2019GH get API from CDN:" + assetFilePath);
                return assetFilePath;
            }

            if (defaultApiJson == null){
                //first time initialize now.
                loadDefaultJson();
            }

            if (cloudApiJson == null){
                //first time initialize now.
                loadCloudJson(cloudUrls);
            }

            // The cloud route needs both defaultApiJson.a and cloudApiJson.a to be true. "//" is
            // always inserted, so a transfer URL T and "ranking/list" give T + "//ranking/list".
            if (defaultApiJson.a(apiPath, false) && cloudApiJson.a(apiPath, false)){
                assetFilePath = SettingsPrefs.getTransferUrl(AppController.getInstance()) + "//" + apiPath;
                Logger.debug(TAG, "2019GH get API from cloud:" + assetFilePath);
                return assetFilePath;
            }

        }

        // get from default url...
        String defaultUrl = SettingsPrefs.CommonPrefs.getApiUrl(AppController.getInstance()) + apiPath;
        // The default URL appends apiPath straight onto the setting, so the setting must end with
        // its own separator. In debug mode with the v2 flag set, every "apiv2" becomes "apiv22": a
        // base ending "/apiv2/" gives ".../apiv22/content/get".
        boolean v2Path = UserPrefs.isApiV2Path(AppController.getInstance());
        if (AppController.isDebugMode() && v2Path){
            defaultUrl = defaultUrl.replace("apiv2", "apiv22");
        }

        Logger.debug(TAG, "2019GH get API from Def:" + defaultUrl);
        return defaultUrl;
    }
}
