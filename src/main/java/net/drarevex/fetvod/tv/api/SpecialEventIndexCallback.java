/*
 * Applies the specialEvent/index response to app settings before notifying the SpecialEventIndex.
 * It saves the response text via setApiBaseUrl, and saves sourceFrom and the streaming URLs to
 * SettingsPrefs. It also toggles recognition on AppController and copies loginMin into both the
 * listener and AppController.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class SpecialEventIndexCallback extends AuthApi {

    final SpecialEventIndex listener;
    final Context appContext;

    SpecialEventIndexCallback(SpecialEventIndex listener, Context context, Class api, String apiRoute, HashMap<String, String> params, Context appContext) {
        super(context, api, apiRoute, params);
        this.listener = listener;
        this.appContext = appContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {

        Logger.debug(TAG, " 2019GH" + " setMsgSpecialEventIndex response:" + response);

        AppController.getInstance().setApiBaseUrl(String.valueOf(response));
        int sourceFrom = response.optInt("sourceFrom");
        Logger.debug(TAG, "2019GH sourceFrom:" + sourceFrom);
        SettingsPrefs.setSourceFrom(appContext, sourceFrom);

        // sourceFrom 1 stores streamingUrl as the second player channel and streamingDashUrl as
        // the original home dash, with recognition off. Any other value, for example 0, stores
        // streamingUrl as both channel dash and home dash, with recognition on.
        if (sourceFrom == 1) {
            String streamingUrl = response.optString("streamingUrl");
            SettingsPrefs.setSecondPlayerChal(appContext, streamingUrl);

            AppController.getInstance().setRecognitionActive(false);
            String streamingDashUrl = response.optString("streamingDashUrl");

            SettingsPrefs.setOriginalHomeDash(appContext, streamingDashUrl);
        } else {

            String streamingUrl = response.optString("streamingUrl");
            SettingsPrefs.setChalDash(appContext, streamingUrl);
            SettingsPrefs.setHomeDash(appContext, streamingUrl);

            AppController.getInstance().setRecognitionActive(true);

        }
        // Written before listener.onSuccess so the subclass can read loginMin there, with "-1"
        // passed as the default.
        listener.loginMin = response.optStringOrDefault("loginMin", "-1");
        AppController.getInstance().lastPlayId = listener.loginMin;

        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {
        // A StackOverflowError thrown from the listener's onError is caught and logged; the
        // superclass failure handler is not called.
        try {
            listener.onError(httpStatusCode, errorMessage, apiReturnCode);
        } catch (StackOverflowError e) {
            Logger.error(TAG, "2019GH" + " StackOverflowError :" + e + " message:" + errorMessage);
        }
    }

}
