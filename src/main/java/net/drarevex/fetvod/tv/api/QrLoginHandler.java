/*
 * Relays login results to a LoginV2Api and logs each response at debug level. Failures run through
 * AuthApi's base handling first, then reach the listener's onError with path, message, error code
 * and response body.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class QrLoginHandler extends AuthApi {

    final LoginV2Api listener;

    QrLoginHandler(LoginV2Api listener, Context context, Class cls, String endPoint, HashMap parameters) {
        super(context, cls, endPoint, parameters);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(TAG, "onAPISuccess:" + response);
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int path, String msg, int errorCode, ApiResponse apiResponse) {
        // The base handling completes before the error is logged and forwarded.
        super.onFailure(path, msg, errorCode, apiResponse);
        Logger.debug(TAG, "onAPIError:" + apiResponse);
        listener.onError(path, msg, errorCode, apiResponse);
    }
}
