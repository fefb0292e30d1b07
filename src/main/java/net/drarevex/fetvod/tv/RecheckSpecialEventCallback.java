/*
 * Handles the reply to SpecialEventRequest. onSuccess copies the values under a fixed set of keys
 * into SettingsPrefs, UserPrefs, CacheFiles, an ApiUrlResolver and, when it exists, the player,
 * all in one pass. onError shows an error dialog, whose dismissal is handled by
 * AppExitDismissListener, and turns CDN off. The activity passed to the constructor is the context
 * for every store and the dialog's host. The steps run in order inside one try block, so an
 * exception stops the rest and leaves the earlier settings already stored.
 */
package net.drarevex.fetvod.tv;

import android.app.Activity;
import android.content.Context;

import lib.json.JsonArray;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.ApiUrlResolver;
import net.drarevex.fetvod.tv.Tool.CacheFiles;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.SpecialEventRequest;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Callback for the special-event request. On success it stores the server's event, CDN, detect,
 * API-list, IAB and crash settings. On failure it shows a service-error dialog.
 */
final class RecheckSpecialEventCallback extends SpecialEventRequest {
    /**
     * The Context for every preference write, and the host of the error dialog.
     */
    final Activity activity;

    RecheckSpecialEventCallback(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String info, int status) {
        Logger.debug(StartupController.LOG_TAG, "2019GH checkSpecialEvent onAPIError2:" + info);
        // The dialog dismiss goes to AppExitDismissListener bound to this callback. CDN use is
        // then switched off, the same as for a null response.
        new CustomDialog(this.activity, this.activity.getResources().getString(R.string.service_Error), false, R.drawable.wrong, new AppExitDismissListener(this));
        CacheFiles.setCdnEnabled(false);
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        // Any exception in this block is only logged. No dialog is shown and CDN is not disabled,
        // unlike the null-response and error paths.
        try {
            Logger.debug(StartupController.LOG_TAG, "checkSpecialEvent onSuccess:" + apiResponse);
            // A null response changes no stored setting and only disables CDN.
            if (apiResponse == null) {
                CacheFiles.setCdnEnabled(false);
                return;
            }
            int eventType = apiResponse.n("eventType");
            apiResponse.r("eventMessage");
            apiResponse.r("eventUrl");
            // The event type is the first setting stored, so it is kept even if a later step
            // throws.
            SettingsPrefs.setSpecialEventType(this.activity, eventType);
            Logger.error(StartupController.LOG_TAG, " 2019GH eventType = " + eventType);
            String transferUrl = apiResponse.r("transferUrl");
            Logger.error(StartupController.LOG_TAG, " 2019GH transferUrl = " + transferUrl);
            SettingsPrefs.setTransferUrl(this.activity, transferUrl);
            boolean cdnFlag = apiResponse.l("cdnFlag");
            SettingsPrefs.setCdnFlag(this.activity, cdnFlag);
            // The player may not exist yet, so the flag is passed only when it does. It is passed
            // inverted: cdnFlag true sends false.
            if (AppController.getInstance().player != null) {
                AppController.getInstance().player.setUseCdn(!cdnFlag);
            }
            // CacheFiles gets cdnFlag as it arrived, not inverted, together with the response's
            // cdnUrl value.
            CacheFiles.configureCdn(cdnFlag, apiResponse.r("cdnUrl"));
            boolean detectFlag = apiResponse.l("detectFlag");
            Logger.error(StartupController.LOG_TAG, " 2019GH detectFlag = " + detectFlag);
            SettingsPrefs.setDetectFlag(this.activity, detectFlag);
            String cdnApiList = apiResponse.r("cdnApiList");
            Logger.error(StartupController.LOG_TAG, " 2019GH cdnApiList = " + cdnApiList);
            SettingsPrefs.setCdnApiList(this.activity, cdnApiList);
            // One resolver instance serves both the CDN list and the cloud list below.
            final ApiUrlResolver resolver = new ApiUrlResolver();
            JsonArray cdnApiArray = apiResponse.o("cdnApiList");

            // 取出的jsonArray可能為null，加上try catch保護
            resolver.clearCdnUrls();
            try{
            // The catch covers a NullPointerException thrown anywhere in the loop, not only from a
            // null array. Entries added before it stay, and the method goes on to the transApiList
            // step.
            if (cdnApiArray.a() > 0) {
                for (int index = 0; index < cdnApiArray.a(); ++index) {
                    String api = cdnApiArray.o(index).r("api");
                    Logger.debug(StartupController.LOG_TAG, " 2019GH cdnApiList api:" + api);
                    
                        resolver.addCdnUrl(api);
                    }
                }
            }catch(NullPointerException e){
                // Only logged, so a missing CDN list never blocks the settings that follow.
                Logger.error(StartupController.LOG_TAG, " 2019GH cdnApiList optJSONArray(\"cdnApiList\"):null");
            }

            String transApiList = apiResponse.r("transApiList");
            Logger.error(StartupController.LOG_TAG, " 2019GH transApiList = " + transApiList);
            SettingsPrefs.setTransApiList(this.activity, transApiList);
            JsonArray transApiArray = apiResponse.o("transApiList");
            
            // Same pattern as the CDN list: cleared first, and partial results survive a caught
            // exception.
            resolver.clearCloudUrls();
            try{
            if (transApiArray.a() > 0) {
                for (int index = 0; index < transApiArray.a(); index++) {
                    String api = transApiArray.o(index).r("api");
                    Logger.debug(StartupController.LOG_TAG, " 2019GH transApiList api:" + api);
                    resolver.addCloudUrl(api);
                    }
                }
            }catch(NullPointerException e){
                Logger.error(StartupController.LOG_TAG, " 2019GH transApiList optJSONArray(\"transApiList\"):null");
            }

            // The IAB flag is the one value written through UserPrefs, under the key "IS_USE_IAB",
            // so readers must use that store and key.
            boolean useIab = apiResponse.a("googleIABFlag", false);
            UserPrefs.saveBoolean(this.activity, "IS_USE_IAB", useIab);
            Logger.debug(StartupController.LOG_TAG, "20210810 Google isOnResume IAB IS_USE_IAB : " + useIab);
            String dbCrashFlag = apiResponse.r("dbCrashFlag");
            // dbCrash is written only when dbCrashFlag differs from DEFAULT_CODE, and then it is
            // always written as false. A matching value leaves the stored setting untouched.
            boolean isEm = SettingsPrefs.DEFAULT_CODE.equals(dbCrashFlag);
            Logger.debug(StartupController.LOG_TAG, "SpecialEventAPI dbCrashFlag:" + dbCrashFlag + "/" + isEm);
            if (!isEm) {
                SettingsPrefs.setDbCrash(this.activity, isEm);
            }
        } catch (Exception e2) {
            // The stack trace is logged, and every setting written before the failure stays
            // stored.
            Logger.error(StartupController.LOG_TAG, "2019GH checkSpecialEvent : " + CommonUtils.formatStackTrace(e2));
        }
    }
}
