/*
 * Adapts AuthApi's success and failure callbacks to a CategoryFilterLoader. A success is logged at
 * debug level and handed to onResponse. A failure runs AuthApi's own handling first, then gives
 * only the status message to onError, so the numeric codes and the response body are not passed
 * on.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class CategoryFilterRequest extends AuthApi {
    final CategoryFilterLoader categoryFilter;
    CategoryFilterRequest(CategoryFilterLoader categoryFilterLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        categoryFilter = categoryFilterLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(TAG, "response:" + response.toString());
        categoryFilter.onResponse(response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        categoryFilter.onError(statusMessage);
    }
}
