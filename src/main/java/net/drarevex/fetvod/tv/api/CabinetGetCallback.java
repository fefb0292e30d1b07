/*
 * Connects AuthApi to CabinetGetApi: each successful response is logged at debug level and then
 * forwarded to the owner's onSuccess, and failures go to AuthApi's own handling because onFailure
 * is not overridden.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class CabinetGetCallback extends AuthApi {

    final CabinetGetApi owner;

    CabinetGetCallback(CabinetGetApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug("Quill", "get response" + response);
        owner.onSuccess(response);
    }
}
