/*
 * Links an IndexPageByTokenLoader to AuthApi. The response goes to the loader's onResponse. On
 * failure, AuthApi's handling runs before onComplete, so the loader learns of a failure without
 * any status, code or message.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class IndexPageByTokenRequest extends AuthApi {
    final IndexPageByTokenLoader listener;
    IndexPageByTokenRequest(IndexPageByTokenLoader indexPageLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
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
