/*
 * Bridges an AuthApi call to a PositionLoader. On success it forwards the ApiResponse to
 * onResponse. On failure it first runs the inherited onFailure, then hands status code, message
 * and error code to onError, leaving out the body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.api.auth.AuthApi;

import lib.json.ApiResponse;

import java.util.HashMap;

class AuthApiAdapterB extends AuthApi {
    final PositionLoader outer;

    AuthApiAdapterB(PositionLoader positionLoader, Context context, Class apiClass, String apiPath, HashMap params) {
        super(context, apiClass, apiPath, params);
        this.outer = positionLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        this.outer.onResponse(response);
    }

    @Override
    protected void onFailure(int statusCode, String message, int errorCode, ApiResponse response) {
        super.onFailure(statusCode, message, errorCode, response);
        this.outer.onError(statusCode, message, errorCode);
    }
}
