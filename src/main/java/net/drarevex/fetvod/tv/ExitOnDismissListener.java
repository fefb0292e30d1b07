/*
 * A dismiss listener that ends the process with System.exit(0) when its dialog closes; the
 * StartupController reference is not read.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final StartupController owner;

    ExitOnDismissListener(StartupController startupController) {
        this.owner = startupController;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.exit(0);
    }
}
