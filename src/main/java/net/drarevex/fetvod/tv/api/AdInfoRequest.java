/*
 * Relays the outcome of one authenticated API call to a QrLoginApi. A success goes straight to its
 * onSuccess. A failure is first handled by AuthApi, then logged under the listener's className,
 * then passed with all four failure values to its onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class AdInfoRequest extends AuthApi {
    final QrLoginApi listener;

    AdInfoRequest(QrLoginApi adInfoLoader, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = adInfoLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess (response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        // The base handling runs before the listener hears of the failure.
        super.onFailure(statusCode, statusMessage, code, response);
        Logger.error(listener.className, "AdInfoGetAPI message:" + statusMessage + " statusCode:" + statusCode + " code:" + code);
        listener .onError(statusCode, statusMessage, code, response);
    }
}
