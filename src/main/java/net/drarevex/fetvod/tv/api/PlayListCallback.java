/*
 * Bridges AuthApi and PlayListApi, passing each successful response to the owner unchanged.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class PlayListCallback extends AuthApi {

    final PlayListApi owner;

    PlayListCallback(PlayListApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * The default AuthApi failure handling runs before the owner is told, and the owner receives
     * only apiName, not the status or error code.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        super.onFailure(statusCode, apiName, apiErrorCode, errorResponse);

        owner.onErrorMessage(apiName);
    }
}
