/*
 * Closes the player shared through TVPlayActivityBase and finishes the activity of the given
 * PlayUpdateCallback when the dialog it listens to is dismissed; used for the API_AUTH_FAIL_TEXT
 * dialog.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.Tool.Logger;

class ClosePlayerOnAuthFail implements DialogInterface.OnDismissListener {
    final PlayUpdateCallback callback;

    ClosePlayerOnAuthFail(PlayUpdateCallback playUpdateAPI) {
        this.callback = playUpdateAPI;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger.error(this.callback.activity.TAG14, "playUpdateAPI basePlayer.close()");
        TVPlayActivityBase.basePlayer.close();
        this.callback.activity.finish();
    }
}
