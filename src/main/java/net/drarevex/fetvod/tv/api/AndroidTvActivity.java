/*
 * Builds an AndroidTVActivity/get request with an activityId parameter in the constructor.
 * AndroidTvActivityCallback relays the outcome to the two abstract hooks, so a subclass must
 * implement both.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class AndroidTvActivity {

    String tag = AndroidTvActivity.class.getSimpleName();

    public AndroidTvActivity(Context context) {
        Logger.error(tag, "start");

        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", "");
        AndroidTvActivityCallback requestCallback = new AndroidTvActivityCallback(this, context, AndroidTvActivity.class, "AndroidTVActivity/get", params, context);
        requestCallback.cancel();
    }

    protected abstract void onError(int httpStatusCode, String errorMessage, int apiReturnCode);

    protected abstract void onSuccess(ApiResponse response);
}
