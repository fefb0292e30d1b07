/*
 * Dismiss listener for the security-code error dialog in RedeemRequest; it keeps its owner but
 * takes no action on dismiss.
 */
package net.drarevex.fetvod.tv.api;

import android.content.DialogInterface;

class ExchangeErrorDismissListener implements DialogInterface.OnDismissListener {
    final RedeemRequest owner;

    ExchangeErrorDismissListener(RedeemRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
