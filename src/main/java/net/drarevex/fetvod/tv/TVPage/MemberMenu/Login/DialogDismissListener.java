/*
 * When the purchase success dialog closes, this also dismisses the dialog held by the
 * PurchaseCallback that opened it, which is the dialog field PurchaseCallback inherits from
 * BaseGoogleBilling.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PurchaseCallback outer;

    DialogDismissListener(PurchaseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.dialog.dismiss();
    }

}
