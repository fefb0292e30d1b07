/*
 * Relays the new/get outcome to the owning NewGetRequest.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class NewGetCallback extends AuthApi
{

    final NewGetRequest owner;

    NewGetCallback(NewGetRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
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
        // After the AuthApi failure handling runs, only the response code string reaches the
        // owner; the error code and status are dropped.
        super.onFailure(errorCode, responseCode, status, response);
        owner.onError(responseCode);
    }
}
