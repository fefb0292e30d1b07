/*
 * Forwards bookingContent/list outcomes to a BookingContent listener. It passes the response on
 * success, and only the HTTP status and message on failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class BookingContentCallback extends AuthApi {
    final BookingContent listener;

    BookingContentCallback(BookingContent listener, Context context, Class api, String apiRoute, HashMap<String, String> params) {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {
        // The superclass failure handler is not called here, and the return code and response are
        // discarded.
        listener.onError(httpStatusCode, errorMessage);
    }

}
