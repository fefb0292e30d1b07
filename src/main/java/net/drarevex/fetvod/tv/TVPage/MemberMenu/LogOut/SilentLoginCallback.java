/*
 * Device manager dialog whose onResult is empty, so closing it triggers nothing further.
 * MemberLoginHandler builds it after a successful login.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.DeviceManagerDialog;

class SilentLoginCallback extends DeviceManagerDialog {
    final MemberLoginHandler loginHandler;

    SilentLoginCallback(MemberLoginHandler loginHandler, Context context, ApiResponse response, boolean isPurchase) {
        super(context, response, isPurchase);
        this.loginHandler = loginHandler;
    }

    @Override
    public void onResult(boolean isClearCache) {
    }
}
