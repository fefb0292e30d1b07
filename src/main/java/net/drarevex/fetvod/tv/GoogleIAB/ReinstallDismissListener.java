/*
 * When the reinstall success dialog closes, dismisses the billing owner's main dialog, reached
 * through the ReinstallCallback's owner.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.DialogInterface;

class ReinstallDismissListener implements DialogInterface.OnDismissListener {

    final ReinstallCallback owner;

    ReinstallDismissListener(ReinstallCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.owner.dialog.dismiss();
    }

}
