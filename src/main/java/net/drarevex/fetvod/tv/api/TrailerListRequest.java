/*
 * Feeds a trailer list result back to its TrailerListLoader. A success goes to onResponse. A
 * failure runs AuthApi's handling first, then gives the loader's onError the status message alone.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class TrailerListRequest extends AuthApi {
    final TrailerListLoader listener;

    TrailerListRequest(TrailerListLoader trailerListLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = trailerListLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onResponse (response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        listener.onError(statusMessage);
    }
}
