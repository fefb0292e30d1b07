/*
 * Routes play/update outcomes back to PlayUpdateApi and writes a debug log line for each success
 * and each failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class PlayUpdateCallback extends AuthApi {

    final PlayUpdateApi owner;
    /**
     * Position taken from the request, kept only for the success log; it is the same long that was
     * sent as the stopTime parameter.
     */
    final long stopTime;

    PlayUpdateCallback(PlayUpdateApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params, long stopTime) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
        this.stopTime = stopTime;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        // The owner is notified before the log is written, so an exception thrown from onSuccess
        // skips the log line.
        owner.onSuccess(response);
        Logger.debug("PlayUpdateAPI", "onSuccess:" + response + " stopTime:" + stopTime);
    }

    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        // AuthApi's default handling runs first; then the message, error code and response are
        // logged, and the owner gets the status, apiName and error code without the response body.
        super.onFailure(statusCode, apiName, apiErrorCode, errorResponse);

        Logger.debug("PlayUpdateAPI", "onAPIError:" + apiName + ", code:" + apiErrorCode
                + ", response:" + errorResponse);
        owner.onApiError(statusCode, apiName, apiErrorCode);
    }
}
