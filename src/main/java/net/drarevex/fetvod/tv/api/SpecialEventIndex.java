/*
 * Builds a specialEvent/index request with the platform and a tmp value of 1.
 * SpecialEventIndexCallback stores streaming settings, sets loginMin and then calls the abstract
 * hooks.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class SpecialEventIndex {

    static int counter = 0;
    /**
     * Starts at "-1" and is replaced by the callback with the response's loginMin before onSuccess
     * runs.
     */
    String loginMin = "-1";

    public SpecialEventIndex(Context context) {

        HashMap<String, String> params = new HashMap<>();
        params.put("platform", String.valueOf(UserPrefs.getPlatform(context)));
        params.put("tmp", String.valueOf(1));

        SpecialEventIndexCallback specialEventIndexCallback = new SpecialEventIndexCallback(this, context, SpecialEventIndex.class, "specialEvent/index", params, context);
        specialEventIndexCallback.cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int httpStatusCode, String errorMessage, int apiReturnCode);

}
