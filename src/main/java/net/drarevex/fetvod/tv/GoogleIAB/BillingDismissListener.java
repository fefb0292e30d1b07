package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

/**
 * When the message dialog closes, reports code -999 with the pending receipt's productId. It
 * passes the stored CustomDialog, not the DialogInterface it receives.
 */
class BillingDismissListener implements DialogInterface.OnDismissListener {

    final BillingClientLifecycle lifecycle;
    final CustomDialog dialog;

    BillingDismissListener(BillingClientLifecycle lifecycle, CustomDialog dialog){
        this.lifecycle = lifecycle;
        this.dialog = dialog;

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (lifecycle.resultListener != null) {
            lifecycle.resultListener.onResult(true, lifecycle.receipt.productId, -999, this.dialog);
        }
    }
}
