/*
 * Relays the now/get outcome to the owning NowGetRequest.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class NowGetCallback extends AuthApi
{

    final NowGetRequest owner;

    NowGetCallback(NowGetRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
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
        // The AuthApi failure handling runs first, then only the response code string is passed to
        // the owner, so the error code and status are dropped.
        super.onFailure(errorCode, responseCode, status, response);
        owner.onError(responseCode);
    }
}
