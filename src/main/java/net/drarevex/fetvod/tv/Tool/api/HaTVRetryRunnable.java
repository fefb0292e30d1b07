/*
 * Posted by HaTVQueryCustInfoErrorListener. Each run requests csrf/Token again, and the token
 * callback then resends QueryCustBuyInfo through QueryCustInfoApi.
 */
package net.drarevex.fetvod.tv.Tool.api;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * One retry of QueryCustBuyInfo: fetches a new portal token, then sends the same request again.
 */
class HaTVRetryRunnable implements Runnable {
    final QueryCustInfoApi owner;

    HaTVRetryRunnable(QueryCustInfoApi owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The token request object is not kept; its onTokenReady, not this method, sends the query
        // again.
        new RetryTokenRequest(this, AppController.getInstance());
        // Counted when the retry starts, as AuthRetryRunnable does for StartCustService.
        owner.retryCount--;
    }

    /** csrf/Token for the retry; the request goes out again once the token is stored. */
    static class RetryTokenRequest extends TokenGetApi {
        /**
         * Link back to the retry, and through it to the owner that resends the query.
         */
        final HaTVRetryRunnable retry;

        RetryTokenRequest(HaTVRetryRunnable retry, Context context) {
            super(context);
            this.retry = retry;
        }

        @Override
        protected void onTokenReady() {
            Logger.error(TokenGetApi.logTag, "=====HATVQueryCustInfoGetAPI authRequestRun=====");
            // The resent request reads the new token in getHeaders.
            retry.owner.startAuthRequest();
        }

        @Override
        protected void onTokenError(String tag, String name) {
            // Only logs: no resend and no not-activated result follows from here.
            Logger.error(TokenGetApi.logTag, "HATVQueryCustInfoGetAPI token error " + tag + ":" + name);
        }
    }
}
