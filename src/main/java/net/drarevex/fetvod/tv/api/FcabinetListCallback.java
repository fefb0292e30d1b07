/*
 * Relays fcabinet/list outcomes to FcabinetListApi: a success passes the response to onSuccess,
 * and a failure passes only apiName to onErrorMessage.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class FcabinetListCallback extends AuthApi {

    final FcabinetListApi owner;

    FcabinetListCallback(FcabinetListApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * AuthApi's onFailure is skipped here, so the owner alone reacts, and the status and error
     * codes do not reach it.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        owner.onErrorMessage(apiName);
    }
}
