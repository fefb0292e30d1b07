/*
 * Bridges the player's ad-tracking layer to the Nielsen AppSdk. initializeJavaSDK either builds an
 * AppSdk on a background thread from the appSdkConfig and context parameters, or adopts an
 * instance passed in as the appSdk parameter; either way it is stored in mAppSdk. Playback calls
 * and the actions dispatched by execSDKAction first go through checkAppSdkInvalid, and they become
 * logged no-ops while mAppSdk is null or invalid. Opt-out state flows back out through setParam as
 * optOutURL and isOptedOut, set either by the SDK startup event or by explicit actions.
 * unInitializeJavaSDK clears the shared fields so the cycle can start again.
 */
package com.telvinex.OSMPAdMgr;

import android.content.Context;
import android.os.Parcel;

import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;
import com.telvinex.OSMPUtils.voLog;

import lib.json.JsonException;
import lib.json.ApiResponse;

import java.util.Arrays;

public class VOOSMPNielsenTrackingAdaptor extends VOOSMPTrackingAdaptorBase {

    private static final String TAG = "@@@VOOSMPNielsenTrackingAdaptor";

    /**
     * Written by the init thread and read by caller threads and the SDK listener. It is null until
     * background construction finishes, and again after uninitialisation.
     */
    private AppSdk mAppSdk = null;
    /**
     * Cached opt-out URL. A non-empty value makes the startup event handler skip fetching and
     * publishing it again.
     */
    private String mOptOutUrl = null;

    public VOOSMPNielsenTrackingAdaptor(){
        voLog.i(TAG, "Constructing VOOSMPNielsenTrackingAdaptor");
        if (!isNielsenSDKAvailable()) {
        }
    }

    /**
     * Returns true (meaning unusable) both for a missing instance and for one whose isValid() is
     * false, and logs which case applied. The SDK-facing methods below bail out when it returns
     * true.
     */
    private boolean checkAppSdkInvalid(){
        if (mAppSdk == null){
            voLog.e(TAG, "mAppSdk is null!");
            return true;
        } else if (!mAppSdk.isValid()){
            voLog.e(TAG, "mAppSdk is not in a valid state!");
            return true;
        }
        return false;
    }

    private boolean isDebug(){
        boolean debug = voLog.enablePrintLog();
        voLog.i(TAG, "debug is " + (debug ? "on" : "off"));
        return debug;
    }

    /**
     * Asks areClassesAvailable about the Nielsen AppSdk class together with five Google Play
     * services classes, and logs the answer before returning it.
     */
    private static boolean isNielsenSDKAvailable(){
        boolean ret = areClassesAvailable("Nielsen",
                Arrays.asList(
                        "com.nielsen.app.sdk.AppSdk",
                        "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                        "com.google.android.gms.common.ConnectionResult",
                        "com.google.android.gms.common.GooglePlayServicesUtil",
                        "com.google.android.gms.common.GooglePlayServicesRepairableException",
                        "com.google.android.gms.common.GooglePlayServicesNotAvailableException"));
        voLog.i(TAG, "returning " + ret);
        return ret;
    }

    /**
     * A JsonException while formatting the dump is logged instead of thrown, so the SDK call that
     * follows still happens.
     */
    private void logCallWithJSON(String call, ApiResponse json){
        try {
            voLog.i(TAG, "Calling " + call + " with: " + json.a(2));
        } catch (JsonException e) {
            voLog.e(TAG, "JSONException caught when dumping JSONObject for " + call + ": " + e.getMessage());
        }
    }

    /**
     * Needs both a valid SDK and a non-null context parameter; if either is missing, the call is a
     * logged no-op.
     */
    public void appInBackground(){
        if (checkAppSdkInvalid()) {
            return;
        }

        Context appContext = getContextParam("context");
        if (appContext == null){
            voLog.e(TAG, "appContext is null");
            return;
        }

        voLog.i(TAG, "Calling mAppSdk.appInBackground()");
        mAppSdk.appInBackground(appContext);
    }

    public void appInForeground(){
        if (checkAppSdkInvalid()) {
            return;
        }

        Context appContext = getContextParam("context");
        if (appContext == null){
            voLog.e(TAG, "appContext is null");
            return;
        }

        voLog.i(TAG, "Calling mAppSdk.appInForeground()");
        mAppSdk.appInForeground(appContext);
    }

    /**
     * Forwards only when the trackFgBg parameter is true, with false passed as the default, so
     * lifecycle changes are reported only when that flag is enabled.
     */
    public void callAppInBackground(){
        if (getBooleanParam("trackFgBg", false)) {
            appInBackground();
        }
    }

    public void callAppInForeground(){
        if (getBooleanParam("trackFgBg", false)) {
            appInForeground();
        }
    }

    public void callEnd(){
        if (checkAppSdkInvalid()) {
            return;
        }

        voLog.i(TAG, "Calling mAppSdk.end()");
        mAppSdk.end();
    }

    public void callLoadMetadata(boolean isAd, final Parcel params){
        if (checkAppSdkInvalid()) {
            return;
        }

        // Example: isAd true reads the adMetadata parameter and logs the call as
        // mAppSdk.loadMetadata(adMetadata), while false uses contentMetadata instead.
        String paramName = isAd ? "adMetadata" : "contentMetadata";
        ApiResponse metadata = getJSONParamWithParcel(paramName, params, true);

        if (metadata == null){
            voLog.e(TAG, "metadata is null");
        } else {
            String call = "mAppSdk.loadMetadata(" + (isAd ? "ad" : "content") + "Metadata)";
            logCallWithJSON(call, metadata);
            mAppSdk.loadMetadata(metadata.toJSONObject());
        }
    }

    public void callPlay(final Parcel params){
        if (checkAppSdkInvalid()) {
            return;
        }

        // A missing playConfig is only logged, and play is not called.
        ApiResponse metadata = getJSONParamWithParcel("playConfig", params, true);
        if (metadata == null){
            voLog.e(TAG, "playConfig is null");
        } else {
            logCallWithJSON("mAppSdk.play(playConfig)", metadata);
            mAppSdk.play(metadata.toJSONObject());
        }
    }

    public void callSendID3(String data){
        if (checkAppSdkInvalid()) {
            return;
        }

        voLog.i(TAG, "Calling mAppSdk.sendID3()");
        mAppSdk.sendID3(data);
    }

    public void callSetPlayheadPosition(long position){
        if (checkAppSdkInvalid()) {
            return;
        }

        voLog.i(TAG, "Calling mAppSdk.setPlayheadPosition(" + position + ")");
        mAppSdk.setPlayheadPosition(position);
    }

    public void callStop(){
        if (checkAppSdkInvalid()) {
            return;
        }

        voLog.i(TAG, "Calling mAppSdk.stop()");
        mAppSdk.stop();
    }

    /**
     * Requires a non-empty optOutDialogResult parameter and a non-null mAppSdk. The result string
     * goes to userOptOut, and the status read afterwards is published as isOptedOut.
     */
    private void setOptOutDialogResult(){
        String result = getStringParam("optOutDialogResult");
        if (result == null || result.length() == 0) {
            voLog.e(TAG, "parameter optOutDialogResult is not set, or empty");
            return;
        }
        if(mAppSdk == null){
            voLog.e(TAG, "mAppSdk is null");
            return;
        }

        voLog.i(TAG, "Current opt-out status: " + mAppSdk.getOptOutStatus());

        voLog.i(TAG, "Calling mAppSdk.userOptOut(" + result + ")");
        // userOptOut runs inside this log statement, so it is invoked once here and its return
        // value is only logged.
        voLog.i(TAG, "mAppSdk.userOptOut(" + result + ") returned " + mAppSdk.userOptOut(result));

        boolean status = mAppSdk.getOptOutStatus();
        voLog.i(TAG, "New opt-out status: " + status);

        setParam("isOptedOut", status);
    }

    /**
     * Dispatches string actions. Recognised ones return ERR_NONE and unknown names return
     * ERR_UNKNOWN, while any action requested while the SDK is unusable returns ERR_UNINITIALIZE.
     */
    @Override
    public VOOSMPAdType.VO_OSMP_AD_RETURN_CODE execSDKAction(String actionName){

        if (checkAppSdkInvalid()) {
            voLog.i(TAG, "NOT executing " + actionName);
            // Even when not executed, a userOptOutURLString request clears the cached URL and
            // publishes null as optOutURL, so no earlier URL remains visible.
            if (actionName.equals("userOptOutURLString")) {
                mOptOutUrl = null;
                setParam("optOutURL", mOptOutUrl);
            }
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_UNINITIALIZE;
        }

        if (actionName.equals("userOptOutURLString")) {
            voLog.i(TAG, "Calling AppSdk.userOptOutURLString()");
            mOptOutUrl = mAppSdk.userOptOutURLString();

            voLog.i(TAG, "Setting parameter optOutUrl: " + mOptOutUrl);
            setParam("optOutURL", mOptOutUrl);

            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        } else if (actionName.equals("setOptOutDialogResult")){
            setOptOutDialogResult();
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        } else if (actionName.equals("appInBackground")){
            appInBackground();
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        } else if (actionName.equals("appInForeground")){
            appInForeground();
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        } else {
            voLog.e(TAG, "Unknown action \'" + actionName + "\'");
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_UNKNOWN;
        }
    }

    /**
     * With initAppSdk true, the default argument, it starts asynchronous construction and returns
     * true before the AppSdk exists. With false, it adopts the appSdk parameter, returning false
     * if that is missing or is not an AppSdk.
     */
    @Override
    public boolean initializeJavaSDK(){
        if (getBooleanParam("initAppSdk", true)) {
            ApiResponse appSdkConfig = getJSONParam("appSdkConfig");
            if (appSdkConfig == null) {
                voLog.e(TAG, "appSdkConfig is null, returning false");
                return false;
            }

            Context context = getContextParam("context");
            if (context == null) {
                voLog.e(TAG, "context is null, returning false");
                return false;
            }

            initializeNielsenLibrary(context, appSdkConfig);
        } else {
            Object o = getParam("appSdk");
            if (o == null){
                voLog.e(TAG, "Parameter 'initAppSdk' is false, but 'appSdk' is not set, or is null");
                return false;
            }
            try {
                // A value of another type throws ClassCastException here, which is caught below.
                mAppSdk = (AppSdk) o;
            } catch (ClassCastException e) {
                voLog.e(TAG, "The value of 'appSdk' is not an AppSdk");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns immediately. mAppSdk and the appSdk parameter are set later on a new thread, so
     * until then every call sees an unusable SDK.
     */
    public void initializeNielsenLibrary(Context context, ApiResponse appSdkConfig){
        voLog.i(TAG, "<<<");
        final Context appContext = context;
        final ApiResponse sdkConfig = appSdkConfig;

        // An implementation of callback
        final IAppNotifier appSdkListener = new IAppNotifier() {
            public void onAppSdkEvent(final long timestamp, final int code, final String message) {
                String s = "Timestamp(" + timestamp + "), Code(" + code + "), Description(" + message + ")";
                voLog.i(TAG, "Nielsen AppSdkEvent:" + s);

                // Events arriving before the background thread has assigned mAppSdk are dropped,
                // including a startup event.
                if (mAppSdk == null) {
                    return;
                }

                if (code == 2001) { // EVENT_STARTUP=2001
                    // A URL already cached, for example by an earlier userOptOutURLString action,
                    // stops the startup handler from overwriting the published parameters.
                    if (mOptOutUrl != null && !mOptOutUrl.isEmpty()) {
                        // Already have opt-out URL, do nothing
                        return;
                    }

                    mOptOutUrl = mAppSdk.userOptOutURLString();
                    voLog.i(TAG, "NielsenSDK EVENT_STARTUP, OptOutUrl: " + mOptOutUrl);
                    setParam("optOutURL", mOptOutUrl);

                    boolean isOptedOut = mAppSdk.getOptOutStatus();
                    voLog.i(TAG, "Opt-out status: " + isOptedOut);
                    setParam("isOptedOut", isOptedOut);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                voLog.i(TAG, "before initializing Nielsen SDK");
                // The config is converted to a JSONObject here on the worker thread, and the
                // listener above is registered at construction.
                mAppSdk = new AppSdk(appContext, sdkConfig.toJSONObject(), appSdkListener);
                voLog.i(TAG, "after initializing Nielsen SDK");
                // Publishing the instance lets the initAppSdk-false path of initializeJavaSDK,
                // which reads the appSdk parameter, pick it up.
                setParam("appSdk", mAppSdk);
                voLog.i(TAG, "after setting parameter appSdk");
            }
        }.start();

        voLog.i(TAG, ">>>");
    }

    @Override
    public boolean isSDKAvailable() {
        return isNielsenSDKAvailable();
    }

    @Override
    public boolean unInitializeJavaSDK() {
        // Dropping both references makes later calls fail checkAppSdkInvalid, and lets the next
        // startup event fetch the opt-out URL again.
        mAppSdk = null;
        mOptOutUrl = null;
        return true;
    }

}
