/*
 * Dismiss listener reached through PlayActionListener's activity. It calls play on
 * getBasePlayer2() when the dialog closes, provided resumeAfterSwitch is set.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

/**
 * When the dialog closes, playback resumes, but only if the activity still has resumeOnDismiss
 * set.
 */
class ResumePlayOnSpeedDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener owner;

    ResumePlayOnSpeedDismiss(PlayActionListener playActionListener) {
        this.owner = playActionListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        TVPlayActivity activity = this.owner.activity;
        // When resumeAfterSwitch is false at the moment of dismissal, nothing is called and the
        // player keeps its current state.
        if (activity.resumeAfterSwitch) {
            activity.getBasePlayer2().play();
        }
    }
}
