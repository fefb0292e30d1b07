/*
 * Handles the token endpoint's reply: parses the JSON, stores the token and the current time in
 * preferences, then calls the owner's onTokenReady.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

import lib.json.JsonException;
import lib.json.ApiResponse;

class TokenResponseListener implements Response.Listener<String> {
    final TokenGetApi owner;

    TokenResponseListener(TokenGetApi owner) {
        this.owner=owner;
    }

    @Override
    public void onResponse(String response) {
        Logger.debug(TokenGetApi.logTag, "HaTVTokenGetAPI onResponse");
        try {
            ApiResponse request_response = new ApiResponse(response);
            String token = request_response.a("token", "null");
            Logger.debug(TokenGetApi.logTag, "HaTVTokenGetAPI token received");
            // Storing before the callback matters: onTokenReady can re-queue a request whose
            // getHeaders reads this preference, so calling first would send the old token.
            PrefsStore.putString(AppController.getInstance(), HaTvConfig.haTvTokenKey, token);
            PrefsStore.saveTimestamp(AppController.getInstance());
            owner.onTokenReady();
        } catch (JsonException e) {
            Logger.error(TokenGetApi.logTag, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
