/*
 * Builds a device/list request with no parameter map and hands it to RequestCallback in the
 * constructor. Subclasses must implement onDeviceList, which takes the response.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class DeviceList
{
    public DeviceList(Context context)
    {
        HashMap<String, String> params = null;
        RequestCallback callback = new RequestCallback(this, context, DeviceList.class, "device/list", params);
        callback.cancel();
    }

    protected abstract void onDeviceList(ApiResponse response);
}
