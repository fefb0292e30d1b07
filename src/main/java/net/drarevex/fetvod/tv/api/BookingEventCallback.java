/*
 * Routes a request's outcome to an EventLogger, passing the response to its onSuccess on success.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class BookingEventCallback extends AuthApi {
    final EventLogger listener;

    BookingEventCallback(EventLogger listener, Context context, Class api, String apiRoute, HashMap<String, String> params) {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {

        // Any failure calls the listener's onStart instead, dropping status, message, code and
        // response, without calling the superclass handler.
        listener.onStart();
    }

}
