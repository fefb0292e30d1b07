/*
 * Hands a device/list answer back to its DeviceManagerDialog: the constructor records the heading
 * on the owner, and onDeviceList parses the devices and asks the owner to show them.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.DeviceList;

/**
 * device/list for the device manager; the answer's devices are shown under title.
 */
class DeviceListLoader extends DeviceList {
    final DeviceManagerDialog owner;
    final Context context;
    final String title;

    DeviceListLoader(DeviceManagerDialog owner, Context context, String title) {
        super(context);
        this.owner = owner;
        this.context = context;
        this.title = title;
        owner.lastTitle = title;
    }

    @Override
    protected void onDeviceList(ApiResponse response) {
        // The heading comes from owner.lastTitle, which this loader's constructor set.
        owner.showDevices(context, owner.lastTitle, DeviceManagerDialog.readDevices(response));
    }
}
