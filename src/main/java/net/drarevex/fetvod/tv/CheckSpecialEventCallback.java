/*
 * Handles the reply to the startup special-event request. On success it copies the event fields
 * into the owning StartupController and into settings, sets the player's CDN use, and rebuilds the
 * CDN and cloud API URL lists. It then either shows a message dialog for event type 2 or starts a
 * SpecialEventTask, which passes other types on to SpecialEventRouter. A null reply or an API
 * error only turns CDN off through CacheFiles.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Tool.ApiUrlResolver;
import net.drarevex.fetvod.tv.Tool.CacheFiles;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SpecialEventRequest;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class CheckSpecialEventCallback extends SpecialEventRequest {
    final StartupController owner;

    CheckSpecialEventCallback(StartupController startupController, Context context) {
        super(context);
        this.owner = startupController;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        try {
            Logger.debug(StartupController.LOG_TAG, "checkSpecialEvent onSuccess:" + response);
            // A null reply is handled like an error: CDN use is switched off and nothing is
            // stored.
            if (response == null) {
                CacheFiles.setCdnEnabled(false);
                return;
            }
            // eventType is read with getInt rather than an opt call; if that throws, the outer
            // catch only logs it and none of the settings below are written.
            int eventType = response.getInt("eventType");
            String eventMessage = response.optString("eventMessage");
            String eventUrl = response.optString("eventUrl");
            // The event URL and type are kept on the controller for later steps; pendingCount
            // holds the event type.
            this.owner.cachedValue = eventUrl;
            this.owner.pendingCount = eventType;
            Context context = this.owner.context;
            SettingsPrefs.setSpecialEventType(context, eventType);
            Logger.error(StartupController.LOG_TAG, " 2019GH eventType = " + eventType);
            String transferUrl = response.optString("transferUrl");
            Logger.error(StartupController.LOG_TAG, " 2019GH transferUrl = " + transferUrl);
            SettingsPrefs.setTransferUrl(context, transferUrl);
            boolean cdnFlag = response.optBoolean("cdnFlag");
            SettingsPrefs.setCdnFlag(context, cdnFlag);
            // The player may not exist yet at this point; when it does, its CDN use is set to the
            // opposite of cdnFlag.
            if (AppController.getInstance().player != null) {
                AppController.getInstance().player.setUseCdn(!cdnFlag);
            }
            CacheFiles.configureCdn(cdnFlag, response.optString("cdnUrl"));
            boolean detectFlag = response.optBoolean("detectFlag");
            Logger.error(StartupController.LOG_TAG, " 2019GH detectFlag = " + detectFlag);
            SettingsPrefs.setDetectFlag(context, detectFlag);
            // wantListFlag defaults to true, so a reply without it keeps the session marked
            // active.
            boolean wantListFlag = response.optBoolean("wantListFlag", true);
            AppController.getInstance().setSessionActive(wantListFlag);
            Logger.error(StartupController.LOG_TAG, "20210505 2019GH wantListFlag = " + wantListFlag + "/AppController:" + AppController.getInstance().isSessionActive());
            String cdnApiList = response.optString("cdnApiList");
            Logger.error(StartupController.LOG_TAG, " 2019GH cdnApiList = " + cdnApiList);
            SettingsPrefs.setCdnApiList(context, cdnApiList);
            ApiUrlResolver apiUrlResolver = new ApiUrlResolver();
            JsonArray optJsonArray = response.optJsonArray("cdnApiList");
            // Each list is cleared before it is refilled, so a reply replaces the earlier API
            // URLs. For example, a reply with two cdnApiList entries adds those two api strings in
            // order.
            apiUrlResolver.clearCdnUrls();
            try {
                if (optJsonArray.length() > 0) {
                    int i = 0;
                    while (i < optJsonArray.length()) {
                        String optString = optJsonArray.getJsonObject(i).optString("api");
                        Logger.debug(StartupController.LOG_TAG, " 2019GH cdnApiList api:" + optString);
                        apiUrlResolver.addCdnUrl(optString);
                        i++;
                    }
                }
            } catch (NullPointerException e) {
                Logger.error(StartupController.LOG_TAG, " 2019GH cdnApiList optJSONArray(\"cdnApiList\"):null");
            }
            // The cdnApiList variable is reused here to hold the transApiList string.
            cdnApiList = response.optString("transApiList");
            Logger.error(StartupController.LOG_TAG, " 2019GH transApiList = " + cdnApiList);
            SettingsPrefs.setTransApiList(context, cdnApiList);
            JsonArray optJsonArray2 = response.optJsonArray("transApiList");
            apiUrlResolver.clearCloudUrls();
            try {
                if (optJsonArray2.length() > 0) {
                    int i2 = 0;
                    while (i2 < optJsonArray2.length()) {
                        String optString2 = optJsonArray2.getJsonObject(i2).optString("api");
                        Logger.debug(StartupController.LOG_TAG, " 2019GH transApiList api:" + optString2);
                        apiUrlResolver.addCloudUrl(optString2);
                        i2++;
                    }
                }
            } catch (NullPointerException e2) {
                Logger.error(StartupController.LOG_TAG, " 2019GH transApiList optJSONArray(\"transApiList\"):null");
            }
            boolean optBoolean = response.optBoolean("googleIABFlag", false);
            UserPrefs.saveBoolean(context, "IS_USE_IAB", optBoolean);
            Logger.debug(StartupController.LOG_TAG, "20210810 Google IAB IS_USE_IAB : " + optBoolean);
            String dbCrashFlag = response.optString("dbCrashFlag");
            // Only a dbCrashFlag equal to DEFAULT_CODE counts as a match; a non-match stores false
            // as the crash flag, and a match leaves the stored flag unchanged.
            boolean isIdentity = SettingsPrefs.DEFAULT_CODE.equals(dbCrashFlag);
            Logger.debug(StartupController.LOG_TAG, "SpecialEventAPI dbCrashFlag:" + dbCrashFlag + '/' + isIdentity);
            if (!isIdentity) {
                SettingsPrefs.setDbCrash(context, isIdentity);
            }
            SettingsPrefs.setCutoverNear(context, true);
            // Event type 2 is system maintenance
            if (eventType == 2) {
                Logger.debug(StartupController.LOG_TAG, "2019GH eventType:系統維護");
                // The main activity's pending timeout is removed so that it cannot fire while the
                // message is shown; dismissing the ActionDialog then calls the controller's
                // onReady.
                AppController.getInstance().getMainActivity().uiHandler.removeCallbacks(AppController.getInstance().getMainActivity().timeOutRunnable);
                ActionDialog actionDialog = new ActionDialog(this, this.owner.context, 100, eventMessage);
                actionDialog.setShowingFlag(false);
                actionDialog.show();
            } else {
                // For any other type, stateCode0 takes stateCode2's value, and SpecialEventTask
                // carries the event type on to SpecialEventRouter.
                AppController.getInstance().getMainActivity().stateCode0 = AppController.getInstance().getMainActivity().stateCode2;
                new SpecialEventTask(this, context, eventType, context);
            }
        } catch (Exception e22) {
            Logger.error(StartupController.LOG_TAG, "2019GH checkSpecialEvent : " + CommonUtils.formatStackTrace(e22));
        }
    }

    @Override
    protected void onError(int errType, String msg, int code) {
        Logger.debug(StartupController.LOG_TAG, "2019GH checkSpecialEvent onAPIError2:" + msg);
        CacheFiles.setCdnEnabled(false);
    }
}
