/*
 * Relays recommend/get results to a RecommendListApi. On failure AuthApi's base handling runs
 * first, then the listener's onFailure receives only the message, so path, error code and response
 * body are not passed on.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class RecommendListHandler extends AuthApi {
    final RecommendListApi listener;

    RecommendListHandler(RecommendListApi listener, Context context, Class cls, String endPoint, HashMap parameters) {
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
        listener.onFailure(msg);
    }

}
