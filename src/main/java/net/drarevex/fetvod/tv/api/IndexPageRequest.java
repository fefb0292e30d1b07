/*
 * Passes an IndexPageLoader's outcome back to it. A success calls onResponse with the response. A
 * failure runs AuthApi.onFailure and then calls onComplete with no arguments, so the loader gets
 * no error details.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class IndexPageRequest extends AuthApi {
    final IndexPageLoader listener;
    IndexPageRequest(IndexPageLoader indexPageLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = indexPageLoader;
    }
    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onResponse (response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        listener .onComplete ();
    }
}
