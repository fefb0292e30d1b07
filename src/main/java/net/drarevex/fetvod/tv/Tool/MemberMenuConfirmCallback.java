package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.DeviceManagerDialog;

class MemberMenuConfirmCallback extends DeviceManagerDialog {

    final MemberLoginCallback owner;

    MemberMenuConfirmCallback(MemberLoginCallback owner, Context context,ApiResponse response, boolean purchaseFlag) {
        super(context, response, purchaseFlag);
        this.owner = owner;
    }

    /**
     * Only a released device counts as a successful login for the controller; leaving the device
     * manager leaves the login undone.
     */
    @Override
    public void onResult(boolean cancelled) {
        if (!cancelled) {
            owner.owner.onLoginSucceeded();
        }
    }
}
