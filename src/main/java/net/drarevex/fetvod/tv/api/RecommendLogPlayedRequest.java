/*
 * Connects a RecommendLogPlayedApi owner to an AuthApi request. Success forwards the response
 * untouched. Failure runs the base handling first, then gives the owner the HTTP code, message and
 * status but not the raw response.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class RecommendLogPlayedRequest extends AuthApi {
    final RecommendLogPlayedApi callback;

    RecommendLogPlayedRequest(RecommendLogPlayedApi callback, Context context, Class<?> cls, String path, HashMap<String, String> params) {
        super(context, cls, path, params);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        callback.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
        super.onFailure(httpResponseCode, message, status, rawResponse);
        callback.onError(httpResponseCode, message, status);
    }

}
