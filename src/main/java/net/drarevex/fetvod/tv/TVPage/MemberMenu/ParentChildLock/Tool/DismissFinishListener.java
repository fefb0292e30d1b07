/*
 * Finishes the reset-password activity held by the given PasswordOkDialog as soon as the dialog
 * this listener is attached to is dismissed.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {

    final PasswordOkDialog owner;

    DismissFinishListener(PasswordOkDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDismiss(DialogInterface p1) {
        owner.activity.finish();
    }

}
