/*
 * Relays the content/search/v2.0 outcome to the owning ContentSearchV2Request. The response goes
 * to onSuccess, and a failure passes only its error code, response code and status to onError
 * without running the AuthApi failure handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class ContentSearchV2Callback extends AuthApi
{

    final ContentSearchV2Request owner;

    ContentSearchV2Callback(ContentSearchV2Request owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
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
