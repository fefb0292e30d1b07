/*
 * Relays fcabinet/get outcomes to FcabinetGetApi: a success passes the whole response to
 * onSuccess, and a failure passes only apiName to onErrorMessage.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class FcabinetGetCallback extends AuthApi {

    final FcabinetGetApi owner;

    FcabinetGetCallback(FcabinetGetApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * AuthApi's onFailure is not called, so the owner alone reacts to a failure, and the status
     * and error codes are dropped.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        owner.onErrorMessage(apiName);
    }
}
