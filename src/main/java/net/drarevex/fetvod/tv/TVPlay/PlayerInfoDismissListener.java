/*
 * Dismiss listener for the player info dialog. When the dialog closes, it resumes the shared
 * static basePlayer only if the activity's resumeAfterSwitch flag is set at that moment. When the
 * flag is clear, the player is left as it is.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

/**
 * Closes the player info of menu action 6: resumes through the static basePlayer, and only when
 * resumeAfterSwitch is set.
 */
class PlayerInfoDismissListener implements DialogInterface.OnDismissListener {
    final PlayActionListener actionListener;

    PlayerInfoDismissListener(PlayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is read when the dialog closes, not when the listener was created.
        if (this.actionListener.activity.resumeAfterSwitch) {
            TVPlayActivityBase.basePlayer.play();
        }

    }
}
