/*
 * Bridges an AuthApi call to a MenuPageLoader: a successful ApiResponse goes to its onResponse,
 * and a failure passes only the message to its onError, dropping status, error code and body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.api.auth.AuthApi;

import lib.json.ApiResponse;

import java.util.HashMap;

class AuthApiAdapterA extends AuthApi {
    final MenuPageLoader outer;

    AuthApiAdapterA(MenuPageLoader menuPageLoader, Context context, Class apiClass, String apiPath, HashMap params) {
        super(context, apiClass, apiPath, params);
        this.outer = menuPageLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        this.outer.onResponse(response);
    }

    @Override
    protected void onFailure(int statusCode, String message, int errorCode, ApiResponse response) {
        this.outer.onError(message);
    }
}
