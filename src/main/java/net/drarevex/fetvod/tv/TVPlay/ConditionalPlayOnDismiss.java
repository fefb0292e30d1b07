package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

/**
 * Resumes through the static basePlayer, and only when resumeAfterSwitch is set.
 */
class ConditionalPlayOnDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener actionListener;

    ConditionalPlayOnDismiss(PlayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.actionListener.activity.resumeAfterSwitch) {
            TVPlayActivityBase.basePlayer.play();
        }

    }
}
