/*
 * Self-rescheduling Runnable on activity.uiHandler. Each run may send the current position of the
 * static basePlayer, along with activity.currentMediaInfo, through updatePlayProgress. The run
 * then posts itself again after PLAY_UPDATE_INTERVAL_MS. The cycle only stops when the task is
 * removed from the handler.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.AppController;

/**
 * Sends play/update every PLAY_UPDATE_INTERVAL_MS while the stream plays, and posts itself again.
 * Live channels (pendingCode 4) and trailers (pendingCode 1) keep no watch progress, so nothing is
 * sent for them, and nothing is sent once the stream has ended.
 */
class ProgressReportTask implements Runnable {
    final TVPlayActivityBase activity;

    ProgressReportTask(TVPlayActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // pendingCode is read on every run, so a change in source takes effect at the next tick.
        int code = AppController.pendingCode;
        if (TVPlayActivityBase.basePlayer != null && TVPlayActivityBase.basePlayer.isPlaying()
                && !TVPlayActivityBase.isAdReplay && code != 4 && code != 1) {
            activity.updatePlayProgress(TVPlayActivityBase.basePlayer.getPosition(), activity.currentMediaInfo);
        }
        // The task is reposted even when nothing was sent, so reporting picks up again as soon as
        // the conditions hold.
        activity.uiHandler.postDelayed(this, TVPlayActivityBase.PLAY_UPDATE_INTERVAL_MS);
    }
}
