/*
 * Passes a successful response to the DeviceList owner's onDeviceList. The caller chooses the path
 * and parameters, and failures are left to the AuthApi handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class RequestCallback extends AuthApi
{

    final DeviceList owner;
    RequestCallback(DeviceList owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
    {
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onDeviceList(response);
    }


}
