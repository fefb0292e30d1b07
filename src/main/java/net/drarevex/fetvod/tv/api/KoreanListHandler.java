/*
 * Passes korean/list responses to a KoreanListApi unchanged. On failure the base AuthApi handling
 * runs first, and then onError receives path, message and error code, dropping the response body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class KoreanListHandler extends AuthApi {
    final KoreanListApi listener;

    KoreanListHandler(KoreanListApi listener, Context context, Class cls, String endPoint, HashMap parameters) {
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
        listener.onError(path, msg, errorCode);
    }
}
