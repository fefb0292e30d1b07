/*
 * Calls play/stop through PlayStopCallback, passing a null parameter map. onSuccess and onApiError
 * are empty public hooks for subclasses.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class PlayStopApi {

    public void onSuccess(ApiResponse response) {
    }

    public void onApiError(int statusCode, String apiName, int errorCode) {
    }

    public PlayStopApi(Context context) {
        // 資料庫鎖住時, 不進行play相關api的呼叫
        if (SettingsPrefs.isDbCrash(context))
            return;

        new PlayStopCallback(this, context, PlayStopApi.class, "play/stop", null).cancel();
    }
}
