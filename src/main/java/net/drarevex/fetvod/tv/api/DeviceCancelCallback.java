/*
 * Relays the device/cancel outcome to the owning DeviceCancelRequest, passing a success response
 * to onSuccess and failure codes to onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class DeviceCancelCallback extends AuthApi
{

    final DeviceCancelRequest owner;

    DeviceCancelCallback(DeviceCancelRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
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
        // The AuthApi failure handling runs before the owner hears of the error, so whatever it
        // does is finished by the time onError is called.
        super.onFailure(errorCode, responseCode, status, response);
        owner.onError(errorCode, responseCode, status);
    }
}
