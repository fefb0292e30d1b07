/*
 * Forwards a category list result to its CategoryListLoader. The response is written to the
 * Android debug log and passed to onResponse. A failure goes through AuthApi's handling before
 * onError receives the status message.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class CategoryListRequest extends AuthApi {
    final CategoryListLoader listener;
    
    CategoryListRequest(CategoryListLoader categoryListLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = categoryListLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Log.d(TAG,"response:"+response.toString());
        listener.onResponse (response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        listener.onError(statusMessage);
    }
}
