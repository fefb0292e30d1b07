/*
 * Acts as a two-choice dialog that PlayUpdateCallback shows for code 2221 while the shared player
 * is paused. Cancel closes the player, sets isAdReplay, posts message 2 and finishes the activity.
 * OK resumes playback, clears isAdReplay and sends a fresh play update with the current position.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.PlayUpdateApi;

class PlayerStopDialog extends CustomDialog {
    final PlayUpdateCallback updateCallback;

    PlayerStopDialog(PlayUpdateCallback outer, Context context, int i, int i2) {
        super(context, i, i2);
        this.updateCallback = outer;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        Logger.error(TAG, "playUpdateAPI basePlayer.close() 3");
        TVPlayActivityBase.isAdReplay = true;
        // The player is closed before the activity finishes, so it is not left open behind a
        // finished screen.
        TVPlayActivityBase.basePlayer.close();
        this.updateCallback.activity.uiHandler.sendEmptyMessage(2);
        Logger.error(TAG, "playUpdateAPI onError toStop()");
        onStop();
        this.updateCallback.activity.finish();
    }

    @Override
    public void onOk() {
        super.onOk();
        TVPlayActivityBase.isAdReplay = false;
        TVPlayActivityBase.basePlayer.play();
        Logger.debug(TAG, "");
        // Integer division drops the fraction, for example 125500 becomes 125.
        long time = this.updateCallback.activity.currentTime / 1000L;
        Logger.debug(TAG, "playUpdateAPI API_STREAM_DO_REJECT_CODE time=" + time);
        TVPlayActivityBase tVPlayActivityBase = this.updateCallback.activity;
        // A plain PlayUpdateApi without PlayUpdateCallback, so errors from this request do not
        // open any of the dialogs above.
        new PlayUpdateApi(tVPlayActivityBase.context, tVPlayActivityBase.videoContent.getContentId(), this.updateCallback.activity.videoContent.getContentType(), this.updateCallback.activity.videoContent.getStreamingId(), time, 1);
    }
}
