/*
 * Closes the player shared through TVPlayActivityBase and finishes the activity of the given
 * PlayUpdateCallback when its dialog is dismissed; PlayUpdateCallback attaches it to the
 * over_device_count dialog.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.Tool.Logger;

class ClosePlayerOnDismiss implements DialogInterface.OnDismissListener {
    final PlayUpdateCallback callback;

    ClosePlayerOnDismiss(PlayUpdateCallback outer) {
        this.callback = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger.error(this.callback.activity.TAG14, "playUpdateAPI basePlayer.close()");
        TVPlayActivityBase.basePlayer.close();
        this.callback.activity.finish();
    }
}
