/*
 * Relays the content/search outcome to the owning ContentSearchRequest. The response goes to
 * onSuccess, and a failure passes its error code, response code and status to onError, leaving the
 * failure response unused.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class ContentSearchCallback extends AuthApi
{

    final ContentSearchRequest owner;

    ContentSearchCallback(ContentSearchRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
    {
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int errorCode, String responseCode, int status, ApiResponse response)
    {
        owner.onError(errorCode, responseCode, status);
    }

}
