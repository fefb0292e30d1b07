/*
 * Runs on the UI thread for PlaybackPositionTimerTask and commits a fast-turn seek. The player
 * jumps to fastTurnPosition, the time display follows, the fast-turn counters reset, paused
 * playback resumes and the fast-turn overlay is hidden.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class SeekToPositionTask implements Runnable {
    final PlaybackPositionTimerTask owner;

    SeekToPositionTask(PlaybackPositionTimerTask playbackPositionTimerTask) {
        this.owner = playbackPositionTimerTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.owner.player.setPosition(this.owner.fragment.fastTurnPosition);
            this.owner.fragment.setCurrentTime(this.owner.fragment.fastTurnPosition, false);
            this.owner.fragment.fastTurnTimes = 0;
            if (!this.owner.player.isPlaying()) {
                this.owner.player.play();
            }
            this.owner.fragment.resetFastTurnCounts();
            if (this.owner.fragment.fastTurnLayout != null && this.owner.fragment.fastTurnLayout.getVisibility() == View.VISIBLE) {
                this.owner.fragment.fastTurnLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // A NullPointerException stops the remaining steps but keeps the ones already done,
            // for example a completed seek with the overlay still showing.
            Logger.error(TVPlayFragment.LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
