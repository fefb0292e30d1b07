/*
 * A dismiss listener that ends the whole process with System.exit(0) once its dialog closes; the
 * stored owner is never read here.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class AppExitDismissListener implements DialogInterface.OnDismissListener {
    final RecheckSpecialEventCallback owner;

    AppExitDismissListener(RecheckSpecialEventCallback exitDialogOwner) {
        this.owner = exitDialogOwner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.exit(0);
    }
}
