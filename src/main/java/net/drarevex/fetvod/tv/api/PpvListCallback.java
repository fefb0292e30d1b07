/*
 * Relays the ppv/list outcome to the owning PpvListRequest.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class PpvListCallback extends AuthApi
{

    final PpvListRequest owner;

    PpvListCallback(PpvListRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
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
        // A failure is not reported as an error. After the AuthApi failure handling runs, the
        // owner only gets onComplete, which carries no codes.
        super.onFailure(errorCode, responseCode, status, response);
        owner.onComplete();
    }

}
