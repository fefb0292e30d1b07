package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.DialogInterface;

/**
 * On any dismiss of the billing dialog, restores service state and then disconnects the billing
 * client.
 */
class BillingDismissListener2 implements DialogInterface.OnDismissListener {

    final BaseGoogleBilling owner;

    BillingDismissListener2(BaseGoogleBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.onServiceReady();
        this.owner.lifecycle.disconnect();
    }

}
