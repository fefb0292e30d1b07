/*
 * Building a subclass sends reset/code with the given code through ResetCodeRequest; the code is
 * put as is, so a null stays null. Subclasses must implement both onSuccess and onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ResetCodeApi {
    String tag = ResetCodeApi.class.getSimpleName();

    public ResetCodeApi(Context context, String code) {
        HashMap params = new HashMap();
        params.put("code", code);
        ResetCodeRequest resetCodeRequest = new ResetCodeRequest(this, context, SearchTagFilterApi.class, "reset/code", params);
        resetCodeRequest.execute();
    }

    public abstract void onError(int httpResponseCode, String message, int status);

    protected abstract void onSuccess(ApiResponse rawResponse);
}
