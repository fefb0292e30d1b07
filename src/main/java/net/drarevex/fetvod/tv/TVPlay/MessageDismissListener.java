/*
 * When the plain player-error dialog is dismissed, playback ends for the current media with finish
 * code 15, the same code PlayerErrorDismissListener uses.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnDismissListener {
    final AdController controller;

    MessageDismissListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.controller.activity.onPlayFinished(this.controller.activity.currentMediaInfo, 15);
    }
}
