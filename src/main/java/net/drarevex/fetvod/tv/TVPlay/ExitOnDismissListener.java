/*
 * Ends the whole process with exit status 0 as soon as the dialog this listener is attached to is
 * dismissed, however it was closed.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final FrontPagePlayer player;

    ExitOnDismissListener(FrontPagePlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.exit(0);
    }
}
