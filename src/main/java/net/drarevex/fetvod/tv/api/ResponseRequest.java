/*
 * Connects AuthApi callbacks to a CategoryMenuApi listener. A success is logged at debug level and
 * passed to the listener's onSuccess. A failure runs AuthApi's handling before the listener's
 * onFailure receives only the status message.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ResponseRequest extends AuthApi {
    final CategoryMenuApi listener;

    ResponseRequest(CategoryMenuApi categoryListLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = categoryListLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(TAG,"response:"+response.toString());
        listener .onSuccess(response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        listener.onFailure(statusMessage);
    }
}
