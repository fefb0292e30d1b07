/*
 * Bridges AuthApi and CabinetMemberlistApi, passing successful responses to the owner unchanged.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class CabinetMemberlistCallback extends AuthApi {

    final CabinetMemberlistApi owner;

    CabinetMemberlistCallback(CabinetMemberlistApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * AuthApi's default failure handling runs first, and only then is the owner told; it receives
     * just the apiName string, so the status and error codes are dropped at this point.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        super.onFailure(statusCode, apiName, apiErrorCode, errorResponse);
        owner.onErrorMessage(apiName);
    }
}
