package net.drarevex.fetvod.tv.api;

import android.content.Context;

/**
 * Token fetch started after a failed logout. Its onTokenReceived ignores the outcome.
 */
class LogoutTokenFallback
        extends TokenFetcher {
    final LogoutRequest parent;

    LogoutTokenFallback(LogoutRequest parent, Context appContext) {
        super(appContext);
        this.parent = parent;
    }

    @Override
    protected void onTokenReceived(String message) {
    }
}
