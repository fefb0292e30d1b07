/*
 * Relays an authenticated request's outcome to a ContentListRequest. A success hands the response
 * to its onSuccess, while a failure runs the base AuthApi handling and then calls its onComplete.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ActionCallbackRequest extends AuthApi {
    final ContentListRequest owner;

    ActionCallbackRequest(ContentListRequest owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
        super(context, caller, url, headers);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        super.onFailure(httpStatus, errorMessage, errorCode, response);
        // Failure details are not passed on, so the owner only learns that the request ended.
        owner.onComplete();
    }
}
