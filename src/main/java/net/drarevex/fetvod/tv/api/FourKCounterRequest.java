/*
 * Bridges an AuthApi request to a FourKCounterApi owner. The response goes to onSuccess unchanged.
 * On failure the base handling runs first, then the owner's onError receives only the message,
 * without the HTTP code, status or raw body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class FourKCounterRequest extends AuthApi {
    final FourKCounterApi callback;

    FourKCounterRequest(FourKCounterApi callback, Context context, Class<?> cls, String path, HashMap<String, String> params) {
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
