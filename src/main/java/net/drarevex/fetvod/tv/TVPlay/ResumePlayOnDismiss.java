/*
 * Listens for a player dialog being dismissed and restarts playback on the activity's second base
 * player only when its resumeAfterSwitch flag is set. Otherwise playback stays as it was.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class ResumePlayOnDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener owner;

    ResumePlayOnDismiss(PlayActionListener playActionListener) {
        this.owner = playActionListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        TVPlayActivity activity = this.owner.activity;
        if (activity.resumeAfterSwitch) {
            activity.getBasePlayer2().play();
        }
    }
}
