/*
 * When the no-payment notice is dismissed, it opens the TV code screen over the exchange dialog
 * and constructs a ReturnCallback, a LogoutApi subclass.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.DialogInterface;

class NoPayDismissListener implements DialogInterface.OnDismissListener
{
    final NoPayCallback owner;

    NoPayDismissListener(NoPayCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.dialog.showTvCodeDialog();
        new ReturnCallback(this, owner.dialog.context);
    }
}
