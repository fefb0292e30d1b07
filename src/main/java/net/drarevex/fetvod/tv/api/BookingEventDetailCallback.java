/*
 * Routes a request's outcome to a PlayDeleteApi listener. It forwards the response on success, and
 * the status, message and return code on failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class BookingEventDetailCallback extends AuthApi {
    final PlayDeleteApi listener;

    BookingEventDetailCallback(PlayDeleteApi listener, Context context, Class api, String apiRoute, HashMap<String, String> params) {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {
        // The superclass failure handling runs first, then the listener's onApiError sees the same
        // values.
        super.onFailure(httpStatusCode, errorMessage, apiReturnCode, response);
        listener.onApiError(httpStatusCode, errorMessage, apiReturnCode);

    }

}
