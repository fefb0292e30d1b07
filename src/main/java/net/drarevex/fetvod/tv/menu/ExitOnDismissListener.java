/*
 * Ends the whole process with status 0 as soon as the dialog it is attached to is dismissed.
 */
package net.drarevex.fetvod.tv.menu;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final ConfigRequest owner;

    ExitOnDismissListener(ConfigRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.exit(0);
    }
}
