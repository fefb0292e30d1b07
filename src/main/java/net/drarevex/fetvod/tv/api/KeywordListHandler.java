/*
 * Relays keyword/list results to a KeywordListApi. After AuthApi's base failure handling, the
 * listener gets the message and error code but not the path or response body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class KeywordListHandler extends AuthApi {
    final KeywordListApi listener;

    KeywordListHandler(KeywordListApi listener, Context context, Class cls, String endPoint, HashMap parameters) {
        super(context, cls, endPoint, parameters);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int path, String msg, int errorCode, ApiResponse apiResponse) {
        // The base handling runs before the listener callback.
        super.onFailure(path, msg, errorCode, apiResponse);
        listener.onFailure(msg, errorCode);
    }
}
