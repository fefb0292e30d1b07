/*
 * Bridges AuthApi callbacks to a LoginApi. Successes are forwarded as they are. Failures are
 * forwarded with all four values intact after the base AuthApi handling has run, so the LoginApi
 * can inspect path, error code and response body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ErrorForwardHandler extends AuthApi {
    final LoginApi listener;

    ErrorForwardHandler(LoginApi listener, Context context, Class cls, String endPoint, HashMap parameters) {
        super(context, cls, endPoint, parameters);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int path, String msg, int errorCode, ApiResponse apiResponse) {
        super.onFailure(path, msg, errorCode, apiResponse);
        listener.onError(path, msg, errorCode, apiResponse);
    }
}
