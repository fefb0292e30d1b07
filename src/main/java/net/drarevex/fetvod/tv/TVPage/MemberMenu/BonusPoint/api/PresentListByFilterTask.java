/*
 * Runs an AuthApi request for a PresentListByFilterCallback and passes a successful ApiResponse
 * unchanged to the callback's onSuccess.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.api.auth.AuthApi;

class PresentListByFilterTask extends AuthApi {

    final PresentListByFilterCallback callback;

    PresentListByFilterTask(PresentListByFilterCallback callback, Context context, Class mapper, String method, HashMap<String, String> params) {
        super(context, mapper, method, params);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ApiResponse jsonResponse) {
        callback.onSuccess(jsonResponse);
    }

    @Override
    protected void onFailure(int httpCode, String httpMessage, int jsonCode, ApiResponse jsonResponse) {
        // super.onFailure always runs before the callback, so AuthApi's own failure handling comes
        // first, and onError receives the codes and message but not jsonResponse.
        super.onFailure(httpCode, httpMessage, jsonCode, jsonResponse);
        callback.onError(httpCode, httpMessage, jsonCode);
    }
}
