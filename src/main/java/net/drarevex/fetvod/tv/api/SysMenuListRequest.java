/*
 * Carries a system menu list result back to its SysMenuLoader. A success goes to onResponse. A
 * failure goes straight to onError with the status message, without calling AuthApi.onFailure as
 * the other requests here do.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class SysMenuListRequest extends AuthApi{
    final SysMenuLoader listener;

    SysMenuListRequest(SysMenuLoader menuPageLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = menuPageLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onResponse (response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        listener.onError(statusMessage);
    }
}
