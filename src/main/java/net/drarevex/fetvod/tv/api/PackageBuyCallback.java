/*
 * Relays package/buy outcomes to a PackageBuy. It passes the response on success; on failure,
 * after the superclass handling, it passes the HTTP status, message and return code.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class PackageBuyCallback extends AuthApi
{
    final PackageBuy listener;

    PackageBuyCallback(PackageBuy listener, Context context, Class api, String apiRoute, HashMap<String, String> params)
    {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response)
    {
        super.onFailure(httpStatusCode, errorMessage, apiReturnCode, response);
        listener.onError(httpStatusCode, errorMessage, apiReturnCode);
    }
}
