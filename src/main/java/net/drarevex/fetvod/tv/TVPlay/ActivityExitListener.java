/*
 * Ends the whole process with System.exit(0) as soon as the dialog this listener is attached to is
 * dismissed, by any means.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class ActivityExitListener implements DialogInterface.OnDismissListener {
    final TVPlayActivity activity;

    ActivityExitListener(TVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.exit(0);
    }
}
