/*
 * Adapts an AuthApi request to a MemberMarkApi owner. On success the response is passed on
 * unchanged. On failure the base handling runs first, then the message is logged under
 * MemberMarkApi's simple name, and only the message reaches callback.onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ApiCallbackRequest extends AuthApi {
    final MemberMarkApi callback;

    ApiCallbackRequest(MemberMarkApi callback, Context context, Class<?> cls, String path, HashMap<String, String> params) {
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
        Logger.debug(MemberMarkApi.class.getSimpleName(), "onAPIError:" + message);
        callback.onError(message);
    }
}
