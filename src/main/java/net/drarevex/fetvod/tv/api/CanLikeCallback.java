/*
 * Forwards CanLikeApi results to the owner, sending each success to onSuccess.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class CanLikeCallback extends AuthApi {

    final CanLikeApi owner;

    CanLikeCallback(CanLikeApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    /**
     * AuthApi's onFailure is not called here; the owner's onStart hook is invoked instead, and the
     * status, message, error code and response are all discarded.
     */
    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        owner.onStart();
    }
}
