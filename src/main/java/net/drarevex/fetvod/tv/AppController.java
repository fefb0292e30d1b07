/*
 * Application subclass that holds the process-wide state: a static instance, session and token
 * strings, lazily built Volley request queues, the shared media player, and helpers for analytics,
 * billing and remote control. onCreate sets these up in a fixed order and registers lifecycle
 * callbacks, so ActivityLifecycleTracker can count resumes and pauses, keep the list of live
 * activities and decide on each stop whether to tear everything down. Foreground state comes from
 * comparing two static counters, backed by a 500 ms deferred task that a quick following resume
 * cancels. One shared Handler runs the event task (one hour by default) and the login timeout, and
 * each is removed before it is posted again. Other classes send network requests through
 * addToRequestQueue or addToCdnRequestQueue, which give every request a 30 second timeout and no
 * retries.
 */
package net.drarevex.fetvod.tv;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.GoogleIAB.BillingClientLifecycle;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.TVPlay.ads.AdManager;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.TVRecommendation.BootupActivity;
import net.drarevex.fetvod.tv.TVSearch.TVSearchActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.CrashHandler;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.analytics.FirebaseTracker;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.Tool.box.DeviceConfig;
import net.drarevex.fetvod.tv.Tool.box.api.DeviceInfoProvider;
import net.drarevex.fetvod.tv.Tool.box.hatv.HaTVManager;
import net.drarevex.fetvod.tv.Tool.socket.BoardServer;
import net.drarevex.fetvod.tv.auth.cdn.SslTrustManager;
import net.drarevex.fetvod.tv.channel.ActionCallback;
import net.drarevex.fetvod.tv.config.AppConstants;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Reached from anywhere through getInstance(), which returns null until onCreate has run, because
 * that is where the static instance is assigned.
 */
public class AppController extends MultiDexApplication
{
    public static final String TAG = "AppController";
    /**
     * Same 30000 ms figure that both request queue methods pass to DefaultRetryPolicy as a
     * literal.
     */
    public static final int timeoutMillis = 30000;

    /**
     * Notified by ActivityLifecycleTracker only on a change from not resumed to resumed, never on
     * every resume.
     */
    public interface ForegroundListener
    {
        void onForeground(Activity activity);
        void onBackground(Activity activity);
    }

    private static AppController instance;
    /**
     * Shared player. It is built in onCreate, rebuilt on demand by getPlayer2, and nulled by
     * destroyPlayer2.
     */
    public MediaPlayerController player;
    public static String sessionToken = "";
    private static boolean debug;
    CrashHandler debugTool;
    public HaTVManager analytics;
    public static String cachedValue = "";
    public static String lastErrorText = "";
    /**
     * Read only by createRemoteClient. It stays empty until setApiBaseUrl is called.
     */
    private static String apiBaseUrl = "";

    //common constants
    public static final String PAGE_PLAY = "playPage";
    public static final String PAGE_FRONT = "FrontPage";
    public static String defaultPage = PAGE_FRONT;
    private int memberCode = 0;
    /**
     * Activities that are created and not yet destroyed, with no duplicates. exitApp and
     * onActivityStopped finish every entry and then clear the list.
     */
    private List<Activity> activities = new ArrayList<>();

    public static boolean isTvDevice = true;
    private static boolean openPermission;
    private static String accessToken;
    public static String sessionKey = "";

    public static int pendingCode = -1;
    /**
     * 1 narrows CommonUtils.isWithinTimeLimit to under 10 seconds; 0 (the default) leaves the
     * whole minute.
     */
    public static int timeMachineMode = 0;
    public static String deviceLabel = "";
    public static String userLabel = "";
    private com.android.volley.RequestQueue requestQueue;
    private com.android.volley.RequestQueue cdnRequestQueue;
    private String versionName;
    private int buildNumber;
    public MainActivity mainActivity;
    public static String regionCode="";
    public static String serviceCode = "";
    public static String channelCode = "";
    public static String pendingUrl="";

    public static boolean isShowLoginDialog=false;
    public BoxTool dataManager;
    public static String lastPlayId = "-1";

    /**
     * Static counters of every resume and pause since the process started. Only their difference
     * matters: hasMoreResumes is true while resumes exceed pauses.
     */
    private static int resumedCount;
    private static int pausedCount;
    public boolean recognitionActive = false;
    ActionCallback recognitionCallback;
    AdManager playManager;
    final int levelLow=1;
    final int levelMid=2;
    final int levelHigh=3;
    int eventDelaySeconds=3600;
    protected com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    boolean eventFinished=false;
    int eventCounter=0;
    FirebaseTracker googleServiceHelper=null;
    boolean googleSignedIn=false;
    /**
     * resumedFlag is set on each resume and is used to detect the not-resumed to resumed edge.
     * pausedFlag starts true and is set on every pause.
     */
    boolean resumedFlag=false;
    boolean pausedFlag=true;
    Activity resumedActivity;
    Activity pausedActivity;
    ForegroundListener foregroundListener;
    BillingClientLifecycle billingLifecycle;
    /**
     * Holds at most one delayed task from the latest pause, because each pause and each resume
     * removes the previous one from the handler.
     */
    private Runnable pendingPauseTask;
    private String chatRoomName = null;
    private int expansionFunc = -1;
    public boolean isTvDevice() {
        Logger.debug(TAG, "isIsTVDevice :" + isTvDevice);
        return isTvDevice;
    }
    public boolean exitLocked =false;
    private boolean exitSuppressed = false;
    public boolean exitDisabled = false;
    /**
     * Maps an API key to the smallest positive time reported for it by recordApiTime. getApiCount
     * reads the same map.
     */
    public HashMap<String, Integer> apiTimes = new HashMap<>();
    /**
     * Builds, initialises and registers a player only when the field is null, so repeated calls
     * return one shared instance until destroyPlayer2 runs.
     */
    public MediaPlayerController getPlayer2() {
        Logger.debug(TAG, "BasePlayer getPlayer() basePlayer");

        if(player == null) {
            player = new MediaPlayerController();
            player.init(this);
            registerActivityLifecycleCallbacks(player);
        }
        return player;
    }

    /**
     * Stops, closes and releases the player in that order and takes it off the lifecycle
     * callbacks, then nulls the field so the next getPlayer2 call builds and registers a fresh one.
     * Calling it again after that does nothing.
     */
    public void destroyPlayer2(){
        if (player !=null){
            player.stop();
            player.close();
            player.release();
            Logger.error(TAG,"====================== player release destroyPlayer() ========================================================");
            unregisterActivityLifecycleCallbacks(player);
            player=null;

        }
    }

    /**
     * Returns at once when SettingsPrefs.isDetectFlag is false. Otherwise it adds one to
     * eventCounter, which resetEventTimer sets back to zero, and then builds a
     * SpecialEventDetectCallback around this controller.
     */
    final void checkSpecialEvent(){
            Logger.debug(TAG, "2019GH GetSpecialEventDectet() ");
            if (!SettingsPrefs.isDetectFlag(this))
                return;
            eventCounter +=1;
        SpecialEventDetectCallback specialEventDetectCallback =new SpecialEventDetectCallback(this,this,this);
    }

    /* TVPlayActivity */
    TVPlayActivity tvPlayActivity;
    /**
     * Never returns null. When setMainActivity has not stored one, it hands back a newly
     * constructed MainActivity object instead.
     */
    public MainActivity getMainActivity() {
        if(mainActivity != null) {
            return mainActivity;
        }
        return new MainActivity();
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Built on the first call only, and SslTrustManager.install() runs just before that first
     * build. Later calls reuse the same queue and skip install.
     */
    private com.android.volley.RequestQueue getCdnRequestQueue() {
        if (cdnRequestQueue == null) {
            SslTrustManager ssl = new SslTrustManager();
            ssl.install();
            cdnRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        }
        return cdnRequestQueue;
    }
    /**
     * Lazily creates the general Volley queue on the application context, so it lives as long as
     * the process and not any single activity.
     */
    private com.android.volley.RequestQueue getRequestQueue()
    {
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Wraps apiBaseUrl in an ApiResponse and returns null when the constructor throws
     * JsonException, so callers must check for null.
     */
    public static ApiResponse createRemoteClient()
    {
        try {
            return new ApiResponse(apiBaseUrl);
        } catch (JsonException e) {
            return null;
        }
    }

    /**
     * The order matters: instance is set first because getMetaDataBoolean calls getInstance(), and
     * Google services start before the ad manager, permission helper, analytics and player are
     * built.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // Reads the isDeBug manifest meta-data flag, falling back to false. CrashHandler is set up
        // only when the flag is true, so logDebugEvent and dumpDebugLog do nothing otherwise.
        debug = getMetaDataBoolean(this,"isDeBug", false);
        if(debug){
            debugTool = CrashHandler.getInstance();
            debugTool.init(getApplicationContext());
        }

        Logger.debug(TAG, "20200406 onCreate");
        logMemoryInfo();
        initGoogleServices();
        isInstalledFromGooglePlay(this);
        playManager = new AdManager(this);
        playManager.loadConfig();

        // PermissionStatusCallback is stored as the BoxTool, and its checkBandottPermission call
        // below runs once the MAC address has been handed to HaTVManager.
        dataManager = new PermissionStatusCallback(this, this);
        isTvDevice = CommonUtils.isTvDevice(getApplicationContext());
        // Called only for its log line, since the field has just been set from
        // CommonUtils.isTvDevice.
        isTvDevice();
        analytics = new HaTVManager();
        HaTVManager.setMacAddress(new DeviceInfoProvider().getMacAddress(getInstance()));
        dataManager.checkBandottPermission(this);
        player = new MediaPlayerController();
        // The tracker is registered before the player, so for each activity event the tracker's
        // callback runs ahead of the player's.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        registerActivityLifecycleCallbacks(player);
        // On any launchCount other than zero, the default server host is replaced with the API URL
        // saved in SettingsPrefs.
        if(AppConstants.launchCount != 0) {
            AppConstants.defaultServerHost= SettingsPrefs.CommonPrefs.getApiUrl(getInstance());
        };
    }

    /**
     * Returns null unless Play Services reports status 0, which means available, even when the
     * tracker was created earlier.
     */
    public FirebaseTracker getGoogleServiceHelper(){
        if(com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0){
            return null;
        }else {
            return googleServiceHelper;
        }
    }

    /**
     * Creates the Firebase tracker and the billing lifecycle only when Play Services are
     * available. Otherwise it just logs the library's error string for googleErrorCode.
     */
    private void initGoogleServices(){
        if(isGoogleApiSupported()) {
            Logger.error(TAG, "===============firebase isSupportGoogleAPi This Device support Google Api ===============");
            googleServiceHelper = new FirebaseTracker(this);
            googleServiceHelper.setDevice();
            // Member scope reports the stored member type. Any other scope reports -1, the same
            // value updateLoginStatus uses for non-members.
            if (UserPrefs.getScope(getInstance()).equals("member")) {
                int type = UserPrefs.getMemberType(this);
                googleServiceHelper.setUserType(type);
            } else {
                googleServiceHelper.setUserType(-1);
            }
            googleServiceHelper.logLaunchApp();

            //init pay function
            billingLifecycle = getBillingLifecycle(this);
        }else{
            Logger.error(TAG, "===============firebase isSupportGoogleAPi This Device no support Google Api ===============");
            String errorString = com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(googleErrorCode);
            Logger.error(TAG, "firebase isSupportGoogleAPi : "+errorString);
        }
    }

    /**
     * Logs both the normal and the large heap limits, which ActivityManager gives in megabytes,
     * and returns the large one.
     */
    public int logMemoryInfo(){
        ActivityManager activityManager = (ActivityManager) getSystemService(getApplicationContext().ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        int heapMemoryClass = activityManager.getLargeMemoryClass();
        Logger.verbose(TAG + " onCreate", "memoryClass:"+Integer.toString(memoryClass)+" heapMemory:"+Integer.toString(heapMemoryClass));
        return heapMemoryClass;
    }

    /**
     * Returns the manifest debug flag only when launchCount is 0; for any other launchCount it is
     * true.
     */
    public static boolean isDebugMode()
    {
        if (AppConstants.launchCount == 0) {
            return debug;
        }
        return true;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public Integer getMemberCode(){return this.memberCode;}

    /**
     * resumedActivity is not cleared on pause, so this returns the last resumed activity. It falls
     * back to mainActivity, which may be null, only before the first resume.
     */
    public Activity getCurrentActivity() {
        Logger.debug(TAG,"20201125 getNowActivity:" +resumedActivity);
        if(resumedActivity != null) {
            return resumedActivity;
        }
        return mainActivity;
    }

    public static synchronized AppController getInstance()
    {
        return instance;
    }

    public boolean hasOpenPermission() {
        Logger.debug(TAG, "20210208 oper service getOpenPermission:" + openPermission);
        return openPermission;
    }

    public int getEventDelaySeconds(){return eventDelaySeconds;}
    public String getAccessToken()
    {
        return accessToken;
    }
    /**
     * Joins the version name and build number with a dot, for example "2.3" and 45 give "2.3.45".
     * An unset name is printed as "null".
     */
    public String getFullVersion()
    {
        return versionName+"."+buildNumber;
    }
    public int getBuildNumber(){return buildNumber;}
    public void setVersionName(String versionName){this.versionName = versionName;}
    public String getVersionName(){return versionName;}
    /**
     * True while recorded resumes outnumber pauses. Between one activity pausing and the next
     * resuming it is briefly false.
     */
    public boolean isForegroundApp(){
        Logger.debug(TAG,"2019GH getEventPosterJSON isForeground: " + hasMoreResumes());
        return hasMoreResumes();
    }

    public List<Activity> getActivityStack() {
        return activities;
    }
    public AdManager getPlayManager() {
        return playManager;
    }
    public void setMemberCode(int memberCode){this.memberCode = memberCode;}

    public void setSessionActive(boolean mSessionActive){this.mSessionActive = mSessionActive;}

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public void setSessionKey(String newSessionKey)
    {
        sessionKey = newSessionKey;
    }
    public static void setApiBaseUrl(String baseUrl)
    {
        apiBaseUrl = baseUrl;
    }

    /**
     * Tags the request with TAG and sets a 30000 ms timeout with 0 retries and a backoff
     * multiplier of 1.0 before queuing it. Any exception is logged and swallowed, so the caller
     * gets no error.
     */
    public <T> void addToRequestQueue(Class cls,com.android.volley.Request<T> paramS)
    {
        try {
            paramS.setTag(TAG);
            Logger.error(TAG, "=======[" + cls.getSimpleName() + ".class] addToRequestQueue============\naddToRequestQueue:" + paramS.getUrl());
            paramS.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1.0F));
            getRequestQueue().add(paramS);
        }catch (Exception e){
            Logger.error(TAG,"addToRequestQueue:"+ CommonUtils.formatStackTrace(e));
        }
    }

    public boolean isSessionActive(){return mSessionActive;}

    private boolean mSessionActive = true;

    public void initDeviceCheck(Context context){
            SpecialEventChannelCallback specialEventChannelCallback = new SpecialEventChannelCallback(this,context,context);
    }

    /**
     * Returns false right away when UserPrefs says in-app billing is off. Otherwise it is true
     * only when the recorded installer is one of the two listed store packages.
     */
    public boolean isInstalledFromGooglePlay(Context context) {
        if (!UserPrefs.isUseIab(context))
        {
            return false;
        }
        boolean isGooglePlay = false;
        try {
            // A list with valid installers package name
            List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            Logger.info(TAG,"20210603 installer:"+installer+" ,validInstallers:"+validInstallers);

            // true if app has been downloaded from Google Play Store
            isGooglePlay = installer != null && validInstallers.contains(installer);
            Logger.info(TAG,"20210603 isInatallGooglePlay:"+isGooglePlay);
        } catch (Exception e){
            Logger.error(TAG,"20210603 "+CommonUtils.formatStackTrace(e));
        }
        return isGooglePlay;
    }
    public void setOpenPermission(boolean p) {
        Logger.debug(TAG,"20210208 oper service setPermission:"+p);
        openPermission = p;

    }

    public void setExitSuppressed(boolean b){
        this.exitSuppressed = b;
    }

    public boolean isNotResumed() {
        return !resumedFlag;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    /**
     * Keeps the smallest time per key. For example 120 then 80 stores 80, and a later 150 leaves
     * 80. A stored value of 0 or less is replaced by whatever arrives next.
     */
    public void recordApiTime(String api, int ms)
    {
        Logger.debug(TAG,"20200624 url:"+api+" time:"+ms);
        try {
            // Unboxing the null value of a missing key throws NullPointerException, and the catch
            // below stores ms as the first value.
            int apiTime = apiTimes.get(api);
            if(apiTime <= 0) {
                apiTimes.put(api, ms);
            }else{
                if(ms < apiTime) {
                    apiTimes.put(api, ms);
                }
            }
        }catch (NullPointerException e){
            apiTimes.put(api, ms);
        }
    }

    /**
     * Returns the stored value, or 0 for an unknown key through the same unboxing exception. In
     * debug mode, a value of exactly 3 also logs every entry.
     */
    public int getApiCount(String api) {
        try {
            int apiTime = apiTimes.get(api);
            Logger.debug(TAG,"20200624 getAPICount:"+api+" count:"+apiTime);
            if (isDebugMode()) {
                if (apiTime == 3) {
                    for (Object key : apiTimes.keySet()) {
                        Logger.debug(TAG, "20200624 getAPICount: " + key + " : " + apiTimes.get(key));
                    }
                }
            }
            return apiTime;
        }catch (NullPointerException e){
            return 0;
        }
    }

    /**
     * Removes any pending eventTask from the handler and zeroes the counter that checkSpecialEvent
     * increments.
     */
    public void resetEventTimer() {
        handler.removeCallbacks(eventTask);
        eventCounter = 0;
    }

    public String getChatRoomName(){
        Logger.debug(TAG,"getCharRoomName 20201104 聊天室彈幕 CharRoomName:"+chatRoomName);
        return this.chatRoomName;
    }

    public void setChatRoomName(String chatRoomName){
        this.chatRoomName = chatRoomName;
        Logger.debug(TAG,"setCharRoomName 20201104 聊天室彈幕 chatroomName:"+chatRoomName);
    }

    public int getExpansionFunc(){
        Logger.debug(TAG,"getCharRoomName 20201104 聊天室彈幕 expansionFunc:"+expansionFunc);
        return expansionFunc;
    }

    public void setExpansionFunc(int exp){
        this.expansionFunc = exp;
        Logger.debug(TAG,"setCharRoomName 20201104 聊天室彈幕 expansionFunc:"+expansionFunc);
    }

    public boolean isEventFinished(){
        Logger.debug(TAG,"2019GH getEventFinishFlag :"+eventFinished);
        return eventFinished;
    }
    /**
     * Same request setup as addToRequestQueue (tag, 30000 ms timeout, no retries), but the request
     * goes to the CDN queue, whose first use calls SslTrustManager.install().
     */
    public <T> void addToCdnRequestQueue(Class cls,com.android.volley.Request<T> paramS)
    {
        try {
            paramS.setTag(TAG);
            Logger.debug(TAG, "=======[" + cls.getSimpleName() + ".class] addTo CDN RequestQueue============\naddTo CDN RequestQueue:" + paramS.getUrl());
            paramS.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1.0F));
            getCdnRequestQueue().add(paramS);
        }catch (Exception e){
            Logger.error(TAG,cls.getSimpleName()+" addTo CDN RequestQueue:"+CommonUtils.formatStackTrace(e));
        }
    }
    public boolean isNoNeedShowUSTV=false;

    /**
     * Once the stored model matches an entry of DeviceConfig.tatvModels, the true result is cached
     * in the field and the scan is skipped. A false result is scanned again on every call.
     */
    public boolean isNoShowUstv(Context context) {
        if (!isNoNeedShowUSTV) {
            String model = UserPrefs.getModel(context);
            for (int i = 0; i < DeviceConfig.tatvModels.length; i++) {
                if (model.equals(DeviceConfig.tatvModels[i])) {
                    isNoNeedShowUSTV = true;
                    break;
                }
            }
        }
        Logger.debug(TAG,"20210706 getIsNoShowUSTV 非凡頻道(USTV - Unique Satellite TV)不顯示在大豐電視:"+isNoNeedShowUSTV);
        return isNoNeedShowUSTV;
    }

    public void logDebugEvent(String type, String title, String remark)
    {
        if(debug) {
            debugTool.addLog(type, title, remark);
        }
    }

    public void dumpDebugLog()
    {
        if(debug) {
            debugTool.dumpLog(this);
        }
    }

    /**
     * Reads a boolean from the application's manifest meta-data and returns defaultValue when the
     * package lookup throws NameNotFoundException.
     */
    private boolean getMetaDataBoolean(Context context, String key, boolean defaultValue)
    {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            boolean value  = bundle.getBoolean(key, defaultValue);

            // Depends on the static instance already being set, which is why onCreate assigns it
            // before reading the flag.
            if(getInstance().isDebugMode()) {
                System.out.print("meta-data         " + key + " = " + value );
            }
            return  value;
        } catch (PackageManager.NameNotFoundException e)
        {
            if(getInstance().isDebugMode()) {
                System.out.print("meta-data         getAppMetaDataBoolean meta-data:" + CommonUtils.formatStackTrace(e));
            }
            return defaultValue;
        }
    }

    /**
     * String version of getMetaDataBoolean, with the same fallback to defaultValue when the
     * package is not found.
     */
    public String getMetaDataString(Context context, String key, String defaultValue)
    {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String value  = bundle.getString(key, defaultValue);

            if(getInstance().isDebugMode()) {
                System.out.print("meta-data         " + key + " = " + value );
            }
            return  value;
        } catch (PackageManager.NameNotFoundException e)
        {
            if(getInstance().isDebugMode()) {
                System.out.print("meta-data         getAppMetaDataBoolean meta-data:" + CommonUtils.formatStackTrace(e));
            }
            return defaultValue;
        }
    }

    public  boolean isGoogleSignedIn() {
        Logger.info(TAG,"20210604 isGoogleSingin:"+googleSignedIn);
        return googleSignedIn;
    }
    /**
     * Shared by the event task, the deferred pause task and the login timeout. triggerEventCheck
     * sends it message 1.
     */
    protected Handler handler = new AppMessageHandler(this);

    public void triggerEventCheck() {
        handler.removeCallbacks(this.eventTask);
        // message 1 starts the special event check
        handler.sendEmptyMessage(1);
    }

    Runnable eventTask = new ThreadLaunchRunnable(this);

    /**
     * Worked case: A resumes (1/0, true), A pauses (1/1, false), B resumes (2/1, true).
     */
    final boolean hasMoreResumes()
    {
        return resumedCount > pausedCount;
    }

    public void setRecognitionActive(boolean status){
        recognitionActive =status;
    }

    public boolean isRecognitionActive()
    {
        return recognitionActive;
    }

    /**
     * A null argument is ignored, so the previous callback stays in place.
     */
    public void setRecognitionCallback(ActionCallback callback){
        if(callback!=null){
            recognitionCallback = callback;
        }
    }
    int googleErrorCode=-1;
    private Runnable loginTimeoutTask = new LoginTimeoutRunnable(this);
    /**
     * Removes any pending timeout before posting, so only one is ever queued and each call
     * restarts the countdown from delayTime milliseconds.
     */
    public void startLoginTimeout(int delayTime){
        if (handler != null && loginTimeoutTask != null) {
            handler.removeCallbacks(loginTimeoutTask);
            handler.postDelayed(loginTimeoutTask, delayTime);
            Logger.debug(TAG, "11/21演唱會 RecognitionLoginMin postTimeOutRunnable delayTime:"+delayTime+", isShowLoginDialog:"+isShowLoginDialog);
        }
    }
    /**
     * Clears the static isShowLoginDialog flag even when no timeout was pending.
     */
    public void cancelLoginTimeout(){
        if (handler != null && loginTimeoutTask != null) {
            handler.removeCallbacks(loginTimeoutTask);
        }
        isShowLoginDialog =false;
        Logger.debug(TAG, "11/21演唱會 RecognitionLoginMin removeTimeOutRunnable ");
    }

    /**
     * Finishes every tracked activity, destroys the player, finishes the main activity and starts
     * the launch intent with CLEAR_TOP and CLEAR_TASK, then ends the process with System.exit(0).
     */
    public void exitApp(){
        if (activities != null && !activities.isEmpty())
        {
            for (Activity row : activities)
            {
                Logger.error("app", "20190907 PM onActivityStopped activtiyHashMap= " + row.getLocalClassName() +" finish");
                row.finish();
            }
            activities.clear();
        }
        destroyPlayer2();
        getMainActivity().finish();
        Logger.error("app", "20190907 System.exit(0) onActivityStopped");
        Logger.error("app", "20190907 System.exit(0) FLAG_ACTIVITY_CLEAR_TOP intent");

        // The launch intent can be null when the package has no launcher entry, and in that case
        // nothing is started before the exit.
        Intent intent = getInstance().getPackageManager().getLaunchIntentForPackage(getInstance().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getInstance().startActivity(intent);
        }
        Logger.error("app", "20190907 System.exit(0) FLAG_ACTIVITY_CLEAR_TOP intent startActivity");

        System.exit(0);
    }

    /**
     * True only when GoogleApiAvailability reports status 0. initGoogleServices and
     * getBillingLifecycle both use it.
     */
    public boolean isGoogleApiSupported()
    {
        int check_result = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Logger.error(TAG, "===============isSupportGoogleAPi is Device  support Google Api ??? "
                + (check_result== 0)+"===============");
        if(check_result== 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Member scope creates a LoginStatusCallback, plus an EmptyResponseCallback first when the
     * stored member id is "-1". Any other scope stores "-1" as the member id and reports user type
     * -1 to the tracker when Play Services are available.
     */
    public void updateLoginStatus(){
        if(UserPrefs.getScope(getInstance()).equals("member")) {
            if(UserPrefs.getMemberId(getInstance()).equals("-1")) {
                Logger.debug(TAG,"updateLoginStatus setMemberId:");
                EmptyResponseCallback emptyResponseCallback = new EmptyResponseCallback(this,getInstance());
            }
            LoginStatusCallback loginStatusCallback = new LoginStatusCallback(this,getInstance());
        }else{
            Logger.debug(TAG,"updateLoginStatus setMemberId:-1");
            UserPrefs.setMemberId(getInstance(),"-1");
            if (getGoogleServiceHelper()!=null) {
                AppController.getInstance().getGoogleServiceHelper().setUserType(-1);
            }
        }
    }
    BoardServer remoteControl;

    /**
     * Creates the BoardServer on the application context the first time it is asked for, then
     * returns the same instance.
     */
    public BoardServer getRemoteControl() {
        if(remoteControl==null){
            remoteControl = new BoardServer(getApplicationContext());
        }

        Logger.debug(TAG,"remoteControl="+remoteControl);
        return remoteControl;
    }

    /**
     * Creates the billing lifecycle once, only when Play Services are available. Otherwise it
     * builds a CustomDialog with the invalid-services message on the given context and returns
     * null.
     */
    public BillingClientLifecycle getBillingLifecycle(Context context){
        if(billingLifecycle==null){
            if(isGoogleApiSupported()){
                billingLifecycle=new BillingClientLifecycle(this);
            }else{
                int googleServiceStatus=com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
                if(googleServiceStatus!=0){
                    CustomDialog messageDialog=new CustomDialog(context, context.getResources().getString(R.string.google_play_services_invalid), "error code:(GooglePlayServices invalid)", false, R.drawable.wrong);
                }
            }
        }
        return billingLifecycle;
    }

    /**
     * Application-wide callback that feeds the resume and pause counters, the activity list, the
     * foreground listener and the stop-time teardown decision.
     */
    class ActivityLifecycleTracker implements ActivityLifecycleCallbacks
    {
        final AppController controller = AppController.this;

        public void onActivityResumed(final Activity activity)
        {
            Logger.error("isForeground", "2019GH onActivityResumed = " + activity.getLocalClassName());
            // The counter goes up before hasMoreResumes is logged, so the logged state already
            // counts this activity.
            ++resumedCount;
            resumedActivity = activity;
            Logger.error("isForeground",
                    "2019GH isForeground " + activity.getLocalClassName() + " onActivityResumed isForeground: " +
                            hasMoreResumes() + " resumed:" + resumedCount + "/" + pausedCount);
            pausedFlag=false;
            // changed is true only on the first resume after resumedFlag was false, which keeps
            // onForeground from firing on every resume.
            boolean changed = !resumedFlag;
            resumedFlag=true;
            // whenever is alive, always cancel the pending pause task
            if(pendingPauseTask !=null) {
                handler.removeCallbacks(pendingPauseTask);
            }
            if(changed&&foregroundListener!=null){
                foregroundListener.onForeground(activity);
            }
            // While the event is unfinished, a resume in the foreground also runs the MainActivity
            // check and posts eventTask after eventDelaySeconds * 1000 ms, which is 3600000 ms by
            // default.
            if(eventFinished == false){
                if(isForegroundApp()) {
                    if (activity != null) {
                        if (activity instanceof MainActivity) {
                            StartupController.checkSpecialEventOnResume(true, activity);
                        }
                    }

                    handler.postDelayed(eventTask, eventDelaySeconds * 1000);
                }
            }
        }

        /**
         * Counts the pause first, then replaces any earlier deferred task with a new
         * DeferredActivityRunnable for this activity. A resume within 500 ms removes it, so it
         * runs only when no activity resumes in time.
         */
        public void onActivityPaused(final Activity activity)
        {
            Logger.error("isForeground", " isForeground " + activity.getLocalClassName() + " onActivityPaused isForeground: " +
                    hasMoreResumes() + " resumed:" + resumedCount + "/" + pausedCount);
            pausedFlag=true;
            ++pausedCount;
            pausedActivity=activity;
            Logger.error("isForeground",
                    "2019GH isForeground " + activity.getLocalClassName() + " onActivityPaused isForeground: " + hasMoreResumes() + " resumed:" + resumedCount + "/" + pausedCount);
            if(pendingPauseTask !=null) {
                handler.removeCallbacks(pendingPauseTask);
            }
            pendingPauseTask = new DeferredActivityRunnable(this,activity);
            handler.postDelayed(pendingPauseTask, 500);
        }

        /**
         * The contains check keeps the list free of duplicates if the same activity is reported
         * twice.
         */
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState)
        {
            Logger.error("isForeground", "2019GH getSpeechRecognition onActivityCreated = " + activity.getLocalClassName());
            if(!activities.contains(activity))
                activities.add(activity);
        }
        @Override
        public void onActivityStarted(final Activity activity)
        {
            Logger.error("isForeground", "2019GH onActivityStarted = " + activity.getLocalClassName());
        }
        @Override
        public void onActivityStopped(final Activity activity)
        {
            Logger.debug("isForeground", "2019GH onActivityStopped = " + activity.getLocalClassName());
            Logger.debug(TAG, "2019GH isForeground " + activity.getLocalClassName() + " onActivityStopped  isForeground: " +
                    hasMoreResumes() + " resumed:" + resumedCount + "/" + pausedCount + " activtiyHashMap size="+ activities.size());
            boolean hasTVSearch=false;
            for(Activity row:activities) {
                if (row instanceof TVSearchActivity) {
                    hasTVSearch = true;
                }
            }
            // Any of these keeps the app alive: resumes still outnumber pauses, a TVSearchActivity
            // is in the list, or one of the three exit flags is set. In that case only the boot
            // receiver is registered.
            if (hasMoreResumes()||hasTVSearch||exitLocked||exitSuppressed||exitDisabled){
                Logger.debug(TAG, "onActivityStopped no System.exit(0)");
                // Registers the one receiver, unless it is already registered.
                BootupActivity.registerBootReceiver(AppController.this);

            }else {
                // getMainActivity never returns null, so this branch always destroys the player,
                // finishes each tracked activity and empties the list, but does not exit the
                // process.
                if (getMainActivity() != null) {
                    destroyPlayer2();
                    if (activities != null && !activities.isEmpty()) {
                        for (Activity row : activities) {
                            Logger.error("app", "20190905 "+activity.getLocalClassName()+" PM onActivityStopped activtiyHashMap= " + row.getLocalClassName() + " finish");
                            row.finish();
                        }
                        activities.clear();
                   }
                    Logger.error("app", "2019GH System.exit(0) onActivityStopped =   " + activity.getLocalClassName());
                }
            }
        }
        @Override
        public void onActivitySaveInstanceState(final Activity activity, Bundle outState){
        }
        /**
         * Removes the activity from the list so that later teardowns do not finish it again.
         */
        @Override
        public void onActivityDestroyed(final Activity activity){
            Logger.error("isForeground", "2019GH onActivityDestroyed = " + activity.getLocalClassName() + " Destroyed ");
            if(activities.contains(activity))
                activities.remove(activity);
            Logger.error("isForeground", "2019GH onActivityStopped onActivityDestroyed= " + activity.getLocalClassName());
        }
    }
}
