/*
 * Handles a failed start-customer-service request: while the owner's retryCount is positive it
 * schedules the owner's retryRunnable on the owner's handler after 2000 ms, otherwise it passes
 * the error text to onCustServiceError.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import net.drarevex.fetvod.tv.Tool.Logger;

class StartCustServiceErrorListener implements Response.ErrorListener {
    final StartCustServiceApi owner;

    StartCustServiceErrorListener(StartCustServiceApi owner) {
        this.owner=owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug(StartCustServiceApi.logTag, "Error.Response , HATVStartCustServiceGetAPI:" + volleyError);
        if (owner.retryCount > 0) {
            Logger.error(StartCustServiceApi.logTag, "=====handlerAuthRequest HATVStartCustServiceGetAPI retryCount=" + owner.retryCount + "=====");
            // retryCount is lowered inside the runnable, not here.
            owner.handler.postDelayed(owner.retryRunnable, 2000);
        } else {
            owner.onCustServiceError("Error.Response", volleyError.toString());
        }
    }
}
