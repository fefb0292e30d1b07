/*
 * Dialog dismiss listener that resumes playback through the activity's getBasePlayer2() only when
 * resumeAfterSwitch is set; otherwise dismissing leaves the player as it was.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class ActivityPlayOnDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener actionListener;

    ActivityPlayOnDismiss(PlayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.actionListener.activity.resumeAfterSwitch) {
            this.actionListener.activity.getBasePlayer2().play();
        }

    }
}
