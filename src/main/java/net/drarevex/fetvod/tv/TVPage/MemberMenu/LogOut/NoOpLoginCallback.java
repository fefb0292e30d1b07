/*
 * Login handler that ignores login errors; its construction through BaseLoginHandler is its only
 * action.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;

final class NoOpLoginCallback extends BaseLoginHandler {
    NoOpLoginCallback(Context context, boolean isPlay) {
        super(context, isPlay);
    }

    @Override
    public void onLoginError(int statusCode, String message, int errorCode, ApiResponse response) {
    }
}
