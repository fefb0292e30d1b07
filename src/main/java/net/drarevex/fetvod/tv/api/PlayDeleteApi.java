/*
 * Sends one play id to the play/delete endpoint through BookingEventDetailCallback. If
 * SettingsPrefs reports the database crash flag, the constructor returns before building any
 * request.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class PlayDeleteApi {

    public void onSuccess(ApiResponse response) {
    }

    public void onApiError(int statusCode, String apiName, int errorCode) {
    }

    public PlayDeleteApi(Context context, int playId) {
        if(SettingsPrefs.isDbCrash(context))
            return;
        HashMap<String, String> params = new HashMap<>();
        // A single id is sent as the value of the plural playIds key.
        params.put("playIds", String.valueOf(playId));

        new BookingEventDetailCallback(this, context, PlayDeleteApi.class, "play/delete", params).cancel();
    }
}
