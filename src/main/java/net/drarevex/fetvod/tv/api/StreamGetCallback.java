/*
 * Plain forwarder for the single-id StreamGetApi constructor: a success goes to onSuccess, and a
 * failure goes to onApiError with the status, message, error code and response.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class StreamGetCallback extends AuthApi {

    final StreamGetApi owner;

    StreamGetCallback(StreamGetApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * AuthApi's own onFailure is not invoked, so any handling it provides is skipped for this
     * request.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        owner.onApiError(statusCode, apiName, apiErrorCode, errorResponse);
    }
}
