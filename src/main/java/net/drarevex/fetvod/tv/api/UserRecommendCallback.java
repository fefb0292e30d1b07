/*
 * Forwards userRecommend/list outcomes to a UserRecommend: the response on success, and only the
 * message on failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class UserRecommendCallback extends AuthApi {
    final UserRecommend listener;

    UserRecommendCallback(UserRecommend listener, Context context, Class api, String apiRoute, HashMap<String, String> params) {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {
        // The superclass failure handling runs first; status, return code and response are not
        // passed on.
        super.onFailure(httpStatusCode, errorMessage, apiReturnCode, response);
        listener.onErrorMessage(errorMessage);
    }


}
