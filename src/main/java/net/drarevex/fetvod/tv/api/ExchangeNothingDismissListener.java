/*
 * Dismiss listener for RedeemRequest's serial-number-not-found dialog; closing the dialog triggers
 * nothing, though the owner is kept.
 */
package net.drarevex.fetvod.tv.api;

import android.content.DialogInterface;

class ExchangeNothingDismissListener implements DialogInterface.OnDismissListener {
    final RedeemRequest owner;

    ExchangeNothingDismissListener(RedeemRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
