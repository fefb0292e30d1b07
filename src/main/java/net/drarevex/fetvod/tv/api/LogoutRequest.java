/*
 * Runs the logout call for a LogoutApi owner and clears the session whatever the outcome. On
 * success it clears, starts a LogoutTokenRequest, then calls owner.onSuccess. On failure it runs
 * the base handling, clears, starts a LogoutTokenFallback, then calls owner.onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class LogoutRequest extends AuthApi {
    final LogoutApi owner;
    final Context appContext;

    LogoutRequest(LogoutApi owner, Context context, Class<?> cls, String path, HashMap<String, String>params, Context appContext) {
        super(context, cls, path, params);
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(TAG, "MemberLogoutAPI:onAPISuccess:" + response);

        // Clearing happens before the owner callback, so the owner already sees the reset
        // preferences.
        owner.clearSession(appContext);

        new LogoutTokenRequest(this, appContext);

        owner.onSuccess();
    }

    @Override
    protected void onFailure(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
        super.onFailure(httpResponseCode, message, status, rawResponse);
        Logger.debug(TAG, "MemberLogoutAPI:onAPIError:" + message);

        owner.clearSession(appContext);

        new LogoutTokenFallback(this, appContext);

        owner.onError();
    }

}
