/*
 * Replay handler for a TrailerRelatedDialog, owned by an AdController. A click acts on static
 * state of TVPlayActivityBase: it clears isAdReplay, closes the dialog, moves basePlayer to
 * position 0 and starts it.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.TVPlay.Ui.TrailerRelatedDialog;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Replay button of the related-trailer dialog shown when a stream has ended: the same stream
 * starts again from the beginning.
 */
class ReplayClickListener implements TrailerRelatedDialog.ReplayClickListener {
    final AdController owner;
    final TrailerRelatedDialog dialog;

    ReplayClickListener(AdController controller, TrailerRelatedDialog relatedDialog) {
        owner = controller;
        dialog = relatedDialog;
    }

    @Override
    public void onClick(View view) {
        Logger.debug(owner.activity.TAG14, "TrailerRelatedDialog replay");
        // Cleared first, so that the PLAYING state does not close the player again.
        TVPlayActivityBase.isAdReplay = false;
        dialog.dismiss();
        // The seek comes before play, so playback starts from the beginning rather than from where
        // the stream ended.
        TVPlayActivityBase.basePlayer.setPosition(0L);
        TVPlayActivityBase.basePlayer.play();
    }
}
