/*
 * Device manager dialog that QrCodeLoginCallback.onSuccess builds from the login response.
 * onResult ignores its result, and the callback goes on to finish the QR page itself.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.DeviceManagerDialog;

class SilentLoginListener extends DeviceManagerDialog
{
    final QrCodeLoginCallback owner;


    SilentLoginListener(QrCodeLoginCallback owner, Context context, ApiResponse response, boolean relogin)
    {
        super(context, response, relogin);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean dismissQrPage)
    {
    }
}
