/*
 * Dismiss listener for a dialog opened from PlayActionListener. When the dialog closes, it
 * restarts playback through activity.getBasePlayer2(), but only if resumeAfterSwitch is set.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

/**
 * Restarts playback after the dialog closes, only if resumeOnDismiss is still set on the activity.
 */
class ResumePlayOnAudioDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener owner;

    ResumePlayOnAudioDismiss(PlayActionListener playActionListener) {
        this.owner = playActionListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        TVPlayActivity activity = this.owner.activity;
        // The flag is checked at dismiss time. When it is clear, the player is left in whatever
        // state the dialog found it.
        if (activity.resumeAfterSwitch) {
            activity.getBasePlayer2().play();
        }
    }
}
