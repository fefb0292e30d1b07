/*
 * Token fetch started by TokenTimeoutTask that reports back to it: success calls onTokenReady and
 * then onTokenDone, and any error code calls onTokenReady, with code 3001 also starting a logout.
 */
package net.drarevex.fetvod.tv.menu;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.TokenFetcher;

class TokenRequest extends TokenFetcher {
    final TokenTimeoutTask owner;
    final Context context;

    TokenRequest(final TokenTimeoutTask owner, final Context context, final Context context2) {
        super(context);
        this.owner = owner;
        this.context = context2;
    }

    @Override
    public void onErrorCode(final int n) {
        Logger.debug(this.owner.className, "TokenAPI .onError()" + n);
        if (n == 3001) {
            Logger.debug(this.owner.className, "TokenAPI .API_DEVICE_OVER_CODE()");
            new DeviceOverCodeRequest(this, this.context);
        }
        // Runs for every error code, 3001 included, so the owner goes on without waiting for the
        // logout's result.
        this.owner.onTokenReady();
    }

    @Override
    protected void onTokenReceived(final String s) {
        Logger.debug(this.owner.className, "TokenAPI Success");
        this.owner.onTokenReady();
        this.owner.onTokenDone();
    }
}
