/*
 * Sends device/cancel for the picked device and reports back to its DeviceManagerDialog. It keeps
 * the host, the device list and the heading so a failure can show the same list again.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog;

import android.content.Context;

import java.util.List;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.DeviceCancelRequest;

/**
 * device/cancel for the device the user picked in the device manager.
 */
class DeviceReleaseRequest extends DeviceCancelRequest {
    final DeviceManagerDialog owner;
    final Context host;
    final List<ApiResponse> devices;
    final String title;

    DeviceReleaseRequest(DeviceManagerDialog owner, Context host, String deviceId, List<ApiResponse> devices, String title) {
        super(host, deviceId);
        this.owner = owner;
        this.host = host;
        this.devices = devices;
        this.title = title;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onDeviceReleased();
    }

    @Override
    protected void onError(int errorCode, String responseCode, int status) {
        // status is passed as the code shown in brackets, and responseCode as the message text.
        owner.onReleaseFailed(host, status, responseCode, devices, title);
    }
}
