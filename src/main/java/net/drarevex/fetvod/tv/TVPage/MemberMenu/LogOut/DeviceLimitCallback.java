package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.DeviceManagerDialog;

/**
 * Built by MemberLoginHandler.onError for errorCode 3001, the device-limit case.
 */
class DeviceLimitCallback extends DeviceManagerDialog {
    final MemberLoginHandler loginHandler;

    DeviceLimitCallback(MemberLoginHandler loginHandler, Context context, ApiResponse response, boolean isPurchase) {
        super(context, response, isPurchase);
        this.loginHandler = loginHandler;
    }

    /** The device manager has closed: the web login page is done either way. */
    @Override
    public void onResult(boolean isClearCache) {
        onDeviceLimitReached();
    }

    /**
     * Logs the device limit and clears the web view cache.
     */
    public void onDeviceLimitReached() {
        Logger.debug(this.loginHandler.loginWebView.tag, "MemberLoginAPI onError 使用者裝置已超過三台 finish");
        this.loginHandler.loginWebView.clearWebCache();

    }
}
