/*
 * Dismiss listener tied to PlayActionListener. On close, it resumes the player returned by
 * getBasePlayer2() only when the activity's resumeAfterSwitch flag is set.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

/**
 * When the dialog closes, playback resumes only if the activity's resumeOnDismiss flag is true.
 */
class ResumePlayOnSubtitleDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener owner;

    ResumePlayOnSubtitleDismiss(PlayActionListener playActionListener) {
        this.owner = playActionListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        TVPlayActivity activity = this.owner.activity;
        // The check uses the flag's value at close time. A false value leaves playback untouched.
        if (activity.resumeAfterSwitch) {
            activity.getBasePlayer2().play();
        }
    }
}
