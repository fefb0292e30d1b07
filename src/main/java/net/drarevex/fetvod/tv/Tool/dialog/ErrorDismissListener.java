/*
 * Runs when the redeem-error notice is closed: it dismisses the ExchangeDialog behind the
 * NoPayCallback, then lets that dialog finish through onConfirmed.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnDismissListener
{
    final NoPayCallback owner;

    ErrorDismissListener(NoPayCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.dialog.self.dismiss();
        owner.dialog.onConfirmed();
    }
}
