/*
 * When the dismissed dialog belongs to an ad replay, records progress at one minute before the end
 * of the content, exits the player and reports playback finished at the current position.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

class AdDismissListener implements DialogInterface.OnDismissListener {
    final AdController owner;

    AdDismissListener(AdController controller) {
        owner = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (TVPlayActivityBase.isAdReplay) {
            // 60000 ms puts the saved progress 60 s before the content's duration.
            owner.activity.updatePlayProgress(TVPlayActivityBase.basePlayer.getDuration() - 60000L, owner.activity.currentMediaInfo);
            owner.activity.exitPlayer();
            owner.activity.onPlayFinished(TVPlayActivityBase.basePlayer.getPosition(), 1);
        }
    }
}
