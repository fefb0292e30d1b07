/*
 * Dismiss listener for the play-update dialog. When the dialog closes it logs, closes the shared
 * static base player and finishes the callback's activity, so dismissing the dialog ends playback.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.Tool.Logger;

class PlayUpdateDismissListener implements DialogInterface.OnDismissListener {
    final PlayUpdateCallback host;

    PlayUpdateDismissListener(PlayUpdateCallback callback) {
         this.host = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
         Logger.error(host.activity.TAG14, "playUpdateAPI basePlayer.close()");
         TVPlayActivityBase.basePlayer.close();
         host.activity.finish();
    }
}
