/*
 * Relays topApplyStatus/check results to a TopApplyStatusCheck. The status, message and detail
 * arrive through onSuccessData, and the plain onSuccess hook is empty.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class TopApplyStatusCallback extends AuthApi
{
    final TopApplyStatusCheck listener;

    TopApplyStatusCallback(TopApplyStatusCheck listener, Context context, Class api, String apiRoute, HashMap<String, String> params)
    {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccessData(ApiResponse response, int apiStatus, String apiMessage, int apiStatusDetail)
    {
        listener.onSuccess(response, apiStatus, apiMessage, apiStatusDetail);
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {

    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int errorCode, ApiResponse response)
    {
        // Forwards status, message and code without the response and without calling the
        // superclass handler.
        listener.onError(httpStatusCode, errorMessage, errorCode);
    }
}
