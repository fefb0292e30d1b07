/*
 * Receives the Google Play Billing callback that follows a purchase acknowledgement and only
 * writes its response code and debug message to the debug log under the lifecycle's tag; it
 * changes no state.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Logs the result of acknowledging a purchase.
 */
class AcknowledgeResultListener implements AcknowledgePurchaseResponseListener {

    /**
     * Held only to reach the lifecycle's TAG for logging.
     */
    final BillingClientLifecycle lifecycle;

    AcknowledgeResultListener(BillingClientLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();

        Logger.debug(lifecycle.TAG, "20210706 acknowledgePurchase checkTVODProduct 確認商品訂閱完成 responseCode:" + responseCode + " debugMessage:" + debugMessage);
    }
}
