/*
 * Dismiss listener that calls play() on the static TVPlayActivityBase.basePlayer each time the
 * dialog closes, with no flag check, unlike ActivityPlayOnDismiss.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class PlayOnDismiss implements DialogInterface.OnDismissListener {
    final PlayActionListener actionListener;

    PlayOnDismiss(PlayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TVPlayActivityBase.basePlayer.play();
    }
}
