/*
 * Passes the outcome of an AuthApi request to its owner. The response goes to onSuccess. A failure
 * goes straight to onError with the HTTP code, message and status; it skips the base failure
 * handling and drops the raw response.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

/**
 * Reports to a SearchTagFilterApi owner.
 */
class ResetPasswordRequest extends AuthApi {
    final SearchTagFilterApi callback;

    ResetPasswordRequest(SearchTagFilterApi callback, Context context, Class<?> cls, String path, HashMap<String, String> params) {
        super(context, cls, path, params);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        callback.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
        callback.onError(httpResponseCode, message, status);
    }

}
