/*
 * Routes play/stop outcomes to PlayStopApi, sending each success to onSuccess.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class PlayStopCallback extends AuthApi {

    final PlayStopApi owner;

    PlayStopCallback(PlayStopApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * AuthApi's default failure handling runs first; then the owner's onApiError receives the
     * status, apiName and error code, but not the response body.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        super.onFailure(statusCode, apiName, apiErrorCode, errorResponse);
        owner.onApiError(statusCode, apiName, apiErrorCode);
    }
}
