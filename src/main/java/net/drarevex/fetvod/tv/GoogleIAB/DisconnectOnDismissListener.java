/*
 * When the dialog is dismissed, tells the billing owner that the service is ready and then
 * disconnects its billing lifecycle, in that order.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.DialogInterface;

class DisconnectOnDismissListener implements DialogInterface.OnDismissListener {

    final BaseGoogleBilling owner;

    DisconnectOnDismissListener(BaseGoogleBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.onServiceReady();
        this.owner.lifecycle.disconnect();
    }

}
