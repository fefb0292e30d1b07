/*
 * Wraps the device id, as a string, into the parameters for the device/cancel path and hands them
 * to a DeviceCancelCallback. Subclasses must implement both result hooks.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class DeviceCancelRequest
{

    public DeviceCancelRequest(Context context, String deviceId)
    {

        HashMap<String, String> parameters = new HashMap<String, String>();

        parameters.put("deviceId", String.valueOf(deviceId));

        new DeviceCancelCallback(this, context, DeviceCancelRequest.class, "device/cancel", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int errorCode, String responseCode, int status);
}
