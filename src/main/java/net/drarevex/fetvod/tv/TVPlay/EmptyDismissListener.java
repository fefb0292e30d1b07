/*
 * Dismiss listener that holds its PlayerScreen but does nothing when the dialog closes.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final PlayerScreen owner;

    EmptyDismissListener(PlayerScreen callback) {
        this.owner = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
