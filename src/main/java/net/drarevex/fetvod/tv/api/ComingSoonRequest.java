/*
 * Connects a ComingSoonApi owner to the AuthApi request cycle. A successful response is passed
 * through unchanged. On failure the base handling runs first, then only the message string reaches
 * the owner's onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ComingSoonRequest extends AuthApi {
    final ComingSoonApi callback;

    ComingSoonRequest(ComingSoonApi callback, Context context, Class<?> cls, String path, HashMap<String, String> params) {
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
        callback.onError(message);
    }
}
