/*
 * After the purchase-success dialog is dismissed, the stream restarts with the screen's data and
 * the flags true, false, false.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class PurchaseSuccessDismissListener implements DialogInterface.OnDismissListener {
    final PlayerBilling billing;

    PurchaseSuccessDismissListener(PlayerBilling billing) {
        this.billing = billing;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        billing.screen.controller.startStream(billing.screen.data, true, false, false);
    }
}
