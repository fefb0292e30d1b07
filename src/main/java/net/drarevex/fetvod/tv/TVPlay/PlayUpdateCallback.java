/*
 * Reacts to errors from the play update request of a TVPlayActivityBase. It always posts message 2
 * to the activity's uiHandler, then branches on HTTP status and API code. Non-200 code 2222 and
 * 1008 under any status show a CustomDialog and pause the player, and their dismiss listeners take
 * it from there. Non-200 code 2221 pauses and shows a PlayerStopDialog in which the user may
 * resume or quit. Status 403 with 1003 shows the auth failure dialog, and all other cases are only
 * logged. The dialog classes keep this callback to reach the activity.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.PlayUpdateApi;

class PlayUpdateCallback extends PlayUpdateApi {
    final TVPlayActivityBase activity;

    PlayUpdateCallback(TVPlayActivityBase activity2, Context context, int i, int i2, int i3, long j, int i4) {
        super(context, i, i2, i3, j, i4);
        this.activity = activity2;
    }

    @Override
    public void onApiError(int i, String str, int i2) {
        // Sent before any branch, so it goes out for every error, including those that are only
        // logged.
        this.activity.uiHandler.sendEmptyMessage(2);
        Logger.debug(this.activity.TAG14, "20170531  PlayUpdateAPI onError:statusCode:" + i + " ,code:" + i2 + ",message:" + str);
        // The branch order decides overlaps. 2222 and 2221 count only with a non-200 status, while
        // 1008 matches under any status. Example: status 403 with code 1008 takes the
        // over_device_count branch, not the 403 one.
        if (i != 200 && i2 == 2222) {
            Logger.debug(this.activity.TAG14, "20170531 playUpdateAPI " + this.activity.getResources().getString(R.string.stream_front_kick));
            TVPlayActivityBase.isAdReplay = true;
            PlayUpdateDismissListener playUpdateDismissListener = new PlayUpdateDismissListener(this);
            TVPlayActivityBase tVPlayActivityBase = this.activity;
            new CustomDialog(tVPlayActivityBase.context, tVPlayActivityBase.getResources().getString(R.string.stream_front_kick), false, R.drawable.wrong, playUpdateDismissListener);
            // Only paused here. Closing is left to the dismiss listener given to the dialog.
            TVPlayActivityBase.basePlayer.pause();
        } else if (i != 200 && i2 == 2221) {
            Logger.debug(this.activity.TAG14, "20170531 " + this.activity.getResources().getString(R.string.stream_do_reject) + " start!!");
            TVPlayActivityBase.isAdReplay = true;
            Logger.debug(this.activity.TAG14, "20170531 " + this.activity.getResources().getString(R.string.stream_do_reject) + " start!!");
            // Unlike the other branches, the user can resume. PlayerStopDialog's onOk plays again,
            // and its onCancel closes the player and finishes the activity.
            PlayerStopDialog playerStopDialog = new PlayerStopDialog(this, this.activity.context, 5, -1);
            playerStopDialog.setMessageRes(R.string.stream_do_reject);
            TVPlayActivityBase.basePlayer.pause();
            // A failure to show the dialog is only logged, and the player stays paused.
            try {
                playerStopDialog.show();
            } catch (Exception e) {
                Logger.error(this.activity.TAG14, "" + CommonUtils.formatStackTrace(e));
            }
        } else if (i2 == 1008) {
            Logger.debug(this.activity.TAG14, "20170531 playUpdateAPI " + this.activity.getResources().getString(R.string.stream_front_kick));
            // This branch leaves isAdReplay unchanged, unlike the 2222 and 2221 branches.
            ClosePlayerOnDismiss closePlayerOnDismiss = new ClosePlayerOnDismiss(this);
            TVPlayActivityBase tVPlayActivityBase2 = this.activity;
            new CustomDialog(tVPlayActivityBase2.context, tVPlayActivityBase2.getResources().getString(R.string.over_device_count), false, R.drawable.wrong, closePlayerOnDismiss);
            TVPlayActivityBase.basePlayer.pause();
        } else if (i == 403) {
            Logger.error(this.activity.TAG14, "playUpdateAPI API for bidden.");
            // Other codes under 403 get a log line only, with no dialog and no pause.
            if (i2 == 1003) {
                ClosePlayerOnAuthFail closePlayerOnAuthFail = new ClosePlayerOnAuthFail(this);
                TVPlayActivityBase tVPlayActivityBase3 = this.activity;
                new CustomDialog(tVPlayActivityBase3.context, tVPlayActivityBase3.getResources().getString(R.string.API_AUTH_FAIL_TEXT), false, R.drawable.wrong, closePlayerOnAuthFail);
                TVPlayActivityBase.basePlayer.pause();
            }
        } else {
            // Reached by every remaining case, such as status 200 with an unlisted code.
            Logger.debug(this.activity.TAG14, "refreshSeekPosition API_SUCCESS");
        }
    }
}
