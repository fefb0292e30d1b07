/*
 * Receives the Google Play Billing callback after a purchase is consumed and writes the response
 * code, debug message and purchase token to the debug log under the lifecycle's tag. No state
 * changes, and nothing is retried on failure.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Logs the result of consuming a purchase.
 */
class ConsumeResultListener implements ConsumeResponseListener {

    final BillingClientLifecycle lifecycle;

    ConsumeResultListener(BillingClientLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();

        Logger.debug(lifecycle.TAG, "20210706 consumeAsync checkSVODProduct 確認單片商品購買完成 responseCode:" + responseCode + " debugMessage:" + debugMessage + " s:" + purchaseToken);
    }
}
