/*
 * Error path of QueryCustInfoApi's QueryCustBuyInfo call: it either schedules a retry on the
 * owner's handler or gives up.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * A failed QueryCustBuyInfo is retried through HaTVRetryRunnable (a new portal token, then the
 * same request) while retryCount lasts; after that the customer counts as not activated.
 */
class HaTVQueryCustInfoErrorListener implements Response.ErrorListener {
    final QueryCustInfoApi owner;

    HaTVQueryCustInfoErrorListener(QueryCustInfoApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug(QueryCustInfoApi.logTag, "Error.Response , HATVQueryCustInfoGetAPI:" + volleyError);
        // HaTVRetryRunnable lowers retryCount, not this listener; with 2 left, two failures
        // schedule retries and the third reports not activated.
        if (owner.retryCount > 0) {
            Logger.error(QueryCustInfoApi.logTag, "=====handlerAuthRequest HATVQueryCustInfoGetAPI retryCount=" + owner.retryCount + "=====");
            // A 2000 ms pause comes before each retry.
            owner.handler.postDelayed(owner.retryRunnable, 2000);
        } else {
            owner.onNotActivated();
        }
    }
}
