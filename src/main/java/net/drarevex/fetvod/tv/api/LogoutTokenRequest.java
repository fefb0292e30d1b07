package net.drarevex.fetvod.tv.api;

import android.content.Context;

/**
 * Token fetch started after a successful logout. Its onTokenReceived does nothing.
 */
class LogoutTokenRequest extends TokenFetcher {
    final LogoutRequest parent;

    LogoutTokenRequest(LogoutRequest parent, Context appContext) {
        super(appContext);
        this.parent = parent;
    }

    @Override
    protected void onTokenReceived(String message) {
    }
}
