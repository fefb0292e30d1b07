/*
 * Relays packageMenuTV/list outcomes for the constructor that adds an entry value to its
 * PackageMenu, behaving like PackageMenuCallback. The response goes to onSuccess; on failure,
 * superclass handling is followed by onError with status, message and return code.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class PackageMenuEntryCallback extends AuthApi
{
    final PackageMenu listener;

    PackageMenuEntryCallback(PackageMenu listener, Context context, Class api, String apiRoute, HashMap<String, String> params)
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
