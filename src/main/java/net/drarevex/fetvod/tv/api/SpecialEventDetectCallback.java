/*
 * Carries the CDN special-event detect request for SpecialEventDetect, forwarding each result to
 * it and logging it as well.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.auth.cdn.AuthCdnApi;

class SpecialEventDetectCallback extends AuthCdnApi {

    final SpecialEventDetect listener;

    SpecialEventDetectCallback(SpecialEventDetect listener, Context context, Class api, String apiRoute) {
        super(context, api, apiRoute);
        this.listener = listener;
    }

    /**
     * Success passes the response to the listener and then logs it.
     */
    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
        Logger.error(TAG, "GetSpecialEventDectet response:" + response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode) {

       // Both failure overrides run the superclass handler, then call the listener's onError with
       // status, message and return code, and log the message. The response body in
       // onFailureWithData is not forwarded.
       super.onFailure(httpStatusCode, errorMessage, apiReturnCode);
        listener.onError(httpStatusCode, errorMessage, apiReturnCode);
        Logger.error(TAG, "GetSpecialEventDectet message:" + errorMessage);
    }

    @Override
    protected void onFailureWithData(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {


        super.onFailureWithData(httpStatusCode, errorMessage, apiReturnCode, response);
        listener.onError(httpStatusCode, errorMessage, apiReturnCode);
        Logger.error(TAG, "GetSpecialEventDectet message:" + errorMessage);
    }
}
